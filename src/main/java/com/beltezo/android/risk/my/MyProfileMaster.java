/*
 * Builds the personal profile screen. MyProfileGo opens the MyProfile fragment, MyProfileViewHoler
 * binds the form widgets and routes clicks, and V2MyProfileLogic loads, validates and submits one
 * shared ProfileInfo. On start the logic loads the stored profile for the current user and renders
 * it. Menu picks write straight into that profile, while text fields are copied into it only when
 * validate runs. The confirm button validates, shows a loading indicator and sends the change; on
 * success the screen is redrawn, a welcome-letter push record is created if the user lacks one,
 * and the fragment is popped off the back stack.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.boot.RiskApplication;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.AVOSPushInfo;
import com.beltezo.android.risk.model.MarriedInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.SexInfo;
import com.beltezo.android.risk.model.VentureInfo;
import com.beltezo.android.risk.profile.ChngProfilePactMaster;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;

import org.bu.android.app.BuMaster;
import org.bu.android.log.BuLog;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuAdapter;
import org.bu.android.widget.time.BuTimeSelectorMaster;

/**
 * 个人资料.
 * 
 * 注册_个人信息 <br/>
 */
public interface MyProfileMaster extends RiskFrgMaster {

    /**
     * 代表一个页面组件进行跳转的路线.<br/>
     */
    public static class MyProfileGo extends RiskFrgMaster.RiskFrgGo {

        /**
         * One fragment instance is created with the route and handed to the base go on every call.
         */
        private MyProfile myProfile = new MyProfile();

        public MyProfileGo(RiskActivity t) {
            super(t);
        }

        @Override
        public void go() {
            super.go(myProfile);
        }
    }

    /**
     * 注册_个人信息.
     * 
     */
    public static class MyProfileViewHoler extends RiskFrgMaster.RiskFrgViewHolder {

        private EditText intro;

        private BuLabelEditText age, nickname, phone;

        /**
         * Set in initUI; onClick and the menu callbacks dereference it, so initUI must run before
         * any click.
         */
        V2MyProfileLogic myProfileLogic;

        BuLabelValueArrow married, sex, venture;

        private Button sure_btn;

        public MyProfileViewHoler(View t) {
            super(t);
        }

        @Override
        public void onClick(View v) {
            // The confirm button starts the validate-and-save path. Each of the other three
            // branches opens a popup menu and writes the chosen item into the shared profile at
            // once, so the choice survives onResume redraws.
            if (v.getId() == sure_btn.getId()) {
                myProfileLogic.updateProfile();
            } else if (v.getId() == sex.getId()) {
                new BuMenu(myProfileLogic.getContext()).show(v, SexInfo.getList(), new BuMenuAdapter.OnBuMenuItemListener<SexInfo>() {
                    @Override
                    public void onItemClick(int position, SexInfo t) {
                        // Sex is stored as the item's display name, the same text validate later
                        // reads back from the label.
                        myProfileLogic.profile.sex = t.name;
                        sex.setDis(t.name);
                    }
                });
            } else if (v.getId() == married.getId()) {
                new BuMenu(myProfileLogic.getContext()).show(v, MarriedInfo.getList(), new BuMenuAdapter.OnBuMenuItemListener<MarriedInfo>() {
                    @Override
                    public void onItemClick(int position, MarriedInfo t) {
                        myProfileLogic.profile.married = t.index;
                        married.setDis(t.name);
                    }
                });
            } else if (v.getId() == venture.getId()) {
                new BuMenu(myProfileLogic.getContext()).show(v, VentureInfo.getList(), new BuMenuAdapter.OnBuMenuItemListener<VentureInfo>() {
                    @Override
                    public void onItemClick(int position, VentureInfo t) {
                        // Venture is kept as the item index in string form, so index 2 becomes
                        // "2"; restUIData maps it back through VentureInfo.valueBy to show the
                        // description.
                        myProfileLogic.profile.venture = t.index + "";
                        venture.setDis(t.desc);
                    }
                });
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            myProfileLogic = (V2MyProfileLogic) logic;
            nickname = (BuLabelEditText) mT.findViewById(R.id.nickname);
            intro = (EditText) mT.findViewById(R.id.intro);
            age = (BuLabelEditText) mT.findViewById(R.id.age);
            age.inputDecimal();
            phone = (BuLabelEditText) mT.findViewById(R.id.phone);
            married = (BuLabelValueArrow) mT.findViewById(R.id.married);
            sex = (BuLabelValueArrow) mT.findViewById(R.id.sex);
            venture = (BuLabelValueArrow) mT.findViewById(R.id.venture);
            // Any touch on the scroll area hides the soft keyboard; returning false leaves the
            // event unconsumed, so scrolling still works.
            mT.findViewById(R.id.bu_scroll).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    BuKeyboardUtil.hideSoftKeyBoard(myProfileLogic.getContext());
                    return false;
                }
            });

