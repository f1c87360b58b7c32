/*
 * Click listener that sends any click on its view to the held activity's back-press handling, so
 * the view works as a back button.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.Activity;
import android.view.View;

public class OnBackPressedListener implements View.OnClickListener {

    private final Activity activity;

    public OnBackPressedListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
