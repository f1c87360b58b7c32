/*
 * Animation listener that chains a second animation onto a RecyclerView. It is attached to one
 * animation, and when that animation ends it starts the stored in-animation on the list. The
 * constructor is internal.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView

/**
 * Starts [inAnimation] on the [RecyclerView] once the observed animation has ended.
 */
class StoryboardFragmentStartInAnimationListener internal constructor(
    private val recyclerView: RecyclerView,
    private val inAnimation: Animation
) : Animation.AnimationListener {

    /**
     * Ignored because only the end of the animation matters here.
     */
    override fun onAnimationStart(animation: Animation?) {
        // Event is not subscribed to.
        // Required by interface.
    }

    /**
     * Repeats are ignored, so with a repeating animation the list waits for the final end.
     */
    override fun onAnimationRepeat(animation: Animation?) {
        // Event is not subscribed to.
        // Required by interface.
    }

    /**
     * Chains the animations: the list's in-animation starts only after the observed one finishes,
     * so the two never overlap.
     */
    override fun onAnimationEnd(animation: Animation?) {
        recyclerView.startAnimation(inAnimation)
    }
}
