/*
 * Singleton holding the bootstrap properties loaded from assets, with typed getters over them.
 * Construction loads the file, injects the preferences and overrides, and pushes the encryption
 * settings into EncryptionProperties. Every getter then reads through getString, which trims
 * values and falls back to a default when a key is missing. getServerUrl is the one value that a
 * stored preference can replace.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;

import com.lanbedex.dm.core.data.AssetLoader;
import com.lanbedex.dm.core.encryption.EncryptionProperties;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.config.BootstrapPropertiesOverrides;

import java.util.Properties;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Process-wide settings read once from assets/properties/bootstrap.properties. init must run before
 * getInstance, and before CipherUtil is first used, as it fills EncryptionProperties.
 */
public final class BootstrapProperties {

    private static final String TAG = "BootstrapProperties";

    private static BootstrapProperties instance;

    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BootstrapPropertiesOverrides bootstrapPropertiesOverrides;

    private final Properties properties;

    private BootstrapProperties(Context context) {
        properties = AssetLoader.getBootstrapPropertiesFromAsset(context);
        // Injection has to come before the encryption setup, because the secret key algorithm
        // default is read from bootstrapPropertiesOverrides just below.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        EncryptionProperties encryptionProperties = EncryptionProperties.Companion.getInstance();
        // A missing key uses the default shown. A non-numeric secretKeySize throws
        // NumberFormatException, which fails init.
        encryptionProperties.setEncryptionAlgorithm(getString("encryptionAlgorithm", "AES/CBC/PKCS5Padding"));
        encryptionProperties.setSecretKeyAlgorithm(
                getString("secretKeyAlgorithm", bootstrapPropertiesOverrides.getDefaultEncryptionAlgorithm()));
        encryptionProperties.setSecretKeySize(getInt("secretKeySize", 256));
    }

    public static void init(Context context) {
        // Only the first call builds the instance; later calls, even with another context, keep
        // the existing one.
        if (instance == null) {
            instance = new BootstrapProperties(context);
        }
    }

    public static BootstrapProperties getInstance() {
        if (instance == null) {
            throw new RuntimeException("BootstrapProperties accessed before initialisation.");
        }
        return instance;
    }

    /**
     * The server address, ending with '/'. A URL stored through the demo settings takes the place of
     * the bootstrap one.
     */
    public String getServerUrl() {
        // An override that is null or empty falls back to the bootstrap serverUrl, and a missing
        // serverUrl gives an empty string.
        String override = sharedPreferences.getServerURLOverride();
        return StringUtil.isNullOrEmpty(override) ? getString("serverUrl", "") : override;
    }

    public boolean useLocalData() {
        return getBoolean("useLocalData");
    }

    /**
     * Only evaluation (local data) builds carry an expiry date (yyyy-MM-dd). Without a valid date the
     * evaluation counts as expired; it expires the day after the date.
     */
    public boolean isAppExpired() {
        String expiryDate = getString("expiryDate", null);
        try {
            // isAfter is strict, so the app still runs on the expiry day itself and counts as
            // expired from the next day. A missing key returns true without parsing, and a
            // malformed date is logged and also returns true.
            return expiryDate == null || LocalDate.now().isAfter(LocalDate.parse(expiryDate.trim()));
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "Invalid expiryDate " + expiryDate, e);
            return true;
        }
    }

    public int getDatabaseVersionNumber() {
        return getInt("databaseVersionNumber", 1);
    }

    public String getDefaultLogLevel() {
        return getString("defaultLogLevel", null);
    }

    public long getConnectionTimeoutInSeconds() {
        // The int property is widened to long; a missing or blank value gives 30.
        return getInt("connectionTimeoutInSeconds", 30);
    }

    public int getServerDelayInSeconds() {
        return getInt("serverDelayInSeconds", 0);
    }

    public boolean isGzipEnabled() {
        return getBoolean("gzipEnabled");
    }

    public String getDefaultUserName() {
        return getString("defaultUserName", null);
    }

    public String getDefaultUserPassword() {
        return getString("defaultUserPassword", null);
    }

    public String getResetPasswordDeepLink() {
        return getString("resetPasswordDeepLink", null);
    }

    public int getSecretKeyLength() {
        // Read from secretKeyLength, a different key from the secretKeySize that the constructor
        // hands to EncryptionProperties, though both default to 256.
        return getInt("secretKeyLength", 256);
    }

    public boolean isWelcomeScreenEnabled() {
        return getBoolean("welcomeScreenEnabled");
    }

    public boolean isNavigationProfileImageEnabled() {
        return getBoolean("navigationProfileImageEnabled");
    }

    public boolean isAlignApplicationsEmptyStateLeft() {
        return getBoolean("alignApplicationsEmptyStateLeft");
    }

    public boolean isDisableCalloutProgressAnimation() {
        return getBoolean("disableCalloutProgressAnimation");
    }

    public boolean isFakeImageCaptureEnabled() {
        return getBoolean("fakeImageCaptureEnabled");
    }

    public boolean isFormDefinitionOverrideEnabled() {
        return getBoolean("formDefinitionOverrideEnabled");
    }

    public boolean isMapsRendererOverrideEnabled() {
        return getBoolean("mapsRendererOverrideEnabled");
    }

    public boolean locationPermissionRequestsEnabled() {
        return getBoolean("locationPermissionRequestsEnabled");
    }

    public boolean isTraceNestedTransactionsEnabled() {
        return getBoolean("traceNestedTransactionsEnabled");
    }

    public double fallbackMapStartLatitude() {
        // A missing key parses the fallback "0" to 0.0; a value that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(getString("fallbackMapStartLatitude", "0"));
    }

    public double fallbackMapStartLongitude() {
        return Double.parseDouble(getString("fallbackMapStartLongitude", "0"));
    }

    private String getString(String key, String defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    private boolean getBoolean(String key) {
        // Boolean.parseBoolean ignores case and returns false for anything but "true", so "yes",
        // "1" or a missing key all read as false; surrounding spaces are already trimmed.
        return Boolean.parseBoolean(getString(key, "false"));
    }

    private int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        // A missing or blank value returns the default; any other text must be a valid int, or
        // Integer.parseInt throws NumberFormatException.
        return StringUtil.isNullOrEmpty(value) ? defaultValue : Integer.parseInt(value);
    }
}
