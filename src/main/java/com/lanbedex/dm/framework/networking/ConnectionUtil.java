package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

/**
 * Process-wide singleton. init must run before getInstance, which throws until then.
 */
public final class ConnectionUtil {
    
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private static ConnectionUtil instance;
    private final Context context;

    private ConnectionUtil(Context context) {
        super();

        this.context = context;

        LanbedexApplication lanbedexApplication = InjectionWrapper.getInstance().getLanbedexApplication();
        // Injects sharedPreferences in the constructor, so the instance is usable as soon as init
        // returns.
        lanbedexApplication.lanbedexComponent.inject(this);
    }

    public static ConnectionUtil getInstance() {
        if(instance != null) {
            return instance;
        } else {
            throw new RuntimeException("Connection util accessed before initialization.");
        }
    }

    /**
     * Later calls do nothing, so the context from the first call is kept for the lifetime of the
     * singleton.
     */
    public static void init(Context context) {
        if(instance == null) {
            instance = new ConnectionUtil(context);
        }
    }

    /**
     * Checks if the device is online.
     *
     * @return true if the device is online
     */
    public boolean isOnline() {
        // Both conditions must hold: a usable network and the online flag stored in preferences.
        return isConnected() && sharedPreferences.isOnline();
    }

    /**
     * Checks if the device is connected to a network. Returns false in offline mode, and when
     * Wi-Fi is preferred but the active network is not Wi-Fi.
     *
     * @return true if the device is connected to the internet and false if there is no internet connection
     */
    public boolean isConnected() {
        if(sharedPreferences.isOfflineMode()) {
            return false;
        }

        boolean prefersWiFi = sharedPreferences.prefersWiFi();

        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            // Any failure while looking up the system service is reported as "not connected"
            // instead of being thrown.
            return false;
        }

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetwork = null;
        try {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            return false;
        }

        if (activeNetwork == null) {
            return false;
        }

        if (prefersWiFi) {
            // Only reached when Wi-Fi is preferred. In that case an active mobile connection
            // counts as not connected.
            return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected();
        } else {
            return activeNetwork.isConnected();
        }
    }
}
