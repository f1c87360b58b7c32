/*
 * The class is not abstract, so it can be created directly as a listener that ignores every event.
 * The anonymous subclasses in this code override only onAnimationStart or onAnimationEnd.
 */
package com.lanbedex.dm.framework.listeners;

import android.view.animation.Animation;

/**
 * Base listener with empty callbacks, so subclasses override only the events they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) { /* No op */ }

    @Override
    public void onAnimationEnd(Animation animation) { /* No op */ }

    @Override
    public void onAnimationRepeat(Animation animation) { /* No op */ }
}
