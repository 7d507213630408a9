/*
 * Builds the institution detail screen. DebtGroupGo starts DebtGroup with a queryId and a
 * PsInfoType. DebtGroupLogic sets up a ChatInfoLogic whose listener hands back those values. When
 * that listener receives a ThsServiceInfo, it fills the chat header first and then this holder's
 * intro text, photo and feature rows.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.FactInfo;
import com.beltezo.android.risk.model.ThsServiceInfo;
import com.beltezo.android.risk.widget.PsFeatureItem;

import java.util.LinkedHashMap;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActyGo;
import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;

public interface DebtGroupMaster extends RiskMaster {

	static class DebtGroupViewHolder extends RiskViewHolder {
		private TextView content;
		private LinearLayout law_extends_ll;

		public DebtGroupViewHolder(RiskActivity t) {
			super(t);
		}

		/**
		 * Rebuilds the feature rows on every call. Facts whose key is not photo or one of the four
		 * feature keys are ignored, and a repeated key replaces the row made for it earlier.
		 */
		void initThsInfo(ThsServiceInfo info, ImageView photo) {
			content.setText("     " + info.getIntro());

			// Clearing first stops repeated calls from stacking duplicate rows.
			law_extends_ll.removeAllViews();
			// Fixes the display order of the feature rows; keys left null are skipped
			LinkedHashMap<String, PsFeatureItem> views = new LinkedHashMap<String, PsFeatureItem>();
			views.put("features", null);
			views.put("address", null);
			views.put("requirements", null);
			views.put("debtRange", null);
			views.put("interestRates", null);

			if (info.getFacts() != null) {
				for (FactInfo factInfo : info.getFacts()) {
					// The photo fact does not become a row. Its value goes to ImageLoaderHolder to
					// fill the ImageView passed in, which DebtGroupLogic takes from the chat
					// header icon.
					if (factInfo.keyEquals("photo", true)) {
						ImageLoaderHolder.displayImage(factInfo.getValue(),
								photo);
					} else if (factInfo.keyEquals("debtRange", true)) {
						// The debtRange and interestRates rows get a drawable plus the value,
						// while the requirements and features rows below take the value alone.
						views.put("debtRange", new PsFeatureItem(mT)
								.setText("借贷金额")
								.setDis(R.drawable.v2_chat_feature_1,
										factInfo.getValue()));

					} else if (factInfo.keyEquals("interestRates", true)) {
						views.put("interestRates", new PsFeatureItem(mT)
								.setText("利        息").setDis(
										R.drawable.v2_chat_feature_1,
										factInfo.getValue()));

					} else if (factInfo.keyEquals("requirements", true)) {
						views.put("requirements", new PsFeatureItem(mT)
								.setText("申请条件").setDis(factInfo.getValue()));

					} else if (factInfo.keyEquals("features", true)) {
						views.put("features", new PsFeatureItem(mT)
								.setText("企业特色").setDis(factInfo.getValue()));
					}
				}
			}
			// A LinkedHashMap iterates in first-put order, so rows always follow the key order
			// above. For example, facts arriving as interestRates then features still show
			// features first.
			for (String key : views.keySet()) {
				if (views.get(key) != null) {
					law_extends_ll.addView(views.get(key));
				}
			}
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			content = (TextView) mT.findViewById(R.id.content);
			law_extends_ll = (LinearLayout) mT.findViewById(R.id.law_extends_ll);

		}

	}

	static class DebtGroupGo extends BuActyGo {
		public DebtGroupGo(BuActivity t) {
			super(t, DebtGroup.class);
		}
		/**
		 * These keys must match the ones DebtGroup.onCreate reads back.
		 */
		public void go(String queryId,PsInfoType infoType) {
			Bundle bundle = new Bundle();
			bundle.putString("queryId",queryId);
			bundle.putSerializable("infoType", infoType);
			super.go(bundle);
		}
	}

	static class DebtGroupLogic
			extends RiskLogic<DebtGroupViewHolder> implements ChatInfoMaster { 
		String queryId = "";
		PsInfoType infoType = new PsInfoType();
		ChatInfoLogic chatInfoLogic;
 
		public DebtGroupLogic(RiskActivity t, String _queryId,  PsInfoType _infoType) {
			 
			super(t, new DebtGroupViewHolder(t));
			this.queryId = _queryId;
			this.infoType = _infoType;
		 
			// The anonymous listener reads queryId and infoType from the enclosing fields each
			// time it is called, so it returns their current values.
			chatInfoLogic = new ChatInfoLogic(mActivity,new PsNextOptMaster.PsNextOptListener(mActivity) {
				 
				@Override
				public PsInfoType getInfoType() {
					return infoType;
				}

				@Override
				public void initThsInfo(ThsServiceInfo info) {
					// Order matters here: the chat header is filled first, and its icon view is
					// then reused as the photo target.
					ChatInfoViewHolder mChatInfoViewHolder = chatInfoLogic
							.init(info.getName(), info.getAddress());
					 
					mViewHolder.initThsInfo(info, mChatInfoViewHolder.icon);
					
				}

				@Override
				public String getqueryId() {
					return queryId;
				}
			 	
			});
		 
		}

		 

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// Chat header views are looked up before this holder's. Both sets must be in place
			// before initThsInfo runs, since it writes into both.
			chatInfoLogic.initUI(savedInstanceState,params);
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
