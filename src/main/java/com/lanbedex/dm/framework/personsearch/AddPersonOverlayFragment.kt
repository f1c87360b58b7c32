/*
 * Builds a person entry form from the "add_person" dynamic screen definition for one person
 * relatable and saves what the user enters. The relatable, the display mode and the screen
 * definition are loaded lazily from the arguments and the screen loader. They feed the listFields,
 * listValidations and listClients overrides that the base form overlay uses. On save the form is
 * validated and serialized. It is then either sent to the server through AddClientLoader, with a
 * one-shot local broadcast receiver waiting for success or failure, or stored in shared
 * preferences as a temporary person, after which the overlay goes back.
 */
package com.lanbedex.dm.framework.personsearch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.PersonRelatable
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao
import com.lanbedex.dm.framework.json.AddClientLoader
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.utils.BootstrapProperties
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import javax.inject.Inject

/**
 * Person entry form on the "add_person" screen. In ADD_NEW_PERSON mode it submits the person to
 * the server; otherwise it stores the data locally as a temporary person to complete later.
 */
class AddPersonOverlayFragment : DynamicScreenOverlayFragment() {

    companion object {
        private const val KEY_RELATABLE_ID = "personRelatableID"
        private const val KEY_RELATABLE_TYPE = "personRelatableType"
        private const val KEY_SEARCH_DATA = "personSearchData"
        private const val KEY_DISPLAY_MODE = "displayMode"
        /**
         * Menu.FIRST serves as the ID of the only item this fragment adds to the toolbar, and the
         * click listener matches on it.
         */
        private const val SAVE_MENU_ID = Menu.FIRST

        fun newInstance(relatable: PersonRelatable, displayMode: DisplayMode, searchData: String?): AddPersonOverlayFragment =
            AddPersonOverlayFragment().apply {
                // The relatable type and the display mode are stored as Serializable values, which
                // the lazy properties read back with getSerializable and a cast. The search text
                // may be null.
                arguments = bundleOf(
                    KEY_RELATABLE_ID to relatable.internalID,
                    KEY_RELATABLE_TYPE to relatable.personRelatableType,
                    KEY_SEARCH_DATA to searchData,
                    KEY_DISPLAY_MODE to displayMode
                )
            }
    }

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    /**
     * The relatable is read once, on first access, inside a transaction and then kept for the life
     * of this instance, so later database changes to it are not seen here.
     */
    private val personRelatable: PersonRelatable by lazy {
        Transaction.get(object : Transaction.Getter<PersonRelatable>() {
            override fun get(): PersonRelatable = PersonRelatableDao.getInstance().getPersonRelatable(
                requireArguments().getLong(KEY_RELATABLE_ID),
                requireArguments().getSerializable(KEY_RELATABLE_TYPE) as PersonRelatable.RelatableType
            )
        })
    }

    private val displayMode: DisplayMode by lazy {
        requireArguments().getSerializable(KEY_DISPLAY_MODE) as DisplayMode
    }

    /**
     * The screen definition is read on first use and then shared by listFields and
     * listValidations.
     */
    private val dynamicScreenData: DynamicScreenData by lazy {
        DynamicScreenLoader.read("add_person")
    }

    /**
     * Injection runs in the initializer, so sharedPreferences is set as soon as the fragment
     * object exists, before any lifecycle callback.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)
        setTitle(R.string.add_new_person_title)
        setCloseIcon()
        // Save, or complete later, by display mode; local data always saves.
        val label = if (displayMode == DisplayMode.ADD_NEW_PERSON || BootstrapProperties.getInstance().useLocalData())
            R.string.add_new_person_save else R.string.add_new_person_complete_later
        toolbar.menu.add(Menu.NONE, SAVE_MENU_ID, 0, label)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        // This listener replaces any earlier one on the toolbar. It returns false for other items
        // so they are not reported as handled.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == SAVE_MENU_ID) {
                save(it)
                true
            } else false
        }
    }

    override fun loadForm(savedInstanceState: Bundle?) {
        super.loadForm(savedInstanceState)
        // The search text seeds a new form; after recreation the saved content is restored instead.
        if (savedInstanceState == null) {
            formGenerator.populateForm(requireArguments().getString(KEY_SEARCH_DATA))
        }
    }

    override fun listFields(): List<FormField> = dynamicScreenData.fields

    override fun listValidations(): List<Validation> = dynamicScreenData.validations

    /**
     * Clients are read through the cached relatable's clientRelatable, inside a new transaction on
     * every call.
     */
    override fun listClients(): List<Client> = Transaction.get(object : Transaction.Getter<List<Client>>() {
        override fun get(): List<Client> = personRelatable.clientRelatable.clients
    })

    private fun save(item: MenuItem) {
        // Nothing is saved or sent while any field fails validation.
        if (!formGenerator.validateForm()) return
        val data = formGenerator.saveForm()
        if (displayMode == DisplayMode.ADD_NEW_PERSON) {
            // Adding a new person needs the server. When offline the user gets a toast and the
            // form stays open with its data.
            if (!ConnectionUtil.getInstance().isConnected) {
                Toast.makeText(requireContext(), R.string.add_person_offline, Toast.LENGTH_LONG).show()
                return
            }
            // Disabling the item blocks a second submission while the request runs; only the
            // failure branch enables it again.
            item.isEnabled = false
            val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
            // Each save registers a fresh receiver for both the added and the failed action. The
            // receiver unregisters itself on the first broadcast it gets, so it handles exactly
            // one result.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    broadcastManager.unregisterReceiver(this)
                    if (intent.action == AddClientLoader.BROADCAST_CLIENT_ADDED) {
                        // If the fragment was detached while the request ran, the success is
                        // dropped and no navigation happens.
                        if (!isAdded) return
                        val navigator = FragmentNavigator.getInstance()
                        // Reports success with AddClientOverlayFragment's result code and an empty
                        // bundle, then closes this overlay.
                        navigator.sendResult(FragmentResult(AddClientOverlayFragment.RESULT_SUCCESS, bundleOf()))
                        navigator.goBack()
                    } else {
                        // Any action other than the added one counts as failure. The message extra
                        // is shown in a dialog only when it is non-empty and the fragment is still
                        // attached; otherwise the item just becomes usable again.
                        item.isEnabled = true
                        val message = intent.getStringExtra("message")
                        if (!message.isNullOrEmpty() && isAdded) {
                            AlertDialogFragment.newInstance(null, null, message,
                                getString(R.string.person_register_failure_ok), null, true, null)
                                .show(childFragmentManager, null)
                        }
                    }
                }
            }
            // The receiver is registered before addClient is called, so a result broadcast sent at
            // any point after the call is caught.
            broadcastManager.registerReceiver(receiver, IntentFilter(AddClientLoader.BROADCAST_CLIENT_ADDED).apply {
                addAction(AddClientLoader.BROADCAST_CLIENT_ADD_FAILED)
            })
            val progressBar = requireView().findViewById<ProgressBar>(R.id.activity_dynamic_overlay_progress)
            // The same relatable supplies both the person relatable and, through clientRelatable,
            // the client relatable argument.
            AddClientLoader(requireContext(), progressBar).addClient(data, personRelatable, personRelatable.clientRelatable)
        } else {
            // This path makes no connection check; the data goes straight into shared preferences
            // against this relatable.
            sharedPreferences.addTemporaryPerson(requireContext(), data, personRelatable)
            // Lets listeners refresh the action bar from the newly stored temporary person.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("reloadActionBar"))
            // Unlike the server path, this closes the overlay at once and sends no FragmentResult.
            FragmentNavigator.getInstance().goBack()
        }
    }
}
