/*
 * Base detail fragment that owns a main-thread Handler, created in onCreate and cleared on pause,
 * plus a hook subclasses can override to hide the default activity navigation icon.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class BaseDetailFragment extends Fragment {

    private static final int SET_NAVIGATION_BUTTON_DELAY = 500;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPause() {
        // Passing null removes every pending callback and message, so nothing posted to this
        // handler runs after the fragment pauses.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    protected boolean showDefaultActivityNavigationIcon() {
        return true;
    }
}
