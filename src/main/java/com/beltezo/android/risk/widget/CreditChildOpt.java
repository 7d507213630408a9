/*
 * A tappable credit-list child row with a text and a coloured tip marker; setText returns the row
 * for chaining and setColor paints the text and the tip in the same colour.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class CreditChildOpt extends FrameLayout {
  private TextView textView;
  private TextView tip;

  public CreditChildOpt(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.credits_list_child_opt, this);
    this.textView = (TextView) findViewById(R.id.text);
    this.tip = (TextView) findViewById(R.id.tip);
  }

  public CreditChildOpt(Context context) {
    this(context, null);
  }

  public CreditChildOpt setText(String text, View.OnClickListener onClickListener) {
    this.textView.setText(text);
    // Only the text view gets the listener, so taps on the tip or elsewhere in the row do nothing.
    this.textView.setOnClickListener(onClickListener);
    return this;
  }

  public void setColor(int color) {
    this.textView.setTextColor(color);
    this.tip.setBackgroundColor(color);
  }

}
