/*
 * Holds one chat line: whether the user sent it, its text, and a time string.
 */
package com.beltezo.android.risk.ps;

import org.bu.android.misc.BuTimer;

import java.util.Date;

/**
 * One chat message: sent by the user or received from the provider.
 */
public class TimeLineInfo {
    private boolean sended;
    private String msg = "";
    private String serverTime = "";

    public TimeLineInfo() {
    }

    public TimeLineInfo(boolean sended, String msg) {
        this.sended = sended;
        this.msg = msg;
        // A message built this way is stamped with the device's current time. The no-argument
        // constructor leaves the time empty.
        this.serverTime = BuTimer.getSDFyyyyMMddHHmmssS().format(new Date());
    }

    public boolean isSended() {
        return sended;
    }

    public String getMsg() {
        return msg;
    }

    public String getServerTime() {
        return serverTime;
    }
}
