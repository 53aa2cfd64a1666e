package com.elravo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
