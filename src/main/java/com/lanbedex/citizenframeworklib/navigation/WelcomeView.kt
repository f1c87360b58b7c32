/*
 * Full-screen welcome overlay shown while data loads. On inflation it greets the user by name,
 * cycles status messages, shows a loading animation and an optional profile photo, and announces
 * the greeting to screen readers. setDataLoaded slides it out, marks the welcome screen as seen,
 * stops the message cycle and detaches or hides the view. Inside a BaseNavigationActivity it then
 * restores the toolbar elevation, enables the drawer and notifies the container. Injection happens
 * in onFinishInflate, so the injected fields are unset before inflation completes.
 */
package com.lanbedex.citizenframeworklib.navigation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.bumptech.glide.Glide
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseNavigationActivity
import com.lanbedex.citizenframeworklib.common.SelfServiceImageUtil
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LogUtil

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class WelcomeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    @Inject
    lateinit var sharedPreferences: CitizenSharedPreferences

    @JvmField
    @Inject
    var fileCacheUtil: BaseFileCacheUtil? = null

    /**
     * Child views are looked up on first use after inflation and then cached.
     */
    private val welcomeNameView by lazy { findViewById<TextView>(R.id.welcome_text) }
    private val welcomeProgressView by lazy { findViewById<ImageView>(R.id.welcome_progress) }
    private val welcomeImageView by lazy { findViewById<ImageView>(R.id.welcome_image) }
    private val statusView by lazy { findViewById<TextView>(R.id.welcome_status) }

    /**
     * Uses the main looper, so status updates always touch the TextView on the UI thread.
     */
    private val statusMessageHandler: Handler = Handler(Looper.getMainLooper())
    private var statusMessageRunnable: Runnable? = null

    private var isDataLoaded = false
    private var startTime: Long = 0
    private var dataLoadedRunnable: Runnable? = null

    /**
     * Set by the host. It is called only after the slide-out ends and only when the context is a
     * BaseNavigationActivity.
     */
    var welcomeViewContainer: WelcomeViewContainer? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this)

        val sharedPrefs = CitizenSharedPreferences(context)
        val userName = sharedPrefs.userFullName
        // The initial text is used until the seen flag is set. Both strings take the user's full
        // name as their format argument.
        val welcomeTextResID: Int = if (sharedPrefs.hasSeenWelcomeScreen()) {
            R.string.welcome_text_subsequent
        } else {
            R.string.welcome_text_initial
        }
        val welcomeText = context.getString(welcomeTextResID, userName)
        welcomeNameView.text = welcomeText
        startStatusMessageCycling()

        isDataLoaded = false
        // Consume clicks so they don't reach the views underneath
        setOnClickListener { }

        dataLoadedRunnable = Runnable {
            if (!isDataLoaded) {
                LogUtil.debug("View", "Timeout")
                exit()
            }
        }

        Glide.with(context).load(R.drawable.welcome_loading).into(welcomeProgressView)

        val citizenSharedPreferences = CitizenSharedPreferences(context)
        // When the preference is off, the photo is GONE, so it takes no layout space.
        if (citizenSharedPreferences.isDisplayProfilePhoto) {
            welcomeImageView.visibility = VISIBLE
            SelfServiceImageUtil.showProfileImage(welcomeImageView, false, null, false, null, fileCacheUtil)
        } else {
            welcomeImageView.visibility = GONE
        }

        startTime = Date().time

        readAccessibleWelcomeMessage(welcomeText)
    }

    private fun startStatusMessageCycling() {
        val statusMessages = resources.getStringArray(R.array.welcome_screen_loading_messages)
        // The runnable captures this counter and advances it on each run. With three messages and
        // a 2-second interval, messages appear at 0, 2 and 4 seconds, and then the cycle stops.
        var statusSequence = 0
        val messageInterval = resources.getInteger(R.integer.welcome_message_interval_seconds)
        // An empty array creates no runnable, so the status view keeps its layout text.
        if (statusMessages.isNotEmpty()) {
            statusMessageRunnable = Runnable {
                statusView.text = statusMessages[statusSequence]
                statusSequence++
                if (statusSequence < statusMessages.size && statusMessageRunnable != null) {
                    statusMessageHandler.postDelayed(statusMessageRunnable as Runnable, TimeUnit.SECONDS.toMillis(messageInterval.toLong()))
                }
            }
            // The first message is set synchronously, so the status never starts out blank.
            statusMessageRunnable?.run()
        }
    }

    /**
     * exit, not this method, sets isDataLoaded.
     */
    fun setDataLoaded() {
        LogUtil.debug("View", "Setting isDataLoaded")
        exit()
    }

    private fun readAccessibleWelcomeMessage(welcomeText: String) {
        // The greeting is announced ACCESSIBILITY_MESSAGE_DELAY milliseconds after inflation.
        Handler(Looper.getMainLooper()).postDelayed({
            announceForAccessibility(welcomeText)
        }, ACCESSIBILITY_MESSAGE_DELAY.toLong())
    }

    private fun exit() {
        // The seen flag is written as soon as exit begins, before the animation runs.
        CitizenSharedPreferences(context).setWelcomeScreenSeen(true)
        // Removes any queued status update, so no message changes after exit starts.
        statusMessageRunnable?.let { statusMessageHandler.removeCallbacks(it) }
        // The timeout runnable checks this flag and does nothing once it is true.
        isDataLoaded = true
        val slideOut: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
        slideOut.interpolator = FastOutSlowInInterpolator()
        slideOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {

                DeviceUtil.haltScreenReader(context)

                // With a ViewGroup parent the view is detached. Otherwise it is only hidden.
                val parentView = parent
                if (parentView is ViewGroup) {
                    parentView.removeView(this@WelcomeView)
                } else {
                    visibility = GONE
                }
                context?.let { currentContext ->
                    if (currentContext is BaseNavigationActivity) {
                        // Inside a BaseNavigationActivity the flag stays set after the
                        // slide-out, so the next inflation there shows the subsequent text.
                        CitizenSharedPreferences(currentContext).setWelcomeScreenSeen(true)

                        val elevation = resources.getDimensionPixelSize(R.dimen.toolbar_elevation)
                        // The elevation comes from the dimen resource. The !! throws if the
                        // activity has no support action bar.
                        currentContext.supportActionBar!!.elevation = elevation.toFloat()

                        currentContext.enableNavigationDrawer()

                        // The container is told last, after the drawer has been enabled.
                        welcomeViewContainer?.onWelcomeViewDismissed()
                    }
                }
            }
        })
        startAnimation(slideOut)
    }

    interface WelcomeViewContainer {
        fun onWelcomeViewDismissed()
    }

    companion object {
        private const val ACCESSIBILITY_MESSAGE_DELAY: Int = 500
    }
}
