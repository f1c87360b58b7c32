/*
 * Holds the string codes stored for each settings choice, grouped by setting, with a DEFAULT alias
 * for some of them. The values are strings such as "0" and "1", and the same code means different
 * things in different groups.
 */
package com.lanbedex.dm.framework;

/**
 * Constants that define global app settings
 */
public final class SettingsConstants {

    /**
     * Private so the class is never instantiated.
     */
    private SettingsConstants() {
    }

    public static final String UPLOAD_METHOD_AUTOMATIC = "0";
    public static final String UPLOAD_METHOD_MANUAL = "1";

    public static final String WARN_EXIT_ENABLED = "1";
    public static final String WARN_EXIT_DISABLED = "0";

    /**
     * Referring to PREFERRED_NETWORK_ANY through the class name before its declaration is allowed,
     * and since both are compile-time constants the default is "0" rather than null; the
     * fingerprint and data-refresh defaults below work the same way.
     */
    public static final String PREFERRED_NETWORK_DEFAULT = SettingsConstants.PREFERRED_NETWORK_ANY;
    public static final String PREFERRED_NETWORK_ANY = "0";
    public static final String PREFERRED_NETWORK_WIFI = "1";

    public static final String FINGERPRINT_LOGIN_DEFAULT = SettingsConstants.FINGERPRINT_LOGIN_ENABLED;
    public static final String FINGERPRINT_LOGIN_DISABLED = "0";
    public static final String FINGERPRINT_LOGIN_ENABLED = "1";

    public static final String FORM_VALIDATION_PAGE = "0";
    public static final String FORM_VALIDATION_DEFER = "1";

    public static final String FORM_FOCUS_ON = "1";
    public static final String FORM_FOCUS_OFF = "0";

    /**
     * Navigation has three choices, 0 to 2, rather than an on/off pair.
     */
    public static final String FORM_NAVIGATION_SWIPE_BUTTONS = "0";
    public static final String FORM_NAVIGATION_SWIPE = "1";
    public static final String FORM_NAVIGATION_BUTTONS = "2";

    public static final String DATA_REFRESH_DEFAULT = SettingsConstants.DATA_REFRESH_EVERY_LOGIN;
    public static final String DATA_REFRESH_EVERY_LOGIN = "0";
    public static final String DATA_REFRESH_ONCE_A_DAY = "1";

}
