/*
 * Sends an action on an existing debt as a JSON POST. The URL is built from the debt id and one of
 * the commands cancel, confirm, refuse, encode, remind or resend.
 */
package com.beltezo.android.risk.debt;

import android.os.Looper;

import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.model.DebetOptionInfo;

import org.json.JSONObject;

public interface DebtOptionPactMaster extends RiskPactMaster{

    public static enum DebtOptionCmd{
        cancel("取消借条","cancel"),
        confirm("确认借条","confirm"),
        refuse("拒绝借条","refuse"),
        encode("添加安全码","encode"),
        remind("提醒撤销债务","remind"),
        resend("重新发送借条确认","resend");

        public String cmd;
        public String desc;

        /**
         * Arguments are in the order (desc, cmd). desc is display text, and cmd becomes the last
         * URL segment.
         */
        DebtOptionCmd(String desc, String cmd){
            this.cmd = cmd;
            this.desc = desc;
        }
    }

    public static class DebtOptionPactLogic extends MZJPactLogic{


        public DebtOptionPactLogic(Looper looper, MZJPactListener l) {

            super(looper, l);
        }

        public DebtOptionPactLogic(MZJPactListener l) {
            super(l);
        }

        public void option(DebetOptionInfo optionInfo, DebtOptionCmd optCmd){
            // For example, id 12 with confirm gives the path /v1/debt/12/confirm under the base
            // URL.
            String url = "https://risk.loanapp.example/v1" + String.format("/debt/%s/%s",optionInfo.getId(),optCmd.cmd);
            JSONObject json = optionInfo.getJson();
            this.postJson(url,json);
        }

    }
}
