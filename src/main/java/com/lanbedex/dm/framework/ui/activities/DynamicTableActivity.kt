/*
 * Edits the dynamic data of one relatable object through a form built from a dynamic screen
 * definition. newIntent stores the relatable ID, the relatable type and the screen ID. The
 * activity then loads the relatable from DynamicDataRelatableDao and the edit screen from
 * DynamicScreenLoader, and fills the form with the relatable's current dynamic data. Saving
 * validates the form and hands the values to EditDynamicTableViewModel. The view model's progress
 * and success events, observed from onPreFormLoad, toggle the progress bar and close the screen
 * with RESULT_OK.
 */
package com.lanbedex.dm.framework.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel
import com.lanbedex.dm.framework.utils.toHashMap

class DynamicTableActivity : FormOverlayActivity() {
    /**
     * The ID falls back to -1 and the type may be null when the extras lack them.
     */
    private val relatable: DynamicDataRelatable by lazy {
        val extras: Bundle = requireExtras()
        val relatedID: Long = extras.getLong(KEY_RELATED_ID, -1)
        val relatedType: String? = extras.getString(KEY_RELATED_TYPE)
        DynamicDataRelatableDao.getInstance().getRelatable(relatedID, relatedType)
    }
    private val viewModel: EditDynamicTableViewModel by viewModels()

    // The edit variant of the requested screen
    private val screenID: String by lazy { requireExtras().getString(KEY_SCREEN_ID) + "_edit" }
    /**
     * Read once using the edit screen ID; fields, validations and title all come from it. If the
     * screenID extra is absent, the null string concatenates to "null_edit".
     */
    private val dynamicScreenData: DynamicScreenData by lazy {
        DynamicScreenLoader.read(screenID)
    }

    /**
     * Injection is done before super.onPreFormLoad. Observers use the activity as lifecycle owner,
     * so they stop when it is destroyed.
     */
    override fun onPreFormLoad() {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
        super.onPreFormLoad()
        // A null value is treated as not in progress.
        viewModel.operationInProgressEvent.observe(this) { isInProgress ->
            progressBar.visibility = if (isInProgress == true) View.VISIBLE else View.GONE
        }
        viewModel.successEvent.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Throws instead of returning null, so every lazy property above fails at first use when the
     * activity is started without extras.
     */
    private fun requireExtras(): Bundle {
        return intent.extras ?: throw RuntimeException("Extras must be provided")
    }

    override fun getDefaultValues(): HashMap<String, String> =
        relatable.dynamicData.toHashMap()

    override fun listFields(): List<FormField> = dynamicScreenData.fields

    override fun listValidations(): List<Validation> = dynamicScreenData.validations

    override fun listClients(): List<Client> = ArrayList()

    override fun getScreenTitle(): String = dynamicScreenData.viewScreenTitle

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_dynamic_table, menu)
        return true
    }

    /**
     * Save returns true even when validation fails, so the form stays open and nothing is sent.
     * Other items return false and fall through to default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            if (formGenerator.validateForm()) {
                val dataList: HashMap<String, String> = formGenerator.saveFormHashMap()
                // Passes the edit screen ID, not the one given to newIntent.
                viewModel.save(dataList, screenID, relatable)
            }
            return true
        }
        return false
    }

    companion object {
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_SCREEN_ID = "screenID"
        private const val KEY_RELATED_TYPE = "relatedType"

        fun newIntent(context: Context,
                      relatedID: Long,
                      relatedType: String,
                      screenID: String)
                : Intent {
            val intent = Intent(context, DynamicTableActivity::class.java)
            intent.putExtra(KEY_SCREEN_ID, screenID)
            intent.putExtra(KEY_RELATED_TYPE, relatedType)
            intent.putExtra(KEY_RELATED_ID, relatedID)
            return intent
        }
    }
}
