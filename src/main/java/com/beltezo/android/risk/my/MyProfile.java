/*
 * Shows the personal-information screen from the my_info layout and passes its work to
 * V2MyProfileLogic. validate, save and onResume forward to that logic only once onCreateView has
 * created it, and before then they do nothing or report invalid.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

import org.bu.android.widget.BuActionBar;

public class MyProfile extends RiskFragment implements MyProfileMaster {

    private V2MyProfileLogic fragmentLogic;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Set before inflating so the layout is resized for the keyboard rather than covered.
        softInputAdjustResize();
        View rootView = inflater.inflate(R.layout.my_info, container, false);
        initBuBar(savedInstanceState, rootView);

        fragmentLogic = new V2MyProfileLogic(this, rootView);

        fragmentLogic.initUI(savedInstanceState);
        return rootView;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("个人资料");
    }


    /**
     * Reports invalid until onCreateView has created the logic.
     */
    public boolean validate() {
        return fragmentLogic != null ? fragmentLogic.validate(true) : false;
    }

    public void save() {
        if (fragmentLogic != null) {
            fragmentLogic.save();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume can run through the parent class without a created logic, so the call is
        // guarded.
        if (fragmentLogic != null) {
            fragmentLogic.onResume();
        }
    }


}
