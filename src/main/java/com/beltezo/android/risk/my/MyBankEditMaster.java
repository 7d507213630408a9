/*
 * Adds or edits a bank card, or returns edited card details to the caller. MyBankEditLogic.initUI
 * binds the form fields and fills them from the BankInfo given to the constructor. A save tap runs
 * validate(), which copies the form text into that same BankInfo. In debt-edit mode the card goes
 * straight back to the caller. Otherwise it is sent as a create or edit request, and a shared
 * success listener stores the server's copy locally and closes the screen. MyBankEditGo starts the
 * screen with the bundle keys the screen reads.
 */
package com.beltezo.android.risk.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.BankInfoHolder;
import com.beltezo.android.risk.model.BankInfo;
import com.beltezo.android.risk.profile.BankCreatePactMaster;
import com.beltezo.android.risk.profile.BankEditPactMaster;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;

/**
 * 
 * 增加银行卡信息
 */
public interface MyBankEditMaster extends RiskMaster {

	/**
	 * The view fields start empty and are assigned only in MyBankEditLogic.initUI, so they must
	 * not be used before it runs.
	 */
	public class MyBankEditViewHoler extends RiskViewHolder {
		BuLabelEditText bankName;
		BuLabelEditText accountId;
		BuLabelEditText accountName;
		Button save_btn;

		public MyBankEditViewHoler(RiskActivity t) {
			super(t);
		}

	}

	public class MyBankEditLogic extends RiskLogic<MyBankEditViewHoler> implements BankCreatePactMaster, BankEditPactMaster {
		private boolean isDebtEdit = false;
		/**
		 * The default object is always replaced by the constructor argument, so bankInfo is the
		 * caller's object and the form edits it in place.
		 */
		private BankInfo bankInfo = new BankInfo();

		private BankCreatePactLogic bankCreatePactLogic;
		private BankEditPactLogic bankEditPactLogic;

		public MyBankEditLogic(RiskActivity t, BankInfo bankInfo,boolean isDebtEdit) {
			super(t, new MyBankEditViewHoler(t));
			this.bankInfo = bankInfo;
			this.isDebtEdit = isDebtEdit;
			// One listener serves both the create and edit requests, so both end the same way:
			// store the result, hide the loading indicator and finish.
			RiskPactMaster.MZJPactImplListener ls = new RiskPactMaster.MZJPactImplListener(mActivity) {

				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					// The stored record is parsed from the response result, not taken from the
					// locally edited bankInfo, and it is saved under the current user's id.
					BankInfo bankInfos = BankInfo.get(result.toString());
					BankInfoHolder.getInstance().saveOrUpdate(bankInfos, mActivity.currentUserInfo.getId());
					mActivity.dismissLoading();
					mActivity.finish();

				}

			};
			bankCreatePactLogic = new BankCreatePactLogic(mActivity.getMainLooper(), ls);
			bankEditPactLogic = new BankEditPactLogic(mActivity.getMainLooper(), ls);
		}

		/*
		 * (non-Javadoc)
		 * @see com.beltezo.android.risk.app.RiskMaster.RiskLogic#onResume()
		 */
		@Override
		protected void onResume() {
		}

