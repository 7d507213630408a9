/*
 * User profile model with public editable fields and private identity fields. A profile whose id
 * equals TMP_USER_ID stands for a temporary user; getTempProfileInfo creates one and isTempUser
 * checks for it. initSaveOrUpdteProfiles stores the bank cards first, then the profile, through
 * their holders.
 */
package com.beltezo.android.risk.model;

import com.beltezo.android.risk.db.BankInfoHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;

import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;
import org.json.JSONArray;

/**
 * The /users/{id} profile. Its bankInfos array is saved by initSaveOrUpdteProfiles; facts are not kept.
 */
public class ProfileInfo extends RiskInfo {

	public String nickname = "";
	public String sex = "";
	public String age = "";
	public String intro = "";
	public String venture = "";
	public boolean married = false;

	private String id = "";
	/**
	 * Read through getUid; there is no setter.
	 */
	private String uid = "";	//邀请码
	private String name = "";
	private String pin = "";
	private String head = "";
	private int level = 0;
	private int type = 0;
	private UserAuthRecord userAuthRecord = new UserAuthRecord();

	public static ProfileInfo getTempProfileInfo() {
		ProfileInfo info = new ProfileInfo();
		// Every other field keeps its default; only the id marks it as temporary.
		info.id = TMP_USER_ID;
		return info;
	}

	public static ProfileInfo paserJson(BuJSON json) {
		// Turns the BuJSON back into a string so that getObj can parse it as a ProfileInfo.
		return getObj(json.toString(), ProfileInfo.class);
	}

	/**
	 * Saves the bank cards under cuid and the profile itself, and returns the profile.
	 */
	public static ProfileInfo initSaveOrUpdteProfiles(ProfileInfo profile, JSONArray facts, JSONArray bankInfos,
			String cuid) {
		// A null array skips the bank step; the profile is still saved.
		if (bankInfos != null) {
			// The array is serialised to a string so BankInfo.getList can parse it, and the cards
			// are saved under cuid rather than under profile's id.
			BankInfoHolder.getInstance().saveOrUpdate(BankInfo.getList(bankInfos.toString()), cuid);
		}
		ProfileInfoHolder.getInstance().saveOrUpdate(profile);
		return profile;
	}

	public boolean isTempUser() {
		// Compares the constant first, so a null id gives false.
		return TMP_USER_ID.equals(id);
	}

	public String getDisplayName() {
		// An empty nickname falls back to name. For example, nickname "" and name "A" gives "A";
		// nickname "B" gives "B".
		return BuStringUtils.isEmpety(nickname) ? name : nickname;
	}

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getHead() {
		return head;
	}

	public int getLevel() {
		return level;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public UserAuthRecord getUserAuthRecord() {
		return userAuthRecord;
	}

	public String getAge() {
		return age;
	}

	public String getIntro() {
		return intro;
	}

	public String getVenture() {
		return venture;
	}
}
