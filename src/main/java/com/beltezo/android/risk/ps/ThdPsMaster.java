/*
 * Opens the provider screen and fills it. ThdPsGo stores the PsInfoType under "infoType", the key
 * ThdPs reads. ThdPsLogic gives ChatInfoLogic a PsNextOptListener that queries the screen's type.
 * For each provider fetched, the listener sets the name and address through chatInfoLogic, then
 * the view holder fills the intro, the logo and the feature rows. initUI must have found the view
 * holder's views before a provider is rendered.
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
import com.beltezo.android.risk.model.ThsServiceInfo;
import com.beltezo.android.risk.widget.PsFeatureItem;

import java.util.LinkedHashMap;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActyGo;
import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;

public interface ThdPsMaster extends RiskMaster{
	static class ThdPsGo extends BuActyGo {
		public ThdPsGo(BuActivity  t) {
			super(t, ThdPs.class);
		}
		public void go(PsInfoType infoType) {
	    	Bundle bundle = new Bundle();
	    	bundle.putSerializable("infoType", infoType);
	    	super.go(bundle);
		}
	}
		static	 class ThdPsViewHolder extends RiskViewHolder{
		public ThdPsViewHolder(RiskActivity t) {
			super(t);
		}
		TextView content;
		private LinearLayout law_extends_ll;
		/**
		 * Clears the feature rows first, so each new provider replaces the rows of the last one.
		 * The map keeps insertion order, so rows appear as service range, linkman, then features.
		 */
		void initThsInfo(ThsServiceInfo ths,ImageView photo){
			// The intro is shown with five leading spaces.
			content.setText("     "+ths.getIntro());
			law_extends_ll.removeAllViews();
			ImageLoaderHolder.displayImage(ths.getLogo(), photo);
			LinkedHashMap<String, PsFeatureItem> feactureView = new LinkedHashMap<String, PsFeatureItem>();
			feactureView.put("serviceRange",			new PsFeatureItem(mT).setText("服务范围")	.setDis(ths.getServiceRange()));
			feactureView.put("linkman",			new PsFeatureItem(mT).setText("客服人员")	.setDis(ths.getLinkman()));
			feactureView.put("features",			new PsFeatureItem(mT).setText("专业特色")	.setDis(ths.getFeatures()));
			for(String str:feactureView.keySet()){
				if(feactureView.get(str) != null){
					law_extends_ll.addView(feactureView.get(str));
				}
			}
		}
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.content = (TextView) mT.findViewById(R.id.content);
			law_extends_ll = (LinearLayout) mT.findViewById(R.id.law_extends_ll);
		}
	}
	public static class ThdPsLogic extends RiskLogic<ThdPsViewHolder> 
	     implements ChatInfoMaster{
		 
		 /**
		  * The field initializer runs before this body, so the assignment below replaces the
		  * default. The listener reads the field at each call, so it returns this constructor's
		  * type.
		  */
		 public ThdPsLogic(RiskActivity t,final PsInfoType _infoType) {
			super(t, new ThdPsViewHolder(t));
			infoType = _infoType;
			chatInfoLogic = new ChatInfoLogic(mActivity, new PsNextOptMaster.PsNextOptListener(mActivity) {
				@Override
				public PsInfoType getInfoType() {
					return infoType;
				}
				@Override
				public void initThsInfo(ThsServiceInfo next) {
					ChatInfoViewHolder mChatInfoViewHolder = chatInfoLogic.init(next.getName(),next.getAddress());
					mViewHolder.initThsInfo(next, mChatInfoViewHolder.icon);
				}
			});
		}
		PsInfoType infoType = new PsInfoType();
		ChatInfoLogic chatInfoLogic;
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// chatInfoLogic is set up first, then this screen's own views are looked up.
			chatInfoLogic.initUI(savedInstanceState, params);
			mViewHolder.initUI(this) ;
		}
		@Override
		protected void onResume() {
			super.onResume();
		}
		@Override
		protected void onPause() {
			super.onPause();
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
