/*
 * Holds the navigation, logic and view holder for the settings screen. SettingViewHolder finds the
 * version-check, feedback and exit views and sends their clicks to SettingLogic.onClick, which
 * tells them apart by view id. A version check shows a loading indicator and sends a request
 * through checkUpdatePactLogic. Its success callback parses the reply into an ApkVersion and marks
 * the row when no newer version exists. Exit asks for confirmation in a pop-up menu before it ends
 * the session and opens Login.
 */
package com.beltezo.android.risk.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beltezo.android.risk.CheckUpdatePactMaster;
import com.beltezo.android.risk.Login;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.UserInfoHolder;
import com.beltezo.android.risk.model.ApkVersion;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStartHelper;
import org.bu.android.misc.BuVersionHolder;
import org.bu.android.widget.BuLabelValueArrow;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuItemPop;
import org.bu.android.widget.BuMenuMaster;

public interface SettingsMaster extends RiskMaster {
    
    static public class SettingsGo extends RiskGo{

        public SettingsGo(RiskActivity t) {
            super(t, Settings.class);
        }

    }
    
    /**
     * Settings creates this logic after the layout is set. initUI must run before any click, or
     * the holder's view fields are still null when onClick compares ids.
     */
    static class SettingLogic extends RiskLogic<SettingViewHolder> implements CheckUpdatePactMaster {

        public SettingLogic(RiskActivity t) {
            super(t, new SettingViewHolder(t));
        }

        @Override public void onClick(View v) {
            super.onClick(v);
            if(v.getId() == mViewHolder.check_version.getId()){
                /** 检测版本更新 */
                mActivity.showLoading();
                // The loading indicator is shown before the request starts.
                checkUpdatePactLogic.check(mActivity.currentUserInfo);
            }else if(v.getId() == mViewHolder.fackback.getId()){
                (new FeedbackMaster.FeedbackGo(mActivity)).go();
            }else if(v.getId() == mViewHolder.exit_btn.getId()){
                // Exit is not immediate: a pop-up anchored to the tapped button offers a single
                // confirm item, and only a click on that item logs out.
                BuMenu menu = new BuMenu(mActivity);
                menu.show(v, new BuMenuMaster.BuMenuListener(){

                    @Override public View getMenus(final BuMenu menu) {
                        BuMenuItemPop itemPop = new BuMenuItemPop(mActivity);
                        Button exitBtn = itemPop.builderItem("确定退出");
                        
                        exitBtn.setOnClickListener(new View.OnClickListener(){

                            @Override public void onClick(View v) {
                                // Order: close the pop-up, clear the stored user through
                                // UserInfoHolder, call the application's finsh, then start Login
                                // from this activity.
                                menu.dismiss();
                                UserInfoHolder.getInstance().exit();
                                RiskApplication.getApplication().finsh();
                                BuStartHelper.startActivity(mActivity, Login.class);
                            }
                            
                        });

                        return itemPop;
                    }
                    
                });
            }
        }

        @Override public void initUI(Bundle savedInstanceState, Object... params) {
           // Binding is left to the view holder, which registers this logic as the click listener
           // of all three views.
           mViewHolder.initUI(this);
        }
        /**
         * --------------------------------------------------------------------------------
         * 检测软件版本更新数据
         */
        // 检测软件升级的实现类
        private CheckUpdatePactLogic checkUpdatePactLogic = new CheckUpdatePactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){

            // The listener is built in a field initializer, which Java runs after the super
            // constructor, so mActivity can already be used. On success the result JSON is
            // deserialized with Gson into ApkVersion, and BuVersionHolder compares its version
            // with the installed app.
            @Override public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                super.onSucs(httpStatus, result, msgCode, original);
                /** 只处理版本相关信息 */
                ApkVersion apkVersion = BuGsonHolder.getObj(result.toString(), ApkVersion.class);
                boolean hasNew = BuVersionHolder.hasNewVersion(mActivity, apkVersion.getVersion());
                // Only the up-to-date case is handled here. If the reply's version is not newer,
                // the row's detail text is set. If it is newer, this method leaves the row
                // unchanged.
                if(!hasNew){
                    /** 已经是最新版本 */
                    mViewHolder.check_version.setDis("已是最新版本");
                }
            }

        }); 
    }
    
    static class SettingViewHolder extends RiskViewHolder {
        BuLabelValueArrow check_version, fackback;
        Button exit_btn;
        public SettingViewHolder(RiskActivity t) {
            super(t);
        }

        /**
         * All three views share the logic as their click listener, so each tap reaches
         * SettingLogic.onClick.
         */
        @Override public void initUI(BuMaster.BuLogic<?, ?> logic) {
            check_version = (BuLabelValueArrow) mT.findViewById(R.id.check_version);
            fackback = (BuLabelValueArrow) mT.findViewById(R.id.fackback);
            exit_btn = (Button) mT.findViewById(R.id.exit_btn);
            
            check_version.setOnClickListener(logic);
            fackback.setOnClickListener(logic);
            exit_btn.setOnClickListener(logic);
        }
        
    }
}
