/*
 * Seeds the database with the temporary user, decides which pages may be shown without logging in,
 * and offers a login prompt. One instance is created lazily and reused. The prompt can send the
 * user to Login and can close the calling activity.
 */
package com.beltezo.android.risk;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.db.UserInfoHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserInfo;
import com.beltezo.android.risk.setting.Settings;

import org.bu.android.misc.BuStartHelper;

public class TempUseInfoHolder {

    private static TempUseInfoHolder instance=null;

    private TempUseInfoHolder() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TempUseInfoHolder getInstance() {
        if(instance==null){
            instance=new TempUseInfoHolder();
        }
        return instance;
    }

    /**
     * Saves the temporary user first and then the temporary profile, each through saveOrUpdate.
     */
    public void saveOrUpdateData() {
        UserInfoHolder.getInstance().saveOrUpdate(UserInfo.getTempUserInfo());
        ProfileInfoHolder.getInstance().saveOrUpdate(ProfileInfo.getTempProfileInfo());
    }

    /**
     * 哪些界面可以展示
     * @param activity
     * @return
     */
    public boolean isTempUsedPage(Activity activity){
        Log.e("TAG`",activity.getClass().getSimpleName());
       // Because instanceof also matches subclasses, subclasses of these six activities count as
       // open pages too.
       return activity instanceof Welcome
               || activity instanceof FeatureGuide
               || activity instanceof Login
               || activity instanceof Register
               || activity instanceof ForgotPwd
               || activity instanceof Settings;
    }

    /**
     * Confirm starts Login. When finish is true, both confirm and cancel also close the calling
     * activity, so that screen is not left open after either choice.
     */
    public void showLoginDailog(final RiskActivity mActivity,final boolean finish) {
        Dialog loginDialog = RiskAlertDailog.builder(mActivity,"登录","该功能登录后才能使用！",new RiskAlertDailog.OnRiskAlertEditDailogListener(){
            @Override
            public int hindBtn() {
                return View.GONE;
            }

            @Override
            public String getConfirmTxt() {
                return "登录";
            }

            @Override
            public void onComfrim(EditText et, Dialog dialog) {
                super.onComfrim(et,dialog);
                BuStartHelper.startActivity(mActivity, Login.class);
                if(finish){
                    mActivity.finish();
                }
            }

            @Override
            public void onCancel(EditText et, Dialog dialog) {
                super.onCancel(et,dialog);
                if(finish){
                    mActivity.finish();
                }
            }
        });
        // setCancelable(false) also blocks the back key, so only the dialog's own buttons close
        // it.
        loginDialog.setCancelable(false);//点击其他地方不消失
        loginDialog.show();
    }
}
