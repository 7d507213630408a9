/*
 * Puts the "my" page together. One logic owns a top logic and a bottom logic built on the same
 * view, and it forwards initUI, onResume and onActivityResult to both. The profile starts from the
 * local cache. The fetch started in initUI replaces it on success, and the success callback calls
 * onResume, which pushes the profile into both halves. Only the callback and the constructor
 * assign profileInfo.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;

public interface V2MyIndexFrgMaster extends RiskFrgMaster {

	@SuppressLint("UseSparseArrays")
	public class V2MyIndexFrgLogic extends RiskFrgLogic<V2MyIndexFrgViewHolder> implements V2MyIndexFrgTopMaster, V2MyIndexFrgBtmMaster, FetchProfilePactMaster {

		private V2MyIndexFrgTopLogic myIndexTopLogic;
		private V2MyIndexFrgBtmLogic myIndexBtmLogic;
		private FetchProfilePactLogic fetchProfilePactLogic;
		/**
		 * This field is package-private. It stays null until a cached or fetched profile exists,
		 * and while it is null onResume does nothing.
		 */
		ProfileInfo profileInfo = null;

		public V2MyIndexFrgLogic(RiskFragment fragment, View view) {
			super(fragment, new V2MyIndexFrgViewHolder(view), view);
			this.mConvertView = view;
			myIndexTopLogic = new V2MyIndexFrgTopLogic(fragment, view);
			myIndexBtmLogic = new V2MyIndexFrgBtmLogic(fragment, view);
			// Starts from the locally cached profile, so onResume has data before the network
			// fetch returns. With none cached, onResume waits for the fetch.
			profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);			
			fetchProfilePactLogic = new FetchProfilePactLogic(mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity) {
				@Override
				public void onSucs(int status, BuJSON response, String responseCode, BuJSON original) {
					ProfileInfo myinfo = BuGsonHolder.getObj(response.toString(), ProfileInfo.class);
					// The profile kept is the value returned by initSaveOrUpdteProfiles, which
					// gets the parsed object, the facts and bankInfos arrays, and the cuid.
					myinfo = ProfileInfo.initSaveOrUpdteProfiles(myinfo, response.getJSONArray("facts"), response.getJSONArray("bankInfos"), V2MyIndexFrgLogic.this.mActivity.cuid);
					profileInfo = myinfo;
					// Calls onResume again to repaint both halves with the fetched profile.
					onResume();
				}
			});
		}

		@Override
		public void onClick(View mView) {

		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... objs) {
			mViewHolder.initUI(this);
			// Both halves bind their widgets before the fetch starts, so a later callback finds
			// views to fill.
			myIndexTopLogic.initUI(savedInstanceState, objs);
			myIndexBtmLogic.initUI(savedInstanceState, objs);
			fetchProfilePactLogic.fetch(mzjActivity.currentUserInfo);
		}
		
		@Override
		protected void onResume() {
			if (profileInfo != null) {
				// The top half is filled first, then the bottom. Each stores its own reference to
				// the same profile.
				myIndexTopLogic.restUIData(profileInfo);
				myIndexBtmLogic.restUIData(profileInfo);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			// Forwarding results lets the top half's image picker receive the picked avatar.
			myIndexTopLogic.onActivityResult(requestCode, resultCode, intent);
			myIndexBtmLogic.onActivityResult(requestCode, resultCode, intent);
		}

	}

	public class V2MyIndexFrgViewHolder extends RiskFrgViewHolder {

		private V2MyIndexFrgLogic myIndexLogic;

		public V2MyIndexFrgViewHolder(View tView) {
			super(tView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// Keeps the logic reference and nothing else. This holder has no widgets of its own.
			myIndexLogic = (V2MyIndexFrgLogic) logic;
		}

		@Override
		public void onClick(View mView) {

		}

	}
}
