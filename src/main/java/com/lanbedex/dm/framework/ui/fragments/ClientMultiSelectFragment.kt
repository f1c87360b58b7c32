/*
 * Shows clients and participants as a checklist and returns the checked set to the caller when the
 * toolbar's save item is tapped. loadUI merges the two lists from the arguments and builds the
 * adapter from the checked map passed in. It then loads client images, and their callback updates
 * rows on the main thread. The toolbar offers back, save and select-all, and saveSelections sends
 * the adapter's selected items with the field position under the request key before navigating
 * back. newInstance writes every argument key that loadUI and saveSelections read.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.ClientMultiSelectAdapter
import com.lanbedex.dm.framework.adapters.SelectedItem
import com.lanbedex.dm.framework.clients.SelectablePerson
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.utils.ClientUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.setNavigationIcon
import javax.inject.Inject

class ClientMultiSelectFragment: OverlayFragment() {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    /**
     * Lazy, so requireArguments runs only on first use, once the arguments have been set by
     * newInstance.
     */
    private val args by lazy {
        requireArguments()
    }

    private var adapter: ClientMultiSelectAdapter? = null

    override fun loadUI(container: ViewGroup, root: View) {
        // Injection happens here rather than at construction, so the injected fields can be used
        // only once loadUI has started.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)

        val view: View = layoutInflater.inflate(R.layout.form_client_multi_select, container, false)
        val recyclerView: RecyclerView = view as RecyclerView
        container.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())


        val clients = args.getParcelableArrayList<Client>(CLIENTS)
        val participants = args.getParcelableArrayList<Participant>(PARTICIPANTS)

        val selectablePeople = mutableListOf<SelectablePerson>()
        // Either list may be absent, and clients come first, then participants.
        if (clients != null) selectablePeople.addAll(clients)
        if (participants != null) selectablePeople.addAll(participants)

        // The map must be present, since a missing entry casts null to a non-null type and throws;
        // newInstance always stores it.
        @Suppress("UNCHECKED_CAST")
        val checkedClientMap = args.getSerializable(CHECKED_CLIENT_MAP) as java.util.HashMap<SelectedItem, Boolean>
        // Ages are shown unless the arguments say otherwise.
        adapter = ClientMultiSelectAdapter(requireContext(), selectablePeople, checkedClientMap, args.getBoolean(SHOW_AGES, true), sharedPreferences.isDisplayYearInClientAgeEnabled)
        recyclerView.adapter = adapter

        val handler = Handler(Looper.getMainLooper())
        // Only the clients list is passed, so participants get no images, and the callback's
        // updates are posted to the main looper because it may fire on another thread.
        ClientUtil.loadClientImages(requireContext(), serverRequestUtil, clients) { relatable ->
            if (relatable is Client) {
                handler.post {
                    adapter?.updateClient(relatable)
                }
            }
        }

        // An empty title is used when none was passed.
        val title = args.getString(SCREEN_TITLE, "")
        setTitle(title)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back, R.string.nav_button_back) {
            FragmentNavigator.getInstance().goBack()
        }

        toolbar.inflateMenu(R.menu.client_multi_select)
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.save -> {
                    saveSelections()
                }
                R.id.select_all -> {
                    adapter?.selectAll()
                }
            }
            // Every menu click, including unknown item IDs, is reported as handled.
            true
        }
    }

    private fun saveSelections() {
        val fragmentNavigator = FragmentNavigator.getInstance()
        // Falls back to the "formResults" key when no request key was passed.
        val requestKey = args.getString(KEY_REQUEST_KEY, "formResults")
        // fieldPosition reads 0 if missing, and a null adapter puts a null map into the result.
        val value = bundleOf(
            CHECKED_CLIENT_MAP to this.adapter?.selectedItems,
            "fieldPosition" to args.getInt("fieldPosition")
        )
        fragmentNavigator.sendResult(FragmentResult(requestKey, value))
        fragmentNavigator.goBack()
    }

    companion object {
        const val CHECKED_CLIENT_MAP: String = "checked"
        private const val SCREEN_TITLE = "title"
        private const val KEY_REQUEST_KEY = "clientMultiSelectResult"
        private const val CLIENTS = "clients"
        private const val PARTICIPANTS = "participants"
        private const val SHOW_AGES = "showAges"

        /**
         * requestCode is stored as the field position and echoed back in the result so the caller
         * can tell which field it belongs to.
         */
        fun newInstance(
            screenTitle: String,
            clients: List<Client>,
            participants: List<Participant>,
            selectedItems: HashMap<SelectedItem, Boolean>,
            requestCode: Int,
            showAges: Boolean,
            resultKey: String,
            dimScreen: Boolean,
        ): ClientMultiSelectFragment {
            val fragment = ClientMultiSelectFragment()
            // The lists are copied into ArrayLists because the bundle stores them as parcelable
            // array lists, which loadUI reads back with getParcelableArrayList.
            val args = bundleOf(
                CLIENTS to ArrayList(clients),
                PARTICIPANTS to ArrayList(participants),
                CHECKED_CLIENT_MAP to selectedItems,
                SCREEN_TITLE to screenTitle,
                SHOW_AGES to showAges,
                "fieldPosition" to requestCode,
                KEY_REQUEST_KEY to resultKey
            )
            addDimScreenArgument(args, dimScreen)
            fragment.arguments = args
            return fragment
        }
    }
}
