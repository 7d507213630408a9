/*
 * Handles the appeal form. AppealLogic binds the text field and button and checks that the trimmed
 * text is not empty. On a valid tap it shows loading, waits one second, toasts a thanks message
 * and closes the screen. AppealViewHolder only carries the two views, and AppealGo opens the
 * Appeal activity.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.misc.RiskToast;

import org.bu.android.app.BuActyListener;
import org.bu.android.misc.BuStringUtils;

/**
 * <h1>申诉</h1>
 */
public interface AppealMaster extends RiskMaster {

    /**
     * logic
     */
    class AppealLogic extends RiskLogic< AppealViewHolder> {

        public AppealLogic(RiskActivity t) {
            super(t, new AppealViewHolder(t));
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Whitespace-only input counts as empty because the text is trimmed before the check.
            // In that case the error is set on the field and nothing else happens.
            if( v.getId()==mViewHolder.feed_btn.getId()){
                if( BuStringUtils.isEmpety( mViewHolder.feed_cnt.getText().toString().trim() ) ){
                    mViewHolder.feed_cnt.setError("请填写内容!");
                }else{
                    mActivity.showLoading();
                    // the appeal is only acknowledged locally, nothing is sent
                    mHandlePostDelayed(new BuActyListener.DelayDoListener() {
                        @Override
                        public void delayDo(long delayMillis) {
                            RiskToast.show("已记录，谢谢您的反馈！");
                            mActivity.dismissLoading();
                            mActivity.finish();
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.feed_cnt = (EditText)mActivity.findViewById( R.id.feed_cnt );
            mViewHolder.feed_btn = (Button) mActivity.findViewById( R.id.feed_btn );
            mViewHolder.feed_btn.setOnClickListener( this );

        }

    }


    /**
     * viewHolder
     */
    class AppealViewHolder extends RiskViewHolder{

        /**
         * Package-private so AppealLogic.initUI can assign them directly. They stay null until
         * then.
         */
        EditText feed_cnt;
        Button feed_btn;

        public AppealViewHolder(RiskActivity t) {
            super(t);
        }


    }



    class AppealGo extends RiskGo{
        public AppealGo(RiskActivity t) {
            super(t, Appeal.class);
        }
    }

}
