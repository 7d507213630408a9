/*
 * Upper half of the "my" page. The holder shows the user's name, three account figures and an
 * avatar, and tapping the avatar lets the user pick a new image. ImageProcessLogic handles
 * picking: the chosen file is shown in menu_icon at once and its path is passed to uploadImage,
 * which shows loading and posts it through HeadPostPactLogic for the current user. Activity
 * results reach the picker through the logic's onActivityResult, which the parent page forwards.
 * The account figures come from AccountInfoHolder, keyed by the profile's id.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.profile.HeadPostPactMaster;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageExtInfo;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;

public interface V2MyIndexFrgTopMaster extends RiskFrgMaster {

	@SuppressLint("UseSparseArrays")
	public class V2MyIndexFrgTopLogic extends RiskFrgLogic<V2MyIndexFrgTopViewHolder> implements HeadPostPactMaster {

		private HeadPostPactLogic headPostPactLogic;
		private ProfileInfo profileInfo = null;

		public V2MyIndexFrgTopLogic(RiskFragment fragment, View view) {
			super(fragment, new V2MyIndexFrgTopViewHolder(view), view);
			this.mConvertView = view;
			// The success callback does nothing beyond the base listener.
			headPostPactLogic = new HeadPostPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(getContext()) {
				@Override
				public void onSucs(int status, BuJSON response, String responseCode, BuJSON original) {
					super.onSucs(status, response, responseCode, original);
				}
			});
		}

		final void uploadImage(String imagePath) {
			// Loading is shown before the post starts and is tied to this upload request.
			mzjActivity.showLoading();
			headPostPactLogic.post(mActivity.currentUserInfo, imagePath);
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... objs) {
			mViewHolder.initUI(this);
		}
		
		private void refreshTopInfo() {
			String cuid = mActivity.cuid;
			
		}
		
		@Override
		protected void onResume() {		
		}

		/**
		 * Keeps the profile and leaves all widget updates to the holder.
		 */
		protected void restUIData(ProfileInfo profile) {
			profileInfo = profile;
			mViewHolder.restUIData(profile);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			mViewHolder.onActivityResult(requestCode, resultCode, intent);
		}

	}

	public class V2MyIndexFrgTopViewHolder extends RiskFrgViewHolder implements ImageProcessMaster {
		private ImageView desktop_tixian_btn;
		private TextView menu_sbi, menu_yue,menu_gbi,menu_name;
		ImageView menu_icon;
		V2MyIndexFrgTopLogic myIndexTopLogic;

		public V2MyIndexFrgTopViewHolder(View tView) {
			super(tView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			myIndexTopLogic = (V2MyIndexFrgTopLogic) logic;
			menu_icon = (ImageView) mT.findViewById(R.id.menu_icon);
			menu_name = (TextView) mT.findViewById(R.id.menu_name);
			menu_sbi = (TextView) mT.findViewById(R.id.menu_sbi);
			menu_yue = (TextView) mT.findViewById(R.id.menu_eye);
			menu_gbi = (TextView) mT.findViewById(R.id.menu_gbi);
			menu_icon.setOnClickListener(this);		
			// The picker is created only here, so onClick and onActivityResult need initUI to have
			// run first.
			imageProcessLogic = new ImageProcessLogic(myIndexTopLogic.getContext(), new ImageProcessListener() {
				@Override
				public void onImageSelected(Uri uri, ImageExtInfo ext) {
					// Shows the local file through a FILE-type URL, then uploads the same path.
					ImageLoaderHolder.displayImage(ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, uri.getPath()), menu_icon);
					myIndexTopLogic.uploadImage(uri.getPath());
				}
			});
			menu_name.setOnClickListener(this);
		}
		private ImageProcessLogic imageProcessLogic;
		@Override
		public void onClick(View mView) {
			// For a temporary user, a tap on either the icon or the name goes to login. For other
			// users only the icon opens the picker, and a tap on the name does nothing.
			if (myIndexTopLogic.isTempUser()) {
				myIndexTopLogic.gotoLogin();
			}else if (mView.getId() == menu_icon.getId()) {
				imageProcessLogic.selector(mView);
			}
		}
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			// Every request code is passed on to the picker without filtering.
			imageProcessLogic.onActivityResult(requestCode, resultCode, intent);
		};

		protected void restUIData(ProfileInfo profileInfo) {
			// The current user is asked first, as the click handler does, so a temporary user sees
			// "去登录" whatever the fetched profile holds. An empty display name shows "未设定".
			if (myIndexTopLogic.isTempUser()) {
				menu_name.setText("去登录");
			}else if (!BuStringUtils.isEmpety(profileInfo.getDisplayName())) {
				menu_name.setText(profileInfo.getDisplayName());
			}else{
				menu_name.setText("未设定");
			}
			// Each figure goes in as its string form between a fixed label and a unit suffix, with
			// no number formatting.
			AccountInfo tAccountInfo = AccountInfoHolder.getInstance().query(profileInfo.getId());
			menu_yue.setText("余额：" + tAccountInfo.getCash() + "元");
			menu_sbi.setText("财富值：" + tAccountInfo.getAppCoin() + "S");
			menu_gbi.setText("贡献值："+tAccountInfo.getContributionValue()+"G");
			// An empty head URL leaves the image already shown, including one that was just
			// picked.
			if (!BuStringUtils.isEmpety(profileInfo.getHead())) {
				ImageLoaderHolder.displayImage(profileInfo.getHead(), menu_icon);
			}
		}
	}
}
