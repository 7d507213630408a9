/*
 * Application class that, on startup, registers itself with the base class and initializes the
 * AVOSCloud SDK, then offers process-wide static state: the current user read from UserInfoHolder,
 * a device id with a stored fallback, the selected DebtImageType and an authentication flag. The
 * static fields live only in memory, so they reset to NULL and false whenever the process
 * restarts.
 */
package com.beltezo.android.risk.boot;

import com.avos.avoscloud.AVOSCloud;
import com.beltezo.android.risk.db.SystemParamHolder;
import com.beltezo.android.risk.db.UserInfoHolder;
import com.beltezo.android.risk.model.DebtImageType;
import com.beltezo.android.risk.model.UserInfo;

import org.bu.android.boot.BuApplication;
import org.bu.android.misc.BuStringUtils;

public class RiskApplication extends BuApplication {

	
	public void onCreate() {
		super.onCreate();
		setApplication(this);
		AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID",
				"YOUR_AVOS_APP_KEY");
	}

	@Override
	public String getFileRoot(){
		return "beltezo_risk";
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	

	/**
	 * Never returns null: when UserInfoHolder has no last user, a new empty UserInfo is handed
	 * back instead, and that object is not saved anywhere.
	 */
	public static UserInfo getCurrentUser() {
		UserInfo i = UserInfoHolder.getInstance().lastUser();
		if (i == null) {
			i = new UserInfo();
		}
		return i;
	}
	

	public String getDeviceId_2() {
		String  device_id  = super.getDeviceId_2();
		// fall back to the stored device id when none is available
		if(BuStringUtils.isEmpety(device_id)){
			device_id = SystemParamHolder.getDriverId();
		}
		return device_id;
	}
	
	private static DebtImageType debtImageType = DebtImageType.NULL;

	public static DebtImageType getDebtImageType() {
		return debtImageType;
	}

	public static void setDebtImageType(DebtImageType _debtImageType) {
		RiskApplication.debtImageType = _debtImageType;
	}
	
	private static boolean userAuthed = false;
	

	public static boolean isUserAuthed() {
		return userAuthed;
	}

	public static void setUserAuthed(boolean authed) {
		userAuthed = authed;
	}
}
