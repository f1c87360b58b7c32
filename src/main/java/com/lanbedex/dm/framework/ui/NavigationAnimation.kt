/*
 * Holds four animation resource IDs for one fragment navigation. The note type overlay, for one,
 * passes a NavigationEvent built with createHorizontalSlideIn.
 */
package com.lanbedex.dm.framework.ui

import androidx.annotation.AnimRes
import com.lanbedex.dm.framework.R

/**
 * The four fragment transaction animations of a navigation: entering, exiting, and their reverse
 * when the back stack is popped.
 */
class NavigationAnimation(
    @AnimRes val enterAnim: Int,
    @AnimRes val exitAnim: Int,
    @AnimRes val reverseEnterAnim: Int,
    @AnimRes val reverseExitAnim: Int
) {
    companion object {
        /**
         * The new screen slides in from the right over the old one leaving to the left; reversed on back.
         */
        fun createHorizontalSlideIn() = NavigationAnimation(
            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
        )
    }
}
