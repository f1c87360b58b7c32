/*
 * Hosts a dynamic table editing screen whose launching intent carries a screen ID, a related
 * record ID, a relatable type and an optional analytics name. Lazy properties read these back to
 * build the content fragment on first creation. The activity also observes the shared
 * FragmentNavigator instance, adding overlay fragments to a separate container, removing them on
 * request, and turning go-back events into back presses. Finishing is deferred: finish() slides
 * the overlay container out, and only when that animation ends does completeFinish() perform the
 * real finish with the window transition turned off.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.utils.DeviceUtil

open class CitizenDynamicTableActivity : BaseSelfServiceActivity() {

    companion object {
        private const val KEY_SCREEN_ID = "screenID"
        private const val KEY_RELATED_TYPE = "relatedType"
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_ANALYTICS_SCREEN_NAME = "analyticsScreenName"

        /**
         * Always targets this class itself, so a subclass needs its own intent factory.
         * relatedType travels as a Serializable extra, which is why relatedType below reads it
         * with getSerializable.
         */
        fun newIntent(context: Context, relatedID: String, relatedType: DynamicDataRelatable.RelatableType, screenID: String, analyticsScreenName: String?): Intent {
            val intent = Intent(context, CitizenDynamicTableActivity::class.java)
            intent.putExtra(KEY_SCREEN_ID, screenID)
            intent.putExtra(KEY_RELATED_TYPE, relatedType)
            intent.putExtra(KEY_RELATED_ID, relatedID)
            intent.putExtra(KEY_ANALYTICS_SCREEN_NAME, analyticsScreenName)
            return intent
        }
    }

    open val viewModel: CitizenDynamicTableViewModel by viewModels()

    /**
     * A missing key yields an empty string rather than an error; only a missing extras bundle
     * fails.
     */
    protected val screenID: String by lazy { requireExtras().getString(KEY_SCREEN_ID, "") }

    protected val relatedSorID: String by lazy { requireExtras().getString(KEY_RELATED_ID, "") }

    /**
     * Throws on first access if the extra is absent or not a RelatableType, because the cast
     * result is force-unwrapped.
     */
    protected val relatedType: DynamicDataRelatable.RelatableType by lazy {
        val bundle = requireExtras()
        // The typed getSerializable overload exists only from API 33 on
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(KEY_RELATED_TYPE, DynamicDataRelatable.RelatableType::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(KEY_RELATED_TYPE) as? DynamicDataRelatable.RelatableType
        }
        serializable!!
    }

    private val analyticsScreenName: String? by lazy { requireExtras().getString(KEY_ANALYTICS_SCREEN_NAME) }

    /**
     * Every lazy property above goes through this check, so starting the activity without extras
     * fails at the first property read, not at launch.
     */
    private fun requireExtras(): Bundle {
        if (intent.extras == null) {
            throw RuntimeException("Extras must be provided")
        }
        return intent.extras!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing content fragment, so replacing
        // it again would discard that restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.citizen_dynamic_screen_content, createFragment())
                    .commit()
        }

        val fragmentNavigator = FragmentNavigator.instance
        fragmentNavigator.overlayNavigation.observe(this) { event: NavigationEvent? -> showOverlay(event) }
        fragmentNavigator.dismissOverlayEvent.observe(this) { fragment: Fragment? -> dismissOverlay(fragment) }
        fragmentNavigator.goBackEvent.observe(this) { onBackPressed() }
    }

    private fun showOverlay(navigationEvent: NavigationEvent?) {
        navigationEvent?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Custom animations apply only to operations added after this call, so they must be
            // set before add().
            if (it.navigationAnimation != null) {
                fragmentTransaction.setCustomAnimations(it.navigationAnimation!!.enterAnim, it.navigationAnimation!!.exitAnim, it.navigationAnimation!!.reverseEnterAnim, it.navigationAnimation!!.reverseExitAnim)
            }
            // With a back stack entry, a back press removes this overlay instead of finishing the
            // activity.
            if (it.addToBackStack) {
                fragmentTransaction.addToBackStack("")
            }
            // add rather than replace, so overlays pile up in their own container above the
            // content.
            fragmentTransaction.add(R.id.citizen_dynamic_screen_overlay, it.fragment)
            fragmentTransaction.commit()
        }
    }

    private fun dismissOverlay(overlayFragment: Fragment?) {
        // A null fragment is ignored and nothing is committed.
        overlayFragment?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(it)
            fragmentTransaction.commit()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_citizen_dynamic_screen_details
    }

    override fun getCoordinatorLayout(): CoordinatorLayout {
        return findViewById(R.id.coordinator)
    }

    override fun getScreenName(): String? {
        return screenID
    }

    open fun createFragment(): CitizenEditDynamicTableFragment {
        return CitizenEditDynamicTableFragment.newInstance(relatedSorID, relatedType, screenID, analyticsScreenName)
    }

    override fun getCurrentFragment(): Fragment? {
        return null
    }

    /**
     * The keyboard is hidden and the slide-out starts, but super.finish() runs only when the
     * animation ends, so the activity is still alive when this method returns.
     */
    override fun finish() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
        animation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                completeFinish()
            }
        })
        DeviceUtil.toggleKeyboard(false, this)
        findViewById<View>(R.id.citizen_dynamic_screen_overlay).startAnimation(animation)
    }

    protected fun completeFinish() {
        super.finish()
        DeviceUtil.toggleKeyboard(false, this)
        // Passing zeros suppresses the default exit transition, since the slide-out has already
        // played.
        this.overridePendingTransition(0, 0)
    }
}
