/*
 * Sets up a drawing screen for annotating an image by extending DMDrawActivity and overriding
 * three switches to true: background-image sizing, overlay saving and encryption. Callers build
 * its launch Intent with newIntent, which adds the control and session-timer flags plus file URIs
 * for the background image and an optional overlay.
 */
package com.lanbedex.dm.framework.annotations

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.ui.activities.DMDrawActivity
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil

class AnnotateActivity : DMDrawActivity() {

    /**
     * Injection runs in the constructor, so injected fields are filled before any lifecycle
     * callback runs.
     */
    init {
        InjectionWrapper.getInstance().lanbedexApplication!!.lanbedexComponent.inject(this)
    }

    override fun useBackgroundImageDimensions() = true

    override fun saveOverlay() = true

    override fun isEncryptionEnabled() = true

    companion object {
        fun newIntent(
            context: Context,
            ignoreSessionTimer: Boolean,
            imagePath: String,
            overlayPath: String?,
            fileCacheUtil: BaseFileCacheUtil
        ): Intent {
            val intent = Intent(context, AnnotateActivity::class.java)
            intent.putExtra(DMDrawActivity.SHOW_CONTROLS, true)
            intent.putExtra(DMDrawActivity.IGNORE_SESSION_TIMER, ignoreSessionTimer)

            // A null or blank overlay path adds no refImage extra, and so does a path that
            // validateInternalFilePath rejects by returning null.
            if (!overlayPath.isNullOrBlank()) {
                val overlayFile = fileCacheUtil.validateInternalFilePath(overlayPath)
                if (overlayFile != null)
                    intent.putExtra("refImage", Uri.fromFile(overlayFile))
            }

            // If the image path fails validation, the Intent simply has no backgroundImage extra;
            // no error is raised here.
            val imageFile = fileCacheUtil.validateInternalFilePath(imagePath)
            if (imageFile != null)
                intent.putExtra("backgroundImage", Uri.fromFile(imageFile))

            return intent
        }
    }
}
