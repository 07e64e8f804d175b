package com.talletro.mumath;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
