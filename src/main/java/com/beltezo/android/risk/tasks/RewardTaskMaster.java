/*
 * Shows one reward task at a time by swapping fragments into the main container. initUI calls
 * checkAndReInit, which looks in local storage for an app the current user has not completed. If
 * that app's details are stored locally they are shown directly; otherwise the next app is
 * requested from the server while a loading indicator is shown. Successes go through
 * nextAppResetData and failures through errorMsg, and both swap fragments via mainIndex, which
 * records the fragment now shown in currentFragment. Clicking a reward in the next-app fragment
 * hands that app to the award fragment under the "appInfo" key and swaps it in.
 */
package com.beltezo.android.risk.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskErrorFrg;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.AppInfoHolder;
import com.beltezo.android.risk.db.AppStateHolder;
import com.beltezo.android.risk.model.AppInfo;
import com.beltezo.android.risk.model.AppStateInfo;
import com.beltezo.android.risk.task.FetchNextAppPactMaster;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;

public interface RewardTaskMaster extends RiskMaster {
  //---------------------------              View & ViewHolder              --------------------------------------------
  public class RewardTaskViewHolder extends RiskViewHolder {

    public RewardTaskViewHolder(RiskActivity t) {
      super(t);
    }

    @Override
    public void initUI(BuMaster.BuLogic<?, ?> buLogic) {

    }
  }

  //logic
  public class RewardTaskLogic extends RiskLogic<RewardTaskViewHolder>
          implements FetchNextAppPactMaster {
    /**
     * The three fragments are created once for each logic instance and reused on every swap, so
     * data reaches them through resetData, resetMsg or arguments rather than through new
     * instances.
     */
    RiskErrorFrg riskErrorFrg = RiskErrorFrg.getInstanse();
    /**
     * The reward callback reads awardAppFrg, which is initialized on a later line; this works
     * because the callback only runs after construction has finished.
     */
    NextAppFrg nextAppFrg = NextAppFrg.newInstance(new NextAppFrgMaster.NextAppFrgListener() {
      @Override
      public void OnAppRewardClick(AppInfo appInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("appInfo", appInfo);
        awardAppFrg.setArguments(bundle);
        mainIndex(awardAppFrg);
      }

      @Override
      public void onErrorMsg(String msg) {
        errorMsg(msg);
      }
    });
    AwardAppFrg awardAppFrg = AwardAppFrg.getInstence();
    private Fragment currentFragment = null;
    private FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

    public RewardTaskLogic(RiskActivity t) {
      super(t, new RewardTaskViewHolder(t));
      // The error screen's button closes the whole activity rather than retrying the request.
      riskErrorFrg.setRiskErrorFrgListener(new RiskErrorFrg.RiskErrorFrgListener() {

        @Override
        public String getTipTxt() {
          return "请检查网络是否畅通！";
        }

        @Override
        public String getBtnTxt() {
          return "重试";
        }

        @Override
        public void onBtnClick() {
          mActivity.finish();
        }
      });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initUI(Bundle instanceState, Object... params) {
      checkAndReInit();
    }

    /**
     * Trace: a non-completed state with id 7 but no stored app 7 leaves tmpAppInfo null and falls
     * through to a network fetch, the same as having no state at all.
     */
    protected void checkAndReInit() {
      //检查数据,如果本地没有新的数据就请求网络
      AppStateInfo appStateInfo = AppStateHolder.getInstance().queryNonCompletedPkg(
              mActivity.cuid);
      AppInfo tmpAppInfo = null;
      if (null != appStateInfo) {
        tmpAppInfo = AppInfoHolder.getInstance().query(appStateInfo.getId());
      }
      if (null != tmpAppInfo) {
        nextAppResetData(tmpAppInfo);
      } else {
        fetchNextApp();
      }
    }

    protected void fetchNextApp() {
      // The loading indicator is dismissed directly on success, and by the delayed task in
      // errorMsg on failure or error.
      mActivity.showLoading();
      new FetchNextAppPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactListener() {

        @Override
        public void onSucs(int statusCode, BuJSON data, String msgCode, BuJSON original) {
          mActivity.dismissLoading();
          // The response body is parsed from its string form and saved, so the app details can
          // later be read back from local storage by id.
          AppInfo appInfo = AppInfo.creator(data.toString());
          AppInfoHolder.getInstance().saveOrUpdate(appInfo);
          nextAppResetData(appInfo);
        }

        @Override
        public void onFail(int statusCode, String errMsg, String msgCode, BuJSON original) {
          errorMsg(errMsg);
        }

        @Override
        public void onError(int statusCode, BuJSON original) {
          // A transport-level error gets a fixed network message; a server-reported failure in
          // onFail passes on the server's own text.
          errorMsg("请检查网络设置");
        }
      }).fetchNext(mActivity.currentUserInfo);

    }

    /**
     * The error fragment is swapped in only if it is not already showing, so repeated errors don't
     * replace it again. The message is applied 500 ms later because the commit runs asynchronously,
     * and the fragment's views may not exist yet.
     */
    final void errorMsg(final String msg) {
      if (null == currentFragment || !(currentFragment instanceof RiskErrorFrg)) {
        mainIndex(riskErrorFrg);
      }

      // dismissLoading sits in the delayed task, so the loading indicator stays up for about 500
      // ms after a failure.
      mHandlePostDelayed(new BuActyListener.DelayDoListener() {
        @Override
        public void delayDo(long delayMillis) {
          mActivity.dismissLoading();
          riskErrorFrg.resetMsg(msg, "关闭");
        }
      }, 500);
    }

    /**
     * Shows the next-app fragment, then pushes the app into it 500 ms later for the same reason as
     * in errorMsg.
     */
    final void nextAppResetData(final AppInfo appInfo) {
      mainIndex(nextAppFrg);
      mHandlePostDelayed(new BuActyListener.DelayDoListener() {
        @Override
        public void delayDo(long delayMillis) {
          nextAppFrg.resetData(appInfo);
        }
      }, 500);
    }

    /**
     * currentFragment is set before the commit runs, so errorMsg's check sees the new fragment
     * even while the transaction is still pending; commitAllowingStateLoss lets the swap go ahead
     * after the activity has saved its state, at the risk of the swap being lost if that state is
     * restored.
     */
    final void mainIndex(Fragment fragment) {
      currentFragment = fragment;
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.main_frg, fragment);
      fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Activity results are forwarded to the error fragment as well as being handled by the base
      // logic.
      riskErrorFrg.onActivityResult(requestCode, resultCode, data);
    }
  }


  //go
  public class RewardTaskGo extends RiskMaster.RiskGo {

    /**
     * Binds this launcher to the RewardTask activity class.
     */
    public RewardTaskGo(RiskActivity t) {
      super(t, RewardTask.class);
    }
  }
}
