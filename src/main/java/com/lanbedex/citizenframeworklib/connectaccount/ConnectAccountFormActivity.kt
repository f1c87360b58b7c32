/*
 * Hosts one in-memory form, whose form type comes from a back-end system configuration chosen by
 * the launching intent, and turns the filled form into a connect-account request. Once the user
 * reaches the last page, a connect item appears in the toolbar. Tapping it saves the form data and
 * passes that data to the view model. The view model reports progress, captcha demands, errors and
 * success through LiveData, which is observed from onCreate. A captcha answer resends the same
 * request with the key. Dismissing the success alert comes back as a local broadcast, listened for
 * only between onStart and onStop, and then the screen either returns to its caller or clears the
 * task and opens the landing screen.
 */
package com.lanbedex.citizenframeworklib.connectaccount

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfiguration
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfigurationDao
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.citizenframeworklib.navigation.LandingActivity
import com.lanbedex.dm.framework.HeartBeatService
import com.lanbedex.dm.framework.data.AlertData
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.forms.SaveFormListener
import com.lanbedex.dm.framework.forms.callouts.CallOutErrorHandler
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.dialogs.CaptchaDialog
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.utils.ViewUtil
import javax.inject.Inject
import org.json.JSONObject

/**
 * Request code that the success alert is created with; the receiver matches the same text to tell
 * its dismissal apart from other alerts.
 */
private const val SUCCESS_EVENT = "successEvent"

