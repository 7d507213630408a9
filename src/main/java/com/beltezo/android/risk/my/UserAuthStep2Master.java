/*
 * Drives the second identity step: the user picks start and end expiry dates for a document and
 * supplies images of its front and back, then submits. The view holder binds the controls and
 * routes every tap to the logic object, which tells them apart by view id. Each picked image is
 * shown in the view last tapped and uploaded at once; a successful upload writes a serial number
 * into the shared UserAuthSend record, and validation later requires both. Submission joins the
 * two dates into one expiry string, posts the record, and on success hands control to the step-two
 * listener.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.DebtImageInfo;
import com.beltezo.android.risk.model.DebtImageType;
import com.beltezo.android.risk.model.UserAuthSend;
import com.beltezo.android.risk.profile.UserAuthImgPostPactMaster;
import com.beltezo.android.risk.profile.UserAuthPactMaster;

import java.text.SimpleDateFormat;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageExtInfo;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.misc.BuGenerallyHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.time.BuTimeSelectorMaster;

public interface UserAuthStep2Master extends RiskFrgMaster {
	/**
	 * Every field stays null until initUI runs, so the logic must call initUI before reading any
	 * control.
	 */
	public static class UserAuthStep2ViewHolder extends RiskFrgViewHolder {
		TextView back_tip;
		ImageView user_pin_back;
		TextView font_tip;
		ImageView user_pin_font;
		Button user_pin_end;
		Button user_pin_start;
		private Button user_pin_btn;
		public UserAuthStep2ViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			user_pin_start = (Button) mT.findViewById(R.id.user_pin_start);
			user_pin_end = (Button) mT.findViewById(R.id.user_pin_end);
			user_pin_start.setOnClickListener(buLogic);
			user_pin_end.setOnClickListener(buLogic);
			user_pin_font = (ImageView) mT.findViewById(R.id.user_pin_font);
			user_pin_back = (ImageView) mT.findViewById(R.id.user_pin_back);
			font_tip = (TextView) mT.findViewById(R.id.user_pin_font_tip);
			back_tip = (TextView) mT.findViewById(R.id.user_pin_back_tip);
			user_pin_font.setOnClickListener(buLogic);
			user_pin_back.setOnClickListener(buLogic);
			user_pin_btn = (Button) mT.findViewById(R.id.user_pin_btn);
			user_pin_btn.setOnClickListener(buLogic);
		}

		@Override
		public void onClick(View v) {
		}
	}

	@SuppressLint("UseSparseArrays")
	public static class UserAuthStep2Logic extends RiskFrgLogic<UserAuthStep2ViewHolder> implements UserAuthPactMaster, BuTimeSelectorMaster,ImageProcessMaster {
		// 扫描证件
		private BuTimeSelectorLogic buTimeSelectorLogic;
		/**
		 * Opens image selection and reports the chosen file through onImageSelected below.
		 */
		private ImageProcessLogic imageProcessLogic;
		/**
		 * Shared request record filled piece by piece: dates by the picker callbacks, image
		 * serials by the upload callbacks, and expiryDate just before submitting.
		 */
		UserAuthSend userAuthSend = new UserAuthSend();
		UserAuthStep2Listener authStep2Listener;
		private UserAuthPactLogic userAuthPactLogic;
		/**
		 * Image view the next selection belongs to; a front or back tap sets it before the
		 * selector opens, and the selection callback reads it to pick both the display target and
		 * the image type.
		 */
		ImageView currentPicView = null;

		public UserAuthStep2Logic(RiskFragment t, View view,
				UserAuthStep2Listener authStep2Listener) {
			super(t, new UserAuthStep2ViewHolder(view), view);
			this.authStep2Listener = authStep2Listener;
			mConvertView = view;
			buTimeSelectorLogic = new BuTimeSelectorLogic(mzjActivity);
			// On selection, both tip errors are cleared and the local file is shown in
			// currentPicView; the image is then uploaded as TYPE_1 when that view is the front
			// image, or TYPE_2 when it is the back.
			imageProcessLogic = new ImageProcessLogic(mzjActivity, new ImageProcessListener() {
				@Override
				public void onImageSelected(Uri uri, ImageExtInfo object) {
					mViewHolder.font_tip.setError(null);
					mViewHolder.back_tip.setError(null);
					ImageLoaderHolder.displayImage(
							ImageLoaderHolder.formatUrl(
									ImageLoaderHolder.UriType.FILE,
									uri.getPath()),
							currentPicView);
					if(currentPicView.getId()==mViewHolder.user_pin_font.getId()){
						 new UserAuthImgPostPactMaster.UserAuthImgPostPactLogic(
								 mActivity.getMainLooper(),
								 new RiskPactMaster.MZJPactImplListener(mzjActivity){
									 @Override
									public void onSucs(int code, BuJSON data,
											String txt, BuJSON json) {
										// Only a successful upload fills pin_font, so validate
										// keeps blocking submission until the front upload has
										// succeeded; the stored value is a new serial number, not
										// data read from the response.
										userAuthSend.pin_font = BuGenerallyHolder.nextSerialNumber();
									}
								 }).post(new DebtImageInfo(DebtImageType.TYPE_1, mActivity.currentUserInfo),
								uri.getPath());
					}else if(currentPicView.getId()==mViewHolder.user_pin_back.getId()){
						 new UserAuthImgPostPactMaster.UserAuthImgPostPactLogic(
								 mActivity.getMainLooper(),
								 new RiskPactMaster.MZJPactImplListener(mzjActivity){
									 @Override
									public void onSucs(int code, BuJSON data,
											String txt, BuJSON json) {
										// Same rule as the front image: a successful upload is
										// what lets validate accept pin_back.
										userAuthSend.pin_back = BuGenerallyHolder.nextSerialNumber();
									}
								 }).post(new DebtImageInfo(DebtImageType.TYPE_2, mActivity.currentUserInfo),
								uri.getPath());
					}
				}
			});
			// Submission client: on success it runs the default success handling first, then tells
			// the listener that step two is done.
			userAuthPactLogic = new UserAuthPactLogic(
					mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(
							mzjActivity) {
						@Override
						public void onSucs(int code, BuJSON data, String txt,
								BuJSON json) {
							super.onSucs(code, data, txt, json);
							UserAuthStep2Logic.this.authStep2Listener.onUserPinBtnClick();
						}
					});
		}

		@SuppressLint("SimpleDateFormat")
		public static SimpleDateFormat getSDFyyyy_MM_dd_CN() {
			// Returns a fresh formatter on each call; both pickers use it, so dates reach
			// userAuthSend in the form yyyy.MM.dd.
			return new SimpleDateFormat("yyyy.MM.dd");
		}

		@Override
		public void onClick(View v) {
			if(v.getId() == mViewHolder.user_pin_start.getId()){
				// Clears any mark left by an earlier failed validate before the picker opens.
				mViewHolder.user_pin_start.setError(null);
			buTimeSelectorLogic.builder(v, "",
					new BuTimeSelectorListener() {

						@Override
						public void onTime(long millis, String date) {
							mViewHolder.user_pin_start.setText(date);
							userAuthSend.expiryStart=date;
						}

						@Override
						public SimpleDateFormat getDateFormat() {
							return getSDFyyyy_MM_dd_CN();
						}
					});
			}
			// This if starts a new chain, so a start-date tap also runs through it; that tap
			// matches none of its ids and nothing more happens.
			if(v.getId() == mViewHolder.user_pin_end.getId()){
				mViewHolder.user_pin_end.setError(null);
				buTimeSelectorLogic.builder(v, "",
						new BuTimeSelectorListener() {

							@Override
							public void onTime(long millis, String date) {
								mViewHolder.user_pin_end.setText(date);
								userAuthSend.expiryEnd=date;
							}

							@Override
							public SimpleDateFormat getDateFormat() {
								return getSDFyyyy_MM_dd_CN();
							}
						});
			}else if (v.getId() == mViewHolder.user_pin_font.getId()) {
				// currentPicView has to be set before selector runs, because the selection
				// callback reads it.
				currentPicView = mViewHolder.user_pin_font;
				mViewHolder.font_tip.setError(null);
				imageProcessLogic.selector(v);
			}else if (v.getId() == mViewHolder.user_pin_back.getId()) {
				mViewHolder.back_tip.setError(null);
				currentPicView = mViewHolder.user_pin_back;
				imageProcessLogic.selector(v);
			}else if(v.getId()==mViewHolder.user_pin_btn.getId()){
				if(validate()){
					mzjActivity.showLoading();
					// Joins the two dates with a hyphen, so a start and end of the form yyyy.MM.dd
					// give yyyy.MM.dd-yyyy.MM.dd; the loading indicator is shown before the post.
					userAuthSend.expiryDate = userAuthSend.expiryStart+"-"+userAuthSend.expiryEnd;
					userAuthPactLogic.post(userAuthSend, mzjActivity.currentUserInfo);
				}
			}
		}

		/**
		 * Checks start date, end date, front image and back image in that order and stops at the
		 * first empty one, so only that control is marked; returns true only when all four are
		 * filled.
		 */
		private boolean validate() {
			 boolean flag = true;
			if(BuStringUtils.isEmpety(userAuthSend.expiryStart)){
				mViewHolder.user_pin_start.setError("请选择有效日期");
				flag=false;
			}else if(BuStringUtils.isEmpety(userAuthSend.expiryEnd)){
				mViewHolder.user_pin_end.setError("请选择有效日期");
				flag=false;
			}else if(BuStringUtils.isEmpety(userAuthSend.pin_font)){
				mViewHolder.font_tip.setError("");
				flag=false;
			}else if(BuStringUtils.isEmpety(userAuthSend.pin_back)){
				mViewHolder.back_tip.setError("");
				flag=false;
			}
			return flag;
		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Hands the result to the image selector after the base class has handled it.
			imageProcessLogic.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Implemented by the host to move on once the authentication post succeeds.
	 */
	public interface UserAuthStep2Listener {
		void onUserPinBtnClick();
	}
}