		/*
		 * (non-Javadoc)
		 * @see com.beltezo.android.risk.app.RiskMaster.RiskLogic#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {

			// Only the save button is handled; any other view that reaches this listener is
			// ignored.
			if (v.getId() == mViewHolder.save_btn.getId()) {

				// validate() writes the field values into bankInfo, so the object that is returned
				// or sent already holds the form contents.
				if (validate()) {
					if (isDebtEdit) {
						// In debt-edit mode the same intent is set as the activity result and also
						// broadcast under MY_BANK_EDIT_BROAD_CAST, to this app only.
						Intent intent = new Intent(MY_BANK_EDIT_BROAD_CAST);
						intent.setPackage(mActivity.getPackageName());
						Bundle b = new Bundle();
						// The extra uses the same "bankInfo" key as MyBankEditGo.go, so one key
						// name is used on both the way in and the way out.
						b.putSerializable("bankInfo", bankInfo);
						intent.putExtras(b);
						// The result is set before finish() so that the activity that started this
						// screen with MyBankEditGo.REQ receives RESULT_OK with the card.
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.sendBroadcast(intent);
						mActivity.finish();
					} else {
						// In the shown code the loading indicator is dismissed only in the shared
						// success listener.
						mActivity.showLoading();
						bankInfo.setAccessToken(mActivity.accessToken);
						// An empty id means the card is not yet on the server. For example, a card
						// with no id goes to add(), and one with any id goes to edit().
						if (BuStringUtils.isEmpety(bankInfo.getId())) {
							bankCreatePactLogic.add(bankInfo);

						} else {
							bankEditPactLogic.edit(bankInfo);

						}
					}
				}
			}

		}

		/**
		 * Checks run in the order bank name, account number, account name, and stop at the first
		 * empty one, which gets focus. Values before the failing field are already copied, and so
		 * is the empty value itself. For example, a filled name and an empty number leave both set
		 * in bankInfo, focus the number field and return false.
		 */
		private boolean validate() {
			bankInfo.setBankName(mViewHolder.bankName.getDis());
			if (BuStringUtils.isEmpety(bankInfo.getBankName())) {
				mViewHolder.bankName.focus();
				return false;
			}
			bankInfo.setAccountSn(mViewHolder.accountId.getDis());
			if (BuStringUtils.isEmpety(bankInfo.getAccountSn())) {
				mViewHolder.accountId.focus();
				return false;
			}
			bankInfo.setAccountName(mViewHolder.accountName.getDis());
			if (BuStringUtils.isEmpety(bankInfo.getAccountName())) {
				mViewHolder.accountName.focus();
				return false;
			}
			return true;
		}

		/*
		 * (non-Javadoc)
		 * @see com.beltezo.android.risk.app.RiskMaster.RiskLogic#initUI(android.os.Bundle, java.lang.Object[])
		 */
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.bankName = (BuLabelEditText) mActivity.findViewById(R.id.my_BankName);
			mViewHolder.accountId = (BuLabelEditText) mActivity.findViewById(R.id.my_AccountId);
			mViewHolder.accountName = (BuLabelEditText) mActivity.findViewById(R.id.my_AccountName);
			// The disabled field can only show the bankInfo passed in, yet validate() still
			// requires it, so saving proceeds only if the caller supplied an account name.
			mViewHolder.accountName.setEnabled(false);//账号姓名不可修改
			mViewHolder.bankName.setDis(bankInfo.getBankName());
			mViewHolder.accountId.setDis(bankInfo.getAccountSn());
			mViewHolder.accountName.setDis(bankInfo.getAccountName());

			mViewHolder.save_btn = (Button) mActivity.findViewById(R.id.save_btn);
			mViewHolder.save_btn.setOnClickListener(this);
			// In debt-edit mode nothing is sent to the server, and the button label changes from
			// the layout's default to the confirm text.
			if (isDebtEdit) {
				mViewHolder.save_btn.setText(R.string.prompt_confirm);
			}

		}
	}

	public class MyBankEditGo extends RiskGo {
		/**
		 * The request code is 0x10, which is 16. go() passes it to the launch.
		 */
		public static final int REQ = 0x10;

		public MyBankEditGo(RiskActivity t) {
			super(t, MyBankEdit.class);
		}

		/**
		 * The keys "bankInfo" and "isDebtEdit" must match the ones the started screen reads to
		 * build MyBankEditLogic.
		 */
		public void go(BankInfo bankInfo,boolean isDebtEdit) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("bankInfo", bankInfo);
			bundle.putBoolean("isDebtEdit", isDebtEdit);
			super.go(bundle, REQ);
		}
	}

	/**
	 * The same action string is used to send the debt-edit broadcast, so any receiver must
	 * register for this exact value.
	 */
	public static final String MY_BANK_EDIT_BROAD_CAST = "com.beltezo.android.risk.BANK_INFO_CHANG_ACTION";
}