class ConnectAccountFormActivity : BaseSelfServiceActivity(),
        FormInstanceFragment.OnPageChangeListener,
        FormInstanceFragment.FormsExternalDataProvider,
        FormInstanceFragment.FormInstanceProvider,
        CallOutErrorHandler, CaptchaDialog.CaptchaParent {

    @Inject
    lateinit var logoutRequestUtil: BaseLogoutRequestUtil

    @Inject
    lateinit var sharedPreferences: CitizenSharedPreferences

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Resolved on first use rather than at construction, when no view hierarchy exists yet.
     */
    private val progressBar: ProgressBar by lazy { findViewById(R.id.activity_back_end_system_progress) }

    /**
     * Starts at -1 and is written to the saved state in onSaveInstanceState.
     */
    private var previousImageID: Int = -1

    /**
     * Holds a page state from onPageTurn that arrived before the menu existed;
     * onPrepareOptionsMenu replays it and resets it to null, meaning nothing pending.
     */
    private var lastPage: Boolean? = null

    /**
     * Stays null until onPrepareOptionsMenu looks it up, so setupConnectMenuItem has to handle its
     * absence.
     */
    private var connectMenuItem: MenuItem? = null

    private val appBar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    /**
     * Read once, on first access, from the DAO by the reference extra that newIntent stores.
     */
    private val backEndSystemConfiguration: BackEndSystemConfiguration by lazy {
        BackEndSystemConfigurationDao.getInstance().read(intent.getStringExtra(BACK_END_SYSTEM_REFERENCE) ?: "")
    }

    /**
     * Defaults to true when the extra is absent, so back logs out unless the launcher passes
     * false.
     */
    private val logOutOnExit: Boolean by lazy { intent.getBooleanExtra(LOG_OUT_ON_EXIT, true) }

    /**
     * Held only in memory and starts with null formData. The connect request later reads formData
     * from this same object, and getFormInstance hands it to the fragment for any internalID.
     */
    private val formInstance: FormInstance by lazy {
        FormInstance().apply {
            formData = null
            isInMemory = true
            formTypeVersion = backEndSystemConfiguration.formType.latestFormTypeVersion
        }
    }

    private val viewModel: ConnectAccountFormViewModel by viewModels()

    /**
     * Alert dialogs report the user's choice as a local "broadcastAlertChoice" broadcast carrying
     * alertRequestCode. Only the success alert's code leads to onSuccess, while the error alert is
     * created with "ignore".
     */
    private val successAlertDismissedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val requestCode = intent?.getStringExtra("alertRequestCode")
            if ("successEvent" == requestCode) {
                onSuccess()
            }
        }
    }

    override fun getPrepopulatedFormsExternalData(): JSONObject? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
        super.onCreate(savedInstanceState)

        setupToolbar()
        // Each view model event is mapped to one UI reaction: the captcha dialog, an error alert,
        // a success alert, or the progress bar's visibility.
        viewModel.showCaptchaEvent.observe(this, Observer { showCaptcha() })
        viewModel.errorEvent.observe(this, Observer { showErrorAlert(it) })
        viewModel.successEvent.observe(this, Observer { showSuccessAlert(it) })
        viewModel.operationInProgressEvent.observe(this, Observer { progressBar.visibility = if (it) View.VISIBLE else View.GONE })

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment in the container, and calling replace again would discard it.
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    /**
     * A blank message skips the dialog and goes straight to onSuccess. Otherwise onSuccess waits
     * until the receiver sees this alert's dismissal broadcast.
     */
    private fun showSuccessAlert(alertData: AlertData) {
        if (alertData.message.isNullOrBlank()) {
            onSuccess()
        } else {
            AlertDialogFragment.newInstance(
                "successEvent", alertData.title, alertData.message,
                getString(R.string.ok), null, false, bundleOf()
            ).show(supportFragmentManager, "")
        }
    }

    private fun showErrorAlert(alertData: AlertData) {
        AlertDialogFragment.newInstance("ignore", alertData.title, alertData.message,
            getString(R.string.ok), null, true, bundleOf()).show(supportFragmentManager, "")
    }

    private fun setupToolbar() {
        setSupportActionBar(appBar)
        setToolbarActionBack()
    }

    /**
     * With GO_BACK_ON_SUCCESS set, the screen closes without logging out. Otherwise the heartbeat
     * starts and the landing screen replaces the whole task.
     */
    private fun onSuccess() {
        if (intent.getBooleanExtra(GO_BACK_ON_SUCCESS, false)) {
            goBack(false)
        } else {
            HeartBeatService.getInstance().startHeartBeat()
            showLandingScreen()
        }
    }

    private fun showLandingScreen() {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, which
        // is set alongside it.
        val intent = Intent(this, LandingActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun showCaptcha() {
        CaptchaDialog().show(supportFragmentManager, "")
    }

    private fun addFragment() {
        // The fragment receives only the instance's internal ID and gets the object back through
        // getFormInstance.
        val fragment = FormInstanceFragment.newInstance(formInstance.internalID, false, false)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.activity_form_instance_content, fragment)
        transaction.commit()
    }

    private fun getFormFragment(): FormInstanceFragment {
        return getCurrentFragment() as FormInstanceFragment
    }

    /**
     * Results are forwarded to the form fragment. getFormFragment casts without a check, so the
     * container must hold a FormInstanceFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getFormFragment().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The form fragment gets the first chance at every touch, and the activity handles the event
     * only if the fragment declines. Either way the event is reported as consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!getFormFragment().handleTouchEvent(ev)) {
            super.dispatchTouchEvent(ev)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(PREVIOUS_IMAGE_ID, previousImageID)
        super.onSaveInstanceState(outState)
    }

    @LayoutRes override fun getLayoutID(): Int = R.layout.activity_back_end_system_form

    override fun getCoordinatorLayout(): CoordinatorLayout = findViewById(R.id.coordinator)

    override fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.activity_form_instance_content)

    override fun getEarlySubmitButtonLabel(): String? = ""

    /**
     * The message is ignored; only the shared progress bar is shown.
     */
    override fun showProgress(message: String?) {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * The fragment is told to display the form once its data has finished loading.
     */
    override fun onFormLoadComplete(formData: String?) {
        getFormFragment().showForm()
    }

    /**
     * When logOut is true, the logout request is made and the screen is not closed here. Otherwise
     * the fragment is told the screen is closing, the activity finishes through the default back
     * handling, and the slide-out animation plays.
     */
    private fun goBack(logOut: Boolean) {
        if (logOut) {
            logoutRequestUtil.logout(true, false, false, bundleOf(), false)
        } else {
            getFormFragment().onScreenClose()
            super.onBackPressed()
            ViewUtil.slideOutActivity(this)
        }
    }

    /**
     * Back is routed through goBack, so the LOG_OUT_ON_EXIT extra decides between logging out and
     * simply closing.
     */
    override fun onBackPressed() {
        goBack(logOutOnExit)
    }

    override fun onCallOutError(errorMessage: String) {
        showServerError(errorMessage, "formCallOut")
    }

    override fun getFormsExternalData(): JSONObject? {
        // Reads through a new CitizenSharedPreferences built from this context rather than the
        // injected one.
        return CitizenSharedPreferences(this).getFormsExternalData()
    }

    override fun onPageTurn(lastPage: Boolean) {
        setupConnectMenuItem(lastPage)
    }

    /**
     * On the last page the connect item is shown and the previous button is hidden if disabled.
     * Next is then disabled while previous stays enabled, or hidden otherwise. For example, a
     * one-page form with previous disabled shows connect and hides next. On any other page,
     * connect is hidden and next is shown again.
     */
    private fun setupConnectMenuItem(lastPage: Boolean) {
        connectMenuItem?.let { connectMenuItem ->
            val formFragment = getFormFragment()
            if (lastPage) {
                connectMenuItem.isVisible = true
                formFragment.hidePreviousButtonIfDisabled()
                if (formFragment.isPreviousButtonEnabled()) {
                    formFragment.setNextButtonEnabled(false)
                } else {
                    formFragment.setNextButtonVisible(false)
                }
            } else {
                connectMenuItem.isVisible = false
                formFragment.setNextButtonVisible(true)
            }
        } ?: let {
            // The menu is not ready yet; remember the page state for onPrepareOptionsMenu
            this.lastPage = lastPage
        }
    }

    override fun getToolbar(): Toolbar {
        return appBar
    }

    public override fun getScreenName(): String? {
        return null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.back_end_system_connect, menu)
        return true
    }

    /**
     * Runs each time the menu is prepared. It refreshes the item reference and replays a pending
     * page state exactly once.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        connectMenuItem = menu.findItem(R.id.back_end_system_connect)
        lastPage?.let {
            lastPage = null
            setupConnectMenuItem(it)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.back_end_system_connect -> {
                // The form is saved first, and the request is sent only from the save listener, so
                // it carries the saved formData, or an empty string when there is none.
                getFormFragment().saveDataToDB(false, true, true, SaveFormListener {
                    viewModel.connectAccount(backEndSystemConfiguration.reference, formInstance?.formData ?: "")
                })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun receiveCaptchaResult(captchaResult: String) {
        // Posted to the main looper because connectAccount sets LiveData values, which must happen
        // on the main thread.
        Handler(Looper.getMainLooper()).post {
            viewModel.connectAccount(backEndSystemConfiguration.reference, formInstance?.formData ?: "", captchaResult)
        }
    }

    override fun getFormInstance(internalID: Long): FormInstance? {
        return formInstance
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so a dismissal broadcast sent while the activity is
        // stopped is not received.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(successAlertDismissedReceiver, IntentFilter("broadcastAlertChoice"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(successAlertDismissedReceiver)
        super.onStop()
    }

    /**
     * Forms on this screen relate to the user type, with no related ID.
     */
    override fun getRelatedType(): String {
        return "USER"
    }

    override fun getRelatedID(): String? {
        return null
    }

    override fun handleFormEnd(): View? {
        return null
    }

    override fun passedCustomConstraints(complete: Boolean): Boolean {
        return false
    }

    companion object {
        private const val BACK_END_SYSTEM_REFERENCE = "reference"
        private const val PREVIOUS_IMAGE_ID = "previousImageID"
        private const val LOG_OUT_ON_EXIT = "logOutOnBack"
        private const val GO_BACK_ON_SUCCESS = "goBackOnSuccess"

        /**
         * Builds the launch intent with the three extras that the lazy properties and onSuccess
         * read back.
         */
        fun newIntent(context: Context, backEndSystemReference: String, goBackOnSuccess: Boolean, logOutOnBack: Boolean): Intent {
            return Intent(context, ConnectAccountFormActivity::class.java).apply {
                putExtra(BACK_END_SYSTEM_REFERENCE, backEndSystemReference)
                putExtra(GO_BACK_ON_SUCCESS, goBackOnSuccess)
                putExtra(LOG_OUT_ON_EXIT, logOutOnBack)
            }
        }
    }
}
