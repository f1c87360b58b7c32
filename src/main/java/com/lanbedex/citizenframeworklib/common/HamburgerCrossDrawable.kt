/*
 * Custom Drawable whose progress property drives the whole animation: the setter clamps and
 * redraws, and draw rotates the canvas, shrinks the middle bar, and moves and tilts the two outer
 * bars through drawBar. Color, alpha and color filter all live on the one stroke Paint, and the
 * intrinsic size is the size argument in both directions.
 */
package com.lanbedex.citizenframeworklib.common

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

private const val HALF_TURN = 180

/**
 * Navigation icon that turns from three bars (progress 0) into a cross (progress 1) while making
 * a half turn.
 */
class HamburgerCrossDrawable(
    private val size: Int,
    private val barThickness: Float,
    private val barGap: Float
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = barThickness
    }

    var progress: Float = 0f
        set(value) {
            // Out-of-range input is clamped, so 1.5 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
            invalidateSelf()
        }

    fun setColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        val halfLength = size / 2f
        // The outer bars close in on the middle one and tilt until they cross at 45 degrees.
        val barOffset = (barGap + barThickness) * (1 - progress)
        // With gap 4, thickness 2 and progress 0.5, the offset is 3 and the tilt 22.5 degrees.
        val tilt = 45f * progress
        canvas.save()
        canvas.rotate(HALF_TURN * progress, centerX, centerY)
        val middleHalfLength = halfLength * (1 - progress)
        // At progress 1 the middle bar has zero length and is skipped.
        if (middleHalfLength > 0) {
            canvas.drawLine(centerX - middleHalfLength, centerY, centerX + middleHalfLength, centerY, paint)
        }
        drawBar(canvas, centerX, centerY - barOffset, tilt, halfLength)
        drawBar(canvas, centerX, centerY + barOffset, -tilt, halfLength)
        canvas.restore()
    }

    private fun drawBar(canvas: Canvas, x: Float, y: Float, angle: Float, halfLength: Float) {
        // Save and restore keep one bar's translate and rotate from leaking into the next bar.
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(angle)
        canvas.drawLine(-halfLength, 0f, halfLength, 0f, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size
}
