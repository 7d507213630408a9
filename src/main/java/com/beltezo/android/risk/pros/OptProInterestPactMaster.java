/*
 * Records a user's interest in a project. OptProInterestType maps numeric codes to labels, and the
 * logic posts the chosen code with the project's JSON.
 */
package com.beltezo.android.risk.pros;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.ProjectInfo;

import org.json.JSONObject;

public interface OptProInterestPactMaster extends RiskPactMaster {

	public static enum OptProInterestType {
		/**
		 * The code numbers are the values sent in the request URL; NULL is the fallback and
		 * carries empty texts.
		 */
		NULL(0, "", ""), INTEREST(1, "我感兴趣", "表示关注"), WANT_JOIN(2, "我想加入", "表示想加入"), WANT_INVERSTMENT(3, "我想投资", "表示想投资");

		public int type = 0;
		public String desc = "";
		public String want = "";

		OptProInterestType(int type, String desc, String want) {
			this.type = type;
			this.desc = desc;
			this.want = want;
		}

		/**
		 * Any code other than 1, 2 or 3 gives NULL; for example, 5 maps to NULL, not to an
		 * exception.
		 */
		public static OptProInterestType valueBy(int tp) {
			OptProInterestType interestType = NULL;
			if (tp == INTEREST.type) {
				interestType = INTEREST;
			} else if (tp == WANT_JOIN.type) {
				interestType = WANT_JOIN;
			} else if (tp == WANT_INVERSTMENT.type) {
				interestType = WANT_INVERSTMENT;
			}
			return interestType;
		}
	}

	class OptProInterestPactLogic extends MZJPactLogic {

		public OptProInterestPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public OptProInterestPactLogic(MZJPactListener l) {
			super(l);
		}

		public void interest(ProjectInfo proInfo, OptProInterestType type) {
			// Project 7 with WANT_JOIN posts to /startup/7/interest/2.
			String url = "http://api.example/v1" + String.format("/startup/%s/interest/%s", proInfo.getId(), type.type);
			JSONObject json = proInfo.getRiskInfo().getJson();
			try {
				// The type's label travels in the body under OPT_TYPE_DESC; if the put throws, the
				// exception is ignored and the body is posted without it.
				json.put("OPT_TYPE_DESC", type.desc);
			} catch (Exception e) {
			}
			postJson(url, json);
		}

	}

}
