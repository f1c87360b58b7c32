/*
 * Hosts a modal panel inside the activity_overlay layout. Subclasses fill the content container
 * through loadUI, and the base slides that container in from the edge given by modalGravity while
 * optionally fading in a dimmed background. When back handling is on, a back press broadcasts
 * cleanUpScreen, slides the content out and fades the dim away. After the slide ends, it disables
 * the callback, hides the container and asks FragmentNavigator to dismiss the fragment 300 ms
 * later. Dimming is set by a Bundle argument that addDimScreenArgument writes and shouldDimScreen
 * reads, and it defaults to true.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import com.lanbedex.dm.framework.utils.setNavigationIconClose

/*
    Handles showing and dismissing modal fragments.
    Includes simple animation to slide the modal in from its side (and out again).
 */
abstract class OverlayFragment : Fragment() {

    companion object {

        private const val KEY_DIM_SCREEN = "dimScreen"

        /**
         * Writes the flag that shouldDimScreen reads; the bundle has to become the fragment's
         * arguments for it to take effect.
         */
        fun addDimScreenArgument(bundle: Bundle, dimScreen: Boolean) {
            bundle.putBoolean(KEY_DIM_SCREEN, dimScreen)
        }
    }

    protected enum class ScreenGravity {START, END}

    /**
     * Picks the edge the panel is aligned to as well as the slide-in and slide-out animations, so
     * one override changes all three together.
     */
    protected open val modalGravity = ScreenGravity.END

    /**
     * Subclasses returning false get no back callback, so back presses are not intercepted and the
     * slide-out and dismissal here never run.
     */
    open val shouldHandleBackPress = true

    /**
     * Found lazily through requireView, so first access must come after onCreateView has returned
     * a view.
     */
    val toolbar: Toolbar by lazy {
        requireView().findViewById<Toolbar>(R.id.toolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_overlay, container, false)
    }

    fun setTitle(titleResID: Int) {
        setTitle(getString(titleResID))
    }

    fun setTitle(title: String) {
        toolbar.title = title
    }

    fun setCloseIcon() {
        toolbar.setNavigationIconClose(requireActivity())
    }

    fun setBackIcon(onClick: (() -> Boolean)? = null) {
        toolbar.setNavigationIconBack(requireActivity(), onClick)
    }

    /**
     * Setting the listener replaces any listener set earlier on this toolbar.
     */
    fun addMenu(menuResID: Int, onMenuItemClickListener: Toolbar.OnMenuItemClickListener) {
        toolbar.inflateMenu(menuResID)
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener)
    }

    abstract fun loadUI(container: ViewGroup, root: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val uiContainer = view.findViewById<ViewGroup>(R.id.activity_overlay_content)
        loadUI(uiContainer, view)

        val screen = view.findViewById<LinearLayout>(R.id.activity_overlay_background)
        // The empty listener makes the background clickable, so taps on it are consumed instead of
        // reaching views behind the overlay.
        screen.setOnClickListener { }
        if (shouldDimScreen()) {
            animateDimmedScreen(screen, true)
        }

        val contentGravity = when (modalGravity) {
            ScreenGravity.START -> Gravity.START
            ScreenGravity.END -> Gravity.END
        }
        screen.gravity = contentGravity

        // Animate modal showing
        val content = view.findViewById<View>(R.id.activity_overlay_content)
        val showingAnimation = when (modalGravity) {
            ScreenGravity.START -> R.anim.slide_in_left
            ScreenGravity.END -> R.anim.slide_in_right
        }
        val showAnimation = AnimationUtils.loadAnimation(requireContext(), showingAnimation)
        content.startAnimation(showAnimation)

        if (shouldHandleBackPress) {
            // The callback is registered enabled (second argument true), so it handles back
            // presses while the overlay is shown. It is tied to viewLifecycleOwner and removed
            // with the view.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, true) {
                // When the fragment is not resumed, the press is still consumed by this enabled
                // callback but does nothing.
                if (isResumed) {

                    context?.let {
                        if (ViewUtil.isValidContext(it)) {
                            LocalBroadcastManager.getInstance(it)
                                    .sendBroadcast(Intent("cleanUpScreen"))
                        }
                    }

                    val animation = when (modalGravity) {
                        ScreenGravity.START -> R.anim.slide_out_left
                        ScreenGravity.END -> R.anim.slide_out_right
                    }

                    // Start slide animation; the callback is disabled and the overlay dismissed once it ends
                    val hideAnimation = AnimationUtils.loadAnimation(requireContext(), animation)
                    hideAnimation.setAnimationListener(object : Animation.AnimationListener {

                        override fun onAnimationRepeat(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            // Disabling the callback lets later back presses go to other handlers
                            // instead of replaying this exit animation.
                            this@addCallback.isEnabled = false
                            // A view animation without fillAfter snaps back to its start state
                            // when it ends, so hiding the container keeps the panel from
                            // reappearing before dismissal.
                            uiContainer.visibility = View.GONE
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                FragmentNavigator.getInstance().dismissOverlay(this@OverlayFragment)
                            }, 300)
                        }

                        override fun onAnimationStart(animation: Animation?) {}
                    })
                    uiContainer.startAnimation(hideAnimation)
                    if(shouldDimScreen()) {
                        animateDimmedScreen(view.findViewById(R.id.activity_overlay_background), false)
                    }
                }
            }
        }
    }

    private fun animateDimmedScreen(view: ViewGroup, dimScreen: Boolean) {
        // Swaps the ends so dimming runs from 0 (fully transparent) to the dimmed colour and
        // undimming runs from the dimmed colour to 0; ArgbEvaluator blends each channel in
        // between.
        var startColor = ContextCompat.getColor(requireContext(), R.color.dimmed_background)
        var endColor = 0

        if (dimScreen) {
            endColor = startColor
            startColor = 0
        }

        val backgroundAnimator = ObjectAnimator.ofObject(view,
                "backgroundColor",
                ArgbEvaluator(),
                startColor,
                endColor
        )

        backgroundAnimator.start()
    }

    open fun shouldDimScreen(): Boolean {
        // Missing arguments and a missing key both count as true, so overlays dim unless told
        // otherwise.
        return arguments?.getBoolean(KEY_DIM_SCREEN, true) ?: true
    }

}
