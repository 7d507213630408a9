/*
 * Models a bank account record and parses it from JSON with Gson, either as one object or as a
 * list. hasData tells whether both the account number and the holder name are filled in.
 */
package com.beltezo.android.risk.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.bu.android.misc.BuStringUtils;

public class BankInfo extends RiskInfo {

	private String id = "";
	private String bankName = "";
	private String accountSn = "";
	private String accountName = "";
	private String createdTime = "";
	private boolean myInfo = true;

	/**
	 * The anonymous TypeToken subclass keeps the List<BankInfo> element type, which Gson needs to
	 * build BankInfo objects instead of generic maps. Gson throws on malformed JSON, and a new
	 * Gson instance is created on every call.
	 */
	public static List<BankInfo> getList(String json) {
		Type tt = new TypeToken<List<BankInfo>>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(json, tt);
	}

	/**
	 * Parses one object. Keys missing from the JSON keep their field defaults, such as empty
	 * strings and myInfo true, because Gson starts from the no-argument constructor.
	 */
	public static BankInfo get(String json) {
		Type tt = new TypeToken<BankInfo>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(json, tt);
	}

	/**
	 * bankName is not checked, so a record with an account number and a holder name but no bank
	 * name still counts as having data.
	 */
	public boolean hasData() {
		return !BuStringUtils.isEmpety(this.accountSn) && !BuStringUtils.isEmpety(this.accountName);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountSn() {
		return accountSn;
	}

	public void setAccountSn(String accountSn) {
		this.accountSn = accountSn;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isMyInfo() {
		return myInfo;
	}

	public void setMyInfo(boolean myInfo) {
		this.myInfo = myInfo;
	}

}
