/*
 * Base for content views placed inside a timeline row. The constructor copies the position and
 * entry from the row info, sets up a LayoutInflater and a Handler whose messages go to
 * mHandleMessage, and then calls initUI. Subclasses inflate their layout in initUI and fill it in
 * bindData, returning the view to add to the row.
 */
package com.beltezo.android.risk.ps;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.app.RiskActivity;

import java.lang.ref.WeakReference;

@SuppressLint("ViewConstructor")
public abstract class V2TimeLineItemSub extends LinearLayout implements View.OnClickListener {

	protected int position;

	protected String TAG = "";

	protected RiskActivity mActivity;

	protected LayoutInflater inflater;

	protected TimeLineInfo timeLineInfo;

	protected Handler mHandler;

	public V2TimeLineItemSub(RiskActivity weiMiActivity, V2TimeLineItemRowInfo rowInfo) {
		super(weiMiActivity);

		this.position = rowInfo.position;

		this.mActivity = new WeakReference<RiskActivity>(weiMiActivity).get();

		timeLineInfo = rowInfo.timeLineInfo;

		TAG = mActivity.getClass().getSimpleName();

		// The Handler is tied to the Looper of the constructing thread, so construction has to
		// happen on a thread that has one, such as the UI thread.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return mHandleMessage(msg);
			}
		});

		inflater = LayoutInflater.from(mActivity);

		// Because initUI runs inside this constructor, subclass field initializers have not run
		// yet. Only the fields set above can be relied on.
		initUI();
	}

	protected void setOnLongClick(View clickView) {
	}

	/**
	 * 容器初始化
	 */
	protected abstract void initUI();

	/**
	 * 绑定数据容器
	 */
	protected abstract V2TimeLineItemSub bindData(TextView chatting_extends_tv);

	/**
	 * Handles no message by default; subclasses override it to react to posts on mHandler.
	 */
	public boolean mHandleMessage(Message msg) {
		return false;
	}

}
