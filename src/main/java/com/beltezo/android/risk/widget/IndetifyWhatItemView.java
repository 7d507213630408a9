/*
 * Shows one person entry with an icon, a name and a multi-line description, plus a marker view
 * that stays hidden until out() is called. The constructor inflates the layout and hides the
 * marker. builder then fills the entry from an IWPPersonInfo and attaches one click handler to
 * both the icon and the whole view. That handler passes the person and friends info to the
 * listener, but it does nothing while the marker is visible. Because no shown code hides the
 * marker again, calling out() stops clicks for good.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.IWPFriendsInfo;
import com.beltezo.android.risk.model.IWPPersonInfo;

public class IndetifyWhatItemView extends LinearLayout {

	public interface IndetifyWhatItemViewListener {
		public void onItemClick(IWPPersonInfo who, IWPFriendsInfo friends);
	}

	private ImageView icon;
	private TextView name;
	private TextView desc;
	private View outView;

	/**
	 * The text has seven lines. The first is fixed, and the six %s slots take work, capital,
	 * relation, interest, purpose and other, in that order.
	 */
	private static final String FRMT = "金额：100\n职业：%s\n资产：%s\n关系：%s\n利息：%s\n用途：%s\n其他：%s\n";

	public IndetifyWhatItemView(Context context) {
		this(context, null);
	}

	public IndetifyWhatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.v2_game_iwp_itm, this);
		icon = (ImageView) this.findViewById(R.id.icon);
		name = (TextView) this.findViewById(R.id.name);
		desc = (TextView) this.findViewById(R.id.desc);
		outView = this.findViewById(R.id.out);
		userToolsOut(false);
	}

	private void userToolsOut(boolean out) {
		if (out) {
			outView.setVisibility(View.VISIBLE);
		} else {
			outView.setVisibility(View.GONE);
		}
	}

	public void out() {
		userToolsOut(true);
	}

	public IndetifyWhatItemView builder(final IWPPersonInfo info,
			final IWPFriendsInfo friendsInfo,
			final IndetifyWhatItemViewListener listener) {
		this.name.setText(info.getName());
		// A literal percent sign is added to the interest before formatting, so an interest of 5
		// shows as 5%.
		this.desc.setText(String.format(FRMT, info.getWork(),
				info.getCapital(), info.getRelation(), info.getInterest() + "%",
				info.getPurpose(), info.getOther()));
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The visibility is checked when the click happens, so out() blocks clicks even if
				// it is called after builder. The listener must be non-null by the first click
				// that gets through.
				if (outView.getVisibility() == View.VISIBLE)
					return;
				listener.onItemClick(info, friendsInfo);
			}
		};
		icon.setImageResource(info.getIcon());
		icon.setOnClickListener(onClickListener);

		this.setOnClickListener(onClickListener);
		return this;
	}
}
