/*
 * A function object that turns a loading flag into progress bar visibility: VISIBLE for true and
 * GONE otherwise, so a hidden bar takes no layout space.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.view.View
import android.widget.ProgressBar

internal class CitizenDynamicScreenDetailsFragmentProgressObserver(
        private val progressBar: ProgressBar) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // Null counts as false, so the bar is hidden until loading is reported as true.
        progressBar.visibility = if (value != null && value) View.VISIBLE else View.GONE
    }
}
