/*
 * Hosts the app-test screen and hands its work to NextAppLogic, which gets its listener from
 * newInstance or, if that field is empty, from the RewardTask host. onCreateView inflates the
 * layout, sets up the action bar, then builds and starts the logic. resetData and onResume pass
 * through to the logic.
 */
package com.beltezo.android.risk.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.model.AppInfo;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class NextAppFrg extends RiskFragment implements NextAppFrgMaster
{
    private NextAppFrgListener nextAppFrgListener;
    /**
     * The listener is kept only in a field, not in the arguments Bundle; a re-created fragment takes the host's.
     */
    public static NextAppFrg newInstance(NextAppFrgListener nextAppFrgListener)
    {
	NextAppFrg ft = new NextAppFrg();
	ft.nextAppFrgListener = nextAppFrgListener;
	return ft;
    }

    private NextAppLogic nextAppLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
	final View view = inflater.inflate(R.layout.v2_apps, container, false);

	initBuBar(savedInstanceState, view);
	// The cast throws ClassCastException if the host activity is not a RewardTask.
	if (nextAppFrgListener == null)
	    nextAppFrgListener = ((RewardTask) getActivity()).rewardTaskLogic.nextAppFrg.nextAppFrgListener;
	nextAppLogic = new NextAppLogic(this, view, this.nextAppFrgListener);
	nextAppLogic.initUI(savedInstanceState);
	return view;
    }

    @Override
    public void initBuBar(final BuActionBar actionBar)
    {
	super.initBuBar(actionBar);
	actionBar.setTitle("应用测试");

	// The home button finishes the whole activity rather than popping this fragment.
	this.setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener()
	{
	    @Override
	    public int getResId()
	    {
		return R.drawable.v1_back_btn;
	    }

	    @Override
	    public void callback(Activity mActivity)
	    {
		getBuActivity().finish();
	    }
	});
    }

    public void resetData(AppInfo appInfo)
    {
	// nextAppLogic is created only in onCreateView, so calling this earlier throws
	// NullPointerException.
	nextAppLogic.resetData(appInfo);
    }

    @Override
    public void onResume()
    {
	super.onResume();
	// The super call runs first, then the logic refreshes.
	nextAppLogic.onResume();
    }
}
