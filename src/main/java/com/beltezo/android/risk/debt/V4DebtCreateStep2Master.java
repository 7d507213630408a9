/*
 * The second step of a debt-creation form gathers the transfer way, refund way, start date,
 * interest rate, debtor ID number and an ID image into a shared DebtInfo. initUI binds the
 * holder's views, sets the defaults and, in edit mode, fills the views from the given DebtInfo, so
 * it must run before onClick or validate touch any holder field. Clicks open pick menus, a date
 * picker or the image selector. A picked ID image is uploaded and the returned id is kept on
 * debtInfo. validate copies the remaining fields into debtInfo and returns false at the first bad
 * one.
 */
package com.beltezo.android.risk.debt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.model.DebtImageInfo;
import com.beltezo.android.risk.model.DebtImageType;
import com.beltezo.android.risk.model.DebtInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.bu.android.app.BuUILogic;
import org.bu.android.app.IBuUI;
import org.bu.android.image.ImageExtInfo;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.impl.BuTextWatcher;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.misc.BuTimer;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuAdapter;
import org.bu.android.widget.time.BuTimeSelectorMaster;

public interface V4DebtCreateStep2Master {

	class V4DebtCreateStep2Logic extends BuUILogic<V4DebtCreateStep, V4DebtCreateStep2ViewHolder>
			implements IBuUI, ImageProcessMaster {
		private ImageView currentPicView = null;
		/**
		 * Replaced by the constructor's argument, so callers share this object and see what the
		 * menus, upload and validate write into it.
		 */
		DebtInfo debtInfo = new DebtInfo();
		private boolean isEdit = false;

		public V4DebtCreateStep2Logic(V4DebtCreateStep t, boolean isEdit, DebtInfo _dinInfo) {
			super(t, new V4DebtCreateStep2ViewHolder());
			this.isEdit = isEdit;
			this.debtInfo = _dinInfo;
			// Both helpers take mActivity.mzjActivity, which is already set here because super
			// runs first.
			buTimeSelectorLogic = new BuTimeSelectorMaster.BuTimeSelectorLogic(mActivity.mzjActivity);
			imageProcessLogic = new ImageProcessMaster.ImageProcessLogic(mActivity.mzjActivity,
					new ImageProcessMaster.ImageProcessListener() {
						public void onImageSelected(Uri uri, ImageExtInfo extObj) {
							// The selected image type is held globally in RiskApplication, so this
							// callback acts only when that type reports isPin(); onClick sets it
							// just before opening the selector.
							if (RiskApplication.getDebtImageType().isPin()) {
								mViewHolder.pin_img_tip.setError(null);
								ImageLoaderHolder.displayImage(
										ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, uri.getPath()),
										mViewHolder.pin_img);
								// Uploads the file at the picked URI's path; only on success is
								// the reply parsed into a DebtImageInfo and its id stored as
								// debtInfo's pin image, so a failed upload leaves the previous id
								// in place.
								new DebtImgPostPactMaster.DebtImgPostPactLogic(mActivity.getMainLooper(),
										new RiskPactMaster.MZJPactImplListener(mActivity.mzjActivity) {

											@Override
											public void onSucs(int httpStatus, BuJSON result, String msgCode,
													BuJSON original) {
												DebtImageInfo imageInfo = BuGsonHolder.getObj(result.toString(),
														DebtImageInfo.class);
												debtInfo.setPinImage(imageInfo.getId());
											}
										}).post(new DebtImageInfo(DebtImageType.TYPE_1, mActivity.currentUserInfo),
												uri.getPath());
							}
						}
					});
		}

		private BuTimeSelectorMaster.BuTimeSelectorLogic buTimeSelectorLogic;

