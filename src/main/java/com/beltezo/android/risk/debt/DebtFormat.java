/*
 * Builds the readable text of a loan note from a DebtInfo. Before use, an empty creditor phone is
 * filled from the current user's profile. formatDebt then walks the debt's fields in a fixed order
 * and appends one labelled line per field. Empty text fields and negative numeric fields are
 * skipped, so the output holds only the lines whose data is present.
 */
package com.beltezo.android.risk.debt;

import com.beltezo.android.risk.model.DebtInfo;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.misc.BuStringUtils;
import org.bu.android.misc.MoneyUtil;

public class DebtFormat {
    /**
     * Template with a placeholder for every line; formatDebt builds its text field by field rather
     * than formatting this constant.
     */
    public static final String FOR_MAT_STR = "兹借款人：%s \n" +
            "身份证号：%s \n" +
            "联系方式：%s \n\n" +
            "于%s  \n\n" +
            "向债权人：%s \n" +
            "身份证号：%s \n" +
            "联系方式：%s \n\n" +
            "借贷本金：%s(%s)的款项 \n" +
            "需通过：%s支付 \n\n" +
            "借款人开户行：%s \n" +
            "户名：%s \n" +
            "卡号：%s \n" +
            "债权人开户行：%s \n" +
            "户名：%s \n" +
            "卡号：%s \n\n" +
            "借贷周期:%s \n" +
            "借款时间：%s \n" +
            "借贷利率：%s \n" +
            "借贷还款方式：%s \n" +
            "借贷还款途径：%s \n";


    /**
     * Changes billInfo in place: an empty creditor phone is replaced by userInfo's phone, and the
     * caller's object keeps that value afterwards. userInfo is read only in that case. The result
     * is an empty string when every text field is empty and every number is negative.
     */
    public static String formatDebt(DebtInfo billInfo, UserInfo userInfo){

        if (BuStringUtils.isEmpety(billInfo.getCreditorPhone())){
            billInfo.setCreditorPhone(userInfo.getPhone());
        }

        StringBuilder rst = new StringBuilder("");

        if (!BuStringUtils.isEmpety(billInfo.getDebtorName())){
            rst.append(String.format("兹借款人：%s \n",billInfo.getDebtorName()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getDebtorPin())){
            rst.append(String.format("身份证号：%s \n",billInfo.getDebtorPin()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getDebtorPhone())){
            // The double newline after each phone line closes that person's block, keeping the
            // debtor and creditor sections apart.
            rst.append(String.format("联系方式：%s \n\n",billInfo.getDebtorPhone()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getStartTimeDis())){
            rst.append(String.format("于%s \n\n",billInfo.getStartTimeDis()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getCreditorName())){
            rst.append(String.format("向债权人：%s \n", billInfo.getCreditorName()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getCreditorPin())){
            rst.append(String.format("身份证号：%s \n",billInfo.getCreditorPin()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getCreditorPhone())){
            rst.append(String.format("联系方式：%s \n\n", billInfo.getCreditorPhone()));
        }

        // Zero capital still prints; only negative values are left out. The amount appears twice:
        // once as text from MoneyUtil.toChinese applied to its string form, and once as the raw
        // number.
        if(billInfo.getCapital() >= 0){
            rst.append(String.format("本金:%s人民币（￥%s元）\n",
                    MoneyUtil.toChinese(billInfo.getCapital() + ""), billInfo.getCapital()));
        }

        // The transfer-way text feeds both this payment line and the repayment-channel line near
        // the end.
        if(!BuStringUtils.isEmpety(billInfo.getTransfersWayDis())){
            rst.append(String.format("需通过：%s 支付 \n\n",billInfo.getTransfersWayDis()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getDebetorBankName())){
            rst.append(String.format("借款人开户行：%s \n", billInfo.getDebetorBankName()));
        }
        if(!BuStringUtils.isEmpety(billInfo.getDebetorAccountName())){
            rst.append(String.format("户名：%s \n",billInfo.getDebetorAccountName()));
        }
        if(!BuStringUtils.isEmpety(billInfo.getDebetorAccountId())){
            rst.append(String.format("卡号：%s \n\n", billInfo.getDebetorAccountId()));
        }
        if(!BuStringUtils.isEmpety(billInfo.getCreditorBankName())){
            rst.append(String.format("债权人开户行：%s \n",billInfo.getCreditorBankName()));
        }
        if(!BuStringUtils.isEmpety(billInfo.getCreditorAccountName())){
            rst.append(String.format("户名：%s \n",billInfo.getCreditorAccountName()));
        }
        if(!BuStringUtils.isEmpety(billInfo.getCreditorAccountId())){
            rst.append(String.format("卡号：%s \n\n", billInfo.getCreditorAccountId()));
        }

        // The period is printed with a month suffix; 0 still prints and negatives are skipped.
        if(billInfo.getPeriod() >= 0){
            rst.append(String.format("借贷周期:%s月 \n",billInfo.getPeriod()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getEndTimeDis())){
            rst.append(String.format("还款时间:%s\n",billInfo.getEndTimeDis()));
        }

        // The guard tests the numeric rate, but the line shows getRateDis, its display form.
        if(billInfo.getRate() >= 0){
            rst.append(String.format("借贷利率：%s \n", billInfo.getRateDis()));
        }

        if(!BuStringUtils.isEmpety(billInfo.getRefundWayDis())){
            rst.append(String.format("借贷还款方式：%s \n",billInfo.getRefundWayDis()));
        }
        if(!BuStringUtils.isEmpety(billInfo.getTransfersWayDis())){
            rst.append(String.format("借贷还款途径：%s \n",billInfo.getTransfersWayDis()));
        }
        return rst.toString();
    }


}
