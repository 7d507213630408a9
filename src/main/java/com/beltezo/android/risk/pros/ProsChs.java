/*
 * A drop-down popup with a radio group for choosing a project status filter. When a button is
 * checked, its tag is read as an index and turned into a ProsChsType, which is passed to the
 * listener given to show(). The popup's own show and dismiss overrides also tell that listener.
 * refresh() checks the button that matches a filter from outside.
 */
package com.beltezo.android.risk.pros;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.log.RiskLog;

/**
 * 筛选数据框
 */
public class ProsChs {

	private Context mContext;

	private WeiMiMatterPopWindow mPopupWindow;

	private ProsChsType dateFilter = ProsChsType._null;

	public ProsChs(Context context) {
		super();
		this.mContext = context;
		init(context);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * The default onSelected closes the popup, so an override that does not call super must
	 * dismiss it itself.
	 */
	public static abstract class ProsChsListener {

		public void onSelected(ProsChs frgFilter, ProsChsType dateFilter) {
			frgFilter.dismiss();
		}

		public void onShow(ProsChs frgFilter) {

		}

		public void onDismiss(ProsChs frgFilter) {

		}
	}

	private RadioGroup my_rg;
	private void init(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);

		View rootView = inflater.inflate(R.layout.pros_chs, null);

		my_rg = (RadioGroup) rootView.findViewById(R.id.my_rg);

		my_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio button's tag must hold an integer string, for example "1", which
				// valueBy turns into _build_team. An index valueBy does not know gives _null.
				View child = group.findViewById(checkedId);
				int index = Integer.valueOf(child.getTag().toString());
				dateFilter = ProsChsType.valueBy(index);
				RiskLog.i("TAG", "checked..." + index);

				// The listener set by the last show() gets the selection, so show() must have been
				// called before any button is checked.
				onDataSelected(dateFilter);
			}
		});

		mPopupWindow = new WeiMiMatterPopWindow(rootView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// A background drawable is set so that the popup can be closed by touching outside it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.Bu_Pop_Title_Anima);
		mPopupWindow.update();

	}

	public void dismiss() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		}
	}

	private ProsChsListener _listener;

	private void onDataSelected(ProsChsType dateFilter) {
		Log.e("ProsChsFilter", dateFilter.index + "....");
		_listener.onSelected(this, dateFilter);
	}

	public void show(View parent, ProsChsListener _lListener) {

		this._listener = _lListener;

		// The listener is replaced on every call, even when the popup is already showing; in that
		// case the popup itself is left as it is.
		if (null != mPopupWindow && !mPopupWindow.isShowing()) {
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			mPopupWindow.showAsDropDown(parent);
		}

	}

	private class WeiMiMatterPopWindow extends PopupWindow {

		private WeiMiMatterPopWindow() {
			super();
		}

		private WeiMiMatterPopWindow(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
		}

		private WeiMiMatterPopWindow(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		private WeiMiMatterPopWindow(Context context) {
			super(context);
		}

		private WeiMiMatterPopWindow(int width, int height) {
			super(width, height);
		}

		private WeiMiMatterPopWindow(View contentView, int width, int height,
				boolean focusable) {
			super(contentView, width, height, focusable);
		}

		private WeiMiMatterPopWindow(View contentView, int width, int height) {
			super(contentView, width, height);
		}

		private WeiMiMatterPopWindow(View contentView) {
			super(contentView);
		}

		/**
		 * The one-argument showAsDropDown used by show() goes through this overload in
		 * PopupWindow, so onShow fires after the popup appears.
		 */
		@Override
		public void showAsDropDown(View anchor, int xoff, int yoff) {
			super.showAsDropDown(anchor, xoff, yoff);
			if (null != _listener) {
				_listener.onShow(ProsChs.this);
			}
		}

		@Override
		public void dismiss() {
			// The listener hears onDismiss before the window actually closes.
			if (null != _listener) {
				_listener.onDismiss(ProsChs.this);
			}
			super.dismiss();
		}
	}

	private void changed(ProsChsType dateFilter) {
		int id = -1;
		// Only indexes 0, 1 and 2 have a radio button. Any other filter leaves id at -1, and the
		// check below then skips it.
		switch (dateFilter.index) {
		case 0:
			id = R.id.pros_123_find_cst;
			break;
		case 1:
			id = R.id.pros_123_build_team;
			break;
		case 2:
			id = R.id.pros_123_market_test;
			break;
		default:
			break;
		}
		if (id > 0) {
			my_rg.check(id);
		}
	}

	public void refresh(ProsChsType dateFilter) {
		this.dateFilter = dateFilter;
		// Checking a different button fires the checked-change listener, so refresh can also reach
		// onSelected as if the user had tapped.
		changed(dateFilter);
	}
}
