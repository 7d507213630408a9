/*
 * Runs a three-borrower lending game screen in which the player picks whom to lend to and, if the
 * loan goes unpaid, chooses how to chase the debt. IndetifyWhatLogic sends each request through a
 * pact logic, and every success callback passes the returned IWPFriendsInfo to statusProcess.
 * statusProcess either draws the borrower rows or shows an outcome dialog whose confirm button
 * calls restartGame again. IndetifyWhatViewHoler owns the widgets, sends row clicks back to
 * borrow, and reads the cached balance that the account fetch stores. The friendsInfo field holds
 * the latest server state and is reused by the tool request.
 */
package com.beltezo.android.risk.game;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.accounts.FetchAccoutPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.GameDebtConType;
import com.beltezo.android.risk.model.GameDebtStatusType;
import com.beltezo.android.risk.model.IWPFriendsInfo;
import com.beltezo.android.risk.model.IWPPersonInfo;
import com.beltezo.android.risk.widget.IndetifyWhatItemView;

import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;

public interface IndetifyWhatMaster extends RiskMaster {

	/**
	 * Passes the calling activity and IndetifyWhat.class to RiskGo.
	 */
	public class IndetifyWhatGo extends RiskGo {
		public static final int REQ = 16;
		public IndetifyWhatGo(final RiskActivity t) {
			super(t,IndetifyWhat.class);
		}
	}

