/*
 * Sends user feedback to the server. On a button tap FeedbackLogic checks the text, wraps it with
 * the current user in FeedbackInfo and passes it to FeedbackPactLogic. A success reply shows a
 * thanks toast and finishes the activity, while failure and error fall to the default handling of
 * MZJPactImplListener. FeedbackViewHolder binds the views and routes clicks to the logic, and
 * FeedbackGo opens the Feedback activity.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.FeedbackPactMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.FeedbackInfo;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;

/**
 * <h1>意见反馈</h1>
 */
public interface FeedbackMaster extends RiskMaster {


    class FeedbackGo extends RiskGo{
        public FeedbackGo(RiskActivity t) {
            super(t, Feedback.class);
        }
    }

    /**
     * logic
     */
    class FeedbackLogic extends RiskLogic< FeedbackViewHolder> implements FeedbackPactMaster{

        private FeedbackPactLogic feedbackPactLogic;

        public FeedbackLogic(RiskActivity t) {
            super(t, new FeedbackViewHolder(t));
            // Only onSucs is overridden. Its super call runs first, then the toast and finish
            // close the screen.
            feedbackPactLogic = new FeedbackPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(t){
                @Override
                public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                    super.onSucs(httpStatus, result, msgCode, original);
                    RiskToast.show( "已记录，谢谢您的反馈！" );
                    mActivity.finish();
                }
            });
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if( v.getId()==mViewHolder.feed_btn.getId()){
                // Trim is used only for the emptiness test. The text sent below is the untrimmed
                // field content.
                if( BuStringUtils.isEmpety( mViewHolder.feed_cnt.getText().toString().trim() ) ){
                    mViewHolder.feed_cnt.setError("请填写内容!");
                }else{

                    FeedbackInfo feedbackInfo = new FeedbackInfo( mActivity.currentUserInfo, mViewHolder.feed_cnt.getText().toString() );
                    mActivity.showLoading();
                    feedbackPactLogic.feedback( feedbackInfo );

                }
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
    class FeedbackViewHolder extends RiskViewHolder{

        /**
         * Private, but reachable from FeedbackLogic because both are nested in the same interface.
         */
        private EditText feed_cnt;
        private Button feed_btn;

        public FeedbackViewHolder(RiskActivity t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic< ?, ? > logic){
            feed_cnt = (EditText)mT.findViewById( R.id.feed_cnt );
            feed_btn = (Button) mT.findViewById( R.id.feed_btn );
            feed_btn.setOnClickListener(logic);
        }

    }



}
