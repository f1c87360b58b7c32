/*
 * Prepares the crop screen once the thumbnail exists. Inside the view lifecycle scope on the main
 * thread, it asks the fragment for corner points, colours the auto-detect and no-crop buttons to
 * show which is active, and puts the points (or an empty map) into the polygon. It then attaches
 * the button and polygon listeners, each of which leaves at most one of the two buttons in
 * errorColor. The toolbar menu is set up as soon as the coroutine is launched, not after its body
 * finishes.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.graphics.Bitmap
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lanbedex.citizenframeworklib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs once the thumbnail is ready: detects corners, wires the crop buttons and adds the accept
 * action to the toolbar.
 */
internal class PhotoCropFragmentSetUpCropCallback(
    private val fragment: PhotoCropFragment,
    private val toolbar: Toolbar,
    private val thumbnail: Bitmap,
    private val bitmap: Bitmap,
    private val autoDetect: Boolean,
    @param:ColorInt private val inactiveColor: Int,
    @param:ColorInt private val errorColor: Int,
    private val progressBar: ProgressBar
) : () -> Unit {
    override fun invoke() {
        // Tied to the view lifecycle, so the setup is cancelled if the fragment's view is
        // destroyed before it runs.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val imageWidth = bitmap.width
            val imageHeight = bitmap.height

            // Corners are found on the thumbnail but given the full image size, so the points can
            // be scaled back to the original.
            val points = fragment.findPoints(thumbnail, imageWidth, imageHeight)

            // With no detection or auto-detect off, "no crop" is shown as the active choice.
            if (points.isNullOrEmpty() || !autoDetect) {
                fragment.updateButtonColor(fragment.autoDetectButton, inactiveColor)
                fragment.updateButtonColor(fragment.noCropButton, errorColor)
            }

            if (autoDetect) {
                fragment.showPoints(points)
            } else {
                // An empty map still calls showPoints, so the polygon starts without detected
                // corners.
                fragment.showPoints(mutableMapOf())
            }

            fragment.noCropButton.setOnClickListener {
                // Moves the corners to the view's own edges through setPoints, which never fires
                // onPolygonChange, so the colours set next stay.
                fragment.polygonView.selectAll()
                fragment.updateButtonColor(fragment.noCropButton, errorColor)
                fragment.updateButtonColor(fragment.autoDetectButton, inactiveColor)
            }

            // Any manual edit of the polygon leaves neither button highlighted.
            fragment.polygonView.setCallback(object : PolygonCallback {
                override fun onPolygonChange() {
                    fragment.updateButtonColor(fragment.noCropButton, inactiveColor)
                    fragment.updateButtonColor(fragment.autoDetectButton, inactiveColor)
                }
            })

            fragment.autoDetectButton.setOnClickListener {
                // Points are the ones captured at load; detection is not run again on click.
                if (points.isNullOrEmpty()) {
                    // Detection found nothing at load, so a long toast reports the failure and
                    // both buttons keep their colours.
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.crop_auto_detect_fail,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    fragment.lifecycleScope.launch {
                        fragment.showPoints(points)
                        // The outline is redrawn after the points are replaced; this path does not
                        // reach onPolygonChange either, so auto-detect stays highlighted.
                        fragment.polygonView.invalidate()
                        fragment.updateButtonColor(fragment.noCropButton, inactiveColor)
                        fragment.updateButtonColor(fragment.autoDetectButton, errorColor)
                    }
                }
            }

            // The progress bar is hidden only after the polygon and listeners are set up.
            progressBar.isVisible = false
        }

        with(toolbar) {
            inflateMenu(R.menu.crop_photo)
            setOnMenuItemClickListener { item ->

                val menuItemId = item.itemId
                // Returning true consumes the accept item; any other item returns false, so its
                // click is not treated as handled.
                when (menuItemId) {
                    R.id.action_use_photo -> {
                        // Accepting passes the full-size bitmap, not the thumbnail.
                        fragment.acceptPhoto(bitmap)
                        true
                    }

                    else -> false
                }
            }
        }
    }
}
