/*
 * Models one debt agreement: the parties, capital, period, rate, transfer and refund method codes,
 * bank accounts, image ids and dates. Two static ordered maps turn the integer transferWay and
 * refundWay codes into display labels. The selector methods return those labels as lists in which
 * each position matches its code. The display getters format the dates and the rate, and fall back
 * to the raw value or an empty string when conversion fails.
 */
package com.beltezo.android.risk.model;

import android.annotation.SuppressLint;

import com.beltezo.android.risk.config.RiskConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bu.android.misc.BuTimer;

/**
 * Silences Android lint's advice to swap Integer-keyed maps for SparseArray. The maps here are
 * LinkedHashMaps, and the selector methods depend on their iteration order.
 */
@SuppressLint("UseSparseArrays")
public class DebtInfo extends RiskInfo {

	/**
	 * Keys that the getDefault methods look up in transfers and refunds. Each must stay a key
	 * present in its map, or the default label comes back null.
	 */
	public static int DEFAULT_TransferWay_KEY = 0;
	public static int DEFAULT_RefundWay_KEY = 4;

	/**
	 * 转账方式
	 */
	public static final LinkedHashMap<Integer, String> transfers = new LinkedHashMap<Integer, String>();
	/**
	 * 还款方式
	 */
	public static final LinkedHashMap<Integer, String> refunds = new LinkedHashMap<Integer, String>();

	static {
		// Keys are inserted as 0, 1, ... in order, and LinkedHashMap keeps that order, so a
		// label's position in the selector lists equals its code.
		transfers.put(0, "银行转账(推荐）");
		transfers.put(1, "现金支付（20万以下）");

		refunds.put(0, "等额本息");
		refunds.put(1, "等额本金");
		refunds.put(2, "按月付息、到期还本");
		refunds.put(3, "一次偿还本金和利息");
		refunds.put(4, "到期偿还本息");
	}

	public static int getTransfersSize() {
		return transfers.size();
	}

	public static int getRefundsSize() {
		return refunds.size();
	}

	/**
	 * Builds a new list on every call, so callers may change it without touching the map; for
	 * example, index 0 holds the label for transferWay 0.
	 */
	public static List<String> getTransfersSelector() {
		List<String> rst = new ArrayList<String>();
		for (Integer key : transfers.keySet()) {
			rst.add(transfers.get(key));
		}
		return rst;
	}

	/**
	 * Because the keys run 0 to 4 in order, getRefundsSelector().get(4) is the same label as
	 * getDefaultRefundWay().
	 */
	public static List<String> getRefundsSelector() {
		List<String> rst = new ArrayList<String>();
		for (Integer key : refunds.keySet()) {
			rst.add(refunds.get(key));
		}
		return rst;
	}

	public static String getDefaultTransferWay() {
		return transfers.get(DEFAULT_TransferWay_KEY);
	}

	public static String getDefaultRefundWay() {
		return refunds.get(DEFAULT_RefundWay_KEY);
	}

	/**
	 * A code missing from the map, such as refundWay 7, gives an empty string instead of null.
	 */
	public String getRefundWayDis() {
		String rst = "";
		if (refunds.containsKey(refundWay)) {
			rst = refunds.get(refundWay);
		}
		return rst;
	}

	/**
	 * Follows the same rule as getRefundWayDis: a transferWay of 2 or more, or a negative one,
	 * gives an empty string.
	 */
	public String getTransfersWayDis() {
		String rst = "";
		if (transfers.containsKey(transferWay)) {
			rst = transfers.get(transferWay);
		}
		return rst;
	}

	public String id = "";
	public String debtorPin;
	public String debtorName;
	public String debtorPhone;
	public String creditorPin;
	public String creditorName;
	public String creditorPhone;
	public int capital;
	public int transferWay = 0;
	public String debetorBankName;
	public String debetorAccountId;
	public String debetorAccountName;
	public int period;
	public double rate;
	/**
	 * Indexes refunds. Its default of 0 differs from DEFAULT_RefundWay_KEY, which only feeds
	 * getDefaultRefundWay.
	 */
	public int refundWay = 0;
	public String creditorBankName;
	public String creditorAccountId;
	public String creditorAccountName;
	public String pinImage;
	public String debtImage;
	public String startedDate = "";

	private String endDate = "";
	private String leftDays = "";

	/**
	 * Starts as an empty list, so getImages returns non-null unless setImages is given null.
	 */
	private List<DebtImageInfo> images = new ArrayList<DebtImageInfo>();
	public String cuid = "";

	/**
	 * Parses startedDate with RiskConfig.sdf and reformats it with BuTimer's yyyy_MM_dd_CN
	 * formatter. Any exception returns startedDate unchanged, so a value the parser rejects is
	 * shown as stored.
	 */
	public String getStartTimeDis() {
		String s = "";
		try {
			s = BuTimer.getSDFyyyy_MM_dd_CN().format(RiskConfig.sdf.parse(startedDate));
		} catch (Exception e) {
			s = startedDate;
		}
		return s;
	}

	/**
	 * Works like getStartTimeDis, but on endDate.
	 */
	public String getEndTimeDis() {
		String s = "";
		try {
			s = BuTimer.getSDFyyyy_MM_dd_CN().format(RiskConfig.sdf.parse(endDate));
		} catch (Exception e) {
			s = endDate;
		}
		return s;
	}

