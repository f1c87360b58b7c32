package com.lanbedex.dm.framework.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import java.util.Date

private const val ATTEMPTS = 1
private const val HOLD_MIN: Int = 300

/**
 * A view that reports a press as the active state, a release as the inactive state,
 * and a release shortly after the press as a short press through [Callback].
 */
class LongPressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Number of presses registered by this view.
     */
    private var tapCount = 0
    private var initialTouch: Long = 0
    var callback: Callback? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true claims the gesture so that ACTION_UP is delivered here; a touch
            // routes through performClick, which also records the press time.
            MotionEvent.ACTION_DOWN -> {
                performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> callback?.onInActive()
            MotionEvent.ACTION_UP -> {
                callback?.onInActive()
                // A short press is reported only when the release comes under HOLD_MIN ms after
                // the last press; with ATTEMPTS at 1 the first press already qualifies. Example:
                // press at 1000, release at 1250 gives 250 < 300.
                if ((tapCount >= ATTEMPTS) && Date().time - initialTouch < HOLD_MIN ) {
                    callback?.onShortPress()
                }
            }
        }
        // Every event except ACTION_DOWN reports unhandled, including ACTION_UP after its
        // callbacks have run.
        return false
    }

    /**
     * Calls onActive before stamping the time, so a callback sees the previous press time.
     */
    override fun performClick(): Boolean {
        super.performClick()
        callback?.onActive()
        initialTouch = Date().time
        tapCount++
        return true
    }

    interface Callback {
        fun onActive()
        fun onInActive()
        fun onShortPress()
    }
}