            sure_btn = (Button) mT.findViewById(R.id.sure_btn);
            sex.setOnClickListener(this);
            married.setOnClickListener(this);
            venture.setOnClickListener(this);
            sure_btn.setOnClickListener(this);

        }

        /**
         * Selects all of the intro text and shows an error on the field, so the user sees why
         * saving stopped.
         */
        private void foucusOfIntro() {
            intro.setFocusable(true);
            intro.requestFocus();
            Selection.setSelection(intro.getText(), 0, intro.getText().length());
            intro.setError("介绍为空");
        }
    }

    /**
     * 注册_个人信息.
     */
    public static class V2MyProfileLogic extends RiskFrgLogic<MyProfileViewHoler> implements BuTimeSelectorMaster, FetchProfilePactMaster, ChngProfilePactMaster {

        /**
         * Shared state for the screen: onCreateInit and restUIData replace it, menu callbacks and
         * validate write into it, and save submits it.
         */
        ProfileInfo profile = new ProfileInfo();
        private boolean isView = false;
        private BuTimeSelectorLogic buTimeSelectorLogic = new BuTimeSelectorLogic(mzjActivity);

        public V2MyProfileLogic(RiskFragment t, View convertView) {
            super(t, new MyProfileViewHoler(convertView), convertView);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * On success the profile is redrawn, a welcome-letter push record keyed by
         * SYS_NOTI_ID_LETTER is saved for the current user only when none is found, and then the
         * fragment is popped.
         */
        private ChngProfilePactLogic chngProfilePactLogic = new ChngProfilePactLogic(mzjActivity.getMainLooper(),
                new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                    @Override
                    public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                        mzjActivity.dismissLoading();
                        restUIData(profile);
                        AVOSPushInfo avosPushInfo = AVOSPushInfoHolder.getInstance().query("SYS_NOTI_ID_LETTER",
                                mActivity.cuid);
                        if (avosPushInfo == null) {
                            avosPushInfo = new AVOSPushInfo();
                            avosPushInfo.setAction("cn.beltezo.risk.PUSH_MESSAGE_NOTICE");
                            avosPushInfo.setId("SYS_NOTI_ID_LETTER");
                            avosPushInfo.setMsgTitle("新用户欢迎信");
                            AVOSPushInfoHolder.getInstance().saveOrUpdate(avosPushInfo, mActivity.cuid);

                        }
                        mzjActivity.getSupportFragmentManager().popBackStack();
                    }
                });

        /**
         * The loading indicator is shown only after validation passes; the success listener
         * dismisses it.
         */
        protected void save() {

            if (validate(true)) {
                mzjActivity.showLoading();
                chngProfilePactLogic.change(profile, mActivity.currentUserInfo);
            }

        }

        /**
         * Copies the form into profile while checking it. Fields are written step by step, so a
         * failed check can leave profile partly updated. The flag only relaxes the nickname and
         * age checks; an empty intro fails either way. Age is optional but, when given, must be an
         * integer from 0 to 120, so "35" passes while "130" or "-1" focuses the age field and
         * returns false.
         */
        public boolean validate(boolean validate) {
            profile.nickname = mViewHolder.nickname.getDis();
            if (BuStringUtils.isEmpety(profile.nickname) && validate) {

                mViewHolder.nickname.focus();
                return false;
            }
            profile.sex = mViewHolder.sex.getDis();
            profile.age = mViewHolder.age.getDis();
            profile.intro = mViewHolder.intro.getText().toString();
            if (!BuStringUtils.isEmpety(profile.age) && validate) {
                if (!BuRegExpValidator.IsIntNumber(profile.age)) {
                    mViewHolder.age.focus();
                    return false;
                }
                int age = Integer.valueOf(profile.age);
                if (age < 0 || age > 120) {
                    mViewHolder.age.focus();
                    return false;
                }
            }
            if (BuStringUtils.isEmpety(profile.intro)) {
                mViewHolder.foucusOfIntro();
                return false;
            }
            return true;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
            onCreateInit();
        }

        /**
         * Redraws from profile, so text typed into fields since the last validate is replaced by
         * the stored values, while menu choices, already in profile, remain.
         */
        @Override
        protected void onResume() {
            restUIData(profile);
        }

        protected void updateProfile() {
            // The authed flag is cleared before save, so it is cleared even when validation then
            // fails.
            RiskApplication.setUserAuthed(false);

            BuLog.e(TAG, "保存。。。。。");

            save();
        }

        private void onCreateInit() {
            // Loads the stored profile for the current user; a new empty ProfileInfo is used when
            // none exists.
            profile = ProfileInfoHolder.getInstance().query(mActivity.cuid);

            if (profile == null) {
                profile = new ProfileInfo();
            }
            restUIData(profile);
        }

        /**
         * 身份信息加载到界面。<br/>
         */
        final void restUIData(ProfileInfo profile) {
            // Also adopts the given object as the screen's profile. The phone comes from the
            // current user info rather than the profile, and the boolean married flag is shown as
            // 已婚 when true and 未婚 otherwise.
            this.profile = profile;
            mViewHolder.nickname.setDis(profile.nickname);
            mViewHolder.age.setDis(profile.age);
            mViewHolder.sex.setDis(profile.sex);
            mViewHolder.married.setDis(profile.married ? "已婚" : "未婚");
            mViewHolder.phone.setDis(mActivity.currentUserInfo.getPhone());
            mViewHolder.venture.setDis(VentureInfo.valueBy(profile.venture).desc);
            mViewHolder.intro.setText(profile.intro);
        }
    }
}
