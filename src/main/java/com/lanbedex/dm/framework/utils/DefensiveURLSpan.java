/*
 * Link span that opens its URL through DeviceUtil.launchURLInBrowser, passing the injected tracker
 * and the user's link id along with the parsed URL.
 */
package com.lanbedex.dm.framework.utils;

import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;

import javax.inject.Inject;

/**
 * A URLSpan whose link opens through DeviceUtil.launchURLInBrowser, so the click is tracked and a
 * device without a browser shows a message instead of crashing.
 */
public class DefensiveURLSpan extends URLSpan {

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;

    public DefensiveURLSpan(String url) {
        super(url);
        // Injection runs in the constructor, so both fields are set before any click reaches
        // onClick.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
    }

    @Override
    public void onClick(@NonNull View widget) {
        DeviceUtil.launchURLInBrowser(widget.getContext(), Uri.parse(getURL()), analyticsTracker,
                lanbedexSharedPreferences.getUserLinkId());
    }
}
