/*
 * Lists the user's open debts as an expandable list and lets the user act on each one. On resume,
 * DebtsLogic asks DebtsPactLogic for the bills and parses them with ClaimsMaster's parser. It
 * drops bills with status 100 or 101, sums capital and monthly interest into the header, and gives
 * the rest to DebtsAdapter. Each bill is a group with one child, and both rows are built by
 * MyDebtsGroupRow and MyDebtsChildRow from the logic. The logic's public onSure, onRefuse,
 * sendCancelTip and toggerGroup methods act on a bill by its group position. The collos map, kept
 * by the expand and collapse listeners, tracks which group is open so that at most one stays
 * expanded.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.debt.DebtOptionPactMaster;
import com.beltezo.android.risk.debt.DebtsPactMaster;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.BillInfo;
import com.beltezo.android.risk.model.DebetOptionInfo;
import com.beltezo.android.risk.model.DebtInfoStauts;
import com.beltezo.android.risk.widget.MyCapitalBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.misc.BuJSON;

/**
 * 欠款列表: the debts twin of ClaimsMaster.
 */
public interface MyDebtsMaster extends RiskFrgMaster {

    /**
     * The fields are looked up in DebtsLogic.initUI, so they are null until that has run.
     */
    public static class DebtsViewHolder extends RiskFrgMaster.RiskFrgViewHolder {
        public DebtsViewHolder(View t) {
            super(t);
        }

        MyCapitalBtn debts_all;
        MyCapitalBtn interest_month;
        ExpandableListView common_listView;
    }

    /**
     * Indexes bills by group position. A group and its single child both return the same BillInfo.
     */
    public static class DebtsAdapter extends BaseExpandableListAdapter {
        private List<BillInfo> debtsInfos;
        private DebtsLogic debtsLogic;

        public DebtsAdapter(DebtsLogic debtsLogic, List<BillInfo> debtsInfos) {
            this.debtsLogic = debtsLogic;
            this.debtsInfos = debtsInfos;
        }

        public void refresh(List<BillInfo> debtsInfos) {
            // A null list becomes an empty one, so getGroupCount cannot fail after a refresh.
            this.debtsInfos = debtsInfos == null ? new ArrayList<BillInfo>() : debtsInfos;
            this.notifyDataSetChanged();
        }

        /**
         * The position refers to the current list; removing it shifts every later group down by
         * one.
         */
        public void remove(int position) {
            debtsInfos.remove(position);
            this.notifyDataSetChanged();
        }

