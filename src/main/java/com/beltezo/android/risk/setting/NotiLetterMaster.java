/*
 * Backs the system notice screen. NotiLetterGo passes an AVOSPushInfo as an extra, and
 * NotiLetterLogic keeps it and reacts to the button. NotiLetterViewHolder binds the notice text
 * view and the button. Tapping the button opens the feedback screen from FeedbackMaster.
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

/**
 * <h1>系统通知</h1>
 */
public interface NotiLetterMaster extends RiskMaster{

    class NotiLetterGo extends RiskGo{
        public NotiLetterGo(RiskActivity t) {
            super(t, NotiLetter.class);
        }

        /**
         * The key "avosPushInfo" matches the one NotiLetter.onCreate reads back.
         */
        public void go(AVOSPushInfo avosPushInfo) {
            Bundle b = new Bundle();
            b.putSerializable( "avosPushInfo", avosPushInfo );
            super.go(b);
        }
    }




    /**
     * logic
     */
    class NotiLetterLogic extends RiskLogic< NotiLetterViewHolder> {

        private AVOSPushInfo info = new AVOSPushInfo();

        public NotiLetterLogic(RiskActivity t, AVOSPushInfo info) {
            super(t, new NotiLetterViewHolder(t));
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if( v.getId()==mViewHolder.feed_btn.getId()) {
                // The notice screen is not finished here, so going back from feedback returns to
                // it.
                new FeedbackMaster.FeedbackGo( mActivity ).go();
            }

        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

    }


    /**
     * viewHolder
     */
    class NotiLetterViewHolder extends RiskViewHolder{

        private TextView noti_cnt;
        private Button feed_btn;

        public NotiLetterViewHolder(RiskActivity t) {
            super(t);
        }



        @Override
        public void initUI(BuMaster.BuLogic<?,?> logic) {
            noti_cnt = (TextView)mT.findViewById( R.id.noti_cnt );
            feed_btn = (Button)mT.findViewById( R.id.feed_btn );
            feed_btn.setOnClickListener( logic );
        }



    }


}
