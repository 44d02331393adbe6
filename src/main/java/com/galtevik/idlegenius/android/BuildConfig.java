package com.galtevik.idlegenius.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
