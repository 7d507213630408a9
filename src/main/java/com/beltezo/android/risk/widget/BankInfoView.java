/*
 * A compound view that inflates a bank-info layout and fills its three label rows with a bank's
 * name, account number and account holder.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.BankInfo;

import org.bu.android.widget.BuLabelValueArrow;

public class BankInfoView extends LinearLayout {
  BuLabelValueArrow my_BankName;
  BuLabelValueArrow my_AccountId;
  BuLabelValueArrow my_AccountName;

  public BankInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.ui_bank_info_view, this);
    my_BankName = (BuLabelValueArrow) findViewById(R.id.my_BankName);
    my_AccountId = (BuLabelValueArrow) findViewById(R.id.my_AccountId);
    my_AccountName = (BuLabelValueArrow) findViewById(R.id.my_AccountName);

  }

  public BankInfoView(Context context) {
    this(context, null);
  }

  /**
   * Returns this so the call can be chained right after construction; each field is passed as-is
   * to its row's setDis, and a null bankInfo throws a NullPointerException.
   */
  public BankInfoView builder(BankInfo bankInfo) {
    my_BankName.setDis(bankInfo.getBankName());
    my_AccountId.setDis(bankInfo.getAccountSn());
    my_AccountName.setDis(bankInfo.getAccountName());

    return this;
  }
}
