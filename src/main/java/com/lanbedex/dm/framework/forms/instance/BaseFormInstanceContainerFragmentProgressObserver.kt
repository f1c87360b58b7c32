/*
 * Maps a nullable flag to the progress bar's visibility. Only true shows the bar; false and null
 * both hide it.
 */
package com.lanbedex.dm.framework.forms.instance

import android.view.View
import android.widget.ProgressBar

internal class BaseFormInstanceContainerFragmentProgressObserver(private val progressBar: ProgressBar): (Boolean?) -> Unit {

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes no layout space.
     */
    override fun invoke(visible: Boolean?) {
        if (visible == true) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }
}
