/*
 * Shows a rating screen for an app and posts the ratings to claim a reward. AwardAppGo opens the
 * fragment with the AppInfo in its arguments. On the reward button, AwardAppViewHolder checks the
 * four rating bars and the radio group, then hands an AppRateInfo to AwardAppLogic.postRate.
 * postRate adds the current user and currentAppInfo's id and sends it through RateAppPactLogic. On
 * success the listener deletes the app's saved state, pops the back stack, shows a toast and
 * finishes the activity; until resetData runs, currentAppInfo is the empty AppInfo made at
 * construction.
 */
package com.beltezo.android.risk.tasks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AppStateHolder;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.AppInfo;
import com.beltezo.android.risk.model.AppRateInfo;
import com.beltezo.android.risk.task.RateAppPactMaster;
import com.beltezo.android.risk.widget.BuRatingBar;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;

public abstract interface AwardAppFrgMaster extends RiskFrgMaster
{
    public static class AwardAppGo extends RiskFrgGo
    {

	public AwardAppGo(RiskActivity t)
	{
	    super(t);
	}

	/**
	 * The AppInfo is stored as a Serializable under the key "appInfo", so the fragment must read
	 * it back with that same key.
	 */
	public void go(AppInfo appInfo)
	{
	    RiskFragment ft = AwardAppFrg.getInstence();
	    Bundle args = new Bundle();
	    args.putSerializable("appInfo", appInfo);
	    ft.setArguments(args);
	    super.go(ft);
	}
    }

    @SuppressLint("UseSparseArrays")
    public static class AwardAppLogic extends RiskFrgLogic<AwardAppViewHolder> implements AppInfoMaster, RateAppPactMaster
    {
	/**
	 * Read twice: for its id when posting, and for its package name in the success callback, which
	 * sees whatever resetData last set at the time the reply arrives.
	 */
	AppInfo currentAppInfo = new AppInfo();
	private AppInfoLogic appInfoLogic;
	private RateAppPactLogic rateAppPactLogic;

	public AwardAppLogic(RiskFragment t, View view)
	{
	    super(t, new AwardAppViewHolder(view), view);
	    this.mConvertView = view;
	    this.appInfoLogic = new AppInfoLogic(mActivity, view);
	    // The parent listener's onSucs runs first, then the local cleanup, so its handling of the
	    // reply comes before the fragment is popped and the activity finished.
	    this.rateAppPactLogic = new RateAppPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity)
	    {
		@Override
		public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original)
		{
		    super.onSucs(httpStatus, result, msgCode, original);
		    // The saved state is removed by package name together with the activity's cuid, so
		    // only this user's entry for this app is deleted.
		    AppStateHolder.getInstance().delete(currentAppInfo.getPackageName(),
			    mActivity.cuid);
		    mzjActivity.getSupportFragmentManager().popBackStack();

		    RiskToast.show("恭喜您\n任务完成，获得奖励！");
		    mzjActivity.finish();
		}
	    });
	}

	/**
	 * The field is set before the helpers are updated; the view holder's resetData has an empty
	 * body, so only appInfoLogic changes what is shown.
	 */
	protected void resetData(AppInfo currentAppInfo)
	{
	    this.currentAppInfo = currentAppInfo;
	    this.appInfoLogic.resetData(currentAppInfo);
	    this.mViewHolder.resetData(currentAppInfo);
	}

	@Override
	public void onClick(View v)
	{

	}

	@SuppressLint("ValidFragment")
	@Override
	public void initUI(Bundle savedInstanceState, Object... parment)
	{
	    // The view holder must be bound first, since its click handler calls back into this logic
	    // through the reference set here.
	    this.mViewHolder.initUI(this);
	    this.appInfoLogic.initUI(savedInstanceState, parment);
	}

	@Override
	protected void onResume()
	{

	}

	protected void postRate(AppRateInfo appRateInfo)
	{
	    // The loading indicator is shown before the request; only the inherited success listener
	    // shown above deals with the reply.
	    mzjActivity.showLoading();
	    AppRateInfo p = appRateInfo.copy(mActivity.currentUserInfo, currentAppInfo.getId());
	    rateAppPactLogic.postRate(p);
	}
    }

    public static class AwardAppViewHolder extends RiskFrgViewHolder
    {
	private BuRatingBar visual_score;
	private BuRatingBar alternately_score;
	private BuRatingBar function_score;
	private BuRatingBar value_score;
	private RadioGroup improve_group;

	private Button app_reward;
	private AwardAppLogic awardAppLogic;

	public AwardAppViewHolder(View t)
	{
	    super(t);
	}

	@Override
	public void initUI(BuMaster.BuLogic<?, ?> awardAppLogic)
	{
	    // The cast throws ClassCastException if a logic of any other type is passed.
	    this.awardAppLogic = (AwardAppLogic) awardAppLogic;
	    this.app_reward = (Button) mT.findViewById(R.id.app_reward);
	    this.app_reward.setText("领取奖励");
	    this.app_reward.setOnClickListener(this);

	    this.visual_score = (BuRatingBar) mT.findViewById(R.id.visual_score);
	    this.alternately_score = (BuRatingBar) mT.findViewById(R.id.alternately_score);
	    this.function_score = (BuRatingBar) mT.findViewById(R.id.function_score);
	    this.value_score = (BuRatingBar) mT.findViewById(R.id.value_score);
	    this.improve_group = (RadioGroup) mT.findViewById(R.id.improve_group);
	}

	protected void resetData(AppInfo currentAppInfo)
	{

	}

	@Override
	public void onClick(View v)
	{
	    // Clicks are matched by view id, so only the reward button does anything here.
	    if (v.getId() == app_reward.getId())
	    {
		int visual_score = this.visual_score.getStart();
		int alternately_score = this.alternately_score.getStart();
		int function_score = this.function_score.getStart();
		int value_score = this.value_score.getStart();

		// Every score must be above zero; with scores 3, 4, 0, 5 the check fails on
		// function_score, a toast asks for complete ratings and nothing is posted.
		if (!(visual_score > 0 && alternately_score > 0 && function_score > 0 && value_score > 0))
		{
		    RiskToast.show("请完善评分！");
		    return;
		}
		// getCheckedRadioButtonId returns -1 when no button is checked, so this catches an empty
		// choice.
		if (this.improve_group.getCheckedRadioButtonId() <= 0)
		{
		    RiskToast.show("请选择是否参与改善计划？");
		    return;
		}

		// the checked radio button's tag holds the return-visit value
		int returnVisit = Integer.valueOf((mT.findViewById(this.improve_group
			.getCheckedRadioButtonId())).getTag().toString());

		// The parse above throws NumberFormatException if the checked button's tag is not an
		// integer string; the scores are passed in the order visual, alternately, function, value,
		// then returnVisit.
		final AppRateInfo p = new AppRateInfo(visual_score, alternately_score, function_score,
			value_score, returnVisit);
		this.awardAppLogic.postRate(p);
	    }
	}
    }
}
