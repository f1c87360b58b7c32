package com.lanbedex.citizenframeworklib.forms

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.common.ToolbarNavigationButton
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import org.raltalor.collect.android.activities.DrawActivity
import org.raltalor.collect.android.listeners.AdvanceToNextListener

abstract class LocalFormActivity : AppCompatActivity(), FormInstanceFragment.FormInstanceProvider, AdvanceToNextListener,
    FormInstanceFragment.OnPageChangeListener, DrawActivity.DrawActivityLauncher {

    open val toolbarNavigationButton: ToolbarNavigationButton = ToolbarNavigationButton.BACK

    protected abstract val viewModel: LocalFormViewModel
    abstract val screenName: String
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.activity_form_instance_progress) }

    /** If this is true, then the parameter will force a fake login to be able to access forms.
     * Forms should be completed without logging in to the app server (citizen survey).*/
    private var fakeLoginState: Boolean = false

    /**
     * internalID is ignored; this activity serves a single form instance, the one held by the view
     * model.
     */
    override fun getFormInstance(internalID: Long): FormInstance {
        return viewModel.formInstance
    }

    /**
     * When the container holds no FormInstanceFragment, a new detached fragment is returned; calls
     * made on it do not reach any shown form.
     */
    protected fun getFormFragment(): FormInstanceFragment {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_form_instance_content)
        if (fragment is FormInstanceFragment) {
            return fragment
        }

        return FormInstanceFragment()
    }

    override fun getRelatedID(): String {
        return ""
    }

    override fun getRelatedType(): String {
        return ""
    }

    override fun getEarlySubmitButtonLabel(): String {
        return ""
    }

    override fun advance() {
        getFormFragment().next()
    }

    override fun onPageTurn(lastPage: Boolean) {
    }

    override fun finish() {
        super.finish()

        ViewUtil.slideOutActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_form_instance)

        val prefs = CitizenSharedPreferences(this)
        val lastScreen = prefs.lastScreen
        // Only subclasses that return true from abortWhenActiveSession() leave when a full session
        // exists; the base default never aborts here.
        if (abortWhenActiveSession() && prefs.isLoggedIn) {
            if (!lastScreen.isNullOrEmpty()) {
                // Coming from the forgot-password or create-account screens still allows the form
                // to open, even with isLoggedIn set.
                if (lastScreen != "forgotPasswordActivity" && lastScreen != "createAccountActivity") {
                    // A login with full citizen app session is already active, we shouldn't enable forms in this case.
                    super.finish()
                    return
                }
            }
        }

        // Recorded only after the abort check, so a finish above leaves lastScreen unchanged.
        prefs.lastScreen = screenName

        // If the user isn't logged in, the form functionality would not work. But if the user is able to
        // get to a form without having full login rights, we should still enable the access. After the form has
        // been submitted and the user goes back to the home screen, the login data will be cleared in onDestroy().
        fakeLoginState = !prefs.isLoggedIn
        // An activity that sets this flag without a real session clears it again in onDestroy(),
        // so it lasts only while the activity is alive.
        prefs.isLoggedIn = true

        viewModel.formLoadedEvent.observe(this, Observer {
            // The fragment is rebuilt and replaced on every form-loaded event, so the form shown
            // is always the view model's current instance.
            val fragment = FormInstanceFragment.newInstance(viewModel.formInstance.internalID, false, hideNavigation(), false, false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_form_instance_content, fragment)
                .commit()
        })

        viewModel.showAlertEvent.observe(this, Observer { alertData ->
            val alertUtil = AlertUtil()
            alertUtil.showNotificationAlert(
                this,
                alertData.message,
                alertData.title,
                getString(R.string.ok),
                null
            )
        })
        viewModel.unsupportedAppVersionEvent.observe(this, Observer { alertData ->
            val alertUtil = AlertUtil()
            alertUtil.showNotificationAlert(
                this,
                alertData.message,
                alertData.title,
                getString(R.string.activity_login_update),
                DialogInterface.OnClickListener { dialog, which ->
                    val appStoreUrl = if (StringUtil.isNullOrEmpty(alertData.extraData?.getString("url"))) {
                        prefs.appStoreUrl
                    } else {
                        alertData.extraData?.getString("url")
                    }

                    CitizenLoginActivity.updateApp(appStoreUrl, this)
                }
            )
        })

        viewModel.operationInProgress.observe(this, Observer {
            // A null value is treated as false and hides the bar.
            if (it == true) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        })

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (toolbarNavigationButton != ToolbarNavigationButton.NONE) {
            val icon = if (toolbarNavigationButton == ToolbarNavigationButton.BACK) R.drawable.ic_arrow_back else R.drawable.ic_close
            val contentDescription = if (toolbarNavigationButton == ToolbarNavigationButton.BACK) R.string.nav_button_back else R.string.nav_button_close
            toolbar.setNavigationIcon(icon)
            toolbar.setNavigationContentDescription(contentDescription)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        getFormFragment().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always reports the event as consumed; it is passed to the normal dispatch only when the form
     * fragment did not handle it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!getFormFragment().handleTouchEvent(ev)) {
            super.dispatchTouchEvent(ev)
        }

        return true
    }

    /**
     * When true, the form refuses to open while a real citizen session is logged in.
     */
    open fun abortWhenActiveSession(): Boolean {
        return false
    }

    /** @return If we should hide the bottom navigation (next/previous) buttons. */
    open fun hideNavigation(): Boolean {
        return false
    }

    override fun ignoreSessionTimer(): Boolean {
        return true
    }

    override fun showProgress(message: String?) {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun onFormLoadComplete(formData: String) {
        getFormFragment().showForm()
    }

    override fun handleFormEnd(): View? {
        return null
    }

    override fun passedCustomConstraints(complete: Boolean): Boolean {
        return true
    }

    override fun onDestroy() {
        // This is true only when onCreate set isLoggedIn without a real session; other instances
        // leave the flag alone.
        if (fakeLoginState) {
            CitizenSharedPreferences(this).isLoggedIn = false
        }

        super.onDestroy()
    }
}