		@Override
		public void onClick(View v) {
			if (v.getId() == mViewHolder.transferWay.getId()) {
				new BuMenu<String>(mActivity.mzjActivity).show(v, DebtInfo.getTransfersSelector(),
						new BuMenuAdapter.OnBuMenuItemListener<String>() {

							@Override
							public void onItemClick(int position, String t) {
								// The menu position is used as the stored code, and setTagDis
								// keeps the same position as the view's tag, which validate reads
								// back.
								debtInfo.transferWay = position;
								mViewHolder.transferWay.setTagDis(position, t);
							}
						});
			} else if (v.getId() == mViewHolder.refundWay.getId()) {
				new BuMenu<String>(mActivity.mzjActivity).show(v, DebtInfo.getRefundsSelector(),
						new BuMenuAdapter.OnBuMenuItemListener<String>() {

							@Override
							public void onItemClick(int position, String t) {
								debtInfo.refundWay = position;
								mViewHolder.refundWay.setTagDis(position, t);
							}
						});
			} else if (v.getId() == mViewHolder.startedDate.getId()) {
				// Opens the picker at the date now shown and writes back text in yyyy-MM-dd
				// format, which validate copies as is.
				buTimeSelectorLogic.builder(v, mViewHolder.startedDate.getDis(), new BuTimeSelectorMaster.BuTimeSelectorListener() {

					@Override
					public void onTime(long time, String format) {
						mViewHolder.startedDate.setDis(format);
					}

					@Override
					public SimpleDateFormat getDateFormat() {
						return BuTimer.getSDFyyyy_MM_dd();
					}
				});

			} else if (v.getId() == mViewHolder.pin_img.getId()) {
				// Must precede selector so the image callback recognises the result as the ID
				// image.
				RiskApplication.setDebtImageType(DebtImageType.TYPE_1);
				imageProcessLogic.selector(v);
			}
		}

		public DebtInfo getDebtInfo() {
			return debtInfo;
		}

