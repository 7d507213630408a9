/*
 * Logs a user in, stores the result, moves to the main screen, and then fetches the profile in the
 * background. DoLoginLogic.login sends the credentials through UserLoginPactLogic. The success
 * callback splits the response: the "user" object is parsed into UserInfo on its own, and the rest
 * into LoginInfo. It then builds the stored UserInfo and saves it with UserInfoHolder. After the
 * main screen opens and this activity finishes, FetchProfilePactLogic requests the profile and
 * stores it.
 */
package com.beltezo.android.risk;

import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.db.UserInfoHolder;
import com.beltezo.android.risk.main.V2RiskMainMaster;
import com.beltezo.android.risk.model.LoginInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;

import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.json.JSONArray;
import org.json.JSONObject;

public interface DoLoginMaster extends RiskMaster {

	static class DoLoginViewHolder extends RiskViewHolder {

		public DoLoginViewHolder(RiskActivity activity) {
			super(activity);
		}

	}

	static class DoLoginLogic extends RiskLogic<DoLoginViewHolder> implements
			UserLoginPactMaster, FetchProfilePactMaster {
		private UserLoginPactLogic loginPactLogic;
		FetchProfilePactLogic fetchProfilePactLogic;

		public DoLoginLogic(final RiskActivity activity) {
			super(activity, new DoLoginViewHolder(activity));
			loginPactLogic = new UserLoginPactLogic(mActivity.getMainLooper(),
					new MZJPactImplListener(mActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							// The user JSON gets an empty "facts" array before parsing, so
							// UserInfo is built without facts here; those arrive later with the
							// profile.
							BuJSON userJson = new BuJSON(
									result.getJSONObject("user"));
							userJson.put("facts", new JSONArray());
							UserInfo user = BuGsonHolder.getObj(
									userJson.toString(), UserInfo.class);
							// The user is blanked in the outer JSON so LoginInfo parses without
							// it; the separately parsed user is attached on the next lines.
							result.put("user", new JSONObject());
							LoginInfo loginInfo = BuGsonHolder.getObj(
									result.toString(), LoginInfo.class);
							loginInfo.setUser(user);

							UserInfo userInfo = loginInfo.createUserInfo();

							UserInfoHolder.getInstance()
									.saveOrUpdate(userInfo);

							// Navigation and finish happen before the profile fetch starts, so the
							// user reaches the main screen without waiting for the profile.
							new V2RiskMainMaster.V2RiskMainGo(mActivity).go();
							mActivity.finish();

							fetchProfilePactLogic.fetch(userInfo);
						}
					});

			// Built without a looper, unlike the login request; its failure and error callbacks
			// are empty, so a failed profile fetch shows nothing to the user.
			fetchProfilePactLogic = new FetchProfilePactLogic(
					new MZJPactListener() {

						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							ProfileInfo profileInfo = BuGsonHolder.getObj(
									result.toString(), ProfileInfo.class);
							// The "facts" and "bankInfos" arrays are passed in raw, next to the
							// parsed profile, and filed under the profile's id.
							ProfileInfo.initSaveOrUpdteProfiles(profileInfo,
									result.getJSONArray("facts"),
									result.getJSONArray("bankInfos"),
									profileInfo.getId());
						}

						@Override
						public void onFail(int httpStatus, String msg,
								String msgCode, BuJSON original) {

						}

						@Override
						public void onError(int httpStatus, BuJSON original) {

						}
					});

		}

		public void login(UserInfo userInfo) {
			loginPactLogic.login(userInfo);
		}

	}

}