	/**
	 * Fills a fixed sample record. Fields it does not set keep their defaults; for example,
	 * creditorPhone stays null and id stays an empty string.
	 */
	public static DebtInfo testData() {
		DebtInfo debtInfo = new DebtInfo();
		debtInfo.debtorPin = "622425200007111112";
		debtInfo.debtorName = "张三";
		debtInfo.debtorPhone = "13900000003";
		debtInfo.creditorPin = "622425200007111113";
		debtInfo.creditorName = "李四";
		debtInfo.capital = 10000;
		debtInfo.transferWay = 1;
		debtInfo.debetorBankName = "建设银行甘肃分行";
		debtInfo.debetorAccountId = "111111111111111111";
		debtInfo.debetorAccountName = "张三";
		debtInfo.period = 3;
		debtInfo.rate = 0.01;
		debtInfo.refundWay = 1;
		debtInfo.creditorBankName = "招商银行甘肃分行";
		debtInfo.creditorAccountId = "222222222222222222";
		debtInfo.creditorAccountName = "李四";
		debtInfo.pinImage = "84b49a00-cb62-4b72-a054-4fb3c179a86b";
		debtInfo.debtImage = "8a026d59-a27d-4f88-8cdd-191a81edb350";
		debtInfo.startedDate = "2014-11-12";
		return debtInfo;
	}

	public DebtInfo() {
		super();
	}

	/**
	 * Copies only rate, startedDate, transferWay, refundWay, debtorPin and pinImage from the
	 * argument. Names, capital, period, accounts and images on this instance stay as they were.
	 */
	public void copy(DebtInfo debtInfo) {
		this.setRate(debtInfo.getRate());
		this.setStartedDate(debtInfo.getStartedDate());
		this.setTransferWay(debtInfo.getTransferWay());
		this.setRefundWay(debtInfo.getRefundWay());
		this.setDebtorPin(debtInfo.getDebtorPin());
		this.setPinImage(debtInfo.getPinImage());
	}

	public String getDebtorPin() {
		return debtorPin;
	}

	public void setDebtorPin(String debtorPin) {
		this.debtorPin = debtorPin;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public String getDebtorPhone() {
		return debtorPhone;
	}

	public void setDebtorPhone(String debtorPhone) {
		this.debtorPhone = debtorPhone;
	}

	public String getCreditorPin() {
		return creditorPin;
	}

	public void setCreditorPin(String creditorPin) {
		this.creditorPin = creditorPin;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public void setCreditorName(String creditorName) {
		this.creditorName = creditorName;
	}

	public int getCapital() {
		return capital;
	}

	public void setCapital(int capital) {
		this.capital = capital;
	}

	public int getTransferWay() {
		return transferWay;
	}

	public void setTransferWay(int transferWay) {
		this.transferWay = transferWay;
	}

	public String getDebetorBankName() {
		return debetorBankName;
	}

	public void setDebetorBankName(String debetorBankName) {
		this.debetorBankName = debetorBankName;
	}

	public String getDebetorAccountId() {
		return debetorAccountId;
	}

	public void setDebetorAccountId(String debetorAccountId) {
		this.debetorAccountId = debetorAccountId;
	}

	public String getDebetorAccountName() {
		return debetorAccountName;
	}

	public void setDebetorAccountName(String debetorAccountName) {
		this.debetorAccountName = debetorAccountName;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public double getRate() {
		return rate;
	}

	/**
	 * Turns the fraction into a percent with two decimals: rate 0.01 gives "1.00%" and 0.125 gives
	 * "12.50%". If formatting throws, only "%" is returned.
	 */
	public String getRateDis() {
		String rst = "";
		try {
			DecimalFormat df = new DecimalFormat("#0.00");
			rst = df.format(rate * 100.0);
		} catch (Exception e) {
		}
		return rst + "%";
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getRefundWay() {
		return refundWay;
	}

	public void setRefundWay(int refundWay) {
		this.refundWay = refundWay;
	}

	public String getCreditorBankName() {
		return creditorBankName;
	}

	public void setCreditorBankName(String creditorBankName) {
		this.creditorBankName = creditorBankName;
	}

	public String getCreditorAccountId() {
		return creditorAccountId;
	}

	public void setCreditorAccountId(String creditorAccountId) {
		this.creditorAccountId = creditorAccountId;
	}

	public String getCreditorAccountName() {
		return creditorAccountName;
	}

	public void setCreditorAccountName(String creditorAccountName) {
		this.creditorAccountName = creditorAccountName;
	}

	public String getPinImage() {
		return pinImage;
	}

	public void setPinImage(String pinImage) {
		this.pinImage = pinImage;
	}

	public String getDebtImage() {
		return debtImage;
	}

	public void setDebtImage(String debtImage) {
		this.debtImage = debtImage;
	}

	public String getStartedDate() {
		return startedDate;
	}

	public void setStartedDate(String startedDate) {
		this.startedDate = startedDate;
	}

	public String getCreditorPhone() {
		return creditorPhone;
	}

	public void setCreditorPhone(String creditorPhone) {
		this.creditorPhone = creditorPhone;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLeftDays() {
		return leftDays;
	}

	public void setLeftDays(String leftDays) {
		this.leftDays = leftDays;
	}

	/**
	 * Returns the list held by this object, so changes the caller makes to it show up here.
	 */
	public List<DebtImageInfo> getImages() {
		return images;
	}

	public void setImages(List<DebtImageInfo> images) {
		this.images = images;
	}

}
