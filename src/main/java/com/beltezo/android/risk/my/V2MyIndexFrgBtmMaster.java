/*
 * Builds the lower half of the "my" page. The view holder finds two buttons and six label-value
 * rows in the shared view and sends every click through one onClick, which calls the logic or
 * opens another screen. The logic keeps the profile last passed to restUIData, and optionOfMyPin
 * and toBindBankInfo read that field, so they need restUIData to have run first. restUIData and
 * optionOfMyPin work out the auth state the same way: they take the status on the profile's auth
 * record and switch it to AUTH_ING when RiskApplication reports the user as authed. Bank cards
 * come from BankInfoHolder, keyed by the activity's cuid.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.BankInfoHolder;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.BankInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserAuthRecord;
import com.beltezo.android.risk.model.UserAuthRecordType;
import com.beltezo.android.risk.setting.SettingsMaster;

import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.BuLabelValueArrow;

public interface V2MyIndexFrgBtmMaster extends RiskFrgMaster {

	@SuppressLint("UseSparseArrays")
	public class V2MyIndexFrgBtmLogic extends RiskFrgLogic<V2MyIndexFrgBtmViewHolder> {
		/**
		 * Set only by restUIData and read by the two click actions below. It is not reset when the
		 * page is left.
		 */
		private ProfileInfo profileInfo = null;

		public V2MyIndexFrgBtmLogic(RiskFragment fragment, View view) {
			super(fragment, new V2MyIndexFrgBtmViewHolder(view), view);
			this.mConvertView = view;
		}

		@Override
		public void onClick(View mView) {
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... objs) {
			// Binds the holder's widgets. The holder keeps this logic so that it can call
			// optionOfMyPin and toBindBankInfo.
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {
		}

		/**
		 * The type starts from the record's status. AUTH_ED and AUTH_ING both show a toast that
		 * refuses a second authentication, and any other type opens the UserAuthMaster screen.
		 */
		final void optionOfMyPin() {
			UserAuthRecord userAuthRecord = profileInfo.getUserAuthRecord();
			UserAuthRecordType cUserAuthRecordType = UserAuthRecordType.valueBy(userAuthRecord.getStatus());
			// This is the same override as in restUIData, so the value on the my_pin row matches
			// the check made here.
			if (RiskApplication.isUserAuthed()) {
				cUserAuthRecordType = UserAuthRecordType.AUTH_ING;
			}
			if (cUserAuthRecordType == UserAuthRecordType.AUTH_ED || cUserAuthRecordType == UserAuthRecordType.AUTH_ING) {
				RiskToast.show("已经认证通过，不能重复认证！");
			} else {
				new UserAuthMaster.UserAuthGO(mzjActivity).go();
			}
		}

		/**
		 * An empty profile name counts as not yet verified, so the user is sent to verification
		 * before a card can be bound. Otherwise the first stored card is opened for editing, or a
		 * new empty BankInfo is opened when no card is stored.
		 */
		private void toBindBankInfo() {
			if (BuStringUtils.isEmpety(profileInfo.getName())) {
				BuAlertDailog.builder(mzjActivity, "", "请先实名认证，然后才能绑定银行卡!", new BuAlertDailog.BuAlertlListener() {
					@Override
					public String getConfirmTxt() {
						return "去认证";
					}

					@Override
					public void onConfirm(Context context, Dialog mDialog) {
						// The base listener handles the dialog first. Confirming then takes the
						// same route as tapping the my_pin row.
						super.onConfirm(context, mDialog);
						optionOfMyPin();
					}
				}).show();
			} else {
				List<BankInfo> list = BankInfoHolder.getInstance().queryAll(mActivity.cuid);
				BankInfo bankInfo = new BankInfo();
				// With two stored cards, only list.get(0) is edited. A null or empty list keeps
				// the fresh BankInfo.
				if (list != null && list.size() > 0) {
					bankInfo = list.get(0);
				}
				// Whether the card is new or stored, it is marked as the user's own and the
				// account name is taken from the profile before the editor opens.
				bankInfo.setMyInfo(true);
				bankInfo.setAccountName(profileInfo.getName());
				new MyBankEditMaster.MyBankEditGo(mzjActivity).go(bankInfo, false);
			}
		}

		/**
		 * Saves the profile for later clicks and fills three rows. The my_pin row gets the auth
		 * type's desc, and the my_profile row gets "未完善" when the name is empty or the display
		 * name otherwise. The my_bank_card row gets the first stored card's account number.
		 */
		protected void restUIData(ProfileInfo profile) {
			profileInfo = profile;
			UserAuthRecord userAuthRecord = profile.getUserAuthRecord();
			UserAuthRecordType cUserAuthRecordType = UserAuthRecordType.valueBy(userAuthRecord.getStatus());
			if (RiskApplication.isUserAuthed()) {
				cUserAuthRecordType = UserAuthRecordType.AUTH_ING;
			}
			mViewHolder.my_pin.setDis(cUserAuthRecordType.desc);
			if (BuStringUtils.isEmpety(profile.getName())) {
				mViewHolder.my_profile.setDis("未完善");
			} else {
				mViewHolder.my_profile.setDis(profile.getDisplayName());
			}
			List<BankInfo> list = BankInfoHolder.getInstance().queryAll(mActivity.cuid);
			// When no card is stored, the bank row keeps the text it already had.
			if (list.size() > 0) {
				mViewHolder.my_bank_card.setDis(list.get(0).getAccountSn());
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
		}

	}

	public class V2MyIndexFrgBtmViewHolder extends RiskFrgViewHolder {

		private Button desktop_tixian_btn,desktop_duihuan_btn;
		private BuLabelValueArrow my_debts, my_pin, my_profile, my_bank_card, my_account, my_setting;
		private V2MyIndexFrgBtmLogic myIndexBtmLogic;

		public V2MyIndexFrgBtmViewHolder(View tView) {
			super(tView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast means this holder works only with a V2MyIndexFrgBtmLogic.
			myIndexBtmLogic = (V2MyIndexFrgBtmLogic) logic;

			desktop_tixian_btn = (Button) mT.findViewById(R.id.desktop_tixian_btn);
			desktop_duihuan_btn = (Button) mT.findViewById(R.id.desktop_duihuan_btn);
			// All eight views share this holder as their listener, and onClick tells them apart by
			// view id.
			desktop_tixian_btn.setOnClickListener(this);
			desktop_duihuan_btn.setOnClickListener(this);
			
			my_debts = (BuLabelValueArrow) mT.findViewById(R.id.my_debts);
			my_pin = (BuLabelValueArrow) mT.findViewById(R.id.my_pin);
			my_profile = (BuLabelValueArrow) mT.findViewById(R.id.my_profile);
			my_bank_card = (BuLabelValueArrow) mT.findViewById(R.id.my_bank_card);
			my_account = (BuLabelValueArrow) mT.findViewById(R.id.my_account);
			my_setting = (BuLabelValueArrow) mT.findViewById(R.id.my_setting);

			my_debts.setOnClickListener(this);
			my_pin.setOnClickListener(this);
			my_profile.setOnClickListener(this);
			my_bank_card.setOnClickListener(this);
			my_account.setOnClickListener(this);
			my_setting.setOnClickListener(this);
		}

		@Override
		public void onClick(View mView) {
			if (mView.getId() == desktop_tixian_btn.getId()) {				
				// Only the two buttons check for a temporary user. For such a user they show the
				// login dialog instead of opening their screen.
				if(myIndexBtmLogic.isTempUser()){
					myIndexBtmLogic.showLoginDailog();
				}else{
					new MyDrawalsMaster.MyDrawalsGo(myIndexBtmLogic.getContext()).go();
				}
			} else if (mView.getId() == desktop_duihuan_btn.getId()) {			
				if(myIndexBtmLogic.isTempUser()){
					myIndexBtmLogic.showLoginDailog();
				}else{
					new MySwapMaster.MySwapGo(myIndexBtmLogic.getContext()).go();
				}
			} else if (mView.getId() == my_debts.getId()) {
				new MyIndexMaster.MyIndexGo(myIndexBtmLogic.getContext()).go();
			} else if (mView.getId() == my_pin.getId()) {
				myIndexBtmLogic.optionOfMyPin();
			} else if (mView.getId() == my_profile.getId()) {
				new MyProfileMaster.MyProfileGo(myIndexBtmLogic.getContext()).go();
			} else if (mView.getId() == my_bank_card.getId()) {
				myIndexBtmLogic.toBindBankInfo();
			} else if (mView.getId() == my_account.getId()) {
				new AccountSecurityMaster.AccountSecurityGo(myIndexBtmLogic.getContext()).go();
			} else if (mView.getId() == my_setting.getId()) {
				new SettingsMaster.SettingsGo(myIndexBtmLogic.getContext()).go();
			}
		}

	}
}
