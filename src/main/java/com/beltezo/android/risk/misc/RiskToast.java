/*
 * Shows short toasts on the application context, so callers need no Activity.
 */
package com.beltezo.android.risk.misc;

import android.widget.Toast;

import com.beltezo.android.risk.boot.RiskApplication;

public class RiskToast {

    public static void show(String msg) {
        Toast.makeText(RiskApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // Resolves the resource to text on the application context and shows it through the String
        // overload.
        show(RiskApplication.getApplication().getString(resId));
    }
}