        public BillInfo getChild(int groupPosition, int childPosition) {
            // childPosition is ignored, because each group's only child is its own bill.
            return debtsInfos.get(groupPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // convertView is never reused: a new row object is built on every call, with the logic
            // passed in.
            return new MyDebtsChildRow(debtsLogic).bulider(getChild(groupPosition, childPosition), groupPosition, childPosition);
        }

        public int getChildrenCount(int groupPosition) {
            // Fixed at one, so expanding any group reveals exactly one detail row.
            return 1;
        }

        public BillInfo getGroup(int groupPosition) {
            return debtsInfos.get(groupPosition);
        }

        public int getGroupCount() {
            return debtsInfos.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return new MyDebtsGroupRow(debtsLogic).bulider(debtsInfos.get(groupPosition), groupPosition);
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * The lint suppression covers the Integer-keyed HashMap used for collos.
     */
    @SuppressLint("UseSparseArrays")
    public static class DebtsLogic extends RiskFrgLogic<DebtsViewHolder> implements DebtsPactMaster, DebtOptionPactMaster {

        /**
         * Maps group position to whether that group is expanded. A position with no entry counts
         * as collapsed in toggerGroup.
         */
        Map<Integer, Boolean> collos = new HashMap<>();
        DebtsAdapter adapter = new DebtsAdapter(this, new ArrayList<BillInfo>());
        /**
         * Built in a field initializer, which Java runs after the superclass constructor, so
         * mzjActivity holds whatever that constructor left in it.
         */
        DebtsPactMaster.DebtsPactLogic debtsPactLogic = new DebtsPactMaster.DebtsPactLogic(
                mzjActivity.getMainLooper(),
                new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                    // Failure and error have empty bodies, so a failed load leaves the earlier
                    // list and totals on screen.
                    @Override
                    public void onFail(int httpStatus, String msg, String msgCode, BuJSON original) {
                    }

                    @Override
                    public void onError(int httpStatus, BuJSON original) {
                    }

                    @Override
                    public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                        // The response's data array is turned back into a string for the shared
                        // bill parser.
                        List<BillInfo> debtsInfos = ClaimsMaster.ClaimsLogic.parseBills(result.getJSONArray("data").toString());
                        List<BillInfo> rst = new ArrayList<>();
                        int debts_all = 0;
                        int monthInterest = 0;
                        for (BillInfo debtInfo : debtsInfos) {
                            // Bills with status 100 or 101 are skipped entirely: they are not
                            // shown and not counted. For example, kept capitals of 1000 and 500,
                            // plus a status-100 bill of 300, give a total of 1500.
                            if (debtInfo.getStatus() == DebtInfoStauts._101.index || debtInfo.getStatus() == DebtInfoStauts._100.index) {
                                continue;
                            }
                            debts_all += debtInfo.capital;
                            monthInterest += debtInfo.getMonthInterest();
                            rst.add(debtInfo);
                        }
                        // An empty result shows an empty list and zero totals.
                        adapter.refresh(rst);
                        resetTop(debts_all, monthInterest);
                    }
                });

        public DebtsLogic(RiskFragment t, View view) {
            super(t, new DebtsViewHolder(view), view);
        }

        /**
         * Writes a fixed label and an integer amount into each header button, using the title and
         * white colors.
         */
        final void resetTop(int debts_all, int monthInterest) {
            // Any exception, such as the null holder fields before initUI has run, is dropped and
            // the header stays as it was.
            try {
                mViewHolder.debts_all.setTitle(RiskApplication.getApplication().getResources().getColor(R.color.mzj_debt_list_title), "欠款总额：");
                mViewHolder.debts_all.setValue(RiskApplication.getApplication().getResources().getColor(R.color.white), debts_all + "");
                mViewHolder.interest_month.setTitle(RiskApplication.getApplication().getResources().getColor(R.color.mzj_debt_list_title), "每月应付利息：");
                mViewHolder.interest_month.setValue(RiskApplication.getApplication().getResources().getColor(R.color.white), monthInterest + "");
            } catch (Exception e) {
            }
        }

        /**
         * Sends cmd for the bill; on success toasts tip and, when remove is set, drops its row,
         * otherwise reloads the list.
         */
        private void option(BillInfo billInfo, final int groupPosition, DebtOptionCmd cmd, final String tip, final boolean remove) {
            // The loading indicator is shown before the request goes out.
            mzjActivity.showLoading();
            new DebtOptionPactLogic(mzjActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                @Override
                public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                    super.onSucs(httpStatus, result, msgCode, original);
                    // A refused bill's row is removed locally by its group position. Confirm and
                    // remind reload the whole list through onResume instead.
                    if (remove) {
                        adapter.remove(groupPosition);
                    } else {
                        onResume();
                    }
                    RiskToast.show(tip);
                }
            }).option(new DebetOptionInfo(billInfo.getId(), mActivity.currentUserInfo), cmd);
        }

        public void onSure(BillInfo billInfo, int groupPosition) {
            option(billInfo, groupPosition, DebtOptionCmd.confirm, "借条已确认", false);
        }

        public void onRefuse(BillInfo billInfo, int groupPosition) {
            option(billInfo, groupPosition, DebtOptionCmd.refuse, "借条已拒绝", true);
        }

        public void sendCancelTip(BillInfo billInfo, int groupPosition) {
            option(billInfo, groupPosition, DebtOptionCmd.remind, "撤销提醒已发送", false);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.debts_all = (MyCapitalBtn) mConvertView.findViewById(R.id.debts_all);
            mViewHolder.interest_month = (MyCapitalBtn) mConvertView.findViewById(R.id.interest_month);
            mViewHolder.common_listView = (ExpandableListView) mConvertView.findViewById(R.id.common_listView);
            // The adapter exists from field initialization, so the list is attached empty and
            // fills only when onResume's request succeeds.
            mViewHolder.common_listView.setAdapter(adapter);
            // With no group indicator or divider, all visuals come from the row views.
            mViewHolder.common_listView.setGroupIndicator(null);
            mViewHolder.common_listView.setDivider(null);
            mViewHolder.common_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Expanding one group collapses all the others and rewrites collos for every
                    // position. With three groups, expanding group 1 leaves {0:false, 1:true,
                    // 2:false}.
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
                    // Also runs for the collapses triggered by the expand listener, and writes the
                    // same false value.
                    collos.put(groupPosition, false);
                }
            });
            // Shows zero totals until the first successful load.
            resetTop(0, 0);
        }

        public void toggerGroup(int groupId) {
            // containsKey guards the unboxing of get, which would throw on a null entry for a
            // group never opened.
            if (collos.containsKey(groupId) && collos.get(groupId)) {
                mViewHolder.common_listView.collapseGroup(groupId);
            } else {
                mViewHolder.common_listView.expandGroup(groupId);
            }
        }

        @Override
        protected void onResume() {
            // Every resume, and every confirm or remind, re-requests the full list for the current
            // user.
            debtsPactLogic.debts(mActivity.currentUserInfo);
        }
    }
}
