/*
 * Describes one app's progress through a fixed ladder of states, from accepted to completed,
 * tagged with the app's package name and id. Each static factory pairs an AppInfo with one state.
 * AppStateType converts between a state and its integer code.
 */
package com.beltezo.android.risk.model;

public class AppStateInfo extends RiskInfo {

	public enum AppStateType {
		/**
		 * Codes 0 to 5 follow declaration order, so each code equals the constant's ordinal.
		 */
		NULL(0), ACCEPTED(1), DOWNLOADED(2), INSTALLED(3), RUNNED(4), COMPLETED(5);

		public int value = 0;

		AppStateType(int value) {
			this.value = value;
		}

		public boolean isCOMPLETED() {
			return this.value == AppStateType.COMPLETED.value;
		}

		public boolean isRUNNED() {
			return this.value == AppStateType.RUNNED.value;
		}

		/**
		 * Maps a code back to its constant. 0 and any unknown code, such as 9 or -1, give NULL.
		 */
		public static AppStateType valueBy(int value) {
			AppStateType uStatusType = AppStateType.NULL;
			if (value == AppStateType.DOWNLOADED.value) {
				uStatusType = AppStateType.DOWNLOADED;
			} else if (value == AppStateType.INSTALLED.value) {
				uStatusType = AppStateType.INSTALLED;
			} else if (value == AppStateType.RUNNED.value) {
				uStatusType = AppStateType.RUNNED;
			} else if (value == AppStateType.COMPLETED.value) {
				uStatusType = AppStateType.COMPLETED;
			} else if (value == AppStateType.ACCEPTED.value) {
				uStatusType = AppStateType.ACCEPTED;
			}
			return uStatusType;
		}

	}

	private String packageName = "";

	private String id = "";

	public static AppStateInfo getACCEPTED(AppInfo appInfo) {
		return new AppStateInfo(appInfo, AppStateType.ACCEPTED);
	}

	public static AppStateInfo getDOWNLOADED(AppInfo appInfo) {
		return new AppStateInfo(appInfo, AppStateType.DOWNLOADED);
	}

	public static AppStateInfo getINSTALLED(AppInfo appInfo) {
		return new AppStateInfo(appInfo, AppStateType.INSTALLED);
	}

	public static AppStateInfo getRUNNED(AppInfo appInfo) {
		return new AppStateInfo(appInfo, AppStateType.RUNNED);
	}

	public static AppStateInfo getCOMPLETED(AppInfo appInfo) {
		return new AppStateInfo(appInfo, AppStateType.COMPLETED);
	}

	/**
	 * Reads packageName and id from appInfo once, at construction; appInfo must not be null.
	 */
	public AppStateInfo(AppInfo appInfo, AppStateType stateType) {
		super();
		this.packageName = appInfo.getPackageName();
		this.id = appInfo.getId();
		this.stateType = stateType;
	}

	/**
	 * Leaves packageName and id as empty strings and stateType as NULL.
	 */
	public AppStateInfo() {

	}

	/**
	 * This initializer runs before any constructor body, so the two-argument constructor's
	 * assignment replaces this NULL default even though the field appears later in the source.
	 */
	public AppStateType stateType = AppStateType.NULL;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public AppStateType getStateType() {
		return stateType;
	}

	public void setStateType(AppStateType stateType) {
		this.stateType = stateType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
