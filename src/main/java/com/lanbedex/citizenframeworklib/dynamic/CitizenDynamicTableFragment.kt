/*
 * Shows a dynamic table screen. newInstance stores the screen ID, related type and related ID in
 * the arguments. Each time the fragment resumes, those values drive a load request through the
 * injected CitizenDataAccess. Results come back as a local broadcast whose action is built from
 * the same three values. The receiver is registered between onStart and onStop and hands each
 * intent to a rebuild task launched in the fragment's lifecycle scope.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseDMFragment
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import kotlinx.coroutines.launch

class CitizenDynamicTableFragment : BaseDMFragment() {

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Both lazy views call requireView, so they must not be read before onCreateView has returned
     * a view.
     */
    internal val fab: FloatingActionButton by lazy {
        requireView().findViewById(R.id.dynamic_table_fab)
    }

    internal val progressBar: ProgressBar by lazy {
        requireView().findViewById(R.id.fragment_progress)
    }

    internal val formGenerator = FormGenerator()

    public override fun getScreenID(): String {
        // Returns an empty string when no screen ID argument was set.
        return requireArguments().getString(KEY_SCREEN_ID, "")
    }

    internal val relatedSORID: String by lazy {
        requireArguments().getString(KEY_RELATED_SOR_ID, "")
    }

    internal val relatedType: DynamicDataRelatable.RelatableType by lazy {
        val bundle = requireArguments()
        // From API 33 the typed getSerializable overload is used; older releases use the untyped
        // call with a safe cast.
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(KEY_RELATED_TYPE, DynamicDataRelatable.RelatableType::class.java)
        } else {
            bundle.getSerializable(KEY_RELATED_TYPE) as? DynamicDataRelatable.RelatableType
        }
        // Throws if the argument is missing or is not a RelatableType, so arguments must come from
        // newInstance.
        serializable!!
    }

    init {
        // Injection runs at construction, so the lateinit fields are set before any lifecycle
        // callback reads them.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_citizen_dynamic_table, container, false)
    }

    override fun onResume() {
        super.onResume()
        loadDataIfOnline()

        arguments?.let {
            val menuItemID = it.getString(MENU_ITEM_ID)
            // Tracking happens only when a non-empty menu item ID was passed.
            if (!StringUtil.isNullOrEmpty(menuItemID)) {
                // Log menuItemID
                analyticsTracker.trackScreen(menuItemID, this.javaClass.simpleName)
            }
        }
    }

    override fun loadDataIfOnline() {
        super.loadDataIfOnline()
        // The progress bar is shown before the request is made.
        progressBar.visibility = View.VISIBLE

        citizenDataAccess.loadDynamicTable(false, getScreenID(), relatedType, relatedSORID)
    }

    override fun onStart() {
        super.onStart()
        // The action must match the one CitizenDataAccess broadcasts for this screen ID, type
        // string and related ID, or updates are never received.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            dataChangedReceiver,
            IntentFilter(CitizenDataAccess.getDynamicTableScreenBroadcastAction(screenID, relatedType.toString(), relatedSORID))
        )
    }

    override fun onStop() {
        // Unregistering here pairs with onStart, so broadcasts are handled only while the fragment
        // is started.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(dataChangedReceiver)
        super.onStop()
    }

    private val dataChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every broadcast launches its own coroutine, which is cancelled with the fragment's
            // lifecycle.
            lifecycleScope.launch(
                block = CitizenDynamicTableFragmentRebuildFormTask(this@CitizenDynamicTableFragment, intent)
            )
        }
    }

    override fun getJSONMenu(): JSONMenu {
        val tempMenuData = JSONMenu()
        requireArguments().let {
            // Only the offline message is filled in; it is null if the argument is absent.
            tempMenuData.offlineStateMessage = it.getString(KEY_OFFLINE_MESSAGE)
        }
        return tempMenuData
    }

    override fun shouldTrackScreen(): Boolean {
        // Screen tracking is done in onResume with the menu item ID instead.
        return false
    }

    companion object {
        private const val KEY_SCREEN_ID = "screenID"
        private const val KEY_RELATED_SOR_ID = "relatedSORID"
        private const val KEY_RELATED_TYPE = "relatedType"
        private const val KEY_OFFLINE_MESSAGE = "offlineMessage"
        private const val MENU_ITEM_ID = "menuItemID"

        fun newInstance(
            screenID: String,
            relatedType: DynamicDataRelatable.RelatableType,
            relatedSorID: String,
            offlineMessage: String,
            menuItemID: String,
        ): CitizenDynamicTableFragment {
            val fragment = CitizenDynamicTableFragment()
            // bundleOf stores relatedType as a Serializable, which the relatedType getter reads
            // back.
            fragment.arguments = bundleOf(
                KEY_SCREEN_ID to screenID,
                KEY_RELATED_SOR_ID to relatedSorID,
                KEY_RELATED_TYPE to relatedType,
                KEY_OFFLINE_MESSAGE to offlineMessage,
                MENU_ITEM_ID to menuItemID
            )
            return fragment
        }
    }
}
