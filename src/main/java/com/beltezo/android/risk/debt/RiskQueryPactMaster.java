/*
 * Sends a risk query for one person: the search fields and rates are put into the URL query
 * string, and the JSON of the RiskInfo's nested risk info is sent as parameters through getJson.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.DebtQueryInfo;
import com.beltezo.android.risk.model.RiskInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public interface RiskQueryPactMaster extends RiskPactMaster{

	public class RiskQueryPactLogic extends MZJPactLogic {

		public RiskQueryPactLogic(Looper looper, MZJPactListener l) {
			super(looper, l);
		}

		public RiskQueryPactLogic(MZJPactListener l) {
			super(l);
		}

		/**
		 * 查询债权风控信息
		 */
		public void query(RiskInfo debtInfo,DebtQueryInfo debtQueryInfo) {
			// Text fields are URL-encoded, while the three rates are scaled by 0.01 and passed as
			// they are, so a debtRate of 25 is sent as 0.25; capitalLevel is not scaled.
			String path = "https://api.riskapp.example/v1" + String.format(Locale.CHINA, "/riskquery?pin=%s&name=%s&phone=%s&debtRate=%s&delayRate=%s&breakfaithRate=%s&capitalLevel=%s",
					encode(debtQueryInfo.pin),
					encode(debtQueryInfo.name),
					encode(debtQueryInfo.phone),
					debtQueryInfo.debtRate*0.01,
					debtQueryInfo.delayRate*0.01,
					debtQueryInfo.breakfaithRate*0.01,
					debtQueryInfo.capitalLevel);
			
			// The parameters come from getRiskInfo() on the argument, not from the argument's own
			// JSON.
			JSONObject params = debtInfo.getRiskInfo().getJson();
			getJson(path, params);
		}

		/** a query value as the URL carries it: a null stays the text "null" */
		private static String encode(String value) {
			try {
				return URLEncoder.encode(String.valueOf(value), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Java requires every runtime to support UTF-8, so this branch only wraps the
				// checked exception.
				throw new IllegalStateException(e);
			}
		}
	}

}
