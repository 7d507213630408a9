/*
 * Loan request form and its submission. The view holder binds two pickers (purpose and loan
 * method), an amount field and a term field. When the query button is pressed, DebtGroupStep1Logic
 * validates the fields and posts a PsDebtQueryInfo through DebtPsQueryPactLogic. On success it
 * stores the returned id on infoType, opens the ThdPs screen with it and finishes this activity.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.PsDebtQueryInfo;

import java.util.Arrays;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActyGo;
import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.misc.MoneyUtil;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuAdapter;

public interface DebtGroupStep1Master extends RiskMaster {

	static class DebtGroupStep1ViewHolder extends RiskViewHolder {
		Button query_btn;

		BuLabelEditText amount;
		BuLabelEditText dueTime;
		BuLabelValueArrow purpose;
		BuLabelValueArrow debtWay;

		public DebtGroupStep1ViewHolder(RiskActivity t) {
			super(t);
		}

		@Override
		public void onClick(View v) {
			purpose.focus(null);
			debtWay.focus(null);
			// Picking a menu item writes its label into the picker, and validate later reads it
			// back with getDis.
			if (v.getId() == purpose.getId()) {
				String[] lists = new String[] { "消费贷款", "经营贷款", "购车贷款",
						"购房贷款" };
				new BuMenu(mT).show(v, Arrays.asList(lists),
						new BuMenuAdapter.OnBuMenuItemListener<String>() {

							@Override
							public void onItemClick(int position, String t) {
								purpose.setDis(t);
							}
						});
			} else if (v.getId() == debtWay.getId()) {
				String[] lists = new String[] { "信用贷款", "抵押贷款" };
				new BuMenu(mT).show(v, Arrays.asList(lists),
						new BuMenuAdapter.OnBuMenuItemListener<String>() {
							@Override
							public void onItemClick(int position, String t) {
								debtWay.setDis(t);
							}
						});
			}
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			query_btn = (Button) mT.findViewById(R.id.query_btn);
			purpose = (BuLabelValueArrow) mT.findViewById(R.id.debt_todo);
			amount = (BuLabelEditText) mT.findViewById(R.id.debt_capital);
			amount.inputNumber();
			amount.maxLenght(10);
			amount.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Only a non-empty entry that is not a decimal refocuses the field. An emptied
					// field passes here and is caught by validate instead.
					if (!BuStringUtils.isEmpety(s.toString())
							&& !BuRegExpValidator.IsDecimal(s.toString())) {
						amount.focus();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			dueTime = (BuLabelEditText) mT.findViewById(R.id.debt_period);
			dueTime.inputNumber();
			debtWay = (BuLabelValueArrow) mT.findViewById(R.id.debt_way);

			purpose.setOnClickListener(this);
			debtWay.setOnClickListener(this);
			// Button clicks go to the logic rather than this holder, so only purpose and debtWay
			// clicks reach the holder's onClick.
			query_btn.setOnClickListener(logic);
		}

	}

	static class DebtGroupStep1Go extends BuActyGo {
		public DebtGroupStep1Go(BuActivity t) {
			super(t, DebtGroupStep1.class);
		}

		public void go(PsInfoType infoType) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("infoType", infoType);
			super.go(bundle);
		}
	}

	static class DebtGroupStep1Logic extends
			RiskLogic<DebtGroupStep1ViewHolder> implements DebtPsQueryPactMaster {
		private DebtPsQueryPactLogic debtPsQueryPactLogic;
		private PsDebtQueryInfo debtInfo = new PsDebtQueryInfo();
		PsInfoType infoType = new PsInfoType();

		public DebtGroupStep1Logic(RiskActivity t, PsInfoType _infoType) {
			super(t, new DebtGroupStep1ViewHolder(t));
			this.infoType = _infoType;
			debtPsQueryPactLogic = new DebtPsQueryPactLogic(
					mActivity.getMainLooper(),
					new MZJPactImplListener(mActivity) {

						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							// The returned id becomes the query id that infoType carries to the
							// next screen. This form's activity is then finished.
							String id = result.getString("id");
							infoType.setQueryId(id);
							
							new ThdPsMaster.ThdPsGo(
									mActivity).go(infoType);
							
							mActivity.finish();

						}
 
					});

		}

		/**
		 * Checks the fields in screen order, stops at the first bad one and focuses it. Because it
		 * fills debtInfo as it goes, some fields may already hold new values when it returns
		 * false.
		 */
		private boolean validate() {
			boolean valid = false;

			debtInfo.purpose = mViewHolder.purpose.getDis();
			if (BuStringUtils.isEmpety(debtInfo.purpose)) {
				mViewHolder.purpose.focus();
			} else if (!BuRegExpValidator.IsDecimal(mViewHolder.amount.getDis())) {
				mViewHolder.amount.focus();
			} else {

				// If IsDecimal accepts text that Integer.valueOf cannot parse, such as a fraction
				// or a value beyond the int range, the amount becomes 0 and is rejected as not
				// positive.
				try {
					debtInfo.int_amount = Integer
							.valueOf(mViewHolder.amount.getDis());
				} catch (Exception e) {
					debtInfo.int_amount = 0;
				}
				if (debtInfo.int_amount <= 0) {
					mViewHolder.amount.focus();
				} else if (!BuRegExpValidator.IsNumber(mViewHolder.dueTime
						.getDis())) {
					mViewHolder.dueTime.focus();
				} else {
					try {
						debtInfo.int_dueTime = Integer
								.valueOf(mViewHolder.dueTime.getDis());
					} catch (Exception e) {
						debtInfo.int_dueTime = 0;
						mViewHolder.dueTime.focus();
						return false;
					}
					// The term is in months and must be from 1 to 120, that is, up to ten years.
					// For example, 121 fails and shows the range message.
					if (debtInfo.int_dueTime <= 0
							|| debtInfo.int_dueTime > 120) {
						mViewHolder.dueTime.focus("需在1月-10年之间");
					} else {
						debtInfo.debtWay = mViewHolder.debtWay.getDis();
						if (BuStringUtils.isEmpety(debtInfo.debtWay)) {
							mViewHolder.debtWay.focus();
						} else
							valid = true;

					}
				}
			}
			return valid;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == mViewHolder.query_btn.getId() && validate()) {
				mActivity.showLoading();
			 
				debtInfo.amount = MoneyUtil.toChinese(debtInfo.int_amount+ "");
				debtInfo.dueTime = debtInfo.int_dueTime + "月";
				// A fresh PsDebtQueryInfo is built from the current user, and only the four
				// validated values are copied into it. debtInfo itself is not sent.
				PsDebtQueryInfo queryInfo = new PsDebtQueryInfo (mActivity.currentUserInfo);
				queryInfo.purpose = debtInfo.purpose;
				queryInfo.debtWay = debtInfo.debtWay;
				// The entered amount is multiplied by 10000, so 5 becomes 50000 before
				// MoneyUtil.toChinese. The L suffix makes the product a long, so amounts near the
				// int limit do not wrap.
				queryInfo.amount =  MoneyUtil.toChinese((debtInfo.int_amount*10000L)+ "");
				queryInfo.dueTime = debtInfo.int_dueTime + "月";
				debtPsQueryPactLogic.query(queryInfo);
			}
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {

			mViewHolder.initUI(this);

		}

		protected void onResume() {
			super.onResume();
		}

		protected void onPause() {
			super.onPause();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

}
