/*
 * Uploads a local image file for a debt through the inherited postBin, together with the info's
 * JSON.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.DebtImageInfo;

import java.util.Locale;

import org.json.JSONObject;

public interface DebtImgPostPactMaster extends RiskPactMaster {

    public static class DebtImgPostPactLogic extends MZJPactLogic{

        public DebtImgPostPactLogic(Looper looper, MZJPactListener l) {
            super(looper, l);
        }

        public DebtImgPostPactLogic(MZJPactListener l) {
            super(l);
        }

        public void post(DebtImageInfo info, String imgPath){
            // The path segment here is the image type, not the id that the download request uses.
            String url = String.format(Locale.CHINA,"https://risk.loanapp.example/v1/debt/images/%s",info.getType());
            JSONObject json = info.getJson();
            this.postBin(url,json,imgPath);

        }
    }
}