		/**
		 * The toast flag only decides whether the failing field is focused or given a message; the
		 * return value is the same either way.
		 */
		public boolean validate(boolean toast) {
			// An empty rate is skipped and debtInfo.rate keeps its earlier value.
			if (!BuStringUtils.isEmpety(mViewHolder.rate.getDis())) {
				if (!BuRegExpValidator.IsDecimal(mViewHolder.rate.getDis())) {
					if (toast) {
						mViewHolder.rate.focus();
					}
					return false;
				}
				if (BuRegExpValidator.IsDecimal(mViewHolder.rate.getDis())) {
					Double value = Double.valueOf(mViewHolder.rate.getDis());
					// 0 and 100 themselves pass; only values outside that range fail.
					if (value > 100 || value < 0) {
						if (toast) {
							mViewHolder.rate.focus("只能在0.0-100之间");
						}
						return false;
					}
					try{
						// Rounds to two decimals with Locale.ROOT so the separator is always a dot
						// that Double.valueOf can parse; for example "5.5" becomes "5.50", giving
						// a stored rate of 0.055, and "0.5" becomes ".50", which still parses as
						// 0.5.
						String rst=   new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(Double.valueOf(mViewHolder.rate.getDis()));
						debtInfo.rate=Double.valueOf(rst)*0.01;
					} catch (Exception e) {
						if (toast) {
							mViewHolder.rate.focus();
						}
						return false;
					} 
				}
				 
			}
			if (!BuStringUtils.isEmpety(mViewHolder.debtorPin.getDis())) {
				// Stored before the ID check, so an invalid number stays in debtInfo even when
				// this returns false.
				debtInfo.debtorPin = mViewHolder.debtorPin.getDis();
				if (!BuRegExpValidator.IsIDcard(debtInfo.debtorPin)) {
					if (toast) {
						mViewHolder.debtorPin.focus();
					}
					return false;
				}
			}
			// The tags always hold menu positions because initUI sets defaults with setTagDis and
			// each menu pick replaces them.
			debtInfo.setTransferWay(Integer.valueOf(mViewHolder.transferWay.getDisTag().toString()));
			debtInfo.setRefundWay(Integer.valueOf(mViewHolder.refundWay.getDisTag().toString()));
			debtInfo.setStartedDate(mViewHolder.startedDate.getDis());
			return true;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.transferWay = (BuLabelValueArrow) mActivity.findViewById(R.id.transferWay);
			mViewHolder.rate = (BuLabelEditText) mActivity.findViewById(R.id.debt_rate);
			// The live check only shows a message and does not block the input; validate repeats
			// the range test.
			mViewHolder.rate.addTextChangedListener(new BuTextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (BuRegExpValidator.IsDecimal(s.toString())) {
						Double value = Double.valueOf(s.toString());
						if (value > 100 || value < 0) {
							mViewHolder.rate.focus("只能在0.0-100之间");
						}
					}
				}
			});

			mViewHolder.rate.inputDecimal();

			mViewHolder.startedDate = (BuLabelValueArrow) mActivity.findViewById(R.id.debt_startedDate);
			// A new debt starts on today's date; edit mode may replace it.
			mViewHolder.startedDate.setDis(BuTimer.getSDFyyyy_MM_dd().format(System.currentTimeMillis()));
			mViewHolder.startedDate.setOnClickListener(this);

			mViewHolder.refundWay = (BuLabelValueArrow) mActivity.findViewById(R.id.debt_refundWay);
			mViewHolder.transferWay.setOnClickListener(this);
			mViewHolder.refundWay.setOnClickListener(this);

			mViewHolder.debtorPin = (BuLabelEditText) mActivity.findViewById(R.id.debt_debtorPin);
			mViewHolder.debtorPin.inputVisiblePwd();
			mViewHolder.pin_img = (ImageView) mActivity.findViewById(R.id.pin_img);
			mViewHolder.pin_img.setOnClickListener(this);
			mViewHolder.pin_img_tip = (EditText) mActivity.findViewById(R.id.pin_img_tip);
			mViewHolder.pin_img_tip.setText(R.string.debt_pinImage);
			// Defaults are applied before the edit fill so saved values can override them.
			mViewHolder.transferWay.setTagDis(DebtInfo.DEFAULT_TransferWay_KEY, DebtInfo.getDefaultTransferWay());
			mViewHolder.refundWay.setTagDis(DebtInfo.DEFAULT_RefundWay_KEY, DebtInfo.getDefaultRefundWay());

			if (!isEdit) {
				initDatas();
			} else {
				initEditData(debtInfo);
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		private void initDatas() {

		}

		private void initEditData(DebtInfo debtInfo) {
			// Cleared first so the rate field stays empty when the saved rate is negative.
			mViewHolder.rate.setDis("");
			// Out-of-range saved codes are ignored and the default picked in initUI stays shown.
			if (debtInfo.transferWay >= 0 && debtInfo.transferWay < DebtInfo.getTransfersSize()) {
				mViewHolder.transferWay.setTagDis(debtInfo.transferWay, debtInfo.getTransfersWayDis());
			}
			if (debtInfo.refundWay >= 0 && debtInfo.refundWay < DebtInfo.getRefundsSize()) {
				mViewHolder.refundWay.setTagDis(debtInfo.refundWay, debtInfo.getRefundWayDis());
			}

			if (!BuStringUtils.isEmpety(debtInfo.startedDate)) {
				mViewHolder.startedDate.setDis(debtInfo.startedDate);
			}
			if (debtInfo.rate >= 0) {
				// Turns the stored fraction back into a percentage, the reverse of the 0.01 factor
				// in validate.
				mViewHolder.rate.setDis((debtInfo.rate * 100) + "");
			}
			mViewHolder.debtorPin.setDis(debtInfo.debtorPin);

			if (!BuStringUtils.isEmpety(debtInfo.pinImage)) {
				// Fetches the saved ID image by its id and shows it from the local file path
				// passed to onSucs.
				new DebtImgGetMaster.DebtImgGetPactLogic(mActivity.getMainLooper(),
						new RiskPactMaster.MZJPactImplListener(mActivity.mzjActivity) {
							@Override
							public void onSucs(int httpStatus, String path, BuJSON original) {
								ImageLoaderHolder.displayImage(
										ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, path),
										mViewHolder.pin_img);
							}
						}).fetch(new DebtImageInfo(debtInfo.pinImage, mActivity.currentUserInfo));
			}
		}

		private ImageProcessMaster.ImageProcessLogic imageProcessLogic;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Forwards the result so the image selector can hand the picked image to the listener
			// set up in the constructor.
			imageProcessLogic.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Every field is null until initUI looks up its view.
	 */
	class V4DebtCreateStep2ViewHolder {
		BuLabelValueArrow transferWay;
		BuLabelEditText rate;
		BuLabelValueArrow startedDate;
		BuLabelEditText debtorPin;
		ImageView pin_img;
		BuLabelValueArrow refundWay;
		EditText pin_img_tip;
	}
}
