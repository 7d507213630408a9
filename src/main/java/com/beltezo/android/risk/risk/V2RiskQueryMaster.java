/*
 * Builds a debt risk query form inside a fragment and sends a validated query to a result screen.
 * The view holder only stores the form widgets. The logic class finds them in initUI, sets up
 * numeric input, units and visibility, and registers itself as the query button's click listener.
 * A click runs validate, which stops at the first bad field and focuses it. Only when every check
 * passes are the field texts copied into a DebtQueryInfo and passed to V2RiskQueryRstGo, so initUI
 * must run before any click.
 */
package com.beltezo.android.risk.risk;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.model.DebtQueryInfo;

import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;

public interface V2RiskQueryMaster extends RiskFrgMaster {

    /**
     * Plain container for the form widgets; each field stays null until V2RiskQueryLogic.initUI
     * assigns it from the view.
     */
    class V2RiskQueryViewHolder extends RiskFrgViewHolder {
        BuLabelEditText query_name;
        BuLabelEditText query_pin;
        BuLabelEditText query_phone;
        BuLabelEditText query_capitalLevel;
        BuLabelEditText query_debtLevel;
        BuLabelEditText query_breakfaithLevel;
        BuLabelEditText query_delayLevel;
        LinearLayout query_btn;

        public V2RiskQueryViewHolder(View t) {
            super(t);
        }
    }

    /**
     * Binds the form view, handles the query button, and turns valid input into a query for the
     * result screen.
     */
    class V2RiskQueryLogic extends RiskFrgLogic<V2RiskQueryViewHolder> {

