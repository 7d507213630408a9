/*
 * Runs a withdrawal screen: a view holder reads and checks the amount typed in yuan, and a logic
 * class loads the user's cached bank card and account, then sends the withdrawal request. On
 * resume the logic takes the first stored bank card, or shows a dialog that leaves the screen if
 * there is none, and then resets the amount field and balance label through the view holder. The
 * button parses the amount as an integer, rejects anything below LIMIT_SWAP, and passes it to the
 * logic's withdraw. Withdraw also requires complete bank data before it shows a loading indicator
 * and calls the withdrawal pact.
 */
package com.beltezo.android.risk.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.accounts.AccountWithDrawPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.db.BankInfoHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.AccountOptInfo;
import com.beltezo.android.risk.model.BankInfo;
import com.beltezo.android.risk.model.ProfileInfo;

import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;

public interface MyDrawalsMaster extends RiskFrgMaster {
    /**
     * Holds the withdrawal form's widgets and validates the amount before it is handed to
     * MyDrawalsLogic.
     */
    class MyDrawalsViewHolder extends RiskFrgViewHolder {
        private BuLabelValueArrow my_bank;
        private TextView rmb_tip;
        private BuLabelValueArrow to_bank_time;
        private Button opt_btn;
        BuLabelEditText rmb_edit;

        /**
         * Smallest amount in yuan that may be withdrawn; 49 is rejected and 50 is accepted by the
         * check in onClick.
         */
        public static final int LIMIT_SWAP = 50;

        /**
         * Assigned in initUI, so initUI must run before any click or touch handler fires.
         */
        MyDrawalsLogic myDrawalsLogic;

        public MyDrawalsViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == opt_btn.getId()) {
                if (!BuRegExpValidator.IsDecimal(rmb_edit.getDis())) {
                    this.rmb_edit.focus();
                }
                // Stays 0 when parsing fails. Empty text or a fractional entry such as "12.5"
                // makes Integer.valueOf throw, and the check below then rejects the 0.
                int capital = 0;
                try {
                    capital = Integer.valueOf(rmb_edit.getDis());
                } catch (Exception e) {
                }
                // The keyboard is hidden first so the error message "amount must be greater than
                // 50" shown on the field is visible.
                if (capital <= 0 || capital < LIMIT_SWAP) {
                    BuKeyboardUtil.hideSoftKeyBoard(myDrawalsLogic.getContext());
                    this.rmb_edit.focus("金额必须大于" + LIMIT_SWAP);
                    return;
                }

                myDrawalsLogic.withdraw(capital);
            }
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The logic passed in must be a MyDrawalsLogic, since withdraw and getContext are
            // called on it later.
            myDrawalsLogic = (MyDrawalsLogic) logic;
            my_bank = (BuLabelValueArrow) this.mT.findViewById(R.id.my_bank);
            to_bank_time = (BuLabelValueArrow) this.mT.findViewById(R.id.to_bank_time);
            rmb_tip = (TextView) this.mT.findViewById(R.id.rmb_tip);
            opt_btn = (Button) mT.findViewById(R.id.opt_btn);
            rmb_edit = (BuLabelEditText) mT.findViewById(R.id.rmb_edit);
            // Shows a yuan suffix, limits input to numbers and caps the entry at 10 characters.
            rmb_edit.setAppend("元");
            this.rmb_edit.inputNumber();
            this.rmb_edit.maxLenght(10);
            // Only re-focuses the field when non-empty text fails the decimal check; the text
            // itself is left unchanged.
            rmb_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!BuStringUtils.isEmpety(s.toString())) {
                        if (!BuRegExpValidator.IsDecimal(s.toString())) {
                            MyDrawalsViewHolder.this.rmb_edit.focus();
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            opt_btn.setOnClickListener(this);
            // Touching the scroll area hides the keyboard; returning false lets the scroll view
            // still handle the touch.
            mT.findViewById(R.id.bu_scroll_view).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    BuKeyboardUtil.hideSoftKeyBoard(MyDrawalsViewHolder.this.myDrawalsLogic.getContext());
                    return false;
                }
            });
        }

        /**
         * Clears the amount, shows the account's cash balance and sets the arrival time to three
         * working days. It expects a non-null account.
         */
        private void reset(AccountInfo accountInfo) {
            rmb_edit.setDis("");
            rmb_tip.setText(accountInfo.getCash() + "");
            to_bank_time.setDis("3个正常工作日");
        }
    }

    @SuppressLint("UseSparseArrays")
    class MyDrawalsLogic extends RiskFrgLogic<MyDrawalsViewHolder> implements AccountWithDrawPactMaster {
        /**
         * Starts empty, holding only the profile name, and is replaced in onResume by the first
         * stored card.
         */
        private BankInfo bankInfo = new BankInfo();


        private AccountWithDrawPactLogic accountWithDrawPactLogic;

        public MyDrawalsLogic(RiskFragment fragment, View view) {
            super(fragment, new MyDrawalsViewHolder(view), view);
            this.mConvertView = view;
            // Results arrive on the main looper; success is passed on unchanged to the base
            // listener.
            accountWithDrawPactLogic = new AccountWithDrawPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity) {
                @Override
                public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
                    super.onSucs(httpStatus, result, msgCode, original);
                }
            });

            ProfileInfo profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
            if (profileInfo != null) {
                bankInfo.setAccountName(profileInfo.getName());
            }
        }


        @Override
        public void onClick(View v) {

        }


        /**
         * Refuses to send a request while the bank record lacks data and marks the bank row with
         * "bank information incomplete".
         */
        private void withdraw(int capital) {
            if (!bankInfo.hasData()) {
                mViewHolder.my_bank.focus("银行信息不全");
                return;
            }
            mzjActivity.showLoading();
            // The request carries the integer amount, the current user and the id of the selected
            // card.
            accountWithDrawPactLogic.withdraw(new AccountOptInfo(capital, mActivity.currentUserInfo, bankInfo.getId()));

        }

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... objects) {
            mViewHolder.initUI(this);
        }


        /**
         * Reloads the account and bank cards for the current user each time the screen resumes.
         */
        @Override
        protected void onResume() {
            AccountInfo accountInfo = AccountInfoHolder.getInstance().query(mActivity.cuid);
            List<BankInfo> bankInfos = BankInfoHolder.getInstance().queryAll(mActivity.cuid);
            // With no card, the dialog hides its cancel button, and confirming pops back out of
            // this screen. reset still runs below.
            if (bankInfos.size() == 0) {
                BuAlertDailog.builder(this.mzjActivity, "", "请先实名认证，并添加银行卡!", new BuAlertDailog.BuAlertlListener() {

                    @Override
                    public void onConfirm(Context context, Dialog dialog) {
                        super.onConfirm(context, dialog);
                        mActivity.popBackStack();
                    }

                    @Override
                    public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
                        return BuAlertDailog.HIND_BTN_TYPE.CACEL;
                    }
                }).show();
            } else {
                // Only the first stored card is used; its account number is shown in the bank row.
                this.bankInfo = bankInfos.get(0);
                mViewHolder.my_bank.setDis(bankInfo.getAccountSn());
            }
            mViewHolder.reset(accountInfo);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Keeps one MyDrawals instance, and each go call shows that same fragment.
     */
    class MyDrawalsGo extends RiskFrgGo {
        private MyDrawals myDrawals = new MyDrawals();

        public MyDrawalsGo(RiskActivity mActivity) {
            super(mActivity);
        }

        @Override
        public void go() {
            super.go(myDrawals);
        }
    }
}
