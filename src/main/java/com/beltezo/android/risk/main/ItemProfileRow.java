/*
 * Row view with a tip text whose link spans are swapped for red, underlined clickable spans that
 * open the profile screen. init sets the text from a string resource, then resetValidateTip copies
 * it and puts a MyClickableSpan at the place of every URLSpan, so a tap runs MyProfileGo inside
 * the app instead of opening a URL.
 */
package com.beltezo.android.risk.main;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.my.MyProfileMaster;

public class ItemProfileRow extends LinearLayout {

	private TextView set_profile;

	public ItemProfileRow(Context context) {
		this(context, null);
	}

	public ItemProfileRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.main_index_item_profile, this);
		init();
	}

	private void init() {
		set_profile = (TextView) findViewById(R.id.set_profile);
		set_profile.setText(R.string.main_profile_tip);
		resetValidateTip();
	}

	private void resetValidateTip() {
		// Setting the movement method before reading the text lets taps on clickable spans reach
		// onClick, and the TextView then holds its text as a Spannable, which the check below
		// relies on.
		set_profile.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = set_profile.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) set_profile.getText();
			// Spans and their bounds are read from the original text because the copy loses them
			// once cleared.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyClickableSpan myClickableSpan = new MyClickableSpan();
				style.setSpan(myClickableSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			set_profile.setText(style);
		}
	}

	private class MyClickableSpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			// The view's context must be a RiskActivity, or a tap throws ClassCastException.
			MyProfileMaster.MyProfileGo profileGo = new MyProfileMaster.MyProfileGo((RiskActivity)getContext());
			profileGo.go();
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Fully opaque pure red: alpha 255, red 255, green and blue 0.
			ds.setColor(Color.argb(255,255,0,0));
			ds.setUnderlineText(true);
		}
	}
}