        public V2RiskQueryLogic(RiskFragment t, View view) {
            super(t, new V2RiskQueryViewHolder(view), view);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {


            // Each widget is found by id and cast, so the layout must contain these ids with these
            // widget types or the cast fails at runtime.
            mViewHolder.query_name = (BuLabelEditText) mConvertView.findViewById(R.id.query_name);
            mViewHolder.query_phone = (BuLabelEditText) mConvertView.findViewById(R.id.query_phone);
            mViewHolder.query_phone.inputDecimal();
            mViewHolder.query_pin = (BuLabelEditText) mConvertView.findViewById(R.id.query_pin);
            mViewHolder.query_pin.inputDecimal();

            mViewHolder.query_capitalLevel = (BuLabelEditText) mConvertView.findViewById(R.id.query_capitalLevel);
            mViewHolder.query_debtLevel = (BuLabelEditText) mConvertView.findViewById(R.id.query_debtLevel);
            mViewHolder.query_breakfaithLevel = (BuLabelEditText) mConvertView.findViewById(R.id.query_breakfaithLevel);
            mViewHolder.query_delayLevel = (BuLabelEditText) mConvertView.findViewById(R.id.query_delayLevel);

            // Capital level also gets maxLenght(10); the three rate fields are only limited to
            // decimal input and rely on validate for their 0 to 100 range.
            mViewHolder.query_capitalLevel.inputDecimal();
            mViewHolder.query_capitalLevel.maxLenght(10);
            mViewHolder.query_debtLevel.inputDecimal();
            mViewHolder.query_breakfaithLevel.inputDecimal();
            mViewHolder.query_delayLevel.inputDecimal();

            // Unit suffixes shown beside the values: a money unit for capital level and a percent
            // sign for the three rates.
            mViewHolder.query_capitalLevel.setAppend("万元");
            mViewHolder.query_debtLevel.setAppend("%");
            mViewHolder.query_breakfaithLevel.setAppend("%");
            mViewHolder.query_delayLevel.setAppend("%");

            mViewHolder.query_btn = (LinearLayout) mConvertView.findViewById(R.id.query_btn);
            // The logic itself is the listener, so onClick below has to tell the button apart by
            // its id.
            mViewHolder.query_btn.setOnClickListener(this);

            mViewHolder.query_debtLevel.setDis("1");
            mViewHolder.query_breakfaithLevel.setDis("1");
            mViewHolder.query_delayLevel.setDis("1");

            // The pin and the three rate fields are hidden, yet validate still checks the rates
            // and onClick still parses them, so they must hold valid decimals even while not
            // shown.
            mViewHolder.query_pin.setVisibility(View.GONE);
            mViewHolder.query_debtLevel.setVisibility(View.GONE);
            mViewHolder.query_breakfaithLevel.setVisibility(View.GONE);
            mViewHolder.query_delayLevel.setVisibility(View.GONE);

            // Hide the soft keyboard when the form is scrolled or touched
            mConvertView.findViewById(R.id.bu_scroll_view).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    BuKeyboardUtil.hideSoftKeyBoard(mzjActivity);
                    // Returning false leaves the touch unconsumed, so the scroll view still
                    // scrolls after the keyboard is hidden.
                    return false;
                }
            });

        }


        @Override
        protected void onResume() {
            super.onResume();

        }

        @Override
        public void onClick(View view) {
            // Only the query button is handled; any other view routed to this listener is ignored.
            if (view.getId() == mViewHolder.query_btn.getId()) {
                if (validate()) {
                    String name = mViewHolder.query_name.getText().toString().trim(); // 客户姓名
                    String pin = mViewHolder.query_pin.getText().toString().trim(); // 身份证
                    String phone = mViewHolder.query_phone.getText().toString().trim(); // 联系电话

                    String capitalLevel = mViewHolder.query_capitalLevel.getText().toString().trim(); // 授信额度
                    String debtLevel = mViewHolder.query_debtLevel.getText().toString().trim(); // 逾期负债率
                    String breakfaithLevel = mViewHolder.query_breakfaithLevel.getText().toString().trim(); // 失信率
                    String delayLevel = mViewHolder.query_delayLevel.getText().toString().trim(); // 逾期率

                    DebtQueryInfo debtQueryInfo = new DebtQueryInfo();

                    debtQueryInfo.name = name;
                    debtQueryInfo.pin = pin;
                    debtQueryInfo.phone = phone;

                    // Inputs are validated as decimals, so parse as such before truncating
                    debtQueryInfo.capitalLevel = Double.valueOf(capitalLevel).intValue();
                    // Each rate is parsed as a double and truncated toward zero in the same way as
                    // capital level, so an entry of 12.7 is stored as 12 and 99.99 as 99.
                    debtQueryInfo.debtRate = Double.valueOf(debtLevel).intValue();
                    debtQueryInfo.breakfaithRate = Double.valueOf(breakfaithLevel).intValue();
                    debtQueryInfo.delayRate = Double.valueOf(delayLevel).intValue();


                    // Navigation goes through the hosting activity, and the filled query is the
                    // only data handed over.
                    V2RiskQueryRstMaster.V2RiskQueryRstGo rstGo = new V2RiskQueryRstMaster.V2RiskQueryRstGo(mzjActivity);

                    rstGo.go(debtQueryInfo);
                }
            }

        }

        /**
         * Runs the checks in a fixed order as one else-if chain, so only the first failing field
         * is focused and no later check runs. Returns true only when none fail.
         */
        private boolean validate() {
            boolean checked = true;
            String name = mViewHolder.query_name.getText().toString().trim(); // 客户姓名
            String pin = mViewHolder.query_pin.getText().toString().trim(); // 身份证
            String phone = mViewHolder.query_phone.getText().toString().trim(); // 联系电话
            String capitalLevel = mViewHolder.query_capitalLevel.getText().toString().trim(); // 授信额度
            String debtLevel = mViewHolder.query_debtLevel.getText().toString().trim(); // 逾期负债率
            String breakfaithLevel = mViewHolder.query_breakfaithLevel.getText().toString().trim(); // 失信率
            String delayLevel = mViewHolder.query_delayLevel.getText().toString().trim(); // 逾期率


            if (BuStringUtils.isEmpety(name)) {
                mViewHolder.query_name.focus();
                checked = false;
            } else if (!BuStringUtils.isEmpety(pin) && !BuRegExpValidator.IsIDcard(pin)) {
                mViewHolder.query_pin.focus();
                checked = false;
            } else if (!BuRegExpValidator.isHandlerPhone(phone)) {
                mViewHolder.query_phone.focus();
                checked = false;
            } else if (!BuRegExpValidator.isHandlerPhone(phone)) {
                mViewHolder.query_phone.focus();
                checked = false;
            } else if (!BuRegExpValidator.IsDecimal(capitalLevel)) {
                mViewHolder.query_capitalLevel.focus();
                checked = false;
            } else if (!BuRegExpValidator.IsDecimal(debtLevel)) {
                mViewHolder.query_debtLevel.focus();
                checked = false;
            } else if (Double.valueOf(debtLevel) > 100 || Double.valueOf(debtLevel) < 0) {
                mViewHolder.query_debtLevel.focus("只能在0.0-100之间");
                checked = false;
            } else if (!BuRegExpValidator.IsDecimal(debtLevel)) {
                mViewHolder.query_debtLevel.focus();
                checked = false;
            } else if (Double.valueOf(debtLevel) > 100 || Double.valueOf(debtLevel) < 0) {
                mViewHolder.query_debtLevel.focus("只能在0.0-100之间");
                checked = false;
            } else if (!BuRegExpValidator.IsDecimal(breakfaithLevel)) {
                mViewHolder.query_breakfaithLevel.focus();
                checked = false;
            } else if (Double.valueOf(breakfaithLevel) > 100 || Double.valueOf(breakfaithLevel) < 0) {
                mViewHolder.query_breakfaithLevel.focus("只能在0.0-100之间");
                checked = false;
            } else if (!BuRegExpValidator.IsDecimal(delayLevel)) {
                mViewHolder.query_delayLevel.focus();
                checked = false;
            } else if (Double.valueOf(delayLevel) > 100 || Double.valueOf(delayLevel) < 0) {
                mViewHolder.query_delayLevel.focus(("只能在0.0-100之间"));
                checked = false;
            }

            return checked;
        }

    }
}
