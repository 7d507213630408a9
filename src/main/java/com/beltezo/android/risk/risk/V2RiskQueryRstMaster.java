/*
 * Shows the result of a debt risk query for one person. The screen first renders an empty
 * V2DebtQueryRstInfo, then shortly after setup sends the query through RiskQueryPactLogic and
 * redraws from the reply. On success the JSON result is parsed by Gson into rstInfo before
 * rendering. On failure or error the stored rstInfo is rendered again. A failure then either opens
 * the invite flow or shows a message dialog, and confirming that dialog or answering the invite
 * finishes the activity. V2RiskQueryRstGo starts the screen with the query input packed into a
 * Bundle.
 */
package com.beltezo.android.risk.risk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.InvitUserMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.debt.RiskQueryPactMaster;
import com.beltezo.android.risk.model.DebtQueryInfo;
import com.beltezo.android.risk.model.V2DebtQueryRstInfo;
import com.beltezo.android.risk.widget.RiskSearchRstItem;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.bu.android.app.BuActyListener;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;

public interface V2RiskQueryRstMaster extends RiskMaster{

    /**
     * Holds the three views that resetUI writes to. They stay null until
     * V2RiskQueryRstLogic.initUI binds them, so nothing may render before that.
     */
    class V2RiskQueryRstViewHolder extends RiskViewHolder{

        TextView query_rst_level;
        TextView risk_rst_tips;
        LinearLayout risk_rst_ll;

        public V2RiskQueryRstViewHolder(RiskActivity t) {
            super(t);
        }

    }

    class V2RiskQueryRstLogic extends RiskLogic< V2RiskQueryRstViewHolder >
            implements RiskQueryPactMaster,InvitUserMaster{

        /**
         * Last parsed result. It starts as an empty instance so failure and error callbacks that
         * arrive before any success still have something to render.
         */
        V2DebtQueryRstInfo rstInfo = new V2DebtQueryRstInfo();
        /**
         * Replaced by the constructor argument. The whole object is the query payload, and its
         * name and phone feed the invite flow.
         */
        DebtQueryInfo debtQueryInfo = new DebtQueryInfo();

        RiskQueryPactLogic riskQueryPactLogic;

        private InvitUserLogic invitUserLogic;


        public V2RiskQueryRstLogic(final RiskActivity t, DebtQueryInfo debtQueryInfo) {
            super(t, new V2RiskQueryRstViewHolder(t));
            this.debtQueryInfo = debtQueryInfo;
            riskQueryPactLogic = new RiskQueryPactLogic(mActivity.getMainLooper(),
                    new RiskPactMaster.MZJPactImplListener(t){
                        @Override
                        public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {

                            // rstInfo keeps the parsed reply, and the loading indicator is
                            // dismissed before the redraw.
                            rstInfo = webJson(result.toString());
                            mActivity.dismissLoading();

                            resetUI(rstInfo);
                        }

                        @Override
                        public void onFail(int httpStatus, String msg, String msgCode, BuJSON original) {
                            // Redraws the stored result before deciding how to report the failure.
                            // That result is the empty placeholder unless an earlier success
                            // replaced it.
                            resetUI(rstInfo);
                            mActivity.dismissLoading();

                            // code 1050: the queried person is not available yet, offer to invite them
                            if( "1050".equals( msgCode ) ) {
                                toInvitUser();
                            }else{
                                // Any other code shows msg in a dialog whose confirm closes the
                                // activity.
                                showMsg( msg );
                            }
                        }

                        @Override
                        public void onError(int httpStatus, BuJSON original) {
                            super.onError(httpStatus, original);
                            resetUI(rstInfo);
                        }

                    });

        }

        /**
         * Shows msg in a dialog with an empty title, and hindBtn returns CACEL. Confirming
         * finishes the activity, so the user leaves the screen after reading the message.
         */
        final void showMsg( String msg ){

            BuAlertDailog.builder(mActivity, "", msg, new BuAlertDailog.BuAlertlListener() {
                @Override
                public void onConfirm(Context context, Dialog dialog) {
                    super.onConfirm(context, dialog);
                    mActivity.finish();
                }

                @Override
                public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
                    return BuAlertDailog.HIND_BTN_TYPE.CACEL;
                }
            }).show();

        }

        /**
         * Opens the invite flow for the queried name and phone. Whether the user confirms or
         * cancels, the result screen is finished.
         */
        final void toInvitUser(){
            new InvitUserLogic(mActivity, new InvitUserListener() {
                @Override
                public void onConfirm(RiskActivity t) {
                    mActivity.finish();
                }

                @Override
                public void onCancel(RiskActivity t) {
                    mActivity.finish();
                }
            }).toInvitUser( debtQueryInfo.name, debtQueryInfo.phone );

        }

