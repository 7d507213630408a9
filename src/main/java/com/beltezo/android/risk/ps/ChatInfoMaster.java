/*
 * Builds the header part of a chat-info screen. ChatInfoLogic looks up the icon, title and
 * description views in the activity, and it also drives a PsNextOptLogic built from the listener
 * the caller passes in. initUI must run before init, because init writes into the views that
 * initUI looked up.
 */
package com.beltezo.android.risk.ps;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;

public interface ChatInfoMaster extends RiskMaster {

	static class ChatInfoViewHolder extends RiskViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView desc;
		public ChatInfoViewHolder(RiskActivity t) {
			super(t);
		}
	}

	static class ChatInfoLogic extends
			RiskLogic<ChatInfoViewHolder> implements PsNextOptMaster {
		private PsNextOptLogic chatOptLogic;
		public ChatInfoLogic(RiskActivity t,PsNextOptListener _Listener) {
			super(t, new ChatInfoViewHolder(t));
			chatOptLogic = new PsNextOptLogic(t,_Listener);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.icon = (ImageView) mActivity.findViewById(R.id.icon);
			mViewHolder.title = (TextView) mActivity.findViewById(R.id.title);
			mViewHolder.desc = (TextView) mActivity.findViewById(R.id.desc);
			
			chatOptLogic.initUI(savedInstanceState, params);
		
		}
		
		/**
		 * Sets only the title and description. The icon is left to the caller, who gets the holder
		 * back so it can load an image into it.
		 */
		public ChatInfoViewHolder init(String title, String desc) {
			mViewHolder.title.setText(title);
			mViewHolder.desc.setText(desc);
			return mViewHolder;
		}

	}

	

}
