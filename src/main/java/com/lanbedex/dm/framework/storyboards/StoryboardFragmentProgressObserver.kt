/*
 * Function object that can observe a nullable Boolean progress value and shows the bar only when
 * the value is true.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.View
import android.widget.ProgressBar

/**
 * Sets a [ProgressBar]'s visibility according to the passed in [Boolean].
 */
internal class StoryboardFragmentProgressObserver(
    private val progressBar: ProgressBar
) : (Boolean?) -> Unit {

    override fun invoke(progress: Boolean?) {
        // Both null and false hide the bar with GONE, which also frees its layout space.
        progressBar.visibility = if (progress == true) View.VISIBLE else View.GONE
    }
}
