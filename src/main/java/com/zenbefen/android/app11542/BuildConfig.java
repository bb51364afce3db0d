package com.zenbefen.android.app11542;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
