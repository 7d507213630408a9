/*
 * Keeps app-wide values in the private preferences file mzj_risk_system_param: a device id
 * generated once, a stored size per file name, and a first-run flag. Each method fetches the
 * preferences again and writes synchronously with commit.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltezo.android.risk.boot.RiskApplication;

import java.util.UUID;

public class SystemParamHolder {

    private static SharedPreferences getSp() {
        return RiskApplication.getApplication().getSharedPreferences("mzj_risk_system_param", Context.MODE_PRIVATE);
    }

    public static String getDriverId() {
        // On first call there is no value, so a random UUID is generated and stored; every later
        // call returns that same id.
        String id = getSp().getString("driver_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            getSp().edit().putString("driver_id", id).commit();
        }
        return id;
    }

    public static long getVersionContentLenggth(String fileName) {
        // Returns 0 for a file name that has never been saved; the key is the file name prefixed
        // with version_.
        return getSp().getLong("version_" + fileName, 0);
    }

    public static void saveVersion(String fileName, long size) {
        getSp().edit().putLong("version_" + fileName, size).commit();
    }

    public static void saveFristRunOvered() {
        getSp().edit().putBoolean("frist_run_overed", true).commit();
    }
}
