/*
 * Holds one form of three friends' investment details (amount, relation, interest, purpose, other
 * notes and risk preference per friend) plus borrower, fund-use and repayment-source values, all
 * as flat fields with plain accessors. getPersonInfos and getFried turn the per-friend fields into
 * IWPPersonInfo objects. Each slot's stored values are paired with a fixed display name,
 * occupation and head icon. The access token inherited from RiskInfo is replaced through copy,
 * which changes this object and returns it, so it can be chained.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

public class IWPFriendsInfo extends RiskInfo {
	
	/**
	 * Record id; it starts empty and changes only through setId. getFried never uses it, since its
	 * ids are the slot numbers "1" to "3".
	 */
	private String id = "";
	
	private String name1 = "";		//A 姓名
	private String work1 = "";		//A 职业
	private String capital1 = "";	//A 投资额度
	private String relation1 = "";	//A 与好友币帮关系
	private String interest1 = "";	//A 投资年利率
	private String purpose1 = "";	//A 投资用途
	private String other1 = "";	//A 其他情况
	private int risk1 = 0;	//A 风险偏好
	
	private String name2 = "";		//B 姓名
	private String work2 = "";		//B 职业
	private String capital2 = "";	//B 投资额度
	private String relation2 = "";	//B 与好友币帮关系
	private String interest2 = "";	//B 投资年利率
	private String purpose2 = "";	//B 投资用途
	private String other2 = "";	//B 其他情况
	private int risk2 = 0;	//B 风险偏好
	
	private String name3 = "";		//C 姓名
	private String work3 = "";		//C 职业
	private String capital3 = "";	//C 投资额度
	private String relation3 = "";	//C 与好友币帮关系
	private String interest3 = "";	//C 投资年利率
	private String purpose3 = "";	//C 投资用途
	private String other3 = "";	//C 其他情况
	private int risk3 = 0;	//C 风险偏好
	
	private String borrowUser = "";		//借款人
	/**
	 * Kept as a raw int code, 0 until set; this class does no mapping of the code to a type.
	 */
	private int useProp = 0;	//资金用途
	private int income = 0;	//还款来源
	
	
	/**
	 * Overrides the base copy only to narrow the return type, so a caller keeps an IWPFriendsInfo
	 * when chaining; it overwrites this object's token rather than making a new instance.
	 */
	@Override
	public IWPFriendsInfo copy(UserInfo info) {
		this.accessToken = info.getAccessToken();
		return this;
	}
	
	/**
	 * Builds a new list on each call with exactly three entries in slot order 1, 2, 3. Each entry
	 * is a fresh IWPPersonInfo, so reassigning its fields does not change this object's fields.
	 */
	public List<IWPPersonInfo> getPersonInfos() {
		List<IWPPersonInfo> rst = new ArrayList<IWPPersonInfo>();
		rst.add(getFried("1"));
		rst.add(getFried("2"));
		rst.add(getFried("3"));
		return rst;
	}

	/**
	 * Maps a slot id to a person view: "1", "2" and "3" pick that slot's capital, relation,
	 * interest, purpose, other and risk fields. Name, work and icon come from fixed literals and
	 * drawable resources, so name1..name3 and work1..work3 are not read here. Any other id,
	 * including null, matches no branch and returns the blank IWPPersonInfo made at the start,
	 * never null.
	 */
	public IWPPersonInfo getFried(String id) {
		// Default result for an unmatched id; each matching branch replaces it with another new
		// instance before filling it.
		IWPPersonInfo info = new IWPPersonInfo();
		if ("1".equals(id)) {
			info = new IWPPersonInfo();
			// userId mirrors the slot number passed in, so getFried("2").userId is "2".
			info.userId = "1";
			info.name = "沙隆巴斯";
			info.work = "老总";
			info.capital = capital1;
			info.relation = relation1;
			info.interest = interest1;
			info.purpose = purpose1;
			info.other = other1;
			// risk is copied as the raw int code, which is 0 when never set.
			info.risk = risk1;
			info.icon = R.drawable.v2_doc_game_iwh_head_1;
		} else if ("2".equals(id)) {
			info = new IWPPersonInfo();
			info.userId = "2";
			info.name = "钱夫人";
			info.work = "白领";
			info.capital = capital2;
			info.relation = relation2;
			info.interest = interest2;
			info.purpose = purpose2;
			info.other = other2;
			info.risk = risk2;
			info.icon = R.drawable.v2_doc_game_iwh_head_2;
		} else if ("3".equals(id)) {
			info = new IWPPersonInfo();
			info.userId = "3";
			info.name = "阿土伯";
			info.work = "务农";
			info.capital = capital3;
			info.relation = relation3;
			info.interest = interest3;
			info.purpose = purpose3;
			info.other = other3;
			info.risk = risk3;
			info.icon = R.drawable.v2_doc_game_iwh_head_3;
		}
		return info;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getWork1() {
		return work1;
	}

	public void setWork1(String work1) {
		this.work1 = work1;
	}

	public String getCapital1() {
		return capital1;
	}

	public void setCapital1(String capital1) {
		this.capital1 = capital1;
	}

	public String getRelation1() {
		return relation1;
	}

	public void setRelation1(String relation1) {
		this.relation1 = relation1;
	}

	public String getInterest1() {
		return interest1;
	}

	public void setInterest1(String interest1) {
		this.interest1 = interest1;
	}

	public String getPurpose1() {
		return purpose1;
	}

	public void setPurpose1(String purpose1) {
		this.purpose1 = purpose1;
	}

	public String getOther1() {
		return other1;
	}

	public void setOther1(String other1) {
		this.other1 = other1;
	}

	public int getRisk1() {
		return risk1;
	}

	public void setRisk1(int risk1) {
		this.risk1 = risk1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getWork2() {
		return work2;
	}

	public void setWork2(String work2) {
		this.work2 = work2;
	}

	public String getCapital2() {
		return capital2;
	}

	public void setCapital2(String capital2) {
		this.capital2 = capital2;
	}

	public String getRelation2() {
		return relation2;
	}

	public void setRelation2(String relation2) {
		this.relation2 = relation2;
	}

	public String getInterest2() {
		return interest2;
	}

	public void setInterest2(String interest2) {
		this.interest2 = interest2;
	}

	public String getPurpose2() {
		return purpose2;
	}

	public void setPurpose2(String purpose2) {
		this.purpose2 = purpose2;
	}

	public String getOther2() {
		return other2;
	}

	public void setOther2(String other2) {
		this.other2 = other2;
	}

	public int getRisk2() {
		return risk2;
	}

	public void setRisk2(int risk2) {
		this.risk2 = risk2;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getWork3() {
		return work3;
	}

	public void setWork3(String work3) {
		this.work3 = work3;
	}

	public String getCapital3() {
		return capital3;
	}

	public void setCapital3(String capital3) {
		this.capital3 = capital3;
	}

	public String getRelation3() {
		return relation3;
	}

	public void setRelation3(String relation3) {
		this.relation3 = relation3;
	}

	public String getInterest3() {
		return interest3;
	}

	public void setInterest3(String interest3) {
		this.interest3 = interest3;
	}

	public String getPurpose3() {
		return purpose3;
	}

	public void setPurpose3(String purpose3) {
		this.purpose3 = purpose3;
	}

	public String getOther3() {
		return other3;
	}

	public void setOther3(String other3) {
		this.other3 = other3;
	}

	public int getRisk3() {
		return risk3;
	}

	public void setRisk3(int risk3) {
		this.risk3 = risk3;
	}

	public int getUseProp() {
		return useProp;
	}

	public void setUseProp(int useProp) {
		this.useProp = useProp;
	}

	public int getIncome() {
		return income;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public String getBorrowUser() {
		return borrowUser;
	}

	public void setBorrowUser(String borrowUser) {
		this.borrowUser = borrowUser;
	}
}
