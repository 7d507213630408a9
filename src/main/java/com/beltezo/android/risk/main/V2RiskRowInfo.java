/*
 * Entity for one row of the home screen, holding only its row type.
 */
package com.beltezo.android.risk.main;

/**
 * 首页的row对应的实体
 */
public class V2RiskRowInfo {

    public enum V2RiskRowType {
        /**
         * Each type carries an index; NULL uses -1 as the no-type value.
         */
        NULL(-1), AD_ROW(0), CENTER_ROW(1), APPS_ROW(2);

        public int index;

        V2RiskRowType(int index) {

            this.index = index;
        }

        /**
         * True only for CENTER_ROW, compared by its index value.
         */
        public boolean isUserLeveMsg() {
            return this.index == V2RiskRowType.CENTER_ROW.index;
        }
    }


    private V2RiskRowType riskRowType = V2RiskRowType.NULL;

    public V2RiskRowInfo(V2RiskRowType riskRowType) {
        this.riskRowType = riskRowType;
    }

    public V2RiskRowType getRiskRowType() {
        return riskRowType;
    }

    public void setRiskRowType(V2RiskRowType riskRowType) {
        this.riskRowType = riskRowType;
    }
}
