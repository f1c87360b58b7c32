package com.lanbedex.dm.framework.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.listeners.DMAnimatorListener

/**
 * ScreenBlockerLayout
 * The ScreenBlocker is for blocking the entire screen's user interactions by showing a progress and a message,
 * and could be used in the cases when when a sensitive operation is executed via synchronous call or when pressing
 * a button could actually be better to prevent further interactions until the the screen blocker is hidden.
 */
private const val ANIMATION_DELAY = 300L
class ScreenBlocker @JvmOverloads constructor(context: Context,
                       attrs: AttributeSet? = null,
                       defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val messageView by lazy {
        AppCompatTextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.blocked_text))
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.screen_blocker_text))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(this) {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // Being clickable, with a click listener that ignores clicks, makes this view consume
            // touches so views beneath it get none while it shows.
            isClickable = true
            setOnClickListener { /* do nothing */ }
            setBackgroundColor(ContextCompat.getColor(context, R.color.blocked_background))
            // Children are added here, after inflation, so any children declared in XML come
            // before the progress bar and message.
            addView(ProgressBar(context))
            addView(messageView)
        }
    }

    fun setMessage(message: String) = messageView.setText(message)
    fun show() = animateScreenBlockerVisibility(true)
    fun hide() = animateScreenBlockerVisibility(false)

    private fun animateScreenBlockerVisibility(visible: Boolean) {
        val listener = object : DMAnimatorListener() {
            // Becoming visible at the start lets the fade-in be seen; hiding only at the end lets
            // the fade-out finish before the view is removed from layout.
            override fun onAnimationStart(animation: Animator) {
                if (visible) {
                    this@ScreenBlocker.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!visible) {
                    this@ScreenBlocker.visibility = View.GONE
                }
            }
        }
        // The view's own animator is reused, so a later show or hide replaces the pending listener
        // and target alpha of an earlier call still running.
        animate()
                .setListener(listener)
                .alpha(if (visible) 1f else 0f)
                .duration = ANIMATION_DELAY
    }
}
