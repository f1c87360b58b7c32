/*
 * Draws the image and, when zoomEnabled is set, overlays a circular lens centred on
 * centerX/centerY that shows the bitmap enlarged by magnifyFactor inside a translucent white ring.
 * invalidateDrawable marks bitmap drawables, and drawMagnification draws nothing until that
 * happens. invalidateSelf asks the drawable to invalidate itself, which comes back through
 * invalidateDrawable.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

private const val MAGNIFY_RADIUS_DP: Int = 80
private const val MAGNIFICATION_FACTOR_DEFAULT: Float = 2f

class MagnifyingImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val magnify = Path()
    private val drawMatrix = Matrix()
    private var magnifyFactor = MAGNIFICATION_FACTOR_DEFAULT

    private val drawableBounds = RectF()
    var zoomEnabled = false

    var centerX: Float = 0f
    var centerY: Float = 0f
    private var offsetY: Int = -200
    private var offsetX: Int = 0
    private var isBitmapDrawable: Boolean = false
    //default 80dp
    private val magnifyRadius: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAGNIFY_RADIUS_DP.toFloat(), resources.displayMetrics).toInt()

    private val magnifyBorderPaint: Paint =
        Paint().apply {
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
            style = Paint.Style.STROKE
            color = Color.WHITE
            alpha = 127
        }

    override fun invalidateDrawable(dr: Drawable) {
        if (dr is BitmapDrawable) {
            isBitmapDrawable = true
            val matrix = imageMatrix
            drawableBounds.set(dr.bounds)
            matrix.mapRect(drawableBounds)
        }
        super.invalidateDrawable(dr)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The lens is drawn after super.onDraw so it sits on top of the normal image.
        if (zoomEnabled) drawMagnification(canvas)
    }

    private fun drawMagnification(canvas: Canvas) {
        // Guards the BitmapDrawable cast below, because only invalidateDrawable sets this flag.
        if (!isBitmapDrawable)
            return
        // Saving first lets restore remove the circular clip, so later drawing is not clipped.
        canvas.save()
        clipCircle(canvas)

        drawMatrix.reset()
        drawMatrix.postConcat(imageMatrix)
        drawMatrix.postScale(magnifyFactor, magnifyFactor)
        // Keeps the lens centre fixed. With a factor of 2 and a centre of (100,50), scaling moves
        // that point to (200,100), and the translation by (-100,-50) brings it back to (100,50).
        drawMatrix.postTranslate(-centerX * (magnifyFactor - 1), -centerY * (magnifyFactor - 1))

        canvas.drawBitmap((drawable as BitmapDrawable).bitmap, drawMatrix, null)
        // The ring is drawn while the clip is still active, so only the inner half of the 20dp
        // stroke is visible.
        canvas.drawCircle(centerX, centerY, magnifyRadius.toFloat(), magnifyBorderPaint)
        canvas.restore()
    }

    private fun clipCircle(canvas: Canvas) {
        magnify.reset()
        magnify.addCircle(centerX, centerY, magnifyRadius.toFloat(), Path.Direction.CW)
        canvas.clipPath(magnify)
    }

    fun invalidateSelf() {
        drawable.invalidateSelf()
    }
}
