/*
 * Shows the current user's level in a header and every user level in a list below it.
 * MyCreditLogic.initUI first has MyCreditViewHolder bind the views. The holder attaches a
 * MyCreditAdapter over UserLevelType.getLevels() and wraps the header in a ViewHoder. The logic
 * then looks up the stored profile for mActivity.cuid and, if one exists, fills the header through
 * initMyLevel. The header and the list rows both go through ViewHoder.initData and differ only in
 * layout and icon margins. Tapping the header shows or hides the next-level tip with zoom
 * animations.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserLevelType;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;

/**
 * 
 * 用户等级详情
 */
public interface MyCreditMaster extends RiskFrgMaster {



	/**
	 * Binds the same three ids in both the header and the list item layout. you_level_des may be
	 * absent, which initData checks for.
	 */
	public class ViewHoder {

		private TextView you_level;
		private TextView you_level_des;
		private LinearLayout you_level_ex;

		ViewHoder(View convertView) {
			you_level = (TextView) convertView.findViewById(R.id.you_level);
			you_level_des = (TextView) convertView.findViewById(R.id.you_level_des);
			you_level_ex = (LinearLayout) convertView.findViewById(R.id.you_level_ex);
		}

		/**
		 * A null level leaves the views as they were. istitle selects wider icon margins for the
		 * header than for list rows.
		 */
		void initData(Context context, UserLevelType info, boolean istitle) {
			if (info != null) {
				you_level.setText("："+info.desc);
				// When the description view exists, you_level becomes a fixed label and the
				// description moves to you_level_des. Otherwise the description is shown after a
				// colon in you_level.
				if (you_level_des != null) {
					you_level.setText("用户等级：");
					you_level_des.setText("当前特权："+info.desc);
				}
				// Rows are recycled, so old icons are removed first. Without this, each rebind
				// would add to the icons already shown.
				you_level_ex.removeAllViews();
				// One ImageView is added per resource id in info.res. For example, three ids give
				// a row of three icons.
				for (int resid : info.res) {
					ImageView image_level = new ImageView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if (istitle) {
						// setMargins takes pixels: 10 left and right for the header, and 5 for
						// list rows.
						lp.setMargins(10, 0, 10, 0);
					} else {
						lp.setMargins(5, 0, 5, 0);
					}
					image_level.setLayoutParams(lp);
					image_level.setImageResource(resid);
					you_level_ex.addView(image_level);
				}
			}
		}

	}

	public class MyCreditLogic extends RiskFrgLogic<MyCreditViewHolder> {

		public MyCreditLogic(RiskFragment t, View mainView) {
			super(t, new MyCreditViewHolder(mainView), mainView);
			
			mConvertView = mainView;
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
			
		}

		/*
		 * (non-Javadoc)
		 * @see com.beltezo.android.risk.app.RiskMaster.RiskLogic#initUI(android.os.Bundle, java.lang.Object[])
		 */
		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The view holder must be initialised first, because initMyLevel uses
			// you_level_next_tip and mViewHoder, which are assigned there.
			mViewHolder.initUI(this);

