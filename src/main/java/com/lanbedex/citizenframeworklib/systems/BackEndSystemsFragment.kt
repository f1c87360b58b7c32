/*
 * Shows the back-end systems list screen, which does not need a connected account. Dependencies
 * are injected in onCreate, so the lateinit fields must not be read before it runs. Loading goes
 * through citizenDataAccess, the loaded flag comes from citizenSharedPreferences, and the rows are
 * read from citizenDataAccess when displayed. Tapping a connect icon opens
 * ConnectAccountFormActivity for that system's reference.
 */
package com.lanbedex.citizenframeworklib.systems

import android.os.Bundle

import com.lanbedex.citizenframeworklib.base.BaseDMListFragment
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.utils.ViewUtil

import javax.inject.Inject

class BackEndSystemsFragment : BaseDMListFragment<BackEndSystemsAdapter, BackEndSystemListData>() {

    /**
     * Stays false until the list has first been read for display; onResume uses it to decide
     * whether to reload.
     */
    private var dataDisplayed = false

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    @Inject
    lateinit var citizenSharedPreferences: CitizenSharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun getScreenID(): String {
        return "SYSTEMS"
    }

    override fun getName(): String {
        return "Systems"
    }

    override fun getContentType(): ContentType {
        return ContentType.LIST
    }

    override fun requiresConnectedAccount(): Boolean {
        return false
    }

    override fun getInformationalKey(): String? {
        return INFORMATIONAL_KEY
    }

    override fun isDataLoaded(): Boolean {
        return citizenSharedPreferences.isBackEndSystemsLoaded()
    }

    override fun loadDataFromServer(refresh: Boolean) {
        citizenDataAccess.loadBackEndSystems(refresh, progressBar)
    }

    override fun getDataListToDisplay(): List<BackEndSystemListData> {
        dataDisplayed = true
        return citizenDataAccess.listBackEndSystems()
    }

    override fun initAdapter(): BackEndSystemsAdapter {
        // Each tap builds a new intent from the tapped item's reference, with the two flags fixed
        // at true and false.
        return BackEndSystemsAdapter(requireContext()) {
            ViewUtil.startActivity(requireContext(),
                ConnectAccountFormActivity.newIntent(requireContext(), it.reference, true, false),
                true)
        }
    }

    override fun getBroadcastAction(): String {
        return "backEndSystemsLoaded"
    }

    override fun getEmptyText(): String {
        return ""
    }

    override fun onResume() {
        super.onResume()
        // Only after a first display does resuming re-register the load receiver and reload with
        // refresh false, so coming back to this screen, for example from the connect form,
        // requests the systems again.
        if (dataDisplayed) {
            registerDataLoadReceiver()
            loadDataFromServer(false)
        }
    }

    companion object {
        const val INFORMATIONAL_KEY = "backEndSystems"
    }
}
