/*
 * Drives the on-screen online indicator and the app-wide online status. onReceive and
 * refreshIndicator use the device connection, the offline-login preference and the local-data
 * setting to choose between asking SecurityUtil to restore the server connection and calling
 * updateIndicator directly. updateIndicator redraws the registered OnlineIndicator's text and
 * icon, and keeps the last shown state in isOnline to decide whether to blink. It then stores the
 * status in the shared preferences and broadcasts an OnlineStatus intent locally. Shared
 * preferences are injected in the constructor, so the application component must exist before the
 * first instance is made.
 */
package com.lanbedex.dm.framework.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.views.network.OnlineIndicator;

import javax.inject.Inject;

/**
 * Helper class for refreshing the network indicator
 */
public final class NetworkStatusIndicatorReceiver extends BroadcastReceiver {

    /**
     * Extra keys of the OnlineStatus broadcast sent by updateIndicator, carrying the new state and
     * whether the change was meant to animate.
     */
    public static final String IS_ONLINE = "isOnline";
    public static final String ANIMATION_REQUIRED = "animationRequired";

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Stays null until setOnlineIndicator is called; while null, updateIndicator skips all view
     * work but still saves and broadcasts the status.
     */
    private OnlineIndicator onlineIndicator = null;

    private static NetworkStatusIndicatorReceiver mInstance = null;

    /**
     * Last state shown on the indicator, seeded from the device connection when the object is
     * built; it is updated only while an indicator is set, and it is compared with the new state
     * to decide whether to blink.
     */
    private boolean isOnline = ConnectionUtil.getInstance().isConnected();

    public static NetworkStatusIndicatorReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkStatusIndicatorReceiver();
        }
        return mInstance;
    }

    /**
     * Public, so instances besides the one from getInstance can be made; each construction fills
     * sharedPreferences through the application component.
     */
    public NetworkStatusIndicatorReceiver() {
        InjectionWrapper.getInstance()
                .getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Sets the current Online Indicator
     */
    public void setOnlineIndicator(OnlineIndicator indicator) {

        this.onlineIndicator = indicator;
    }
    
    public OnlineIndicator getOnlineIndicator() {
    	return this.onlineIndicator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
        boolean isConnected = connectionUtil.isConnected();
        boolean isOfflineLogin = sharedPreferences.isOfflineLogin();

        // Reaches for the server only when the device is connected, local data is off and there is
        // no offline login; every other case, including a connected device in offline login, shows
        // offline with animation allowed.
        if (isConnected && !BootstrapProperties.getInstance().useLocalData() && !isOfflineLogin) {

            // if we don't have connection to server but have internet - make a call to the server
            SecurityUtil.getInstance().restoreServerConnection();
        } else {

            // otherwise - set to offline
            updateIndicator(context, false, true);
        }
    }

    public void refreshIndicator(Context context) {

        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
        boolean isOnline = connectionUtil.isOnline();
        boolean isOfflineLogin = sharedPreferences.isOfflineLogin();

        // Offline login forces offline even when ConnectionUtil reports online; for example,
        // online true with offline login true gives false.
        isOnline = isOnline && !isOfflineLogin;

        // Offline login already forced isOnline false, so this branch runs only for a connected
        // device that is not online and not in offline login; otherwise the computed state is
        // shown without animation.
        if (connectionUtil.isConnected() && !isOnline && !isOfflineLogin) {

            SecurityUtil.getInstance().restoreServerConnection();
        } else {
            updateIndicator(context, isOnline, false);
        }
    }

    /**
     * Updates the indicator (either from offline to online and the other way around)
     * and broadcasts the new online status
     * @param refreshDataFromServer whether a change of state should be animated
     */
    public void updateIndicator(Context context, boolean isConnected, boolean refreshDataFromServer) {

        if (onlineIndicator != null) {
            boolean isOfflineLogin = sharedPreferences.isOfflineLogin();

            String onlineString = context.getString(R.string.menu_item_online_indicator_online);
            String offlineString = context.getString(R.string.menu_item_online_indicator_offline);
            String workingOfflineString = context.getString(R.string.menu_item_online_indicator_working_offline);

            // Online wins; otherwise offline login chooses the working-offline text, and plain
            // offline the other. For example, isConnected false with offline login true shows the
            // working-offline string.
            String indicatorText = isConnected ? onlineString :
                    isOfflineLogin ? workingOfflineString : offlineString;

            View indicator = onlineIndicator.getLayout();
            ImageView indicatorImage = (ImageView) indicator.findViewById(R.id.online_indicator_image);
            // Drops any blink still attached from an earlier update before the redraw.
            indicatorImage.setAnimation(null);
            TextView indicatorTextView = (TextView) indicator.findViewById(R.id.online_indicator_text);
            indicatorTextView.setText(indicatorText);

            // With local data the device connection replaces the passed state, and that replaced
            // value then feeds the icon, the stored state and the broadcast below.
            if (BootstrapProperties.getInstance().useLocalData()) {
                isConnected = ConnectionUtil.getInstance().isConnected();

                if (isConnected) {
                    indicatorTextView.setText(onlineString);
                } else {
                    indicatorTextView.setText(offlineString);
                }
            }

            indicatorImage.setImageResource(isConnected ? R.drawable.online : R.drawable.offline);

            // True only on a real change; for example, last shown offline and now online gives
            // true. The blink also needs refreshDataFromServer, which onReceive passes as true and
            // refreshIndicator as false.
            boolean shouldAnimate = (isOnline != isConnected);

            // saves the current state (whether device is online or not)
            isOnline = isConnected;

            if (refreshDataFromServer && shouldAnimate) {

                /*
             * Animated change image
             */
                final Animation anim = AnimationUtils.loadAnimation(context, R.anim.quick_blink);
                indicatorImage.startAnimation(anim);
            }
        }

        // saves the current state
        sharedPreferences.setOnline(isConnected);
        
        // notify all other subscribers
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        // Sent whether or not an indicator is set, so subscribers hear of every update.
        Intent intent = new Intent();
        intent.setAction("OnlineStatus");
        intent.putExtra(ANIMATION_REQUIRED, refreshDataFromServer);
        intent.putExtra(IS_ONLINE, isConnected);

        bm.sendBroadcast(intent);
    }
}
