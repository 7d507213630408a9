/*
 * Base view for one page of a multi-step debt form. It holds the host activity, the signed-in
 * user's id and the shared DebtInfo. Each subclass supplies validation, the resulting DebtInfo and
 * activity-result handling.
 */
package com.beltezo.android.risk.debt;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.model.UserInfo;

import java.lang.ref.WeakReference;

public abstract class V4DebtCreateStep extends LinearLayout {
	
	protected RiskActivity mzjActivity;
	public String cuid;
	protected UserInfo currentUserInfo;
	protected boolean isEdit = false;
	protected DebtInfo _dinInfo = new DebtInfo();

	public V4DebtCreateStep(RiskActivity context, boolean isEdit, DebtInfo _dinInfo) {
		super(context);
		// The activity's currentUserInfo must already be set, because the next two lines read it
		// and its id directly.
		mzjActivity = new WeakReference<RiskActivity>(context).get();
		currentUserInfo = mzjActivity.currentUserInfo;
		this.cuid = currentUserInfo.getId();
		this.isEdit = isEdit;
		this._dinInfo = _dinInfo;
	}
	
	public abstract boolean validate(boolean toast);

	public abstract DebtInfo getDebtInfo();
	
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * Gives step logic that only holds this view a main-thread looper for its network callbacks.
	 */
	public Looper getMainLooper() {
		return mzjActivity.getMainLooper();
	}
}
