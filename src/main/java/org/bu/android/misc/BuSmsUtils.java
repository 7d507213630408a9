/*
 * Opens an SMS composer addressed through an smsto: URI, with the text prefilled in the sms_body
 * extra.
 */
package org.bu.android.misc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BuSmsUtils {

    public static void sendtoMessage(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
}