        /**
         * Rebuilds the display from one result: the level text, one row each for debt, delay and
         * breakfaith, and the tip. Rows are removed first because this runs once with the
         * placeholder in initUI and again after the query, and would otherwise stack six rows.
         * Each row gets its factor label, a flag from the matching get*Risk check, and the value
         * from format.
         */
        final void resetUI(V2DebtQueryRstInfo debtQueryRstInfo){


            mViewHolder.query_rst_level.setText( "" + debtQueryRstInfo.getRiskValue() );

            mViewHolder.risk_rst_ll.removeAllViews();
            mViewHolder.risk_rst_ll
                    .addView( new RiskSearchRstItem(mActivity).setText( "债务风险系数：" + debtQueryRstInfo.getDebtFactor() ).setDis(getDebtRisk(debtQueryRstInfo), format(debtQueryRstInfo.getDebtRisk())) );
            mViewHolder.risk_rst_ll
                    .addView( new RiskSearchRstItem(mActivity).setText( "逾期风险系数：" + debtQueryRstInfo.getDelayFactor() ).setDis(getDelayRisk(debtQueryRstInfo), format(debtQueryRstInfo.getDelayRisk())) );
            mViewHolder.risk_rst_ll
                    .addView( new RiskSearchRstItem(mActivity).setText( "违信风险系数：" + debtQueryRstInfo.getBreakfaithFactor() ).setDis(getBreakfaithRisk(debtQueryRstInfo), format(debtQueryRstInfo.getBreakfaithRisk())) );

            // The tip goes through Html.fromHtml, so markup in getRiskTip is rendered rather than
            // shown as text.
            mViewHolder.risk_rst_tips.setText( Html.fromHtml( "<b>友情提示：</b>" + debtQueryRstInfo.getRiskTip() ) );

        }


        /**
         * True only when getDebtRisk parses as a number above zero. Null, empty or non-numeric
         * text is caught and yields false, as do "0" and "-0.2".
         */
        private boolean getDebtRisk( V2DebtQueryRstInfo debtQueryRstInfo ){
            boolean b = false;

            try {
                if( Double.valueOf( debtQueryRstInfo.getDebtRisk() ) > 0.0 ){
                    b = true;
                }
            } catch (Exception e) { }

            return b;
        }


        /**
         * Same rule as getDebtRisk, applied to getDelayRisk.
         */
        private boolean getDelayRisk( V2DebtQueryRstInfo debtQueryRstInfo ){
            boolean b = false;

            try {
                if( Double.valueOf( debtQueryRstInfo.getDelayRisk() ) > 0.0 ){
                    b = true;
                }
            } catch (Exception e) { }

            return b;
        }


        /**
         * Same rule as getDebtRisk, applied to getBreakfaithRisk.
         */
        private boolean getBreakfaithRisk( V2DebtQueryRstInfo debtQueryRstInfo ){
            boolean b = false;

            try {
                if( Double.valueOf( debtQueryRstInfo.getBreakfaithRisk() ) > 0.0 ){
                    b = true;
                }
            } catch (Exception e) { }

            return b;
        }

        // Renders a ratio as an absolute percentage with two decimals, "--%" when missing or invalid
        private String format( String db ){
            // Example: "-0.1234" parses, abs makes it 0.1234, and times 100 it is 12.34, giving
            // "12.34%". "abc" fails to parse and keeps "--", giving "--%". The sign is dropped, so
            // only the get*Risk flag still tells a negative value from a positive one.
            String rst = "--";
            if( !BuStringUtils.isEmpety( db ) ){
                try {
                    double d = Double.valueOf( db );
                    d = Math.abs( d );
                    DecimalFormat df = new DecimalFormat("#0.00");
                    rst = df.format(d*100);
                } catch (Exception e) {
                }
            }
            return rst + "%";
        }

        /**
         * Parses a JSON string into V2DebtQueryRstInfo with Gson through a TypeToken. Malformed
         * JSON surfaces to the caller as a Gson exception.
         */
        static V2DebtQueryRstInfo webJson(String sta){
            Type tt = new TypeToken<V2DebtQueryRstInfo>(){}.getType();
            Gson gson = new Gson();
            return gson.fromJson(sta, tt);
        }




        @Override
        public void onClick(View v) {
        }

        /**
         * Views must be bound before the first resetUI call here. The query is posted 100 ms later
         * through mHandlePostDelayed, so the placeholder is on screen before the loading indicator
         * appears and the request goes out with the current user and debtQueryInfo.
         */
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.query_rst_level = (TextView) mActivity.findViewById( R.id.query_rst_level );
            mViewHolder.risk_rst_tips = (TextView)mActivity.findViewById( R.id.risk_rst_tips );
            mViewHolder.risk_rst_ll = (LinearLayout)mActivity.findViewById( R.id.risk_rst_ll );

            resetUI( new V2DebtQueryRstInfo() );

            mHandlePostDelayed(new BuActyListener.DelayDoListener() {
                @Override
                public void delayDo( long delayMillis ) {
                    mActivity.showLoading();
                    riskQueryPactLogic.query(mActivity.currentUserInfo, debtQueryInfo);
                }
            }, 100);

        }

        @Override
        protected void onResume() {
            super.onResume();
        }

    }

    class V2RiskQueryRstGo extends RiskGo{
        public V2RiskQueryRstGo(RiskActivity t) {
            super(t, V2RiskQueryRst.class);
        }

        /**
         * Stores debtQueryInfo as a Serializable under the key "debtQueryInfo", so any reader of
         * the extras must use that key.
         */
        public void go(DebtQueryInfo debtQueryInfo) {
            Bundle b = new Bundle();
            b.putSerializable("debtQueryInfo", debtQueryInfo);
            super.go(b);
        }
    }


}
