package com.lanbedex.citizenframeworklib.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView for a wipe animation.
 */
class WipeImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The bitmap on the "front" of the wipe animation.
     * Setting the bitmap sets the size of bitmapBounds.
     */
    var frontBitmap: Bitmap? = null
        set(value) {
            field = value

            // Update the source of the image.
            frontBitmap?.let { bitmap ->
                bitmapBounds.right = bitmap.width
                bitmapBounds.bottom = bitmap.height
            }
        }

    // Rects used to handle the animation sections.
    private val canvasBounds = Rect()
    private val bitmapBounds = Rect().apply { this.set(0,0,0,0) }

    private var wipeOffset = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        frontBitmap?.let { oldBitmap ->
            canvas.getClipBounds(canvasBounds)
            // The same pixel offset trims both source and destination tops, so only rows below it
            // are drawn; offset 60 draws rows 60 onward.
            canvasBounds.top = wipeOffset
            bitmapBounds.top = wipeOffset
            canvas.drawBitmap(oldBitmap, bitmapBounds, canvasBounds, null)
        }
    }

    /**
     * Perform a top-down wipe when the image is re-rendered.
     */
    fun startAnimation(animationComplete: () -> Unit) {
        wipeOffset = 0
        bitmapBounds.top = 0

        val animationRunnable = object : Runnable {
            override fun run() {
                // Advance the wipe offset and invalidate the view to redraw it.
                wipeOffset += 15
                invalidate()

                // top only advances in onDraw; with no frontBitmap both stay 0, so this completes
                // on the first tick. A height of 300 takes 20 ticks, about one second.
                if (bitmapBounds.top < bitmapBounds.bottom) {
                    // Continue wiping until the entire image is covered.
                    this@WipeImageView.postDelayed(this, 50)
                } else {
                    animationComplete()
                }
            }
        }

        // Start the wipe.
        Handler(Looper.getMainLooper()).post(animationRunnable)
    }
}
