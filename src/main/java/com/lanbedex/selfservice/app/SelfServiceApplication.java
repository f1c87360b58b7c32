/*
 * Starts the self-service app process: it initializes app-wide singletons, builds the dependency
 * component, and checks a persisted login flag. setup() initializes the shared preferences, file
 * cache and data access that onCreate later reads. If the flag shows a session was still marked
 * logged in, onCreate clears it and throws AppInitException. Otherwise it registers connectivity
 * observers and calls onInitComplete().
 */
package com.lanbedex.selfservice.app;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lanbedex.citizenframeworklib.common.CitizenApplication;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenDataProvider;
import com.lanbedex.citizenframeworklib.di.CitizenModule;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.HeartBeatService;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.selfservice.data.SelfServiceDataAccess;
import com.lanbedex.selfservice.networking.SelfServiceConnectivityChangeReceiver;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

public class SelfServiceApplication extends CitizenApplication {

    /**
     * Null until onCreate assigns it, so any inject call made through this field before then fails
     * with a NullPointerException.
     */
    public SelfServiceComponent selfServiceComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Base injections
        SelfServiceInjectionWrapper.init(this);

        // BootstrapProperties must be ready before LogUtil, because the log level is read from it.
        BootstrapProperties.init(this);
        ConnectionUtil.init(this);
        HeartBeatService.init(this);
        LogUtil.init(BootstrapProperties.getInstance().getDefaultLogLevel());
        SecurityUtil.init(this);
        NavigationUtil.init(this);
        DocumentDownloadManager.getInstance().clear();

        // getCitizenDataProvider() builds a new SelfServiceDataProvider on each call, so the two
        // modules hold different provider instances.
        selfServiceComponent = DaggerSelfServiceComponent.builder()
                .citizenModule(new CitizenModule(this, getCitizenDataProvider()))
                .lanbedexModule(new LanbedexModule(getCitizenDataProvider(), this))
                .build();

        SelfServiceSharedPreferences sharedPreferences = SelfServiceSharedPreferences.getInstance();
        // The config-loaded flag is reset on every process start, whichever branch follows.
        sharedPreferences.setConfigLoaded(false);

        // A stale logged-in flag means the previous process died mid-session
        if (sharedPreferences.isLoggedIn()) {
            // The flag is cleared before throwing, so the next launch takes the normal branch
            // instead of failing again.
            sharedPreferences.setLoggedIn(false);
            // On this path no network observer or receiver is registered and onInitComplete() is
            // never called.
            throw new LanbedexApplication.AppInitException();
        } else {
            sharedPreferences.setLoggedIn(false);

            registerNetworkObserver();
            // Manifest receivers no longer get CONNECTIVITY_CHANGE (Android 7+), so it is registered here.
            registerReceiver(new SelfServiceConnectivityChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            onInitComplete();
        }
    }

    @Override
    protected void setup() {
        // All initializers in setup() receive the application context except CodeLookupCollection,
        // which gets the application itself.
        Context context = getApplicationContext();
        SelfServiceSharedPreferences.init(context);

        SelfServiceFileCacheUtil.init(context);
        // The file cache is initialized first because its instance is passed into the data access
        // layer.
        SelfServiceDataAccess.init(context, SelfServiceFileCacheUtil.getInstance());

        DeviceUtil.init(context);
        CodeLookupCollection.init(this);

        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
        // The flag is written through a fresh CitizenSharedPreferences on each setup, so PDF cover
        // image processing is switched on at every start.
        citizenSharedPreferences.setPdfCoverImageProcessing(true);
    }

    @Override
    public CitizenDataProvider getCitizenDataProvider() {
        // Returns a new instance on every call, with no caching.
        return new SelfServiceDataProvider(this);
    }

    @Override
    public Class<? extends Activity> getMainScreenClass() {
        return LandingActivity.class;
    }
}
