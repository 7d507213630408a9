/*
 * Text content view for a timeline row. It inflates a layout holding one text view and shows the
 * entry's message in it. Any URL spans in the text are overlaid with a clickable span that does
 * nothing in this class, and bindData returns the view itself for the row to add.
 */
package com.beltezo.android.risk.ps;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

@SuppressLint("ViewConstructor")
public class V2TimeLineItemSubText extends V2TimeLineItemSub {
	
	private TextView content_tv;
	
	protected V2TimeLineItemSubText(RiskActivity weiMiActivity, V2TimeLineItemRowInfo rowInfo) {
		super(weiMiActivity, rowInfo);

	}

	@Override
	protected void initUI() {
		
		// Inflated into this view itself, which is why content_tv can be found as its descendant
		// on the next line.
		inflater.inflate(R.layout.ps_timeline_item_sub_txt, this);

		content_tv = (TextView)findViewById(R.id.content_tv);
	}

	@Override
	protected V2TimeLineItemSub bindData(TextView chatting_extends_tv) {
		
		/**
		 * 对话内容
		 */
		content_tv.setText(timeLineInfo.getMsg());
		
		// Has to follow setText, because it reads the spans of the text that is now shown.
		setLinkClickIntercept(content_tv);
		
		content_tv.setOnClickListener(this);
		
		setOnLongClick(content_tv);
		
		return this;
	}
	
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Setting the movement method first makes TextView keep its text as a Spannable, which the
	 * check below relies on. The method returns without changes when there are no URL spans.
	 */
	private void setLinkClickIntercept(TextView tv) {
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();

			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			if (urls.length == 0)
				return;

			SpannableStringBuilder spannable = new SpannableStringBuilder(text);

			for (URLSpan uri : urls) {

				// Each URL span's range gets a WeiMiURLSpan as well. The URL spans copied into the
				// builder stay where they are.
				spannable.setSpan(new WeiMiURLSpan(), sp.getSpanStart(uri), sp.getSpanEnd(uri), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			tv.setText(spannable);
		}


	}

	/**
	 * Its click does nothing in this class.
	 */
	private class WeiMiURLSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			
		}
	}

}
