/*
 * Opens the screen for editing a bank card: it takes the card and an isDebtEdit flag from the
 * launching intent and hands both to MyBankEditLogic, which builds the UI.
 */
package com.beltezo.android.risk.my;

import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.model.BankInfo;

import org.bu.android.widget.BuActionBar;

public class MyBankEdit extends RiskActivity implements MyBankEditMaster {

    private MyBankEditLogic myBankEditLogic;
    private BankInfo bankInfo = new BankInfo();
    private boolean isDebtEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read only when the bankInfo key is present; otherwise an empty BankInfo
        // and false are used.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("bankInfo")) {
            bankInfo = (BankInfo) getIntent().getExtras().getSerializable("bankInfo");
            isDebtEdit = getIntent().getExtras().getBoolean("isDebtEdit", false);
        }
        initBuBar(R.layout.my_bank_create);
        myBankEditLogic = new MyBankEditLogic(this, bankInfo,isDebtEdit);
        myBankEditLogic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("提现账户");
        // Cards that are not the user's own get the counterpart title in place of the
        // withdrawal-account title.
        if (!bankInfo.isMyInfo())
            actionBar.setTitle("对方银行卡");
    }

}
