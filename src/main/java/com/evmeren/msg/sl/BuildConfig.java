package com.evmeren.msg.sl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
