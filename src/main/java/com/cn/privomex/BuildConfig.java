package com.cn.privomex;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
