/*
 * Groups the launcher, controller and view holder for the debt note creation screen.
 * V4DebtCreateGo starts V4DebtCreate with an edit flag and a DebtInfo under DEBT_CREATE_REQ.
 * V4DebtCreateLogic shows two step pages in a pager, polls step one to enable the submit button,
 * validates both steps on submit, checks the rate against cached rate limits and then sends the
 * note. A successful send triggers a check of whether the debtor's phone is already registered,
 * which ends in either a closing notice or an invitation. Leaving without a successful send saves
 * the note as a draft when a debtor name is filled in.
 */
package com.beltezo.android.risk.debt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.CheckUserPactMaster;
import com.beltezo.android.risk.InvitUserMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.DebtCacheHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.db.RiskCommonInfoHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.CheckUserInfo;
import com.beltezo.android.risk.model.DebtCacheInfo;
import com.beltezo.android.risk.model.DebtCacheType;
import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.RateLimitInfo;
import com.beltezo.android.risk.model.RiskCommonInfo;
import com.beltezo.android.risk.my.MyProfileMaster;

import java.util.Iterator;
import java.util.List;

import org.bu.android.misc.BuGenerallyHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.BuPagerScrollView;

/**
 * 创建借条主控
 */
public interface V4DebtCreateMaster extends RiskMaster {

	/**
	 * Request code sent with every launch from V4DebtCreateGo, so the caller's onActivityResult
	 * can tell returns from this screen apart.
	 */
	public static final int DEBT_CREATE_REQ = 0x108;
	
	public static class V4DebtCreateGo extends RiskGo {

		@SuppressWarnings("unchecked")
		public V4DebtCreateGo(RiskActivity t) {
			super(t, V4DebtCreate.class);
		}
		
		/**
		 * 
		 * 编辑借条
		 * @param debtInfo
		 */
		public void doEdit(DebtInfo debtInfo) {
			this.go(true, debtInfo);
		}
		
		/**
		 * 
		 * 创建借条
		 */
		public void doCreate() {
			this.go(false, new DebtInfo());
		}
		
		/**
		 * Both doEdit and doCreate route here; the keys "isEdit" and "debtInfo" must match the
		 * ones V4DebtCreate.onCreate reads.
		 */
		public void go(boolean isEdit, DebtInfo debtInfo) {
			Bundle data = new Bundle();
			data.putBoolean("isEdit", isEdit);
			data.putSerializable("debtInfo", debtInfo);
			super.go(data, DEBT_CREATE_REQ);
		}
	}
	
