package com.lanbedex.dm.framework.ui;

import android.view.MotionEvent;

/**
 * Sees the touch events of the activity it is added to before its views do.
 */
public interface TouchInterceptor {

    /**
     * @return true when the event is consumed
     */
    boolean handleTouchEvent(MotionEvent event);
}
