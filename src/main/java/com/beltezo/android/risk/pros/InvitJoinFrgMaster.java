/*
 * Shows a pushed invitation to join a project and sends the user's answer. InvitJoinFrgGo attaches
 * the push to a new InvitJoinFrg and opens it. The view holder fills the title and message from
 * the push and routes both buttons to the logic. A click approves on the sure button and refuses
 * otherwise. On success, the stored push is deleted for the current user, a DEBT_CONFIRM_INNER
 * broadcast is sent, and the fragment is popped.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.model.AVOSPushInfo;
import com.beltezo.android.risk.model.ProjectInfo4OptionJoin;
import com.beltezo.android.risk.push.RiskPushReceiver;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStartHelper;

/**
 * Answers a startup.requestJoin push: the push id is the project's id.
 */
public interface InvitJoinFrgMaster extends RiskFrgMaster {

    class InvitJoinFrgGo extends RiskFrgGo {
        public InvitJoinFrgGo(RiskActivity t) {
            super(t);
        }

        public void go(AVOSPushInfo info) {
            InvitJoinFrg f = new InvitJoinFrg();
            // The push is set on the fragment instance before it is handed to RiskFrgGo.go.
            f.setAvosPushInfo(info);
            super.go(f);
        }
    }

    class InvitJoinFrgViewHolder extends RiskFrgViewHolder {
        private TextView pro_title;
        private TextView pro_desc;

        public InvitJoinFrgViewHolder(View view) {
            super(view);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The logic passed in must be an InvitJoinFrgLogic, or this cast throws.
            InvitJoinFrgLogic joinLogic = (InvitJoinFrgLogic) logic;
            pro_title = (TextView) mT.findViewById(R.id.pro_title);
            pro_desc = (TextView) mT.findViewById(R.id.pro_desc);
            Button debt_sure = (Button) mT.findViewById(R.id.debt_sure);
            Button debt_refuse = (Button) mT.findViewById(R.id.debt_refuse);
            // The button ids keep their debt_ names; only their labels change for a join
            // invitation.
            debt_sure.setText("同意加入");
            debt_refuse.setText("拒绝");
            debt_sure.setOnClickListener(joinLogic);
            debt_refuse.setOnClickListener(joinLogic);
            // Reads the push straight from the logic, so the logic must be constructed with a
            // non-null push before initUI.
            pro_title.setText(joinLogic.avosPushInfo.getMsgTitle());
            pro_desc.setText(joinLogic.avosPushInfo.getMessage());
        }
    }

    class InvitJoinFrgLogic extends RiskFrgLogic<InvitJoinFrgViewHolder> implements OptPushJoinPactMaster {
        private AVOSPushInfo avosPushInfo;

        /**
         * Only success is overridden; every other outcome falls to MZJPactImplListener's handling
         * and never runs onAnswered, so the screen stays open.
         */
        private OptPushJoinPactLogic optPushJoinPactLogic = new OptPushJoinPactLogic(mzjActivity.getMainLooper(),
                new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                    @Override
                    public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                        super.onSucs(httpStatus, result, msgCode, original);
                        onAnswered();
                    }
                });

        public InvitJoinFrgLogic(RiskFragment t, View view, AVOSPushInfo avosPushInfo) {
            super(t, new InvitJoinFrgViewHolder(view), view);
            this.avosPushInfo = avosPushInfo;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        @Override
        public void onClick(View v) {
            // Any clicked view other than debt_sure counts as a refusal; only the two buttons are
            // given this listener.
            ProjectInfo4OptionJoin.OptionJoin option = v.getId() == R.id.debt_sure
                    ? ProjectInfo4OptionJoin.OptionJoin.approve : ProjectInfo4OptionJoin.OptionJoin.refuse;
            mzjActivity.showLoading();
            optPushJoinPactLogic.join(new ProjectInfo4OptionJoin(mActivity.currentUserInfo, avosPushInfo.getId(), option));
        }

        private void onAnswered() {
            // The stored push is deleted, keyed by push id and current user id, before the
            // broadcast goes out and the screen closes.
            AVOSPushInfoHolder.getInstance().delete(avosPushInfo.getId(), mActivity.cuid);
            BuStartHelper.sendBroadCast(RiskPushReceiver.DEBT_CONFIRM_INNER, null);
            mActivity.popBackStack();
        }

        @Override
        protected void onResume() {
            super.onResume();
        }
    }
}
