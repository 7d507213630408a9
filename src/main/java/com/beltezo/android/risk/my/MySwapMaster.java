/*
 * Shows a two-column grid of redeemable gifts under a header where the user types a whole amount
 * to exchange. MySwapGo launches the fragment. MySwapLogic builds the view holder, the adapter and
 * four request logics, and their listeners fill the grid, store account data in AccountInfoHolder
 * and show result dialogs. The view holder checks the typed amount and calls exchange, while each
 * adapter row's button calls exchangeGift. After either exchange succeeds, confirming the dialog
 * fetches the account again, and that listener saves it.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.accounts.AccountExchangePactMaster;
import com.beltezo.android.risk.accounts.FetchAccoutPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.gifts.FetchGiftsPactMaster;
import com.beltezo.android.risk.gifts.GiftExchangePactMaster;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.AccountOptInfo;
import com.beltezo.android.risk.model.SwapInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.BuLabelEditText;

public interface MySwapMaster extends RiskFrgMaster{
	
	/**
	 * Each instance builds one MySwap fragment in its constructor, and go() passes that same
	 * fragment to the base class.
	 */
	class MySwapGo extends RiskFrgGo{

		private MySwap mySwap;
		
		public MySwapGo(RiskActivity t) {
			super(t);
			mySwap = new MySwap();
		}

		@Override
		public void go() {
			super.go(this.mySwap);
		}
		
	}
	
	class MySwapViewHolder extends RiskFrgViewHolder {

		private HeaderGridView common_gridView;

		TextView sbi, gbi;
		private Button opt_btn;
		BuLabelEditText rmb_edit;
		MySwapLogic mySwapLogic;
		private View exchange_view;
		PullToRefreshHeaderGridView mPullRefreshView;
		
		public MySwapViewHolder(View t) {
			super(t);
		}

		@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.mySwapLogic = (MySwapLogic) logic;
			// The pull-to-refresh widget wraps the grid, so the header, the footer and the grid
			// settings must go on the inner HeaderGridView from getRefreshableView.
			mPullRefreshView = (PullToRefreshHeaderGridView) mT.findViewById(R.id.common_gridView);
			this.common_gridView = this.mPullRefreshView.getRefreshableView();
			
			this.common_gridView.setNumColumns(2);
			this.common_gridView.setBackgroundColor(Color.TRANSPARENT);
			this.common_gridView.setHorizontalSpacing(5);
			this.common_gridView.setVerticalSpacing(5);
			this.common_gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			this.common_gridView.setCacheColorHint(Color.TRANSPARENT);
			this.common_gridView.setPadding(5, 0, 5, 0);
			this.common_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			this.common_gridView.setGravity(Gravity.CENTER);
			
			// The header must be inflated before initExchageUI runs, because that method finds the
			// amount field, the previews and the button inside exchange_view.
			this.exchange_view = LayoutInflater.from(this.mySwapLogic.getContext()).inflate(R.layout.my_swap_ex, null);
			this.common_gridView.addHeaderView(this.exchange_view);
			this.common_gridView.addFooterView(
					LayoutInflater.from(this.mySwapLogic.getContext()).inflate(R.layout.include_blank_split, null));
			// Hide the soft keyboard whenever the grid is touched
			this.common_gridView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					BuKeyboardUtil.hideSoftKeyBoard(MySwapViewHolder.this.mySwapLogic.getContext());
					// Returning false leaves the touch unconsumed, so the grid still scrolls and
					// its rows still get clicks.
					return false;
				}
			});
			
			this.initExchageUI();
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == this.opt_btn.getId()) {
				// A non-decimal entry only moves focus here and does not return; the parse below
				// then fails, amount becomes 0 and the method returns, so "abc" sends no request.
				if (!BuRegExpValidator.IsDecimal(this.rmb_edit.getDis())) {
					this.rmb_edit.focus();
				}
				int amount;
				try {
					amount = Integer.valueOf(this.rmb_edit.getDis());
				} catch (Exception e) {
					amount = 0;
				}
				// Zero and negative values stop here. For example, "0" parses to 0 and only
				// focuses the field.
				if (amount <= 0) {
					this.rmb_edit.focus();
					return;
				}
				// The amount is still in the field's units; exchange multiplies it by
				// MULTIPLE_SWAP before building the request.
				this.mySwapLogic.exchange(amount);
			}
		}

		private void initExchageUI() {
			this.sbi = (TextView) this.exchange_view.findViewById(R.id.sbi);
			this.gbi = (TextView) this.exchange_view.findViewById(R.id.gbi);
			this.opt_btn = (Button) this.exchange_view.findViewById(R.id.opt_btn);
			this.rmb_edit = (BuLabelEditText) this.exchange_view.findViewById(R.id.rmb_edit);
			this.rmb_edit.setAppend("元");
			this.rmb_edit.inputNumber();
			this.rmb_edit.maxLenght(4);
			this.rmb_edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Clearing the field clears both previews, so stale numbers never stay on
					// screen.
					if (BuStringUtils.isEmpety(s.toString())) {
						MySwapViewHolder.this.sbi.setText("");
						MySwapViewHolder.this.gbi.setText("");
					} else {
						if (!BuRegExpValidator.IsDecimal(s.toString())) {
							MySwapViewHolder.this.rmb_edit.focus();
							return;
						}
						try {
							// The preview uses the factor MULTIPLE_SWAP (100), as the request does. For
							// example, "12" shows "1200S" and "1200G".
							int amount = Integer.valueOf(s.toString()) * MySwapLogic.MULTIPLE_SWAP;
							MySwapViewHolder.this.sbi.setText(new StringBuilder(String.valueOf(amount)).append("S")
									.toString());
							MySwapViewHolder.this.gbi.setText(new StringBuilder(String.valueOf(amount)).append("G")
									.toString());
						} catch (Exception e) {
							MySwapViewHolder.this.sbi.setText("");
							MySwapViewHolder.this.gbi.setText("");
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			this.rmb_edit.setDis("");
			this.opt_btn.setOnClickListener(this);
		}

		/**
		 * The account-exchange success listener calls this so the field is emptied once the
		 * request has gone through.
		 */
		protected void resetExchange() {
			this.rmb_edit.setDis("");
		}
	}

	
	/**
	 * Backs the gift grid. refresh swaps in a new list, turning null into an empty list, and
	 * remove drops one entry by index; both redraw the grid.
	 */
	class MySwapAdapter extends BaseAdapter {

		MySwapLogic mySwapLogic;

		/**
		 * This is only scratch space for getView; each row keeps its own holder in the view tag.
		 */
		private MySwapAdapter.ViewHolder mViewHolder;
		private List<SwapInfo> swapInfos = new ArrayList<SwapInfo>();

		public MySwapAdapter(MySwapLogic mySwapLogic, List<SwapInfo> swapInfos) {
			this.mySwapLogic = mySwapLogic;
			// The list is kept by reference, so remove also changes the list the caller passed in.
			this.swapInfos = swapInfos;
		}

		public void refresh(List<SwapInfo> swapInfos) {
			this.swapInfos = swapInfos == null ? new ArrayList<SwapInfo>() : swapInfos;
			notifyDataSetChanged();
		}

		public void remove(int pos) {
			// List.remove throws IndexOutOfBoundsException when pos is outside 0 to size minus 1.
			this.swapInfos.remove(pos);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.swapInfos.size();
		}

		@Override
		public SwapInfo getItem(int position) {
			return this.swapInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only new rows are inflated; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.mySwapLogic.getContext()).inflate(R.layout.my_swap_gift_itm,
						null);
				this.mViewHolder = new ViewHolder(convertView);
				convertView.setTag(this.mViewHolder);
			} else {
				this.mViewHolder = (ViewHolder) convertView.getTag();
			}
			SwapInfo swapInfo = this.swapInfos.get(position);
			this.mViewHolder.init(swapInfo);
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView icon_tip, rmb_discard, rmb, opt_btn;

			ViewHolder(View convertView) {
				this.icon = (ImageView) convertView.findViewById(R.id.icon);
				this.icon_tip = (TextView) convertView.findViewById(R.id.icon_tip);
				this.rmb_discard = (TextView) convertView.findViewById(R.id.rmb_discard);
				this.rmb = (TextView) convertView.findViewById(R.id.rmb);
				this.opt_btn = (TextView) convertView.findViewById(R.id.opt_btn);
			}

			void init(final SwapInfo swapInfo) {
				ImageLoaderHolder.displayImage(swapInfo.getImage(), this.icon);
				this.icon_tip.setText(swapInfo.getTitle());
				this.rmb_discard.setText(new StringBuilder(String.valueOf(swapInfo.getOriginPrice())).append("元")
						.toString());
				// The strike-through flag is ORed in so the paint's other flags stay; setting it
				// again on a recycled row changes nothing.
				this.rmb_discard.getPaint().setFlags(this.rmb_discard.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				this.rmb.setText(new StringBuilder(String.valueOf(swapInfo.getPrice())).append("元").toString());
				// Each bind sets a new listener that holds this row's current SwapInfo, so a
				// recycled row redeems the gift it now shows.
				this.opt_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MySwapAdapter.this.mySwapLogic.exchangeGift(swapInfo);
					}
				});
			}
		}
	}
	
	@SuppressLint("UseSparseArrays")
	class MySwapLogic extends RiskFrgLogic<MySwapViewHolder> implements FetchGiftsPactMaster, FetchAccoutPactMaster, AccountExchangePactMaster, GiftExchangePactMaster {

		private FetchGiftsPactLogic fetchGiftsPactLogic;
		FetchAccoutPactLogic fetchAccoutPactLogic;
		private AccountExchangePactLogic accountExchangePactLogic;
		private GiftExchangePactLogic giftExchangePactLogic;
		
		/**
		 * Factor from the typed amount to the exchanged quantity, used both in the request and in
		 * the live preview.
		 */
		public final static int MULTIPLE_SWAP = 100;
		
		MySwapAdapter adapter;
		
		public MySwapLogic(RiskFragment t, View view) {
			super(t, new MySwapViewHolder(view), view);
			mConvertView = view;
			adapter = new MySwapAdapter(this, new ArrayList<SwapInfo>());
			
			// Parses the "results" array into SwapInfo objects with Gson; a missing or null key,
			// or a null parse, leaves the grid as it was.
			this.fetchGiftsPactLogic = new FetchGiftsPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity){

				private List<SwapInfo> getObj(String strResult) {
					Type type = new TypeToken<List<SwapInfo>>() {
					}
					.getType();
					Gson gson = new Gson();
					return gson.fromJson(strResult, type);
				}
				
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					super.onSucs(httpStatus, result, msgCode, original);
					if(!result.has("results") || result.isNull("results")){
						return;
					}
					List<SwapInfo> list = getObj(result.getJSONArray("results").toString());
					if(list != null){
						adapter.refresh(list);
					}
				}
			});
			
			// Uses the plain listener and does not call super; a reply that does not parse is
			// stored as an empty AccountInfo.
			this.fetchAccoutPactLogic = new FetchAccoutPactLogic(new RiskPactMaster.MZJPactListener(){
	
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					AccountInfo accountInfo = BuGsonHolder.getObj(result.toString(), AccountInfo.class);
					if(accountInfo == null){
						accountInfo = new AccountInfo();
					}
					AccountInfoHolder.getInstance().saveOrUpdate(accountInfo, mActivity.cuid);
				}
				
			});
			
			this.accountExchangePactLogic = new AccountExchangePactLogic(mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity){

				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					super.onSucs(httpStatus, result, msgCode, original);
					AccountInfo accountInfo = BuGsonHolder.getObj(result.toString(), AccountInfo.class);
					if(accountInfo == null){
						accountInfo = new AccountInfo();
					}
					// The field is cleared and the account saved before the dialog opens, so both
					// are done even if the dialog is dismissed another way.
					mViewHolder.resetExchange();
					AccountInfoHolder.getInstance().saveOrUpdate(accountInfo, mActivity.cuid);
					BuAlertDailog.builder(mzjActivity, "", "余额兑换成功\n当前余额为：" + accountInfo.getCash() + "元", new BuAlertDailog.BuAlertlListener(){
		
						@Override
						public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
							return BuAlertDailog.HIND_BTN_TYPE.CACEL;
						}
		
						@Override
						public void onConfirm(Context context, Dialog dialog) {
							// Confirming triggers a fresh account fetch, whose listener saves the
							// result.
							fetchAccoutPactLogic.fetch(mActivity.currentUserInfo);
							super.onConfirm(context, dialog);
						}
					}).show();
				}
				
			});
			
			this.giftExchangePactLogic = new GiftExchangePactLogic(mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					super.onSucs(httpStatus, result, msgCode, original);
					// A successful gift request only shows a message; the gift list is not fetched
					// again.
					BuAlertDailog.builder(mzjActivity, "", "礼品兑换成功，等待工作人员联系！", new BuAlertDailog.BuAlertlListener(){
						@Override
						public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
							return BuAlertDailog.HIND_BTN_TYPE.CACEL;
						}
		
						@Override
						public void onConfirm(Context context, Dialog dialog) {
							fetchAccoutPactLogic.fetch(mActivity.currentUserInfo);
							super.onConfirm(context, dialog);
						}
					}).show();
				}
				
			});
		}

		protected void exchange(int amount) {
			// For example, an entry of 12 sends 1200.
			AccountOptInfo optInfo = new AccountOptInfo(amount * MULTIPLE_SWAP,mActivity.currentUserInfo);
			this.mzjActivity.showLoading();
			this.accountExchangePactLogic.exchange(optInfo);
		}
		
		protected void exchangeGift(SwapInfo swapInfo) {
			this.mzjActivity.showLoading();
			// The request carries a copy of the gift made with the current user's info.
			this.giftExchangePactLogic.exchange(swapInfo.copy(mActivity.currentUserInfo));
		}

		@Override
		public void onClick(View v) {
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			// This must run first, because it assigns common_gridView and mPullRefreshView, which
			// are used just below.
			this.mViewHolder.initUI(this);
			
			this.mViewHolder.common_gridView.setAdapter(adapter);
			this.mzjActivity.showLoading();
			// The gift list loads once here; the pull handlers below only end the refresh
			// animation and do not fetch again.
			this.fetchGiftsPactLogic.fetch(mActivity.currentUserInfo);
			
			this.mViewHolder.mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>(){

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
					mViewHolder.mPullRefreshView.onRefreshComplete();
					
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
					mViewHolder.mPullRefreshView.onRefreshComplete();
				}
			});
		}

		/**
		 * Empty, so returning to the screen refreshes neither the gifts nor the account.
		 */
		@Override
		protected void onResume() {
			
		}
	}
}
