/*
 * Logic and view holder for the first debt step. initUI binds the name, phone, amount, period and
 * receipt-photo widgets, and when editing fills them from the given DebtInfo. Tapping the photo
 * opens a picker. A chosen picture is previewed at once and uploaded, and the returned id is
 * written into debtInfo. validate copies field text into debtInfo in a fixed order and stops at
 * the first bad field, so later fields are not copied on that call.
 */
package com.beltezo.android.risk.debt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.DebtCacheHolder;
import com.beltezo.android.risk.model.DebtCacheInfo;
import com.beltezo.android.risk.model.DebtCacheType;
import com.beltezo.android.risk.model.DebtImageInfo;
import com.beltezo.android.risk.model.DebtImageType;
import com.beltezo.android.risk.model.DebtInfo;

import org.bu.android.app.BuUILogic;
import org.bu.android.app.IBuUI;
import org.bu.android.image.ImageExtInfo;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.misc.BuGenerallyHolder;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;

public interface V4DebtCreateStep1Master {

	class V4DebtCreateStep1Logic extends BuUILogic<V4DebtCreateStep, V4DebtCreateStep1ViewHolder> implements IBuUI, ImageProcessMaster {
		
		/**
		 * The constructor replaces this with the caller's object, so validate and the upload
		 * callback write straight into the DebtInfo the step was given.
		 */
		DebtInfo debtInfo = new DebtInfo();
		private ImageProcessLogic imageProcessLogic;
		private boolean isEdit = false;

