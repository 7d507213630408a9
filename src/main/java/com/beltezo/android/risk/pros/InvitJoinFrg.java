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
    private InvitJoinFrgLogic myProsFrgLogic;
    private AVOSPushInfo avosPushInfo = new AVOSPushInfo();

    public void setAvosPushInfo(AVOSPushInfo avosPushInfo) {
        this.avosPushInfo = avosPushInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pros_invite_list, container, false);
        initBuBar(savedInstanceState, view);
        myProsFrgLogic = new InvitJoinFrgLogic(this, view, avosPushInfo);
        myProsFrgLogic.initUI(savedInstanceState);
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
        myProsFrgLogic.onResume();
    }
}
