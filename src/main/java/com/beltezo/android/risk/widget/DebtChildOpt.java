/*
 * A pair of confirm and refuse buttons for a bill row. setDebtChildOptListener stores the bill
 * together with the callback, and each button click passes that stored bill to onSure or onRefuse.
 */
package com.beltezo.android.risk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.BillInfo;

public class DebtChildOpt extends FrameLayout implements View.OnClickListener {
  private Button debt_refuse;
  private Button debt_sure;
  private DebtChildOptListener debtChildOptListener;
  /**
   * The default is an empty BillInfo rather than null, although setDebtChildOptListener can
   * replace it with null.
   */
  private BillInfo billInfo = new BillInfo();

  public DebtChildOpt(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.debts_list_child_opt, this);
    debt_refuse = (Button) findViewById(R.id.debt_refuse);
    debt_sure = (Button) findViewById(R.id.debt_sure);
    this.debt_sure.setOnClickListener(this);
    this.debt_refuse.setOnClickListener(this);
  }

  public DebtChildOpt(Context context) {
    this(context, null);
  }

  public DebtChildOpt setDebtChildOptListener(BillInfo billInfo,
          DebtChildOptListener debtChildOptListener) {
    this.billInfo = billInfo;
    this.debtChildOptListener = debtChildOptListener;
    return this;
  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by view id; until setDebtChildOptListener supplies a listener, clicks on
    // either button are ignored.
    if (v.getId() == debt_sure.getId()) {// 确认还款
      if (null != debtChildOptListener) {
        debtChildOptListener.onSure(billInfo);
      }
    } else if (v.getId() == debt_refuse.getId()) {// 拒绝还款
      if (null != debtChildOptListener) {
        debtChildOptListener.onRefuse(billInfo);
      }
    }
  }

  public interface DebtChildOptListener {

    public void onSure(BillInfo currentBillInfo);

    public void onRefuse(BillInfo currentBillInfo);
  }

}
