/*
 * Main screen whose touch events pass through registered interceptors before reaching its views;
 * the first interceptor that handles an event consumes it.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.view.MotionEvent;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.TouchInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The case-worker app's main screen. Screens shown in it may take its touch events first.
 */
public class MainActivity extends BaseActivity {

    private final List<TouchInterceptor> touchInterceptors = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    public void addTouchInterceptor(TouchInterceptor touchInterceptor) {
        touchInterceptors.add(touchInterceptor);
    }

    public void removeTouchInterceptor(TouchInterceptor touchInterceptor) {
        touchInterceptors.remove(touchInterceptor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Interceptors are asked in the order they were added; once one returns true, later ones
        // and the normal dispatch never see the event. An interceptor added twice is asked twice,
        // and one remove takes out only its first copy.
        for (TouchInterceptor touchInterceptor : touchInterceptors) {
            if (touchInterceptor.handleTouchEvent(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
