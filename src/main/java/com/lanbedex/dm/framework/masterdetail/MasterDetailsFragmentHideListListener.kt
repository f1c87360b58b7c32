/*
 * The listener chains two animations: when the animation it is attached to starts, it starts
 * detailsShowAnimation on the fragment's detail container. With forceFocus, it first gives the
 * show animation a listener that makes the container visible as the show begins and switches to
 * DOUBLE_DETAILS as it ends. Without forceFocus, the show animation keeps whatever listener it
 * already had.
 */
package com.lanbedex.dm.framework.masterdetail

import android.view.View
import android.view.animation.Animation
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener

class MasterDetailsFragmentHideListListener(
    private val forceFocus: Boolean,
    private val detailsShowAnimation: Animation,
    private val fragment: MasterDetailsFragment,
) : SimpleAnimationListener() {
    /**
     * With forceFocus, the listener is attached before the animation starts so the container
     * becomes visible at its start.
     */
    override fun onAnimationStart(animation: Animation) {
        if (forceFocus) {
            // An Animation holds one listener, so this replaces any listener set on
            // detailsShowAnimation before.
            detailsShowAnimation.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation) {
                    fragment.binding.masterDetailDetailContainer.visibility =
                        View.VISIBLE
                }

                // Switching to DOUBLE_DETAILS waits until the show animation ends, so the layout
                // change does not cut it short.
                override fun onAnimationEnd(animation: Animation) {
                    fragment.setCurrentLayout(
                        LayoutPanes.DOUBLE_DETAILS,
                        false
                    )
                }
            })
        }
        // Runs whether or not forceFocus is set; only the listener is conditional.
        fragment.binding.masterDetailDetailContainer.startAnimation(detailsShowAnimation)
    }
}