			// With no stored profile for this user, the header and the tip keep their layout
			// defaults.
			ProfileInfo profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
			if (profileInfo != null) {
				mViewHolder.initMyLevel(UserLevelType.valueBy(profileInfo.getLevel()));
			}

		}

	}


	public class MyCreditViewHolder extends RiskFrgViewHolder {
		private ViewHoder mViewHoder;
		private ListView common_listView;
		private TextView you_level_next_tip;


		public MyCreditViewHolder(View t) {
			super(t);
		}



		/*
		 * (non-Javadoc)
		 * @see com.beltezo.android.risk.app.RiskMaster.RiskViewHolder#initUI(org.bu.android.app.BuMaster.BuLogic)
		 */
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {

			common_listView = (ListView) mT.findViewById(R.id.common_listView);
			you_level_next_tip = (TextView) mT.findViewById(R.id.you_level_next_tip);

			// The logic is cast to MyCreditLogic, so this holder must only be initialised by a
			// MyCreditLogic or the cast throws.
			MyCreditAdapter levelAdapter = new MyCreditAdapter((MyCreditLogic) logic, UserLevelType.getLevels());
			common_listView.setAdapter(levelAdapter);
			View my_level_ll = mT.findViewById(R.id.my_level_ll);
			// The header's clicks go to this holder's onClick, not to MyCreditLogic.onClick.
			my_level_ll.setOnClickListener(this);
			mViewHoder = new ViewHoder(my_level_ll);
		}



		/*
		 * (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_level_ll:
				// The tip is made visible before its enter animation, so it is drawn, and hidden only
				// when its exit animation ends. A tap during a running exit animation therefore
				// chooses exit again.
				you_level_next_tip.clearAnimation();
				Animation clickAnimation;
				if (you_level_next_tip.getVisibility() == View.VISIBLE) {
					clickAnimation = AnimationUtils.loadAnimation(mT.getContext(), R.anim.zoom_exit);
					clickAnimation.setAnimationListener(new MyAnimationListener(you_level_next_tip, true));
				} else {
					clickAnimation = AnimationUtils.loadAnimation(mT.getContext(), R.anim.zoom_enter);
					clickAnimation.setAnimationListener(new MyAnimationListener(you_level_next_tip, false));
					you_level_next_tip.setVisibility(View.VISIBLE);
				}
				you_level_next_tip.setAnimation(clickAnimation);
				break;
			}
		}

		/**
		 * 侦听动画结束后进行动画事件
		 */
		private class MyAnimationListener implements Animation.AnimationListener {
			/**
			 * gone set to true hides the view with GONE when the animation ends. Set to false, it
			 * leaves the view VISIBLE.
			 */
			private View view;
			private boolean gone = false;

			public MyAnimationListener(View view, boolean gone) {
				this.view = view;
				this.gone = gone;
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (gone) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		}

		/**
		 * istitle is true here, so the header icons use the 10-pixel margins.
		 */
		void initMyLevel(UserLevelType info) {
			you_level_next_tip.setText(info.nextTip);
			mViewHoder.initData(mT.getContext(), info, true);
		}
	}

	@SuppressLint("UseSparseArrays")
	public class MyCreditAdapter extends BaseAdapter {

		private MyCreditLogic creditsLogic;

		private List<UserLevelType> levels = new ArrayList<UserLevelType>();
		private ViewHoder mViewHoder;

		public MyCreditAdapter(MyCreditLogic creditsLogic, List<UserLevelType> levels) {
			this.creditsLogic = creditsLogic;
			this.levels = levels;
		}

		public void refresh(List<UserLevelType> levels) {
			// A null list becomes an empty one, so getCount and getView keep working after a null
			// refresh.
			this.levels = levels == null ? new ArrayList<UserLevelType>() : levels;
			notifyDataSetChanged();
		}

		/**
		 * position must be within the list, or List.remove throws IndexOutOfBoundsException.
		 */
		public void remove(int position) {
			levels.remove(position);
			notifyDataSetChanged();
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {

			return levels.size();
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public UserLevelType getItem(int position) {
			return levels.get(position);
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, so an id changes when a row before it is removed.
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated once and its ViewHoder is stored as the tag. A recycled row
			// reads the holder back. mViewHoder only ever holds the holder of the most recent row
			// built.
			if (convertView == null) {
				convertView = LayoutInflater.from(creditsLogic.getContext()).inflate(R.layout.my_credit_level_item, null);
				mViewHoder = new ViewHoder(convertView);
				convertView.setTag(mViewHoder);
			} else {
				mViewHoder = (ViewHoder) convertView.getTag();
			}

			UserLevelType info = levels.get(position);

			// istitle is false, so list icons use the 5-pixel margins.
			mViewHoder.initData(creditsLogic.getContext(), info, false);

			return convertView;
		}

	}


	public class MyCreditGo extends RiskFrgGo {
		/**
		 * One MyCredit fragment is created per MyCreditGo and reused on every go() call.
		 */
		private MyCredit myCredit = new MyCredit();

		public MyCreditGo(RiskActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(myCredit);
		}
	}
}