	/**
	 * Holds one long-lived pact logic per request type, all bound to the activity's main looper.
	 * Because Java runs field initializers only after super() returns, these fields rely on
	 * mActivity being set by the RiskLogic constructor.
	 */
	public class IndetifyWhatLogic extends RiskLogic<IndetifyWhatViewHoler> 
	implements 
	IWPStartPactMaster,
	IWPBorrowPactMaster,
	IWPToolsPactMaster,
	FetchAccoutPactMaster,
	IWPConDebtPactMaster
	{
		/**
		 * Latest game state from the server; the start, borrow and debt callbacks replace it, and
		 * useprop sends a copy of it.
		 */
		IWPFriendsInfo friendsInfo = new IWPFriendsInfo();
		/**
		 * The first request of a round. Its result becomes the shared state and is dispatched by
		 * status, then the balance is fetched again.
		 */
		private IWPStartPactLogic startPactLogic = new IWPStartPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
				super.onSucs(httpStatus, result, msgCode, original);
				friendsInfo = BuGsonHolder.getObj(result.toString(), IWPFriendsInfo.class);
				statusProcess(friendsInfo);
				resetAccount();
			}
		});
		private FetchAccoutPactLogic fetchAccoutPactLogic = new FetchAccoutPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
				// A null parse is replaced with an empty AccountInfo, so saveOrUpdate always
				// receives an object before the header is redrawn from the store.
				AccountInfo accountInfo = BuGsonHolder.getObj(result.toString(),AccountInfo.class);
				if(accountInfo == null){
					accountInfo = new AccountInfo();
				}
				AccountInfoHolder.getInstance().saveOrUpdate(accountInfo,mActivity.cuid);
				mViewHolder.resetAccount();
			}
		});
		/**
		 * After a tool is used, the rows are rebuilt from the stored friendsInfo with isTools
		 * true, so the highest-risk row is taken out.
		 */
		private IWPToolsPactLogic toolsPactLogic = new IWPToolsPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
				super.onSucs(httpStatus, result, msgCode, original);
				resetAccount();
				mViewHolder.reset(friendsInfo,true);
			}
		});

		/**
		 * After a loan the balance is fetched and the returned state is dispatched, which usually
		 * leads to an outcome or debt-route dialog.
		 */
		IWPBorrowPactLogic borrowPactLogic = new IWPBorrowPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){
			@Override
			public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
				super.onSucs(httpStatus, result, msgCode, original);
				resetAccount();
				friendsInfo = BuGsonHolder.getObj(result.toString(), IWPFriendsInfo.class);
				statusProcess(friendsInfo);
			}
		});
		public IndetifyWhatLogic(final RiskActivity t) {
			super(t, new IndetifyWhatViewHoler(t));
		}
		public void onClick(View v) {
		}

		@Override
		public void initUI(Bundle savedInstanceState,Object...param) {
			mViewHolder.initUI(this);
			restartGame();
		}
		
		/**
		 * The balance is read from the local store at once, showing the cached value, and redrawn
		 * again when the fetch triggered just before it completes. The start request then asks the
		 * server for a new round.
		 */
		final void restartGame(){
			resetAccount();
			mViewHolder.reset();
			mViewHolder.resetAccount();
			mActivity.showLoading();
			startPactLogic.start(mActivity.currentUserInfo);
		}

		@Override
		protected void onResume() {
		}

		final void resetAccount(){
			fetchAccoutPactLogic.fetch(mActivity.currentUserInfo);
		}

		/**
		 * Chooses the UI from the status. A status that matches no branch leaves the screen
		 * unchanged. Each closing dialog restarts the game on confirm.
		 */
		final void statusProcess(final IWPFriendsInfo friendsInfo){
			if(friendsInfo.getStatus() == GameDebtStatusType.START_GAME.status){
				mViewHolder.reset(friendsInfo,false);
			}else if(friendsInfo.getStatus() == GameDebtStatusType.DAOQI_CHANGHUAN.status){
				String msg = "您获得了<br>本金和利息共计%s S。";
				// The income is joined to an empty string, so the %s placeholder formats it
				// whatever its numeric type.
				RiskAlertDailog.builder(mActivity, GameDebtStatusType.DAOQI_CHANGHUAN.desc, String.format(msg, friendsInfo.getIncome() + ""), new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public int hindBtn(){
						return 12;
					}
					@Override
					public String getConfirmTxt(){
						return "再次游戏" ;
					}
					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						super.onComfrim(editText, dialog);
						restartGame();
					}
				}).show();
			}else if(friendsInfo.getStatus() == GameDebtStatusType.DAOQI_WEIHUAN.status){
				// The borrower who failed to repay is looked up among the friends by the
				// borrowUser id.
				final IWPPersonInfo info = friendsInfo.getFried(friendsInfo.getBorrowUser());
				RiskAlertDailog.builder(mActivity, "", String.format("%s债务到期,未归还借款,请选择追债途径：", info.getName()), new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public int hindBtn(){
						return 14;
					}
					@SuppressLint("InflateParams")
					@Override
					public View inflaterView(final Dialog dialog){
						View inflaterView = LayoutInflater.from(mActivity).inflate(R.layout.v2_game_iwp_debt_conn, null);
						View zixing_zhuitao = inflaterView.findViewById(R.id.zixing_zhuitao);
						View weituo_zhuizhai = inflaterView.findViewById(R.id.weituo_zhuizhai);
						View falv_tuijing = inflaterView.findViewById(R.id.falv_tuijing);
						View fangqi = inflaterView.findViewById(R.id.fangqi);
						View.OnClickListener clickListener = new View.OnClickListener(){
							public void onClick(View v) {
								dialog.dismiss();
								// Each route view carries its debt type as a numeric tag. A
								// missing tag or a non-integer tag throws here, after the dialog
								// has already closed.
								final String tag = v.getTag().toString();
								final GameDebtConType statusType = GameDebtConType.valueBy(Integer.valueOf(tag));
								connetDebt(friendsInfo,info,statusType);
							}
						};
						zixing_zhuitao.setOnClickListener(clickListener);
						weituo_zhuizhai.setOnClickListener(clickListener);
						falv_tuijing.setOnClickListener(clickListener);
						fangqi.setOnClickListener(clickListener);
						return inflaterView;
					}
				}).show();
			}else if(friendsInfo.getStatus() == GameDebtStatusType.ZHUIZHAI_SUCS.status){
				RiskAlertDailog.builder(mActivity, "", GameDebtStatusType.ZHUIZHAI_SUCS.desc, new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public int hindBtn(){
						return 12;
					}
					@Override
					public int getGravity(){
						return Gravity.LEFT|Gravity.CENTER_VERTICAL;
					}
					@SuppressLint("InflateParams")
					@Override
					public View inflaterView(final Dialog dialog){
						View inflaterView = LayoutInflater.from(mActivity).inflate(R.layout.v2_game_iwp_debt_img, null);
						ImageView debtImg = (ImageView) inflaterView.findViewById(R.id.debt_img);
						debtImg.setImageResource(R.drawable.v2_doc_game_iwp_suc);
						return inflaterView;
					}
					@Override
					public String getConfirmTxt(){
						return "再次游戏" ;
					}
					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						super.onComfrim(editText, dialog);
						restartGame();
					}
				}).show();
			}else if(
					friendsInfo.getStatus() == GameDebtStatusType.ZIXING_ZHUIZHAI_UNSUCS.status
					||
					friendsInfo.getStatus() == GameDebtStatusType.WEI_TUO_ZHUIZHAI_UNSUCS.status
					||
					friendsInfo.getStatus() == GameDebtStatusType.FAYUAN_ZHUIZHAI_UNSUCS.status
					||
					friendsInfo.getStatus() == GameDebtStatusType.FANGQI.status
					){
				// The four failure statuses share one dialog; the message comes from the matching
				// enum entry.
				RiskAlertDailog.builder(mActivity, "", GameDebtStatusType.valueBy(friendsInfo.getStatus()).desc, new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public int hindBtn(){
						return 12;
					}
					@Override
					public int getGravity(){
						return Gravity.LEFT|Gravity.CENTER_VERTICAL;
					}
					@SuppressLint("InflateParams")
					@Override
					public View inflaterView(final Dialog dialog){
						View inflaterView = LayoutInflater.from(mActivity).inflate(R.layout.v2_game_iwp_debt_img, null);
						ImageView debtImg = (ImageView) inflaterView.findViewById(R.id.debt_img);
						debtImg.setImageResource(R.drawable.v2_doc_game_iwp_fail);
						return inflaterView;
					}
					@Override
					public String getConfirmTxt(){
						return "再次游戏" ;
					}
					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						super.onComfrim(editText, dialog);
						restartGame();
					}
				}).show();
			}
		}

		/**
		 * Unlike the other requests, this builds a new pact logic on every call. Its result flows
		 * back into statusProcess, so a route choice can end in success, failure or another
		 * prompt.
		 */
		final void connetDebt(final  IWPFriendsInfo _friendsInfo,final IWPPersonInfo _info,final GameDebtConType statusType){
			mActivity.showLoading();
			final IWPConDebtPactLogic conDebtPactLogic = new IWPConDebtPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					super.onSucs(httpStatus, result, msgCode, original);
					friendsInfo = BuGsonHolder.getObj(result.toString(), IWPFriendsInfo.class);
					statusProcess(friendsInfo);
				}
			});
			// Sends a copy of the given state tagged with the current user, together with the
			// chosen route.
			conDebtPactLogic.connDebt(_friendsInfo.copy(mActivity.currentUserInfo), statusType);
		}

		private String getCuid(){
			return mActivity.cuid;
		}

		/**
		 * Called from the tools confirm dialog and sends the current shared state with the user
		 * attached.
		 */
		protected void useprop() {
			mActivity.showLoading();
			toolsPactLogic.useprop(friendsInfo.copy(mActivity.currentUserInfo));
		}

		/**
		 * The friendsInfo parameter shadows the field, so the state sent is the one the clicked
		 * row was built from.
		 */
		protected void borrow(final IWPPersonInfo info,final IWPFriendsInfo friendsInfo) {
			RiskAlertDailog.builder(mActivity, "借款", String.format("确定将钱借给：%s ?", info.getName()), new RiskAlertDailog.OnRiskAlertEditDailogListener(){
				@Override
				public void onComfrim(EditText editText, Dialog dialog) {
					super.onComfrim(editText, dialog);
					mActivity.showLoading();
					resetAccount();
					borrowPactLogic.borrow(info.copy(mActivity.currentUserInfo),friendsInfo);
				}
				@Override
				public int hindBtn(){
					return 8;
				}
			}).show();
		}
	}

	/**
	 * Binds the screen's widgets and fills extends_ll with one IndetifyWhatItemView per borrower.
	 * initUI must run before reset or resetAccount, because both use the bound views and the logic
	 * reference.
	 */
	public class IndetifyWhatViewHoler extends RiskViewHolder {
		IndetifyWhatLogic indetifyWhatLogic = null;

		private LinearLayout extends_ll;
		private TextView iwp_sb;
		
		private Button iwp_tools;
		private Button iwp_rules;
		/**
		 * Running maximum used while rows are built; -1 keeps any non-negative risk eligible.
		 */
		private int maxRisk = -1;
		private IndetifyWhatItemView maxWhatItemView = null;
		public IndetifyWhatViewHoler(final RiskActivity t) {
			super(t);
		}
		@Override
		public void onClick(View v) {
			super.onClick(v);
			if(v.getId() == iwp_tools.getId()){
				final String msg = "你将使用道具剔除一名风险最高的借款人,费用为20S。";
				RiskAlertDailog.builder(mT, "确定使用道具？" , msg, new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public int hindBtn(){
						return 8;
					}
					@Override
					public int getGravity(){
						return Gravity.LEFT|Gravity.CENTER_VERTICAL;
					}
					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						super.onComfrim(editText, dialog);
						// This resetAccount belongs to the view holder, so it only redraws the
						// cached balance before the tool request is sent.
						resetAccount();
						indetifyWhatLogic.useprop();
					}
				}).show();
			}else if(v.getId() == iwp_rules.getId()){
				StringBuilder msg = new StringBuilder("");
				msg.append("一、三个角色向您借100财富值,您需要根据三个角色的数据分析判断出风险最低的角色,并借款给他！<br><br>");
				msg.append("二、当您选择风险最低的角色后,可获得胜利奖励100财富值！如未选择正确,进去追债环节,有几率追讨回本金！<br><br>");
				msg.append("三、追债环节分三种途径：<br><br>");
				msg.append("&nbsp;&nbsp;&nbsp;&nbsp;1.自行追讨:无附加费,成功率较低<br>");
				msg.append("&nbsp;&nbsp;&nbsp;&nbsp;2.委托追债:追债成功后收费40%,成功率较高<br>");
				msg.append("&nbsp;&nbsp;&nbsp;&nbsp;3.法律途径:先支付诉讼费20财富,成功率较高<br>");
				RiskAlertDailog.builder(mT, "游戏规则", msg.toString(), new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public int hindBtn(){
						return 12;
					}
					@Override
					public int getGravity(){
						return Gravity.LEFT|Gravity.CENTER_VERTICAL;
					}
				}).show();
			}
		}
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// Keeps the logic so that row clicks, the tool button and getCuid can reach it.
			indetifyWhatLogic = (IndetifyWhatLogic)logic;

			extends_ll = (LinearLayout) mT.findViewById(R.id.extends_ll);
			iwp_sb = (TextView) mT.findViewById(R.id.iwp_sb);
			iwp_tools = (Button) mT.findViewById(R.id.iwp_tools);
			iwp_rules = (Button) mT.findViewById(R.id.iwp_rules);

			iwp_tools.setOnClickListener(this);
			iwp_rules.setOnClickListener(this);
		}

		/**
		 * Clears the rows and rebuilds them from the person list, tracking the riskiest row as it
		 * goes.
		 */
		final void reset(final IWPFriendsInfo friendsInfo,final boolean isTools){
			reset();
			List<IWPPersonInfo> infos = friendsInfo.getPersonInfos();
			for (IWPPersonInfo child : infos) {
				IndetifyWhatItemView itemView = new IndetifyWhatItemView(mT);
				// Every row gets weight 1, so the rows share extends_ll's space equally along its
				// orientation.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ,1);
				itemView.setLayoutParams(params);
				// remember the item with the highest risk so the tool can remove it
				if(child.risk >= maxRisk){
					// Because the test is >=, a tie goes to the later row. With risks 30, 50 and
					// 50, the third row is picked.
					maxRisk = child.risk;
					maxWhatItemView = itemView;
				}
				extends_ll.addView(itemView.builder(child, friendsInfo, new IndetifyWhatItemView.IndetifyWhatItemViewListener(){
					@Override
					public void onItemClick(IWPPersonInfo info, IWPFriendsInfo friendsInfo) {
						indetifyWhatLogic.borrow(info,friendsInfo);
					}
				}));
			}
			// The riskiest row is removed only for a tool refresh, never for an ordinary round
			// start.
			if(isTools && maxWhatItemView != null){
				maxWhatItemView.out();
			}
		}

		/**
		 * Resets the risk maximum and removes every row before a rebuild.
		 */
		private void reset(){
			maxRisk = -1;
			extends_ll.removeAllViews();
		}

		final void resetAccount(){
			// Reads the balance that the fetch callback stored under the activity's cuid.
			AccountInfo accountInfo = AccountInfoHolder.getInstance().query(indetifyWhatLogic.getCuid());
			iwp_sb.setText("剩余财富：" + accountInfo.getAppCoin() + "S");
		}
	}
}
