/*
 * A five-star rating row with an icon, a label and a trailing text. The label, icon and trailing
 * text come from the Bu_Label_Dis_Arrow attributes. Clicking a star selects every star whose
 * numeric view tag is at or below the clicked one's tag, and getStart reports the highest star
 * that is selected.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

public class BuRatingBar extends RelativeLayout implements View.OnClickListener {
  /**
   * Holds all five stars, so that onClick can walk them; the order of this list does not matter
   * because each star is compared by its tag.
   */
  private List<TextView> starts;
  private ImageView icon;
  private TextView label;
  private TextView append;

  private TextView start_1;
  private TextView start_2;
  private TextView start_3;
  private TextView start_4;
  private TextView start_5;



  public BuRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.starts = new ArrayList<TextView>();

    init(context, attrs);

  }

  //init
  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.mzj_rating_bar, this);
    icon = (ImageView) (this.findViewById(R.id.icon));
    label = (TextView) (this.findViewById(R.id.label));
    append = (TextView) (this.findViewById(R.id.append));
    start_1 = (TextView) (this.findViewById(R.id.start_1));
    start_2 = (TextView) (this.findViewById(R.id.start_2));
    start_3 = (TextView) (this.findViewById(R.id.start_3));
    start_4 = (TextView) (this.findViewById(R.id.start_4));
    start_5 = (TextView) (this.findViewById(R.id.start_5));
    starts.add(start_5);
    starts.add(start_1);
    starts.add(start_2);
    starts.add(start_3);
    starts.add(start_4);
    start_5.setOnClickListener(this);
    start_1.setOnClickListener(this);
    start_2.setOnClickListener(this);
    start_3.setOnClickListener(this);
    start_4.setOnClickListener(this);

    //初始化
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Bu_Label_Dis_Arrow);
    if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_label)) {
      label.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
    }
    if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_img)) {
      icon.setImageDrawable(a.getDrawable(R.styleable.Bu_Label_Dis_Arrow_bu_img));
    } else {
      // With no icon attribute a 1x1 placeholder drawable is set, so the icon still takes part in
      // the layout.
      icon.setImageResource(R.drawable.translate1x1);
    }
    if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_append)) {
      append.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_append));
    } else {
      append.setText("");
    }
    if (null != a) {
      a.recycle();
    }
  }

  /**
   * Checks from the fifth star down and returns the first selected one, or -1 if none has been
   * clicked; because onClick selects a prefix of stars, this is the clicked rating.
   */
  public int getStart() {
    int start = -1;
    if (start_5.isSelected()) {
      start = 5;
    } else if (start_4.isSelected()) {
      start = 4;
    } else if (start_3.isSelected()) {
      start = 3;
    } else if (start_2.isSelected()) {
      start = 2;
    } else if (start_1.isSelected()) {
      start = 1;
    }
    return start;
  }

  @Override
  public void onClick(View v) {
    // Tags are set in the layout and parsed as integers; a missing tag throws a
    // NullPointerException and a non-numeric tag throws a NumberFormatException. If the tags match
    // star numbers, clicking star 3 selects tags 1 to 3, deselects 4 and 5, and getStart then
    // returns 3.
    int index = Integer.valueOf(v.getTag().toString());
    for (TextView txt : starts) {
      int s = Integer.valueOf(txt.getTag().toString());
      txt.setSelected(s <= index ? true : false);
    }
  }

  //set-get
  public String getLabel() {
    return label.getText().toString();
  }

  public void setLabel(String label) {
    this.label.setText(label);
  }

  public void setAppend(CharSequence append) {
    this.append.setText(append);
  }


  @Override
  public void setEnabled(boolean enabled) {
  }
}
