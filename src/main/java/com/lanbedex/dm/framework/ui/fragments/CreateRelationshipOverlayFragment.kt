/*
 * Runs a two-step overlay that creates a relationship from the client behind a given client link
 * to another client: pick a client, then pick a relationship type. Picking a client slides the
 * list off screen, and an animation listener swaps in the type list and slides it back. The back
 * icon clears both choices and slides back to the client list the same way. The selected client ID
 * and type are the shared state: they drive the save menu item, survive recreation through the
 * saved bundle, and are combined into a Relationship on save.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.ClientLinkTabAdapter
import com.lanbedex.dm.framework.adapters.ClientTabAdapter
import com.lanbedex.dm.framework.adapters.RelationshipTypeAdapter
import com.lanbedex.dm.framework.data.RelationshipLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.ClientLink
import com.lanbedex.dm.framework.db.ClientLinkDao
import com.lanbedex.dm.framework.db.Relationship
import com.lanbedex.dm.framework.db.RelationshipType
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.ClickChecker
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.ViewUtil

import javax.inject.Inject

class CreateRelationshipOverlayFragment : OverlayFragment() {
    init {
        // Injection runs at construction, before any lifecycle callback, so the lateinit fields
        // are ready by onViewCreated.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Read lazily from the ID stored by newInstance; requireArguments throws if the fragment was
     * built without arguments.
     */
    private val clientLink: ClientLink by lazy {
        ClientLinkDao.getInstance().read(requireArguments().getLong(KEY_CLIENT_LINK_ID))
    }
    private val client: Client by lazy {
        clientLink.refreshClient()
    }
    /**
     * Holds NO_SELECTED_CLIENT while on the client step; any other value means the type step is
     * active.
     */
    private var selectedClientID = NO_SELECTED_CLIENT
    private var selectedType: RelationshipType? = null

    private var saveMenuItem: MenuItem? = null
    private var recyclerView: RecyclerView? = null
    private val clickChecker = ClickChecker()

    /**
     * Fires once the client list has slid off, so the adapter is replaced while hidden before the
     * type list is moved back on screen.
     */
    private val clientSelectAnimationListener = object : SimpleAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            loadRelationshipList()
            ViewUtil.moveViewOnScreen(requireContext(), false, recyclerView, null)
        }
    }

    /**
     * Mirror of the listener above: slides the view back and then restores the client list.
     */
    private val backAnimationListener = object : SimpleAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            ViewUtil.moveViewOnScreen(requireContext(), true, recyclerView, null)
            loadClientList()
        }
    }


    override fun loadUI(container: ViewGroup, root: View) {
        layoutInflater.inflate(R.layout.activity_create_relationship, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.inflateMenu(R.menu.create_relationship)
        toolbar.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (item.itemId) {
                R.id.create_relationship_save -> {
                    saveRelationship()
                    true
                }
                else -> false
            }
        }
        // Looked up after inflateMenu; until then updateSaveButtonState changes nothing because
        // the item is null.
        saveMenuItem = toolbar.menu.findItem(R.id.create_relationship_save)

        recyclerView = view.findViewById(R.id.activity_create_relationship_recyclerview)

        // Restores both selections so the step and save button match the state before recreation.
        if (savedInstanceState != null) {
            selectedClientID = savedInstanceState.getLong(CLIENT_SELECTED)
            selectedType = savedInstanceState.getParcelable(SELECTED_TYPE)
        }

        updateSaveButtonState()

        // The restored client ID decides which step is shown first.
        if (selectedClientID == NO_SELECTED_CLIENT) {
            loadClientList()
        } else {
            loadRelationshipList()
        }
    }

    private fun saveRelationship() {
        if (clickChecker.canClickCheck()) {
            // Saving needs both a selected client and a type; otherwise the tap does nothing.
            if (selectedClientID != NO_SELECTED_CLIENT && selectedType != null) {
                val relatedClient = ClientDao.getInstance().read(selectedClientID)
                val relationship = Relationship()
                relationship.relationshipType = selectedType
                relationship.client = client
                relationship.relatedClient = relatedClient
                relationship.order = 0
                relationship.relatedClientName = relatedClient.name
                RelationshipLoader.addRelationship(relationship, uploadHandlerGroup, sharedPreferences)
                analyticsTracker.trackEvent(Client_Relationship_Added, Bundle())
                // The success result is sent before goBack so the previous screen can receive it.
                FragmentNavigator.getInstance().run {
                    sendResult(FragmentResult(RESULT_SUCCESS))
                    goBack()
                }
            }
        }
    }

    private fun updateSaveButtonState() {
        // For example, with ID -1 the item is hidden; after choosing client 42 with no type it is
        // visible but disabled; once a type is picked it becomes enabled.
        saveMenuItem?.isVisible = selectedClientID != NO_SELECTED_CLIENT
        saveMenuItem?.isEnabled = selectedType != null
    }

    private fun loadClientList() {
        updateSaveButtonState()
        setCloseIcon()
        setTitle(R.string.create_relationship_title_person)
        val context = requireContext()
        val clientRelatable = clientLink.clientRelatable
        val availableClients: MutableList<out ClientLink> = RelationshipLoader.listAvailableClients(clientLink)
        val tabAdapter = ClientTabAdapter(
            context,
            availableClients,
            sharedPreferences,
            false,
            clientRelatable.showClientDetailsPhoto()
        )
        // The lambda's clientLink is the tapped row, not the property, and only its client's
        // internal ID is kept.
        tabAdapter.listener = ClientLinkTabAdapter.OnClientClicked { clientLink ->
            selectedClientID = clientLink.client.internalID
            ViewUtil.moveViewOffScreen(context, true, recyclerView, clientSelectAnimationListener)
        }
        recyclerView?.adapter = tabAdapter
    }

    private fun loadRelationshipList() {
        updateSaveButtonState()
        setTitle(R.string.create_relationship_title_type)
        // Clears both selections so that, if recreated, onViewCreated returns to the client step
        // and the save item is hidden.
        setBackIcon {
            selectedClientID =
                NO_SELECTED_CLIENT
            selectedType = null
            ViewUtil.moveViewOffScreen(requireContext(), false, recyclerView, backAnimationListener)
            false
        }
        val relationshipTypeAdapter = RelationshipTypeAdapter(requireContext()) { relationshipType ->
            selectedType = relationshipType
            updateSaveButtonState()
        }
        recyclerView?.adapter = relationshipTypeAdapter
        // Reapplies a type restored from saved state, so the choice stays highlighted after
        // recreation.
        selectedType?.let { relationshipTypeAdapter.setSelectedRelationshipType(it) }
    }

    override fun onDestroyView() {
        // Drops the view reference so the fragment does not keep the destroyed view's list alive.
        recyclerView = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(CLIENT_SELECTED, selectedClientID)
        // A null type is stored as null and restores as null, keeping the save item disabled.
        outState.putParcelable(SELECTED_TYPE, selectedType)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_CLIENT_LINK_ID = "clientLinkID"
        private const val CLIENT_SELECTED = "clientSelected"
        private const val SELECTED_TYPE = "selectedType"

        /**
         * Sentinel for "no client chosen"; real internal IDs are compared against it.
         */
        private const val NO_SELECTED_CLIENT = -1L

        private const val Client_Relationship_Added = "ClientRelationshipAdded"

        const val RESULT_SUCCESS = "createRelationshipResultSuccess"

        /**
         * Only the link's internal ID goes into the arguments; the link itself is read again from
         * ClientLinkDao on first use.
         */
        fun newInstance(
            clientLink: ClientLink
        ): CreateRelationshipOverlayFragment {
            return CreateRelationshipOverlayFragment().apply {
                arguments = bundleOf(KEY_CLIENT_LINK_ID to clientLink.internalID)
            }
        }
    }
}
