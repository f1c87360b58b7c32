/*
 * Waits for the first layout of view and turns its measured size into the fragment's thumbnail
 * width and height. Only then does it call loadScreen, so that method can read those fields.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.view.View
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.dm.framework.utils.ViewUtil

/**
 * Sizes the thumbnail from the first measured layout, then loads the screen.
 */
class PhotoCropFragmentThumbnailSizeListener internal constructor(
    private val view: View,
    private val fragment: PhotoCropFragment,
    private val rootView: View
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the sizing and loadScreen run only on the first layout.
        view.removeOnLayoutChangeListener(this)

        // Reserves 100dp of height, despite the name, below the image.
        val dp80 = ViewUtil.dpToPixels(fragment.resources, 100f).toInt()
        // On a density 2 screen 100dp is 200px, so a 1080x1800 view gives a 1080x1600 thumbnail
        // before any halving.
        val viewHeight = view.measuredHeight - dp80
        val viewWidth = view.measuredWidth

        fragment.thumbnailHeight = viewHeight
        fragment.thumbnailWidth = viewWidth
        // The small-thumbnail flag halves both sides, e.g. 1080x1600 becomes 540x800.
        if (fragment.resources.getBoolean(R.bool.use_small_crop_thumbnail)) {
            fragment.thumbnailHeight /= 2
            fragment.thumbnailWidth /= 2
        }

        fragment.loadScreen(rootView)
    }
}
