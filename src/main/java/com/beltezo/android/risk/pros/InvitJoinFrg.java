/*
 * Shows an invitation screen for a push message. The push is stored in the fragment arguments,
 * read back in onCreateView, and handed along with the inflated layout to an InvitJoinFrgLogic,
 * which builds the UI and is called on each resume. setAvosPushInfo must run before the view is
 * created, since onCreateView reads the arguments without a null check.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.model.AVOSPushInfo;

import org.bu.android.widget.BuActionBar;

public class InvitJoinFrg extends RiskFragment implements InvitJoinFrgMaster {
    private InvitJoinFrgLogic invitJoinFrgLogic;
    /**
     * This field is replaced in onCreateView by the value read from the arguments, so the logic
     * never receives this default instance.
     */
    private AVOSPushInfo avosPushInfo = new AVOSPushInfo();

    /**
     * The push goes in the arguments, so a fragment the system re-creates keeps it; onCreateView
     * reads it back.
     */
    public void setAvosPushInfo(AVOSPushInfo avosPushInfo) {
        Bundle args = new Bundle();
        args.putSerializable("avosPushInfo", avosPushInfo);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pros_invite_list, container, false);
        initBuBar(savedInstanceState, view);
        avosPushInfo = (AVOSPushInfo) getArguments().getSerializable("avosPushInfo");
        invitJoinFrgLogic = new InvitJoinFrgLogic(this, view, avosPushInfo);
        invitJoinFrgLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar buBar) {
        super.initBuBar(buBar);
        buBar.setTitle("邀请加入");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logic is assigned in onCreateView, which the fragment lifecycle runs before
        // onResume.
        invitJoinFrgLogic.onResume();
    }
}
