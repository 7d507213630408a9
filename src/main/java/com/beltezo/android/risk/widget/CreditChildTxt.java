/*
 * A plain-text credit-list child row inflated from its own layout; setText sets the single text
 * view and returns the row so the call can be chained after construction.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

public class CreditChildTxt extends FrameLayout {
  private TextView textView;

  public CreditChildTxt(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.credits_list_child_txt, this);
    this.textView = (TextView) findViewById(R.id.text);
  }

  public CreditChildTxt(Context context) {
    this(context, null);
  }

  public CreditChildTxt setText(String text) {
    this.textView.setText(text);
    return this;
  }

}
