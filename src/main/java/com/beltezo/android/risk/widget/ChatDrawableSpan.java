/*
 * A text span that draws any view as an inline image. The view is wrapped in a private FrameLayout
 * with drawing cache enabled. Each getDrawable call measures and lays out that frame at its
 * natural size, then wraps the cached bitmap in a drawable sized to the bitmap.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A DrawableSpan which is to be placed within a text and allows to clicks on it.
 */
public class ChatDrawableSpan extends DynamicDrawableSpan {

  /**
   * A size of 0 with UNSPECIFIED lets the frame take whatever width and height its child asks for.
   */
  private final static int MESEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

  private final Context mContext;
  private final FrameLayout mFrame;
  private final Resources mResource;

  public ChatDrawableSpan(Context context, View button) {
    super();
    mContext = context;
    mResource = mContext.getResources();

    mFrame = new FrameLayout(context);
    mFrame.addView(button);

    mFrame.setDrawingCacheEnabled(true);
  }

  //设置可点击
  public void setOnclick(View.OnClickListener listener) {
    // The listener is attached to the wrapper frame, not to the button passed in.
    mFrame.setOnClickListener(listener);
  }

  @Override
  public Drawable getDrawable() {
    int widthSpec = MESEASURE_SPEC;
    int heightSpec = MESEASURE_SPEC;
    //重新计算大小
    mFrame.measure(widthSpec, heightSpec);

    int width = mFrame.getMeasuredWidth();
    int height = mFrame.getMeasuredHeight();
    // Layout must run before the drawing cache is read; otherwise the frame has no size to render.
    mFrame.layout(0, 0, width, height);

    //画图.
    Bitmap bitmap = mFrame.getDrawingCache();
    Drawable drawable = new BitmapDrawable(mResource, bitmap);
    int intWidth = drawable.getIntrinsicWidth();
    int intHeight = drawable.getIntrinsicHeight();
    // Bounds must be set for the span to know how much room to reserve in the text line.
    drawable.setBounds(0, 0, intWidth, intHeight);
    return drawable;
  }
}
