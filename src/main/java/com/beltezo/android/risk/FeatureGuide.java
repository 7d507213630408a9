/*
 * Shows a swipeable first-run guide of three full-screen images, with dot indicators and a login
 * button on the last page. onCreate inflates one ImageView per drawable into pageViews, sizes the
 * indicator array to match, and draws the dots with page 0 in focus. It then attaches the pager
 * adapter and page listener. Each page change redraws the dots and toggles the login button.
 * Leaving the activity records that the first run is over.
 */
package com.beltezo.android.risk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.db.SystemParamHolder;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FeatureGuide extends RiskActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private ArrayList<View> pageViews;

	/**
	 * This array sets the number of pages and also marks the last page, where the login button
	 * appears.
	 */
	private Integer[] pageViewImages = { R.drawable.feature_guide_1,
			R.drawable.feature_guide_2, R.drawable.feature_guide_3 };

	private ImageView[] guidePages;

	private ViewGroup group;

	private Button login_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initBuBar(R.layout.guide);

		login_btn = (Button) findViewById(R.id.login_btn);
		
		initPageViews();

		// Must come after initPageViews, since its length is the page count; resetIndex uses only
		// this length.
		guidePages = new ImageView[pageViews.size()];
		group = (ViewGroup) findViewById(R.id.viewGroup);

		viewPager = (ViewPager) findViewById(R.id.guidePages);

		// Draws the indicators before the adapter is set, so the first dot is focused from the
		// start.
		resetIndex(0);

		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		login_btn.setOnClickListener(this);
		// Hidden at first; onPageSelected shows it only on the last page.
		login_btn.setVisibility(View.INVISIBLE);
	}

	private void initPageViews() {
		pageViews = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();

		// One view per drawable is inflated up front and reused by the adapter, not recreated for
		// each swipe.
		for (int imgRes : pageViewImages) {
			ImageView itemView = (ImageView) inflater.inflate(
					R.layout.bu_guide_view_item, null);

			itemView.setBackgroundResource(imgRes);
			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			pageViews.add(itemView);
		}
	}

	@Override
	public void onClick(View v) {
		// The view is not checked, since login_btn is the only view registered with this listener.
		new V2LoginMaster.LoginGo(this).go();
	}

	/**
	 * Rebuilds every indicator view on each call; for page 1 of 3 the result is unfocused,
	 * focused, unfocused.
	 */
	private void resetIndex(int page) {
		group.removeAllViews();
		for (int i = 0; i < guidePages.length; i++) {
			View gView = LayoutInflater.from(this).inflate(
					R.layout.bu_pager_index_view, null);
			ImageView imgView = (ImageView) gView.findViewById(R.id.index_iv);

			imgView.setImageResource(R.drawable.page_indicator_unfocused);

			if (page == i) {
				imgView.setImageResource(R.drawable.page_indicator_focused);
			}

			group.addView(gView);
		}
	}

	private class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object object) {
			// Pages are returned as their own keys by instantiateItem, so identity comparison is
			// enough.
			return v == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view from the pager; it stays in pageViews and is added again when the
		 * page comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int page, float positionOffse,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int page) {
			resetIndex(page);

			// With three images the last index is 2, so only the third page shows the login
			// button.
			if (page == pageViewImages.length - 1) {
				login_btn.setVisibility(View.VISIBLE);
			} else {
				login_btn.setVisibility(View.INVISIBLE);
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Runs however the activity is destroyed, so the guide counts as seen even if the user
		// never taps login.
		SystemParamHolder.saveFristRunOvered();
		super.onDestroy();
	}
}
