package com.alsatro.seedgame.auwartime;

public final class BuildConfig {
    public final static boolean  DEBUG = true;
}
