package org.bu.android.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BuWebHolder {
    private static BuWebHolder instance;

    public static BuWebHolder getInstance() {
        if (instance == null) {
            instance = new BuWebHolder();
        }
        return instance;
    }

    public void toBrowser(Context context, String title, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
