/*
 * Drives a two-page index screen and keeps cached user data current. The logic creates one
 * V4RiskIndexItmFrg tagged KAIYUAN and one tagged JIELIU, asks once, at construction, for system
 * parameters, and on every resume asks again for account and profile data, saving each reply
 * through its holder under mActivity.cuid. The view holder gets the logic through initUI, wires a
 * RadioGroup whose checked button selects which page fills content_layout, and shows page 0 at
 * start. The logic must be built before initUI runs, since the holder reads the page fields from
 * it.
 */
package com.beltezo.android.risk.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.beltezo.android.risk.FetchSysParamsPactMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.accounts.FetchAccoutPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.db.RiskCommonInfoHolder;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.RateLimitInfo;
import com.beltezo.android.risk.model.RiskCommonInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;

import java.util.List;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;

public interface V3RiskIndexFrgMaster extends RiskFrgMaster {

  public class V3RiskIndexFrgViewHolder extends RiskFrgMaster.RiskFrgViewHolder {

    private RadioGroup my_rg;

    private V3RiskIndexFrgLogic indexFrgLogic;
    private V2ItemAdsRow itemAdsRow = null;

    public V3RiskIndexFrgViewHolder(View t) {
      super(t);
    }

    @Override
    public void initUI(BuMaster.BuLogic<?, ?> logic) {
      // The logic passed in must be a V3RiskIndexFrgLogic, which initUI in the logic class
      // supplies.
      indexFrgLogic = ((V3RiskIndexFrgLogic) logic);
      // itemAdsRow and my_rg are looked up in the holder's own view, so both ids must exist in
      // that layout or the casts and calls below fail.
      itemAdsRow = (V2ItemAdsRow) mT.findViewById(R.id.v2_ads_row);
      my_rg = (RadioGroup) mT.findViewById(R.id.my_rg);
      // The listener reads the checked button's tag as a page number, so each button in my_rg
      // needs an integer tag.
      my_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          View item = group.findViewById(checkedId);
          // A tag of "1" gives page 1, which is pageOfItmFrg2; a tag that is not an integer string
          // throws NumberFormatException here.
          int page = Integer.valueOf(item.getTag().toString());
          replaceItm(page);
        }
      });
      // Setting the listener does not fire it for the button already checked, so the first page is
      // shown by hand.
      replaceItm(0);
    }

    // 替换Fragment
    final void replaceItm(int page) {
      // The same two page instances come back on every switch, so each page object is reused
      // rather than rebuilt.
      Fragment _fragment = getPageItm(page);
      FragmentManager mFragmentManager = indexFrgLogic.getContext().getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
      // The four animations are the enter, exit, pop-enter and pop-exit transitions, in that
      // order.
      fragmentTransaction.setCustomAnimations(R.anim.lib_slide_left_in, R.anim.lib_slide_left_out,
          R.anim.lib_slide_right_in, R.anim.lib_slide_right_out);
      // replace removes whatever fragment content_layout holds before adding the new one.
      fragmentTransaction.replace(R.id.content_layout, _fragment);
      // commit only schedules the transaction; the swap happens later on the main thread, and
      // committing after the activity has saved its state throws IllegalStateException.
      fragmentTransaction.commit();
    }

    // 获取fragment Item
    private Fragment getPageItm(int position) {
      // Any page other than 0 or 1 gets this blank Fragment, so the content area shows nothing.
      Fragment fragment = new Fragment();
      switch (position) {
        case 0:
          fragment = indexFrgLogic.pageOfItmFrg1;
          break;
        case 1:
          fragment = indexFrgLogic.pageOfItmFrg2;
          break;
        default:
          break;
      }

      return fragment;

    }

    /**
     * Maps a page index to its radio button id; any index but 1 gives index_open.
     */
    private int getRadioGroupTopIndex(int pageIndex) {
      int id = R.id.index_open;
      switch (pageIndex) {
        case 0:
          id = R.id.index_open;
          break;
        case 1:
          id = R.id.index_limit;
          break;

        default:
          break;
      }
      return id;
    }

    @Override
    public void onClick(View v) {
    }

  }

  public class V3RiskIndexFrgLogic
      extends RiskFrgMaster.RiskFrgLogic<V3RiskIndexFrgViewHolder> implements FetchSysParamsPactMaster, FetchAccoutPactMaster, FetchProfilePactMaster {

    // 从系统参数获取
    private FetchSysParamsPactLogic fetchSysParamsPactLogic;
    // 获取账户信息
    private FetchAccoutPactLogic fetchAccoutPactLogic;

    // 个人资料
    private FetchProfilePactLogic fetchProfilePactLogic;

    /**
     * Both pages are built once per logic instance, and setTp in the constructor stores their type
     * in each fragment's arguments before either one is added.
     */
    private V4RiskIndexItmFrg pageOfItmFrg1 = new V4RiskIndexItmFrg();
    private V4RiskIndexItmFrg pageOfItmFrg2 = new V4RiskIndexItmFrg();

    public V3RiskIndexFrgLogic(RiskFragment t, View view) {
      super(t, new V3RiskIndexFrgViewHolder(view), view);
      mConvertView = view;

      pageOfItmFrg1.setTp(V4RiskIndexItmFrgMaster.V4RiskIndexItmFrgTp.KAIYUAN);
      pageOfItmFrg2.setTp(V4RiskIndexItmFrgMaster.V4RiskIndexItmFrgTp.JIELIU);

      fetchSysParamsPactLogic = new FetchSysParamsPactLogic(new RiskPactMaster.MZJPactListener() {

        @Override
        public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
          List<RateLimitInfo> infos = null;
          // A reply without "rates", or a list that comes back null, saves nothing.
          if (result.has("rates")) {
            infos = RateLimitInfo.getList(result.getJSONArray("rates").toString());
          }

          if (infos != null) {
            // Rates are keyed by their 1-based position as a string: the first is saved as "1",
            // the third as "3".
            int id = 0;
            for (RateLimitInfo rateLimitInfo : infos) {
              id++;
              RiskCommonInfo commonInfo =
                  new RiskCommonInfo(String.valueOf(id), rateLimitInfo);
              RiskCommonInfoHolder.getInstance().saveOrUpdate(commonInfo, mActivity.cuid);
            }
          }

        }

      });
      // 获取系统参数
      fetchSysParamsPactLogic.fetch(mActivity.currentUserInfo);

      fetchAccoutPactLogic = new FetchAccoutPactLogic(new RiskPactMaster.MZJPactListener() {

        @Override
        public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
          // If the reply cannot be turned into an AccountInfo, an empty AccountInfo is saved in
          // its place, so the holder always gets an object.
          AccountInfo info = BuGsonHolder.getObj(result.toString(), AccountInfo.class);
          if (null == info) {
            info = new AccountInfo();
          }
          AccountInfoHolder.getInstance().saveOrUpdate(info, mActivity.cuid);
        }
      });

      fetchProfilePactLogic = new FetchProfilePactLogic(new RiskPactMaster.MZJPactListener() {

        @Override
        public void onSucs(final int httpStatus, final BuJSON result, String msgCode, BuJSON original) {
          // Parsing and saving the profile runs after a 100 ms delay through mHandlePostDelayed,
          // not inside the callback.
          mHandlePostDelayed(new BuActyListener.DelayDoListener() {

            @Override
            public void delayDo(long delayMillis) {
              ProfileInfo info = BuGsonHolder.getObj(result.toString(), ProfileInfo.class);
              // The reply must carry "facts" and "bankInfos" arrays; both go with the parsed
              // ProfileInfo to one save call.
              ProfileInfo.initSaveOrUpdteProfiles(info, result.getJSONArray("facts"),
                  result.getJSONArray("bankInfos"), mActivity.cuid);
            }
          }, 100L);
        }
      });
    }

    private void onPageRefresh(int index) {
      switch (index) {
        case 0:
          break;
        case 1:
          break;

        default:
          break;
      }
    }

    /**
     * Account and profile data are fetched again on each resume, while system parameters are
     * fetched only once, in the constructor.
     */
    @Override
    protected void onResume() {
      // 获取账户当前的信息
      fetchAccoutPactLogic.fetch(mActivity.currentUserInfo);
      fetchProfilePactLogic.fetch(mActivity.currentUserInfo);
      super.onResume();
    }

    @Override
    protected void onPause() {

      super.onPause();
    }



    @Override
    public void onClick(View v) {
    }

    @SuppressLint("ValidFragment")
    @Override
    public void initUI(Bundle savedInstanceState, Object... params) {
      // Hands this logic to the view holder, which casts it back to V3RiskIndexFrgLogic.
      mViewHolder.initUI(this);
    }
  }

}
