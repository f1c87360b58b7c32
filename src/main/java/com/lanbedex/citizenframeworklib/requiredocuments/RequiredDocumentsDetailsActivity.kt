/*
 * Screen for one required document. onCreate loads the document by the internal id passed in the
 * intent and puts the intent's title on the toolbar. It then merges two JSON sources into one map
 * of strings: the details object first, then the customData array. The map and the document's
 * requiredDocumentID go to a pager adapter whose pages back the tabs. newIntent is the only place
 * the two intent keys are written.
 */
package com.lanbedex.citizenframeworklib.requiredocuments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentListData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.utils.ViewUtil
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * A required document's details (the REQUIRED_DOCUMENT_DETAILS screen over the document's own
 * fields and custom data) and its uploads, in two tabs.
 */
class RequiredDocumentsDetailsActivity : BaseSelfServiceActivity() {

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)

        // When the intent has no internal id, -1 is passed on to readRequiredDocument.
        val requiredDocument = citizenDataAccess.readRequiredDocument(intent.getLongExtra(KEY_INTERNAL_ID, -1))

        findViewById<Toolbar>(R.id.toolbar).apply {
            visibility = View.VISIBLE
            title = intent.getStringExtra(KEY_TITLE)
            setSupportActionBar(this)
        }
        setToolbarActionBack()

        // Keys from the details object go in first, so a customData field with the same fieldID
        // overwrites them. For example, details {"a":"1"} with customData
        // [{"fieldID":"a","value":"2"}] leaves a=2.
        val documentData = HashMap<String, String>()
        requiredDocument.requiredDocumentDetails?.let { details ->
            val json = JSONObject(details)
            // optString gives the string form of every value, so numbers and booleans in the
            // details end up as text in the map.
            json.keys().forEach { key -> documentData[key] = json.optString(key) }
        }
        requiredDocument.customData?.let { customData ->
            val fields = JSONArray(customData)
            for (i in 0 until fields.length()) {
                val field = fields.getJSONObject(i)
                // getString throws a JSONException when an entry has no fieldID or value, and that
                // fails onCreate.
                documentData[field.getString("fieldID")] = field.getString("value")
            }
        }

        val viewPager = findViewById<ViewPager>(R.id.fragment_container_view_pager)
        viewPager.adapter = RequiredDocumentDetailsPagerAdapter(this, supportFragmentManager,
            requiredDocument.requiredDocumentID, documentData)
        // The tab titles come from the adapter's page titles, so the tabs match the pages the
        // adapter builds.
        findViewById<TabLayout>(R.id.fragment_container_tabs).setupWithViewPager(viewPager)
    }

    override fun getLayoutID(): Int = R.layout.fragment_container

    override fun getCoordinatorLayout(): CoordinatorLayout = findViewById(R.id.coordinator)

    override fun getCurrentFragment(): Fragment? = null

    override fun getScreenName() = "RequiredDocumentDetails"

    override fun finish() {
        super.finish()
        // The slide-out transition runs after super.finish, so every way of leaving this screen
        // animates the same way.
        ViewUtil.slideOutActivity(this)
    }

    companion object {
        private const val KEY_INTERNAL_ID = "requiredDocumentInternalID"
        private const val KEY_TITLE = "title"

        fun newIntent(context: Context, item: RequiredDocumentListData): Intent {
            return Intent(context, RequiredDocumentsDetailsActivity::class.java).apply {
                putExtra(KEY_INTERNAL_ID, item.internalID)
                putExtra(KEY_TITLE, item.title)
            }
        }
    }
}
