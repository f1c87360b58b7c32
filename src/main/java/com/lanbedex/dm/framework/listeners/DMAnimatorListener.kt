package com.lanbedex.dm.framework.listeners

import android.animation.Animator

/**
 * Base listener with empty callbacks, so subclasses override only the events they need.
 */
open class DMAnimatorListener : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) { /* No op */
	}
	override fun onAnimationEnd(animation: Animator) { /* No op */
	}
	override fun onAnimationCancel(animation: Animator) { /* No op */
	}
	override fun onAnimationRepeat(animation: Animator) { /* No op */
	}
}