		public V4DebtCreateStep1Logic(V4DebtCreateStep t, boolean isEdit, DebtInfo _dinInfo) {
			super(t, new V4DebtCreateStep1ViewHolder());
			this.isEdit = isEdit;
			this.debtInfo = _dinInfo;
			// Picker results come back through onActivityResult below, which forwards them to
			// imageProcessLogic.
			imageProcessLogic = new ImageProcessLogic(mActivity.mzjActivity, new ImageProcessListener() {
				public void onImageSelected(Uri uri, ImageExtInfo extObj) {
					// The image type is a global on RiskApplication, set by onClick. The callback
					// acts only when that global reports isDebt.
					if(RiskApplication.getDebtImageType().isDebt()) {
						// Clears the missing-photo error that validate may have set on the tip
						// field.
						mViewHolder.debt_img_tip.setError(null);
						ImageLoaderHolder.displayImage(ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, uri.getPath()),  mViewHolder.debt_img);
						// debtImage is set only when the upload succeeds, so validate keeps
						// failing on the photo until the server replies.
						DebtImgPostPactMaster.DebtImgPostPactLogic postPactLogic = new DebtImgPostPactMaster.DebtImgPostPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity.mzjActivity) {
							@Override
							public void onSucs(int status, BuJSON json, String msgCode, BuJSON msgJson) {
								DebtImageInfo debtImageInfo = BuGsonHolder.getObj(json.toString(), DebtImageInfo.class);
								debtInfo.setDebtImage(debtImageInfo.getId());
							}
						});
						postPactLogic.post(new DebtImageInfo(DebtImageType.TYPE_2, mActivity.currentUserInfo), uri.getPath());
					}
				}
			});
		}
		
		@Override
		public void onClick(View v) {
			if(v.getId() == mViewHolder.debt_img.getId()) {
				// The global type is set before the picker opens so the selection callback above
				// accepts the result.
				RiskApplication.setDebtImageType(DebtImageType.TYPE_2);
				imageProcessLogic.selector(v);
			}
		}

		public DebtInfo getDebtInfo() {
			return this.debtInfo;
		}
		
		/**
		 * Returns false and focuses the name if it is empty. Otherwise it caches debtInfo as LOU:
		 * an edit is keyed by the debt's id, and a new debt by a fresh serial number.
		 */
		private boolean saveToCache() {
			this.debtInfo.debtorName = mViewHolder.debtorName.getDis();
			boolean result = true;
			if(BuStringUtils.isEmpety(debtInfo.debtorName)) {
				mViewHolder.debtorName.focus();
				result = false;
			} else {
				DebtCacheInfo cacheInfo = new DebtCacheInfo();
				cacheInfo.setCache_tp(DebtCacheType.LOU);
				if(isEdit) {
					cacheInfo.setCache_id(this.debtInfo.getId());
				} else {
					cacheInfo.setCache_id(BuGenerallyHolder.nextSerialNumber());
				}
				// The cached content is debtInfo's JSON, so it holds the name just read plus
				// whatever debtInfo already contained.
				cacheInfo.setCache_cnt(this.debtInfo.getJson().toString());
				DebtCacheHolder.getInstance().saveOrUpdate(cacheInfo, mActivity.cuid);
			}
			return result;
		}
		
		/**
		 * The toast flag only controls whether the bad field is focused or marked. The returned
		 * result is the same either way.
		 */
		public boolean validate(boolean toast) {
			this.debtInfo.debtorName = mViewHolder.debtorName.getDis();
			boolean result = true;
			if(BuStringUtils.isEmpety(debtInfo.debtorName)) {
				if(toast) {
					mViewHolder.debtorName.focus();
				}
				result = false;
			} else {
				debtInfo.debtorPhone = mViewHolder.debtorPhone.getDis();
				if(!BuRegExpValidator.isHandlerPhone(debtInfo.debtorPhone)) {
					if(toast) {
						mViewHolder.debtorPhone.focus();
					}
					result = false;
				} else {
					// If IsDecimal accepts text with a fraction, such as 12.5, Integer.valueOf
					// throws and capital becomes 0, which the check below rejects. 9999999999 also
					// fits the 10-character limit but exceeds int range, so it ends the same way.
					if(!BuRegExpValidator.IsDecimal(mViewHolder.capital_rmb.getDis())) {
						if(toast) {
							mViewHolder.capital_rmb.focus();
						}
						result = false;
					} else {
						try {
							debtInfo.capital = Integer.valueOf(mViewHolder.capital_rmb.getDis());
						} catch (Exception e) {
							debtInfo.capital = 0;
						}
						// Rejects zero or negative amounts, including the 0 left by a failed
						// parse.
						if(debtInfo.capital <= 0) {
							if(toast) {
								mViewHolder.capital_rmb.focus();
							}
							result = false;
						} else {
							if(!BuRegExpValidator.IsNumber(mViewHolder.period.getDis())) {
								if(toast) {
									mViewHolder.period.focus();
								}
								result = false;
							} else {
								try {
									// Unlike the amount branch, a parse failure here returns at
									// once instead of reaching the range check.
									debtInfo.period = Integer.valueOf(mViewHolder.period.getDis());
								} catch (Exception e) {
									debtInfo.period = 0;
									if(toast) {
										mViewHolder.period.focus();
									}
									return false;
								}
								// The period is in months, from 1 to 120 (ten years), as the focus
								// message says. For example, 120 passes and 121 fails.
								if(debtInfo.period <=0 || debtInfo.period > 120) {
									if(toast) {
										mViewHolder.period.focus("需在1月-10年之间");
									}
									result = false;
								} else {
									// Passes only after an upload has returned an id, or when an
									// edited debt already carries one.
									if(BuStringUtils.isEmpety(debtInfo.debtImage)) {
										if(toast) {
											mViewHolder.debt_img_tip.setError("请上传借条证照片");
										}
										result = false;
									}
								}
							}
						}
					}
				}
			}
			return result;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.debtorName = (BuLabelEditText) mActivity.findViewById(R.id.debt_debtorName);
			mViewHolder.debtorPhone = (BuLabelEditText) mActivity.findViewById(R.id.debt_debtorPhone);
			mViewHolder.debtorPhone.inputNumber();
			mViewHolder.capital_rmb = (BuLabelEditText) mActivity.findViewById(R.id.capital_rmb);
			mViewHolder.capital_rmb.setAppend("元");
			mViewHolder.capital_rmb.inputNumber();
			mViewHolder.capital_rmb.maxLenght(10);
			// While typing, non-empty text that fails IsDecimal only moves focus to the field. The
			// text itself is kept.
			mViewHolder.capital_rmb.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!BuStringUtils.isEmpety(s.toString()) && !BuRegExpValidator.IsDecimal(s.toString())) {
						mViewHolder.capital_rmb.focus();
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				public void afterTextChanged(Editable s) {}
			});
			mViewHolder.period = (BuLabelEditText) mActivity.findViewById(R.id.debt_period);
			mViewHolder.period.inputNumber();
			mViewHolder.debt_img = (ImageView) mActivity.findViewById(R.id.debt_img);
			mViewHolder.debt_img.setOnClickListener(this);
			mViewHolder.debt_img_tip = (EditText) mActivity.findViewById(R.id.debt_img_tip);
			mViewHolder.debt_img_tip.setText("借条照片");
			// New debts start with blank fields, since initDatas does nothing. Edits are prefilled
			// from debtInfo.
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
			mViewHolder.debtorName.setDis(debtInfo.debtorName);
			mViewHolder.debtorPhone.setDis(debtInfo.debtorPhone);
			// Amount and period are cleared first, so a stored 0 shows as empty instead of "0".
			mViewHolder.capital_rmb.setDis("");
			mViewHolder.period.setDis("");
			if(debtInfo.capital > 0) {
				mViewHolder.capital_rmb.setDis(debtInfo.capital+"");
			}
			if(debtInfo.period > 0) {
				mViewHolder.period.setDis(debtInfo.period+"");
			}
			if(!BuStringUtils.isEmpety(debtInfo.debtImage)) {
				// Looks up the stored image id. The callback treats the returned string as a local
				// file path for display.
				DebtImgGetMaster.DebtImgGetPactLogic debtImgGetPactLogic = new DebtImgGetMaster.DebtImgGetPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity.mzjActivity) {
					@Override
					public void onSucs(int status, String debtImage, BuJSON msgJson) {
						ImageLoaderHolder.displayImage(ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, debtImage),  mViewHolder.debt_img);
					}
				});
				debtImgGetPactLogic.fetch(new DebtImageInfo(debtInfo.debtImage, mActivity.currentUserInfo));
			}
		}
		
		/**
		 * Picker results reach imageProcessLogic only through this method, which
		 * V4DebtCreateStep1.onActivityResult calls.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			imageProcessLogic.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	class V4DebtCreateStep1ViewHolder {
		BuLabelEditText debtorName;//债务人称呼
		BuLabelEditText debtorPhone;//债务人手机
		BuLabelEditText capital_rmb;//借款元
		BuLabelEditText period;//借款期限
		
		ImageView debt_img;//借条照片
		/**
		 * Holds the photo label and shows the missing-photo error set by validate.
		 */
		EditText debt_img_tip;
	}
}