	public static class V4DebtCreateLogic 
		extends RiskLogic<V4DebtCreateViewHolder> implements DebtCreatePactMaster, CheckUserPactMaster, InvitUserMaster {
		
		private boolean isEdit = false;
		private LinearLayout mLinearLayout;		//创建借条的Viewgroup
		private BuPagerScrollView scrollView;
		private LinearLayout.LayoutParams param;
		private V4DebtCreateStep1 createStep1;		//创建第一步视图
		private V4DebtCreateStep2 createStep2;		//创建第二步视图
		/**
		 * Shared with both step views and read by the pact listeners for the debtor's name and
		 * phone; onClick replaces it with the merged step data before sending.
		 */
		DebtInfo debtInfo = new DebtInfo();
		@SuppressWarnings("unused")
		private int pageCount = 0;
		CheckUserPactLogic checkUserPactLogic;
		private DebtCreatePactLogic debtCreatePactLogic;
		
		private FragmentManager mFragmentManager;
		InvitUserLogic invitUserLogic;
		/**
		 * 个人资料
		 */
		private ProfileInfo profileInfo;

		public V4DebtCreateLogic(RiskActivity t, boolean isEdit, DebtInfo _dinInfo) {
			super(t, new V4DebtCreateViewHolder(t));
			this.isEdit = isEdit;
			this.debtInfo = _dinInfo;
			
			// Second request in the chain: it runs only after a successful create and reports
			// whether the debtor's phone belongs to an existing user.
			checkUserPactLogic = new CheckUserPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity) {
				
				Dialog alert = null; 
				
				@Override
				public void onSucs(int httpStatus, BuJSON res, String messcode, BuJSON payload) {
					super.onSucs(httpStatus, res, messcode, payload);
					// exists must be present, non-null and true; any other answer, including a
					// missing key, takes the invitation path.
					if (res.has("exists") && !res.isNull("exists") && res.getBoolean("exists")) {
						//对方已是平台用户
						alert = BuAlertDailog.builder(V4DebtCreateLogic.this.mActivity, "", "借条已创建，请耐心等待对方确认!\n （对方确认后请设置安全码）", new BuAlertDailog.BuAlertlListener() {
							@Override
							public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
								return BuAlertDailog.HIND_BTN_TYPE.CACEL;
							}
							@Override
							public void onConfirm(Context context, Dialog dialog) {
								super.onConfirm(context, dialog);
								V4DebtCreateLogic.this.mActivity.finish();
							}
							@Override
							public String getConfirmTxt() {
								return "关闭";
							}
						});
						alert.setCancelable(false);
						alert.show();
					} else {
						invitUserLogic.toInvitUser(debtInfo.getDebtorName(), debtInfo.getDebtorPhone(), "借条已创建，但");
					}
				}

				private void setMsg(String msg) {
					TextView msgTv = (TextView) alert.findViewById(R.id.dialog_message);
					msgTv.setText(msg);
				}
			});
			
			debtCreatePactLogic = new DebtCreatePactLogic(mActivity.getMainLooper(),
					new RiskPactMaster.MZJPactImplListener(mActivity) {
				@Override
				public void onSucs(int httpStatus, BuJSON res, String messcode, BuJSON payload) {
					// Set before the user check so that any later finish skips the draft save in
					// leave.
					sent = true;
					checkUserPactLogic.check(new CheckUserInfo(debtInfo.getDebtorPhone(), V4DebtCreateLogic.this.mActivity.currentUserInfo));
				}
			});
			
			// Confirming and cancelling the invitation both finish the activity.
			invitUserLogic = new InvitUserLogic(mActivity, new InvitUserListener() {
				@Override
				public void onConfirm(RiskActivity activity) {
					mActivity.finish();
				}
				@Override
				public void onCancel(RiskActivity activity) {
					mActivity.finish();
				}
			});
		}
		
		/**
		 * 定时校验第一步输入，控制确认按钮是否可用
		 */
		@Override
		public boolean mHandleMessage(Message msg) {
			// Message -1 is a self-repeating poll started 100 ms after initUI: every 800 ms it
			// validates step one silently (false) and mirrors the result on the submit button.
			switch (msg.what) {
			case -1:
				if (!createStep1.validate(false)) {
					super.mViewHolder.sure_btn.setEnabled(false);
				} else {
					super.mViewHolder.sure_btn.setEnabled(true);
				}
				mHandler.sendEmptyMessageDelayed(-1, 800);
			}
			return super.mHandleMessage(msg);
		}

		//第一页
		private boolean isPageOne() {
			// Screen indices follow the order of addView calls in setupView, so step one is screen
			// 0 and step two is screen 1.
			return scrollView.getCurScreen() == 0;
		}
		//第二页
		private boolean isPageTwo() {
			return scrollView.getCurScreen() == 1;
		}
		
		private void toPageOne() {
			scrollView.setToScreen(0);
		}
		
		private void toPageTwo() {
			scrollView.setToScreen(1);
		}
		
		@Override
		public void onClick(View v) {
			if(v.getId() == mViewHolder.sure_btn.getId()){
				// Validation with true is the reporting form; the first failing step is scrolled
				// into view, so step one's errors take priority over step two's.
				if (!createStep1.validate(true)) {
					toPageOne();
				} else if (!createStep2.validate(true)) {
					toPageTwo();
				} else {
					// Step one's data becomes the base and step two's fields are copied onto it,
					// replacing the shared debtInfo.
					debtInfo = createStep1.getDebtInfo();
					debtInfo.copy(createStep2.getDebtInfo());
					//判断利率限定
					List<RiskCommonInfo> coms = RiskCommonInfoHolder.getInstance().queryAll(RiskCommonInfo.RiskCommonType.RATE_LIMITS,
							mActivity.cuid);
					// The first cached rate limit whose range contains the period sets maxRate; 0
					// means no limit matched and the check is skipped.
					double maxRate = 0;
					if (coms.size() > 0) {
						for (RiskCommonInfo cInfo : coms) {
							RateLimitInfo info = RateLimitInfo.getObj(cInfo.getData().toString());
							if (info != null && info.innerThis(debtInfo.getPeriod())) {
								maxRate = info.getRate();
								break;
							}
						}
					}
					// The debt rate is scaled by 100 before comparing, so a stored rate of 0.3
					// counts as 30 and exceeds a limit of 24, while 0.2 (20) is sent directly. 继续
					// sends anyway; dismissing leaves the form unchanged.
					if (maxRate > 0 && debtInfo.getRate() * 100 > maxRate) {
						BuAlertDailog.builder(mActivity, "", "借贷利率超过了，央行规定限定（疑似高利贷），将不受法律保护，时候继续添加？", new BuAlertDailog.BuAlertlListener() {
							@Override
							public void onConfirm(Context context, Dialog dialog) {
								super.onConfirm(context, dialog);
								sendDebt();
							}
							@Override
							public String getConfirmTxt() {
								return "继续";
							}
						}).show();
					} else {
						sendDebt();
					}
				}
			}
		}
		
		/**
		 * Shows loading and attaches the current access token before the create request; the
		 * outcome arrives in the debtCreatePactLogic listener.
		 */
		final void sendDebt(){
			mActivity.showLoading();
			debtInfo.setAccessToken(mActivity.currentUserInfo.getAccessToken());
			debtCreatePactLogic.create(debtInfo);
		}
		
		/**
		 * True once the create request succeeds; it keeps leave from storing a draft of a note
		 * that was already sent.
		 */
		private boolean sent = false;

		/**
		 * 未发送就离开：填了借款人姓名的借条添加到草稿箱
		 */
		void leave() {
			if (sent) {
				return;
			}
			createStep1.validate(false);
			// A draft is kept only when the debtor name is non-empty; with an empty name nothing
			// is stored.
			if (!BuStringUtils.isEmpety(debtInfo.getDebtorName())) {
				saveToCache();
			}
		}

		/**
		 * 添加到草稿箱
		 */
		private boolean saveToCache() {
			DebtCacheInfo cacheInfo = new DebtCacheInfo();
			cacheInfo.setCache_tp(DebtCacheType.LOU);
			// In edit mode the draft is keyed by the note's id; a new note, or an edit whose id is
			// empty, gets a fresh serial number.
			if (isEdit) {
				cacheInfo.setCache_id(debtInfo.getId());
			}
			if (BuStringUtils.isEmpety(cacheInfo.getCache_id())) {
				cacheInfo.setCache_id(BuGenerallyHolder.nextSerialNumber());
			}
			// The whole DebtInfo is stored as JSON text under the current user's cuid.
			cacheInfo.setCache_cnt(debtInfo.getJson().toString());
			DebtCacheHolder.getInstance().saveOrUpdate(cacheInfo, mActivity.cuid);
			return true;
		}
		
		/**
		 * 初始化分页视图
		 */
		private void setupView() {
			scrollView = (BuPagerScrollView) mActivity.findViewById(R.id.definedview);
			//第一步
			createStep1 = new V4DebtCreateStep1(mActivity, isEdit, debtInfo);
			//第二步
			createStep2 = new V4DebtCreateStep2(mActivity, isEdit, debtInfo);
			
			// Each step is wrapped in its own full-size LinearLayout, giving one pager screen per
			// step.
			addView(createStep1);
			addView(createStep2);
			scrollView.setPageListener(new BuPagerScrollView.PageListener() {
				@Override
				public void page(int page) {
				}
				@Override
				public void onMove() {
					// Closes the soft keyboard whenever the pager moves between steps.
					BuKeyboardUtil.hideSoftKeyBoard(mActivity);
				}
			});
		}
		
		private void addView(LinearLayout addview) {
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mLinearLayout = new LinearLayout(mActivity);
			mLinearLayout.addView(addview, param);
			scrollView.addView(mLinearLayout);
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... pamas) {
			super.mViewHolder.initUI(this);
			// With no stored profile, a prompt opens the profile screen and finishes this one;
			// otherwise the profile's name and pin are copied into debtInfo as the creditor.
			profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
			if (profileInfo == null) {
				BuAlertDailog.builder(mActivity, "", "请先完善个人资料!", new BuAlertDailog.BuAlertlListener() {
					@Override
					public void onConfirm(Context context, Dialog dialog) {
						new MyProfileMaster.MyProfileGo(mActivity).go();
						super.onConfirm(context, dialog);
						mActivity.finish();
					}
					@Override
					public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
						return BuAlertDailog.HIND_BTN_TYPE.CACEL;
					}
				}).show();
			} else {
				debtInfo.creditorName = profileInfo.getName();	// 设置债权人
				debtInfo.creditorPin = profileInfo.getPin();
			}
			// Runs even when the profile is missing, so the steps and the poll exist until the
			// activity finishes.
			setupView();
			super.mViewHolder.sure_btn = (Button) mActivity.findViewById(R.id.sure_btn);
			super.mViewHolder.sure_btn.setOnClickListener(this);
			// Starts the -1 validation poll handled in mHandleMessage.
			mHandler.sendEmptyMessageDelayed(-1, 100);
		}
		
		/**
		 * 生命周期
		 */
		@Override
		protected void onResume() {
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
		}
		
		/**
		 * 显示规则
		 */
		protected void showRules() {
			super.mViewHolder.showRules();
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Every result goes to both steps, step one first.
			createStep1.onActivityResult(requestCode, resultCode, data);
			createStep2.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	
	public static class V4DebtCreateViewHolder extends RiskViewHolder {

		/**
		 * 发布借款
		 */
		private Button sure_btn;
		
		public V4DebtCreateViewHolder(RiskActivity t) {
			super(t);
		}
		
		private void showRules() {
			StringBuilder msg = new StringBuilder("");
			// Rule lines are joined with <br> tags so that they break inside the dialog.
			msg.append("用户通过分享借条信息降低自身债务风险和帮助他人减少风险并获得持续收益。<br><br>");
			msg.append("1.借条信息必须有纸质借条照片并且清晰可见。<br>");
			msg.append("2.借条需要得到对方确认后才可获取收益权（建议在借款时当面确认)<br>");
			msg.append("3.收益额：借条债务数额的万分之一（1次）<br>");
			msg.append("4.收益发放时间：查询用户支付费用到账后的24小时内。<br>");
			msg.append("5.任何违背诚信的行为都将失去在我平台的所有权益，并将保留法律追诉权 。<br>");
			RiskAlertDailog.builder(mT, "规则", msg.toString(), new RiskAlertDailog.OnRiskAlertEditDailogListener() {
				@Override
				public int hindBtn() {
					return 12;
				}
				@Override
				public int getGravity() {
					// 左对齐、垂直居中
					return Gravity.LEFT | Gravity.CENTER_VERTICAL;
				}
			}).show();
		}
		
	}
	
}
