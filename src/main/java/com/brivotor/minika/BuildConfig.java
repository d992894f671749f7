package com.brivotor.minika;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
