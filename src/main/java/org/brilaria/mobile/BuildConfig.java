package org.brilaria.mobile;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
