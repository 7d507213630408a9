/*
 * Downloads a debt image. fetch builds the image URL from the info's id, adds a save_path inside
 * the picture directory to the info's JSON, and hands both to the inherited getBin.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.DebtImageInfo;

import java.util.Locale;

import org.bu.android.misc.BuFileHolder;
import org.json.JSONException;
import org.json.JSONObject;

public interface DebtImgGetMaster extends RiskPactMaster {
    public static class DebtImgGetPactLogic extends MZJPactLogic{

        public DebtImgGetPactLogic(Looper looper, MZJPactListener l) {
            super(looper, l);
        }

        public DebtImgGetPactLogic(MZJPactListener l) {
            super(l);
        }

        public void fetch(DebtImageInfo info){
            String url = String.format(Locale.CHINA,"https://risk.loanapp.example/v1/debt/images/%s",info.getId());
            JSONObject json = info.getJson();
            try {
                // For example, id 7 gives BuFileHolder.DIR_PIC + "7". A JSONException is only
                // printed, and the request is still sent without save_path.
                json.put("save_path", BuFileHolder.DIR_PIC + info.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.getBin(url,json);
        }
    }
}
