/*
 * Shows one stored office. The activity is started through launchActivity with only the office ID
 * in the intent, and it reads the office itself lazily from CitizenDataAccess. onCreate injects
 * dependencies, sets up the toolbar and title, and then fills a read-only form from the office's
 * title, address and custom fields when a screen definition named OFFICE exists. The options menu
 * opens directions to the office location, and finishing the activity adds a slide-out animation.
 */
package com.lanbedex.citizenframeworklib.offices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceDataBindingActivity
import com.lanbedex.citizenframeworklib.common.launchIntent
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.citizenframeworklib.databinding.ActivityOfficeDetailsBinding
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.listeners.DirectionsClickListener
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.ViewUtil

import javax.inject.Inject

private const val ADDRESS_ID = "address"

class OfficeDetailsActivity : BaseSelfServiceDataBindingActivity<ActivityOfficeDetailsBinding>() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    /**
     * Lazy, so the read happens only after onCreate has injected citizenDataAccess; reading it
     * earlier would hit an uninitialized lateinit.
     */
    private val officeData: OfficeData by lazy { citizenDataAccess.readOffice(intent.getStringExtra(OFFICE_ID)) }

    override fun getLayoutID(): Int = R.layout.activity_office_details

    override fun getCoordinatorLayout(): CoordinatorLayout? = findViewById(R.id.coordinator)

    override fun getScreenName(): String = "OfficeDetails"

    override fun getCurrentFragment(): Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the title is set below, because that is the first read of officeData and
        // it needs citizenDataAccess.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationContentDescription(R.string.nav_button_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        title = officeData.title

        // With no OFFICE screen definition, the custom-data form is simply left empty.
        DynamicScreenLoader.readIfExists("OFFICE")?.also { officeScreen ->

            val staticData: java.util.HashMap<String, String> = java.util.HashMap<String, String>().apply {
                put("title", officeData.title)
                put(ADDRESS_ID, officeData.address)

                // Keys are field IDs, and these puts come after the built-in ones, so a custom
                // field whose fieldID is "title" or ADDRESS_ID overwrites the built-in value.
                officeData.customData?.forEach { put(it.fieldID, it.value) }
            }

            FormGenerator().generateReadOnlyForm(officeScreen.fields, staticData, binding.officeCustomDataLayout, this, TextView(this).apply { text = " " }, emptyMap())

        }

    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen("OFFICE_DETAILS", javaClass.simpleName)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.office_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.office_details_directions) {
            // The listener is invoked directly with no view, so tapping the menu item triggers the
            // same directions action.
            DirectionsClickListener(this, officeData.location).onClick(null)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish on every exit path, including the toolbar back button, which
        // goes through onBackPressed.
        ViewUtil.slideOutActivity(this)
    }

    companion object {
        private const val OFFICE_ID = "officeID"

        /**
         * Only the ID travels in the intent, and the activity rereads the full office by that ID,
         * so the office must already be saved in CitizenDataAccess.
         */
        fun launchActivity(context: Context, office: OfficeData) {

            val intent = Intent(context, OfficeDetailsActivity::class.java)
                .apply { putExtra(OFFICE_ID, office.officeID) }

            context.launchIntent(intent)
        }
    }
}
