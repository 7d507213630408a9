/*
 * Groups the navigation, logic and view holder for the system notice screen. SysNotiGo packs the
 * notice into a Bundle, and SysNoti reads it back. SysNotiLogic binds the views, shows the
 * notice's message and opens the feedback screen when the feedback button is tapped.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.AVOSPushInfo;

import org.bu.android.app.BuMaster;

public interface SysNotiMaster extends RiskMaster {
    
    static public class SysNotiGo extends RiskGo{

        public SysNotiGo(RiskActivity t) {
            super(t, SysNoti.class);
        }
        
        /**
         * Stores the notice as a Serializable extra. The key must stay identical to the one
         * SysNoti.onCreate reads.
         */
        public void go(com.beltezo.android.risk.model.AVOSPushInfo avosPushInfo){
            Bundle data = new Bundle();
            data.putSerializable("avosPushInfo", avosPushInfo);
            super.go(data);
        }

    }
    
    static class SysNotiLogic extends RiskLogic<SysNotiViewHolder> {
        private AVOSPushInfo info = new AVOSPushInfo();
        
        public SysNotiLogic(RiskActivity t, AVOSPushInfo info) {
            super(t, new SysNotiViewHolder(t));
            this.info = info;
        }

        @Override public void onClick(View v) {
            super.onClick(v);
            if(v.getId() == mViewHolder.feed_btn.getId()){
                (new FeedbackMaster.FeedbackGo(mActivity)).go();
            }
        }

        @Override public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
            
            // The views are bound first, so noti_cnt is assigned here. The text is the message of
            // the notice the activity passed in.
            mViewHolder.noti_cnt.setText(info.getMessage());
        }
    }
    
    static class SysNotiViewHolder extends RiskViewHolder {
        
        private TextView noti_cnt;
        private Button feed_btn;
        
        public SysNotiViewHolder(RiskActivity t) {
            super(t);
        }

        @Override public void initUI(BuMaster.BuLogic<?, ?> logic) {
            noti_cnt = (TextView) mT.findViewById(R.id.noti_cnt);
            feed_btn = (Button) mT.findViewById(R.id.feed_btn);
            
            // Only the feedback button gets a listener; the notice text is display only.
            feed_btn.setOnClickListener(logic);
        }
    }
}
