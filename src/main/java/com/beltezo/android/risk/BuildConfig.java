package com.beltezo.android.risk;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
