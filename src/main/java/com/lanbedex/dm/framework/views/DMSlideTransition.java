/*
 * Builds a 400 ms slide transition that keeps the status bar, navigation bar and toolbar out of
 * the animation. It picks the slide edge from two inputs: whether this is the enter or the exit
 * transition, and the current layout direction.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.transition.Slide;
import android.view.Gravity;

import androidx.core.view.GravityCompat;

import com.lanbedex.dm.framework.R;

/**
 * A Slide transition with some common exclusions.
 */
public class DMSlideTransition extends Slide {

    private static final int DURATION = 400;

    public DMSlideTransition(Context context, boolean isEnter) {
        setDuration(DURATION);
        excludeTarget(android.R.id.statusBarBackground, true);
        excludeTarget(android.R.id.navigationBarBackground, true);
        excludeTarget(R.id.toolbar, true);

        // Resolving the relative END or START against this direction gives an absolute edge. With
        // left-to-right layout, enter uses the right edge and exit the left; right-to-left mirrors
        // both.
        int layoutDir = context.getResources().getConfiguration().getLayoutDirection();

        if (isEnter) {
            setSlideEdge(GravityCompat.getAbsoluteGravity(Gravity.END, layoutDir));
        } else {
            setSlideEdge(GravityCompat.getAbsoluteGravity(Gravity.START, layoutDir));
        }
    }
}
