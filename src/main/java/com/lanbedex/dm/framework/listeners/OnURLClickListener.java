/*
 * Opens a fixed URL in a browser when a view is clicked, passing the injected analytics tracker
 * and the user's link id from the injected preferences to DeviceUtil.launchURLInBrowser.
 */
package com.lanbedex.dm.framework.listeners;

import android.net.Uri;
import android.view.View;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

public class OnURLClickListener implements View.OnClickListener {

    private final Uri websiteUrl;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;

    public OnURLClickListener(String url) {
        // The URL string is parsed once at construction, and injection follows, so both injected
        // fields are set before any click.
        this.websiteUrl = Uri.parse(url);
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
    }

    @Override
    public void onClick(View view) {
        DeviceUtil.launchURLInBrowser(view.getContext(), websiteUrl, analyticsTracker, lanbedexSharedPreferences.getUserLinkId());
    }
}
