/*
 * Spins the image around its centre by animating View.ROTATION from 0 to 360 degrees with one
 * ObjectAnimator created along with the view. startRotation sets the duration, repeat count,
 * restart mode and a linear interpolator before starting, so each turn runs at a constant speed
 * and starts again at 0. stopRotation cancels it.
 */
package com.lanbedex.dm.framework.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * Custom AppCompatImageView to spin in loop.
 */
class RotatingImageView @JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val progressRotationAnimator: ObjectAnimator =
        ObjectAnimator.ofFloat(this, View.ROTATION, INITIAL_ROTATION, FULL_ROTATION)

    fun startRotation(rotationDuration: Long = ROTATION_DURATION, rotationRepeatCount: Int = ValueAnimator.INFINITE) {
        progressRotationAnimator.duration = rotationDuration
        // ValueAnimator.INFINITE keeps it spinning until stopRotation is called, while a count of
        // 0 plays a single turn.
        progressRotationAnimator.repeatCount = rotationRepeatCount
        progressRotationAnimator.repeatMode = ValueAnimator.RESTART
        progressRotationAnimator.interpolator = LinearInterpolator()
        progressRotationAnimator.start()
    }

    fun stopRotation() = progressRotationAnimator.cancel()

    companion object {
        const val ROTATION_DURATION = 800L
        private const val INITIAL_ROTATION = 0f
        private const val FULL_ROTATION = 360f
    }
}
