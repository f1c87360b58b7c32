/*
 * Hosts RequiredDocumentsFragment in a single content container under a toolbar with a close icon.
 * The activity is started through newIntent, which passes a form reference and form data as
 * extras. On a first start the extras go to the fragment, and after recreation the fragment
 * manager restores the existing fragment instead. The overridden hooks give the base activity its
 * layout, coordinator and current fragment, and finish adds a slide-out animation.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsFragment
import com.lanbedex.dm.framework.utils.setNavigationIconClose
import com.lanbedex.dm.framework.utils.ViewUtil

class RequiredDocumentsActivity : BaseSelfServiceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager has already restored the fragment, and replacing it
        // would swap in a fresh instance without its saved state.
        if (savedInstanceState == null) {
            val formReference = intent.getStringExtra(KEY_FORM_REFERENCE)
            val formData = intent.getStringExtra(KEY_FORM_DATA)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.activity_fragment_content,
                    RequiredDocumentsFragment.newInstance(formData, formReference)
                )
                .commit()
        }
        // The !! throws if the inflated layout has no toolbar with this id.
        findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setNavigationIconClose(this@RequiredDocumentsActivity)
            setTitle(R.string.form_required_documents_title)
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_fragment

    override fun getCoordinatorLayout(): CoordinatorLayout {
        return findViewById(R.id.coordinator)
    }

    /**
     * Returns whatever fragment occupies the content container, which is null until the first
     * transaction has executed.
     */
    override fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.activity_fragment_content)
    }

    override fun getScreenName() = "RequiredDocuments"

    override fun finish() {
        super.finish()
        ViewUtil.slideOutActivity(this)
    }

    companion object {
        private const val KEY_FORM_REFERENCE = "formReference"
        private const val KEY_FORM_DATA = "formData"
        fun newIntent(
            context: Context,
            formReference: String,
            formData: String
        ): Intent {
            val intent = Intent(context, RequiredDocumentsActivity::class.java)
            intent.putExtra(KEY_FORM_REFERENCE, formReference)
            intent.putExtra(KEY_FORM_DATA, formData)
            return intent
        }
    }
}
