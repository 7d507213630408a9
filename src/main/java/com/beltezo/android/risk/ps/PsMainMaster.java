/*
 * Drives the third-party service list. PsMainLogic fetches categories for the current user's risk
 * info, parses them, and feeds them to PsListViewHolder, whose PsMainAdapter renders one row per
 * category. Tapping a row calls back into PsMainLogic.onClick, which opens either the debt flow or
 * the generic service screen depending on the category. A failed or errored fetch replaces the
 * error container with a shared RiskErrorFrg whose button closes the activity. Every callback path
 * dismisses the loading indicator that initUI shows. PsMainGo starts the PsMain activity.
 */
package com.beltezo.android.risk.ps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskErrorFrg;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.FragmentHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuAdapter;
import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;

public interface PsMainMaster extends RiskMaster {

    /***************业务逻辑****************/
    public static class PsMainLogic extends RiskLogic<PsListViewHolder> implements FetchPsCategoryPactMaster{

        private FetchPsCategoryPactLogic categoryPactLogic;
        RiskErrorFrg riskErrorFrg = RiskErrorFrg.getInstanse();

        public PsMainLogic(RiskActivity activity) {
            super(activity, new PsListViewHolder(activity));
            categoryPactLogic = new FetchPsCategoryPactLogic(activity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity) {
                List<PsInfoType> getObj(String json) {
                    // The TypeToken subclass keeps the generic element type available at runtime.
                    // Gson needs it to build PsInfoType objects instead of untyped maps.
                    Type jsonType = new TypeToken<List<PsInfoType>>() {}.getType();
                    Gson gson = new Gson();
                    return gson.fromJson(json, jsonType);
                }

                @Override
                public void onSucs(int status,BuJSON json,String msg, BuJSON original) {
                    mActivity.dismissLoading();
                    // If the results key is missing, the list is refreshed with an empty list,
                    // which clears any earlier rows.
                    List<PsInfoType> rst = new ArrayList<PsInfoType>();
                    if (json.has("results")) {
                        rst = getObj(json.getJSONArray("results").toString());
                    }
                    mViewHolder.refresh(rst);
                }

                @Override
                public void onFail(int status, String msg, String code, BuJSON original) {
                    mActivity.dismissLoading();
                    // onFail and onError show the same error fragment. Its listener, set below,
                    // supplies the tip and button text, and its button closes the screen.
                    FragmentHolder.replaceItm(R.id.error_fl,mActivity.getSupportFragmentManager(), riskErrorFrg);
                }

                @Override
                public void onError(int status, BuJSON original) {
                    mActivity.dismissLoading();
                    FragmentHolder.replaceItm(R.id.error_fl,mActivity.getSupportFragmentManager(), riskErrorFrg);
                }
            });
            riskErrorFrg.setRiskErrorFrgListener(new RiskErrorFrg.RiskErrorFrgListener() {
                @Override
                public void onBtnClick() {
                    mActivity.finish();
                }

                @Override
                public String getTipTxt() {
                    return "请检查网络是否畅通！";
                }

                @Override
                public String getBtnTxt() {
                    return "关闭";
                }
            });
        }

        public void onClick(PsInfoType psItem) {
            // Debt categories go to the first step of the debt-group flow, and all others open the
            // generic third-party screen. Either way the tapped category is passed along.
            if (psItem.isDebt()) {
                new DebtGroupStep1Master.DebtGroupStep1Go(mActivity).go(psItem);
            } else {
                new ThdPsMaster.ThdPsGo(mActivity).go(psItem);
            }
        }

        protected void showRules() {
            mViewHolder.showRules();
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // Views and the adapter are bound before the fetch starts, because onSucs calls
            // refresh, which uses the adapter created in the view holder's initUI.
            mViewHolder.initUI(this);
            mActivity.showLoading();
            categoryPactLogic.fetch(mActivity.currentUserInfo.getRiskInfo());
        }
    }

    /***************视图刷新逻辑****************/
    public static class PsListViewHolder extends RiskViewHolder {
        private ListView listView;
        private PsMainAdapter psAdapter;

        public PsListViewHolder(RiskActivity t) {
            super(t);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
            // The cast requires the logic passed in to be a PsMainLogic, and any other type fails
            // with ClassCastException. The adapter keeps this logic so it can route row taps back
            // to PsMainLogic.onClick.
            psAdapter = new PsMainAdapter((PsMainLogic)buLogic);
            listView = (ListView) mT.findViewById(R.id.common_listView);
            listView.setAdapter(psAdapter);
        }

        final void refresh(List<PsInfoType> psItems) {
            // psAdapter is null until initUI has run, so refresh must not be called earlier.
            psAdapter.refresh(psItems);
        }

        private void showRules() {
            StringBuilder msg = new StringBuilder("");
            // The message uses <br> tags as line breaks. Whatever displays it must interpret that
            // markup for the rules to appear on separate lines.
            msg.append("我平台免费为各类第三方服务进行业务联系，有需要加入的商家和个人请联系工作人员 QQ100000001 注明第三方服务登记！<br><br>");
            msg.append("1、我们为您匹配都是与您最近、没有投诉经过认证的服务方。<br>");
            msg.append("2、任何违背诚信行为，将直接封号处理。<br>");
            msg.append("3、出现投诉时，将直接下架处理，待双方处理完毕后恢复！<br>");
            msg.append("4、登记信息不实或失效次数过多将给予封号处理。<br>");
            RiskAlertDailog.builder(mT, "规则", msg.toString(), new RiskAlertDailog.OnRiskAlertEditDailogListener() {
                @Override
                public int getGravity() {
                    return Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }

                @Override
                public int hindBtn() {
                    return 12;
                }
            }
            ).show();
        }
    }

    /***************列表适配器****************/
    public static class PsMainAdapter extends BuAdapter<PsMainLogic,PsInfoType> {

        private PsListItemViewHolder mHolder;

        private PsMainAdapter(PsMainLogic t) {
            super(t, new ArrayList<PsInfoType>());
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated only when no recycled one is offered. Its holder is
            // stored in the tag, so a recycled view reuses the same view lookups instead of
            // calling findViewById again.
            if (view == null) {
                view = LayoutInflater.from(mActivity.getActivity()).inflate(R.layout.ps_list_item, null);
                mHolder = new PsListItemViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (PsListItemViewHolder) view.getTag();
            }
            final PsInfoType psItem = datas.get(position);
            mHolder.init(psItem);
            return view;
        }

        class PsListItemViewHolder extends ItemViewHolder {

            TextView menu_name;
            TextView menu_desc;

            public PsListItemViewHolder(View view) {
                super(view);
                menu_name = (TextView) view.findViewById(R.id.menu_name);
                menu_desc = (TextView) view.findViewById(R.id.menu_desc);
            }

            @Override
            protected void init(final PsInfoType psItem) {
                menu_name.setText(psItem.getName());
                menu_desc.setText(psItem.getIntro());
                // The listener is reset on every bind. That way a recycled row always opens the
                // category it currently shows, not the one it was created for.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.onClick(psItem);
                    }
                });
            }
        }
    }

    /***************启动器****************/
    public static class PsMainGo extends RiskGo {
        public PsMainGo(RiskActivity t) {
            super(t, PsMain.class);
        }
    }
}
