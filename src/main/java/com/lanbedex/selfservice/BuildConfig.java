package com.lanbedex.selfservice;

/**
 * Auto-generated file. Do not modify!
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "gov.nyc.hra.SelfService";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Prod";
    public static final int VERSION_CODE = 39;
    public static final String VERSION_NAME = "3.9";
}
