/*
 * Describes one project as received in a list: texts, image, investment counts, per-stage user
 * counts, progress rates, and ownership and participation counters. paserJson turns a JSON array
 * into ProjectInfo objects with Gson. isFinish and canInvestment derive state from
 * surplusInvestment, the inherited status and the three user counts. The title and content getters
 * swap in an empty string when BuStringUtils.isEmpety flags the stored text; the other getters
 * return fields as stored.
 */
package com.beltezo.android.risk.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.android.risk.pros.ProsChsType;

import java.lang.reflect.Type;
import java.util.List;

import org.bu.android.misc.BuStringUtils;

public class ProjectInfo extends RiskInfo {

	private String name = "";	//*项目名称
	private String title1 = "";	//*标题
	private String content1 = "";	//*描述
	private String title2 = "";	//*标题
	private String content2 = "";	//*描述
	private String image = "";	//*图片
	private int totalInvestment = 0;	//*总投资数量
	private int surplusInvestment = 0;	//*剩余投资数量
	private int totalIncome = 0;	//*总体收益
	private int transferUser = 0;	//正处于转账中的用户数量
	private int paidUser = 0;	//正处于还款中的用户数量
	private int remainUser = 0;	//剩余用户数量
	
	private float transferRate = 0.f;	//*转账进度(合成率)
	private float payRate = 0.f;	//*还款进度 (支付率)
	private float redoundRate = 0.f;	//*收益率(赎回率)
	
	private String id = "";	//*项目Id
	private String createdTime = "";	//*创建时间
	private boolean isMine = false;	//*是否是本人创建
	private int totalUserCount = 0;	//*参与用户总数
	private int completeUserCount = 0;	//*用户完成投资（还款）数
	private int interestCount = 0;	//*用户感兴趣
	private int joinedCount = 0;	//*用户参与
	
	/**
	 * Leaves the token empty; the two constructors below set it from a user or from a raw token
	 * through RiskInfo.
	 */
	public ProjectInfo() {
	}
	
	public ProjectInfo(UserInfo userInfo) {
		super(userInfo);
	}
	
	public ProjectInfo(String accessToken) {
		super(accessToken);
	}
	
	/**
	 * True when no surplus investment is left, or when the inherited status equals the status of
	 * ProsChsType._test_ed. For example, surplusInvestment 5 with any other status gives false.
	 */
	public boolean isFinish() {
		return surplusInvestment == 0 || getStatus() == ProsChsType._test_ed.getStatus();
	}
	
	/**
	 * 能否投资
	 */
	public boolean canInvestment() {
		// Needs isFinish to hold and at least one of the transfer, paid or remaining user counts
		// to be non-zero. surplusInvestment 0 with transferUser 2 returns true, while
		// surplusInvestment 0 with all three counts at 0 returns false.
		return isFinish() && (transferUser != 0 || paidUser != 0 || remainUser != 0);
	}
	
	public static List<ProjectInfo> paserJson(String json) {
		// The anonymous TypeToken subclass keeps the generic List<ProjectInfo> type, so Gson
		// builds ProjectInfo elements instead of untyped maps. Malformed JSON makes fromJson
		// throw.
		Type type = new TypeToken<List<ProjectInfo>>(){}.getType();
		// A new default Gson is created on each call; RiskInfo's own JSON helpers go through
		// BuGsonHolder instead.
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Substitutes "" whenever BuStringUtils.isEmpety flags title1; getContent1, getTitle2 and
	 * getContent2 apply the same rule to their own fields.
	 */
	public String getTitle1() {
		return BuStringUtils.isEmpety(title1) ? "" : title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getContent1() {
		return BuStringUtils.isEmpety(content1) ? "" : content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getTotalInvestment() {
		return totalInvestment;
	}

	public void setTotalInvestment(int totalInvestment) {
		this.totalInvestment = totalInvestment;
	}

	public int getSurplusInvestment() {
		return surplusInvestment;
	}

	public void setSurplusInvestment(int surplusInvestment) {
		this.surplusInvestment = surplusInvestment;
	}

	public int getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(int totalIncome) {
		this.totalIncome = totalIncome;
	}

	public int getTransferUser() {
		return transferUser;
	}

	public void setTransferUser(int transferUser) {
		this.transferUser = transferUser;
	}
	
	public int getPaidUser() {
		return paidUser;
	}
	
	public void setPaidUser(int paidUser) {
		this.paidUser = paidUser;
	}
	
	public int getRemainUser() {
		return remainUser;
	}
	
	public void setRemainUser(int remainUser) {
		this.remainUser = remainUser;
	}

	public String getTitle2() {
		return BuStringUtils.isEmpety(title2) ? "" : title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getContent2() {
		return BuStringUtils.isEmpety(content2) ? "" : content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public float getTransferRate() {
		return transferRate;
	}

	public void setTransferRate(float transferRate) {
		this.transferRate = transferRate;
	}

	public float getPayRate() {
		return payRate;
	}

	public void setPayRate(float payRate) {
		this.payRate = payRate;
	}

	public float getRedoundRate() {
		return redoundRate;
	}

	public void setRedoundRate(float redoundRate) {
		this.redoundRate = redoundRate;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isMine() {
		return isMine;
	}

	public void setMine(boolean isMine) {
		this.isMine = isMine;
	}
	
	public int getTotalUserCount() {
		return totalUserCount;
	}
	
	public void setTotalUserCount(int totalUserCount) {
		this.totalUserCount = totalUserCount;
	}
	
	public int getCompleteUserCount() {
		return completeUserCount;
	}
	
	public void setCompleteUserCount(int completeUserCount) {
		this.completeUserCount = completeUserCount;
	}
	
	public int getInterestCount() {
		return interestCount;
	}
	
	public void setInterestCount(int interestCount) {
		this.interestCount = interestCount;
	}
	
	public int getJoinedCount() {
		return joinedCount;
	}
	
	public void setJoinedCount(int joinedCount) {
		this.joinedCount = joinedCount;
	}

}
