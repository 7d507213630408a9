/*
 * Shows the user's open claims as an expandable list, with their totals at the top, and lets the
 * user cancel a claim or set its security code. ClaimsLogic owns the adapter and a request object.
 * onResume asks the server for the bills, and the success callback drops bills in two statuses,
 * sums capital and monthly interest, refreshes the adapter and writes the totals into the two
 * header buttons. Rows are built by ClaimsGroupRow and ClaimsChildRow, which receive the logic
 * object. The collos map mirrors which group is expanded, so toggerGroup can choose between
 * expanding and collapsing.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.debt.ClaimsPactMaster;
import com.beltezo.android.risk.debt.DebtOptionPactMaster;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.BillInfo;
import com.beltezo.android.risk.model.DebetOptionInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;
import com.beltezo.android.risk.widget.MyCapitalBtn;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuSlideView;

public interface ClaimsMaster extends RiskFrgMaster {

    /**
     * Holds the two header buttons and the list. The fields start null and are only filled in
     * initUI, so any code that uses them must run after it.
     */
    public static class ClaimsViewHolder extends RiskFrgMaster.RiskFrgViewHolder {
        public ClaimsViewHolder(View t) {
            super(t);
        }

        MyCapitalBtn credits_all;
        MyCapitalBtn interest_month;
        ExpandableListView common_listView;
    }


    /**
     * Each BillInfo is one group with exactly one child, and that child returns the same BillInfo
     * as its group, so the expanded part shows the same bill again.
     */
    public static class ClaimsAdapter extends BaseExpandableListAdapter {
        private List<BillInfo> creditsInfos = new ArrayList<>();
        private ClaimsLogic creditsLogic;
        private BuSlideView mLastSlideViewWithStatusOn;

        public ClaimsAdapter(ClaimsLogic creditsLogic, List<BillInfo> creditsInfos) {
            this.creditsLogic = creditsLogic;
            this.creditsInfos = creditsInfos;
        }

        public void refresh(List<BillInfo> creditsInfos) {
            // A null list is replaced by an empty one, so getGroupCount never calls size on null.
            this.creditsInfos = creditsInfos == null ? new ArrayList<BillInfo>() : creditsInfos;
            this.notifyDataSetChanged();
        }

        /**
         * Removes by index from whatever list the adapter holds at that moment; the position must
         * lie in 0..size-1 or List.remove throws.
         */
        public void remove(int position) {
            creditsInfos.remove(position);
            this.notifyDataSetChanged();
        }


        /**
         * childPosition is ignored, because the only child of group g is bill g itself.
         */
        public BillInfo getChild(int groupPosition, int childPosition) {
            return creditsInfos.get(groupPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View mConvertView, ViewGroup parent) {
            // A new row view is built on every call, and the recycled mConvertView is never
            // reused.
            return new ClaimsChildRow(creditsLogic).bulider(getChild(groupPosition, childPosition), groupPosition, childPosition);
        }

        public int getChildrenCount(int groupPosition) {
            // Every bill has exactly one child row.
            return 1;
        }

        public BillInfo getGroup(int groupPosition) {
            return creditsInfos.get(groupPosition);
        }

        public int getGroupCount() {
            return creditsInfos.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(final int groupPosition, boolean isExpanded, View mConvertView, final ViewGroup parent) {
            return new ClaimsGroupRow(creditsLogic).bulider(creditsInfos.get(groupPosition), groupPosition);
        }

        public boolean hasStableIds() {
            // Ids are plain positions, and these shift when a row is removed, so they are reported
            // as unstable.
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    @SuppressLint("UseSparseArrays")
    public static class ClaimsLogic extends RiskFrgLogic<ClaimsViewHolder> implements ClaimsPactMaster, DebtOptionPactMaster {

        /**
         * Maps a group position to whether that group is expanded, as recorded by the expand and
         * collapse listeners in initUI; toggerGroup reads it. The keys are list positions, not
         * bill ids.
         */
        Map<Integer, Boolean> collos = new HashMap<>();
        ClaimsAdapter adapter = new ClaimsAdapter(this, new ArrayList<BillInfo>());
        /**
         * Request object that loads the user's bills. It is built with the main looper, and its
         * success callback replaces the adapter contents and the header totals.
         */
        ClaimsPactMaster.ClaimsPactLogic creditsPactLogic = new ClaimsPactMaster.ClaimsPactLogic(
                mzjActivity.getMainLooper(),
                new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                    // Failures and errors are silently ignored
                    @Override
                    public void onFail(int httpStatus, String msg, String msgCode, BuJSON original) {
                    }

                    @Override
                    public void onError(int httpStatus, BuJSON original) {
                    }

                    @Override
                    public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                        List<BillInfo> creditsInfos = parseBills(result.getJSONArray("data").toString());
                        List<BillInfo> rst = new ArrayList<>();
                        int credits_all = 0;
                        int monthInterest = 0;
                        for (BillInfo debtInfo : creditsInfos) {
                            // Bills in status _100 or _101 are left out of both the rows and the
                            // totals. Example: a bill with capital 1000 and monthly interest 10,
                            // plus one with capital 500 in status _100, gives totals of 1000 and
                            // 10 and a single row.
                            if (debtInfo.getStatus() == DebtInfoStauts._101.index || debtInfo.getStatus() == DebtInfoStauts._100.index) {
                                continue;
                            }
                            credits_all += debtInfo.capital;
                            monthInterest +=  debtInfo.getMonthInterest();
                            rst.add(debtInfo);
                        }
                        // The filtered list replaces the adapter's list as a whole, so the
                        // positions used by remove and collos refer to this new order.
                        adapter.refresh(rst);
                        resetTop(credits_all, monthInterest);
                    }
                });

        /**
         * Writes the two totals into the header buttons, using the title colour for the labels and
         * white for the values. Any exception is swallowed, so a call made before initUI has bound
         * the buttons leaves the header as it is instead of crashing.
         */
        final void resetTop(int credits_all, int monthInterest) {
            try {
                mViewHolder.credits_all.setTitle(RiskApplication.getApplication().getResources().getColor(R.color.mzj_debt_list_title), "债权总额：");
                mViewHolder.credits_all.setValue(RiskApplication.getApplication().getResources().getColor(R.color.white), credits_all + "");
                mViewHolder.interest_month.setTitle(RiskApplication.getApplication().getResources().getColor(R.color.mzj_debt_list_title), "每月应收利息：");
                mViewHolder.interest_month.setValue(RiskApplication.getApplication().getResources().getColor(R.color.white), monthInterest + "");
            } catch (Exception e) {
            }
        }

        /**
         * The TypeToken tells Gson the element type of the generic list; passing a plain List
         * class would give maps instead of BillInfo objects.
         */
        public static List<BillInfo> parseBills(String json) {
            //把json字符串转换成集合
            Type type = new TypeToken<List<BillInfo>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }

        /**
         * 撤销债务
         *
         * @param groupInfo
         */
        public void cancelDebt(final BillInfo groupInfo, final int groupPosition) {
            // Cancels the debt after the user enters the 6-digit security code. On success the row
            // is removed locally and the list reloaded.
            RiskAlertDailog.builderEdit(mzjActivity, "撤销债务", "请确认对方已经偿还债务，再进行操作！", new RiskAlertDailog.RiskAlertEditDailogListener() {
                @Override
                public void onInflater(Dialog dialog, BuLabelEditText editText) {
                    editText.get().setHint("请输入该债权安全码(6位数字)");
                    editText.inputNumber();
                    editText.setLabel("安全码：");
                    editText.maxLenght(6);
                }

                @Override
                public void onComfrim(BuLabelEditText editText, Dialog dialog) {
                    // maxLenght(6) caps the entry, so only exactly six characters pass this check.
                    // Shorter input keeps the dialog open and shows an error on the field.
                    if (editText.getDis().length() < 6) {
                        editText.focus("必须是6位数字!");
                    } else {
                        // The request carries the bill id, the current user and the entered code.
                        DebetOptionInfo optionInfo = new DebetOptionInfo(groupInfo.getId(), mActivity.currentUserInfo);
                        optionInfo.setCode(editText.getDis());
                        dialog.dismiss();
                        mzjActivity.showLoading();
                        new DebtOptionPactLogic(mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                            @Override
                            public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                                super.onSucs(httpStatus, result, msgCode, original);
                                // Removes the position captured when the dialog opened, then
                                // reloads the list, so rows and totals leave the cancelled bill
                                // out even if the list was refreshed in between.
                                adapter.remove(groupPosition);
                                RiskToast.show("债务已撤销");
                                creditsPactLogic.credits(mActivity.currentUserInfo);
                            }
                        }).option(optionInfo, DebtOptionCmd.cancel);

                    }
                }

                @Override
                public void onCancel(BuLabelEditText editText, Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }

        /**
         * 设置安全码码
         *
         * @param groupInfo
         */
        public void setSecurityCode(final BillInfo groupInfo, final int groupPosition) {
            // Uses the same dialog and six-digit check as cancelDebt, but sends the encode command
            // and removes no row; the list is only reloaded after success.
            RiskAlertDailog.builderEdit(mzjActivity, getContext().getString(R.string.debt_security), "", new RiskAlertDailog.RiskAlertEditDailogListener() {
                @Override
                public void onInflater(Dialog dialog, BuLabelEditText editText) {
                    editText.get().setHint("请输入该债权安全码(6位数字)");
                    editText.inputNumber();
                    editText.setLabel("安全码：");
                    editText.maxLenght(6);
                }

                @Override
                public void onComfrim(BuLabelEditText editText, Dialog dialog) {
                    if (editText.getDis().length() < 6) {
                        editText.focus("必须是6位数字!");
                    } else {
                        DebetOptionInfo optionInfo = new DebetOptionInfo(groupInfo.getId(), mActivity.currentUserInfo);
                        optionInfo.setCode(editText.getDis());
                        dialog.dismiss();
                        mzjActivity.showLoading();
                        new DebtOptionPactLogic(mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                            @Override
                            public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                                super.onSucs(httpStatus, result, msgCode, original);
                                RiskToast.show("安全码已设置");
                                creditsPactLogic.credits(mActivity.currentUserInfo);
                            }
                        }).option(optionInfo, DebtOptionCmd.encode);

                    }
                }

                @Override
                public void onCancel(BuLabelEditText editText, Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }

        /**
         * Ties the logic to the fragment and wraps the root view in a fresh view holder, whose
         * fields initUI then fills.
         */
        public ClaimsLogic(RiskFragment t, View view) {
            super(t, new ClaimsViewHolder(view), view);
        }

        @Override
        public void onClick(View v) {

        }

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.credits_all = (MyCapitalBtn) mConvertView.findViewById(R.id.credits_all);
            mViewHolder.interest_month = (MyCapitalBtn) mConvertView.findViewById(R.id.interest_month);
            mViewHolder.common_listView = (ExpandableListView) mConvertView.findViewById(R.id.common_listView);
            // The adapter was created with an empty list, so rows only appear once the request
            // sent from onResume refreshes it.
            mViewHolder.common_listView.setAdapter(adapter);
            mViewHolder.common_listView.setGroupIndicator(null);
            mViewHolder.common_listView.setDivider(null);
            // Keeps at most one group open. Expanding a group collapses every other one and
            // records true only for the expanded position.
            mViewHolder.common_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        if (groupPosition != i) {
                            mViewHolder.common_listView.collapseGroup(i);
                        }
                        collos.put(i, groupPosition == i);
                    }
                }
            });
            mViewHolder.common_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    // This also fires for the collapses issued by the expand listener, so those
                    // map entries end up false either way.
                    collos.put(groupPosition, false);
                }
            });

            // Each expandGroup call fires the expand listener, which collapses the other groups,
            // so after this loop only the last group stays open. If the adapter is still empty
            // here, the loop does nothing.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                mViewHolder.common_listView.expandGroup(i);
            }
            // Shows zero totals until the first response arrives.
            resetTop(0, 0);
        }

        public void toggerGroup(int groupId) {
            // A position missing from the map counts as collapsed, so the first toggle of a group
            // expands it.
            if (collos.containsKey(groupId) && collos.get(groupId)) {
                mViewHolder.common_listView.collapseGroup(groupId);
            } else {
                mViewHolder.common_listView.expandGroup(groupId);
            }
        }

        @Override
        protected void onResume() {
            // Reloads the bills on every resume, so the list and totals are fetched again whenever
            // the screen comes back.
            creditsPactLogic.credits(mActivity.currentUserInfo);
        }
    }

}
