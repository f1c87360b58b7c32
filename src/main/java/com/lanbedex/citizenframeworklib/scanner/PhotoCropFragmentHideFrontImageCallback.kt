/*
 * A function object that drops both the fragment's frontBitmap reference and the bitmap the view
 * draws, hides the view, and only then calls onImageDisplayed.
 */
package com.lanbedex.citizenframeworklib.scanner

import androidx.core.view.isVisible

/**
 * Clears and hides the front image before handing control to the callback.
 */
internal class PhotoCropFragmentHideFrontImageCallback(
    private val fragment: PhotoCropFragment,
    private val onImageDisplayed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.frontImageView.frontBitmap = null

        fragment.frontImageView.setImageBitmap(null)
        fragment.frontImageView.isVisible = false
        onImageDisplayed()
    }
}
