/*
 * Groups the navigation, logic and view holder for the invite screen. ShareLogic fills the invite
 * text from a random share body and the current user's profile uid. It holds an InvitUserLogic for
 * SMS invites and a BuShareLogic for sharing to other apps. Unlike the other screens,
 * ShareViewHolder handles its own button clicks and calls ShareLogic.share, with true for the SMS
 * button and false for the share button.
 */
package com.beltezo.android.risk.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.InvitUserMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.ProfileInfo;

import org.bu.android.app.BuMaster;
import org.bu.android.share.BuShareAppInfo;
import org.bu.android.share.BuShareInfo;
import org.bu.android.share.BuShareMaster;

public interface ShareMaster extends RiskMaster {
    
    static public class ShareGo extends RiskGo{

        public ShareGo(RiskActivity t) {
            super(t, Share.class);
        }

    }
    
    static class ShareLogic extends RiskLogic<ShareViewHolder> implements BuShareMaster, InvitUserMaster {

        public ShareLogic(RiskActivity t) {
            super(t, new ShareViewHolder(t));
            invitUserLogic = new InvitUserLogic(t);
        }

        @Override public void onClick(View v) {
            super.onClick(v);
        }
        
        private InvitUserLogic invitUserLogic;

        @Override public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
            // The profile is looked up by the current user id. With no profile, the text view
            // keeps its layout text.
            ProfileInfo profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
            if(profileInfo != null){
                // The random body is used as a format string with two arguments: an empty string
                // and the uid.
                mViewHolder.share_content.setText(String.format(InvitUserLogic.getRandomShareBody(), "",profileInfo.getUid()));
            }
        }
        /** 分享到第三方 */
        BuShareLogic buShareLogic = new BuShareLogic(mActivity, new BuShareListener(mActivity) {
            // The share target chooser is anchored to share_btn.
            @Override
            public View getRootView() {
                return mViewHolder.share_btn;
            }
            
            @Override
            public void onTargetSelected(BuShareAppInfo targetAppInfo) {
                super.onTargetSelected(targetAppInfo);
                // Passes the chosen app to the buShareLogic field. By the time a target is picked,
                // that field has been assigned, even though this listener is built inside its own
                // initializer.
                buShareLogic.onTargetSelected(targetAppInfo);
            };
        });
        
        private static final String SHARE_URL = "http://r.invite.example/%s";
        /**
         * The SMS path submits an invite through InvitUserLogic. The other path builds a web-page
         * share whose content is whatever the text view shows at that moment.
         */
        private void share(boolean isSms){
            if(isSms){
                /** 提交邀请 */
                invitUserLogic.doInvite("", "");
            }else{
                BuShareInfo shareInfo = new BuShareInfo();
                {
                    shareInfo.setShareText(false);
                    String title = "快注册" + mActivity.getString(R.string.app_name);
                     shareInfo.setTitle(title);
                     shareInfo.setContent(mViewHolder.share_content.getText().toString());
                     shareInfo.setImagePath("");
                }
                
                // Example: a profile with uid 42 puts 42 in place of %s in SHARE_URL. With no
                // profile, the placeholder is filled with an empty string.
                ProfileInfo profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
                if(profileInfo != null){
                    shareInfo.setUrl(String.format(SHARE_URL, profileInfo.getUid()));
                }else{
                    shareInfo.setUrl(String.format(SHARE_URL, ""));
                }
                
                buShareLogic.shareWebpage(shareInfo);
            }
        }
    }
    
    static class ShareViewHolder extends RiskViewHolder {
        
        /**
         * Set in initUI from the logic passed in, which must be a ShareLogic or the cast throws.
         */
        private ShareLogic shareLogic;
        
        private TextView share_content;
        
        Button share_btn;
        private Button sms_btn;
        public ShareViewHolder(RiskActivity t) {
            super(t);
        }

        @Override public void initUI(BuMaster.BuLogic<?, ?> logic) {
            shareLogic = (ShareLogic) logic;
            
            share_content = (TextView) mT.findViewById(R.id.share_content);
            share_btn = (Button) mT.findViewById(R.id.share_btn);
            sms_btn = (Button) mT.findViewById(R.id.sms_btn);
            
            // The holder itself listens to these two buttons, so their clicks reach its onClick
            // and not ShareLogic's.
            share_btn.setOnClickListener(this);
            sms_btn.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            if(v.getId() == share_btn.getId()){
                shareLogic.share(false);//分享
            }else if(v.getId() == sms_btn.getId()){
                shareLogic.share(true);//短信
            }
        }
        
    }
}
