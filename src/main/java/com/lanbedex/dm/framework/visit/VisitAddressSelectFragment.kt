/*
 * Lists addresses to pick from for a visit: first the visit's own location, if it has an address,
 * then every address of each client passed in. Tapping a row runs onSave, which checks the address
 * through LocationUtil, turns it into a DMLocation and hands it to sendResult. The Add menu item
 * opens VisitAddAddressFragment as a second overlay. That fragment's result arrives through a
 * listener on the activity's fragment manager and is forwarded through sendResult after a short
 * delay. sendResult posts a FragmentResult under the key and field position given to newInstance,
 * then dismisses this overlay. newInstance must be used, because loadUI and visitRelatable rely on
 * the arguments it stores.
 */
package com.lanbedex.dm.framework.visit

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.VisitAddressSelectAdapter
import com.lanbedex.dm.framework.adapters.VisitAddressSelectAdapter.AddressItem
import com.lanbedex.dm.framework.adapters.VisitAddressSelectAdapter.OnItemClickListener
import com.lanbedex.dm.framework.db.Address
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.relatables.VisitRelatable
import com.lanbedex.dm.framework.db.relatables.VisitRelatable.RELATABLE_TYPE
import com.lanbedex.dm.framework.db.relatables.VisitRelatableDao
import com.lanbedex.dm.framework.json.JSONCoordinates
import com.lanbedex.dm.framework.json.JSONLocation
import com.lanbedex.dm.framework.models.DMLocation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment
import com.lanbedex.dm.framework.utils.ClientUtil
import com.lanbedex.dm.framework.utils.ClientUtil.getClientNameAge
import com.lanbedex.dm.framework.utils.LocationUtil
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.StringUtil.isNullOrEmpty
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import java.sql.SQLException
import javax.inject.Inject

class VisitAddressSelectFragment : OverlayFragment() {

    /**
     * Passed to ClientUtil.loadClientImages so that client pictures can be fetched after the list
     * is shown.
     */
    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * A tap on any row saves right away; there is no separate confirm step.
     */
    private val onItemClickListener = OnItemClickListener { address ->
        onSave(address)
    }

    /**
     * Lazy, so the arguments are read only when loadUI first uses the relatable, after they are
     * attached. The ID defaults to -1 when missing. Before API 33 the safe cast gives a null type
     * if the stored value is not a RELATABLE_TYPE, and that null is passed on to the DAO.
     */
    private val visitRelatable by lazy {
        val relatableID = requireArguments().getLong(KEY_RELATABLE_ID, -1)
        val relatableType = if (SDK_INT >= TIRAMISU) {
            requireArguments().getSerializable(KEY_RELATABLE_TYPE, RELATABLE_TYPE::class.java)
        } else {
            requireArguments().getSerializable(KEY_RELATABLE_TYPE) as? RELATABLE_TYPE
        }
        VisitRelatableDao.getInstance().getVisitRelatable(relatableID, relatableType)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        val args = requireArguments()

        // Set up the toolbar.
        setTitle(args.getString(KEY_SCREEN_TITLE) ?: "")
        toolbar.setNavigationIconBack(requireActivity())
        toolbar.inflateMenu(R.menu.visit_select_address)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                // Opens the add-address form on top of this screen; what it saves comes back
                // through the listener registered at the end of loadUI.
                R.id.add -> {
                    val event = NavigationEvent(fragment = VisitAddAddressFragment())
                    FragmentNavigator.getInstance().showOverlay(event)
                    true
                }
                else -> false
            }
        }

        // Add the RecyclerView.
        with(layoutInflater.inflate(R.layout.form_client_multi_select, container, false) as RecyclerView) {
            // The view is inflated without being attached and then added by hand, so it sits
            // inside the overlay's container.
            container.addView(this)
            layoutManager = LinearLayoutManager(requireContext())

            // Populate the addressItems list with the clients' addresses.
            val clientList = BundleCompat.getParcelableArrayList(args, KEY_CLIENTS, Client::class.java) ?: ArrayList()
            val addressItems = mutableListOf<AddressItem>()

            // The visit's location goes first and is skipped when its address is null or empty.
            // Its coordinates are copied only when they are valid; otherwise the Address keeps its
            // own defaults.
            visitRelatable.location.let { location ->
                if (!isNullOrEmpty(location.address)) {
                    val visitLocationItem = AddressItem().apply {
                        address = Address().also { lblAddress ->
                            if (location.hasValidCoordinates()) {
                                lblAddress.latitude = location.latitude
                                lblAddress.longitude = location.longitude
                            }
                            lblAddress.address = location.address
                        }
                        displayText = getString(R.string.address_case_label)
                        imageRelatable = visitRelatable.imageRelatable
                    }
                    addressItems.add(visitLocationItem)
                }
            }

            // Each client adds one row per address: a client with three addresses gives three rows
            // with the same name and picture, and a client with no addresses gives none.
            clientList.forEach { client ->
                client.addresses.forEach { clientAddress ->
                    val addressItem = AddressItem().also { item ->
                        item.address = clientAddress
                        item.firstName = client.firstName
                        item.lastName = client.lastName
                        item.gender = client.gender
                        item.displayText = getClientNameAge(requireContext(), client)
                        item.imageRelatable = client
                    }
                    addressItems.add(addressItem)
                }
            }
            val adapter = VisitAddressSelectAdapter(requireContext(), addressItems, onItemClickListener)
            this.adapter = adapter

            // Reload adapter when new client images are downloaded.
            val handler = Handler(Looper.getMainLooper())
            ClientUtil.loadClientImages(requireContext(), serverRequestUtil, clientList) {
                if (it is Client) {
                    handler.post {
                        adapter.updateItem(it)
                    }
                }
            }
        }

        // Bound to viewLifecycleOwner, so the listener is removed with this view and a result that
        // comes after that does not reach it.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            VisitAddAddressFragment.KEY_ADD_ADDRESS_RESULT, viewLifecycleOwner
        ) { _, bundle ->
            val location = BundleCompat.getParcelable(bundle, VisitAddAddressFragment.KEY_ADDRESS,
                DMLocation::class.java)
            if (location != null) {
                // Manually dismiss this fragment via FragmentResult.
                // (Sent after a 500 ms delay)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        sendResult(location)
                    },
                    500
                )
            }
        }
    }

    /**
     * Starts from the row's stored latitude and longitude rather than empty coordinates, then
     * follows the same check-and-convert steps as the add-address screen, including carrying on
     * after a logged SQLException.
     */
    private fun onSave(selectedAddress: Address) {
        // Create a new JSONLocation instance from our Address and verify it.
        val jsonLocation = JSONLocation()
        jsonLocation.address = selectedAddress.address
        val jsonCoordinates = JSONCoordinates()
        jsonCoordinates.latitude = selectedAddress.latitude
        jsonCoordinates.longitude = selectedAddress.longitude
        jsonLocation.coordinates = jsonCoordinates
        try {
            LocationUtil.getInstance(requireContext()).verifyLocation(jsonLocation)
        } catch (e : SQLException) {
            LogUtil.error("VisitAddressSelectFragment", "Fetch location failed : ${e.message}")
        }
        // Convert our verified JSONLocation to a DMLocation.
        val location = DMLocation()
        location.address = jsonLocation.address
        if (jsonLocation.hasCoordinates()) {
            location.latitude = jsonLocation.coordinates.latitude!!
            location.longitude = jsonLocation.coordinates.longitude!!
        } else {
            location.setNullCoordinates()
        }
        sendResult(location)
    }

    /**
     * The caller matches the result by the key passed to newInstance, which falls back to
     * "formResults", and by fieldPosition, which reads as 0 if it was never stored.
     */
    private fun sendResult(location: DMLocation) {
        val bundle = bundleOf(SELECTED_ADDRESS to location,
            "fieldPosition" to requireArguments().getInt("fieldPosition"))
        val resultKey = requireArguments().getString(KEY_RESULT_KEY, "formResults")
        val navigator = FragmentNavigator.getInstance()
        navigator.sendResult(FragmentResult(resultKey, bundle))
        // Dismissed only after the result is sent, so the receiver already has the location when
        // this overlay closes.
        navigator.dismissOverlay(this)
    }

    companion object {
        const val SELECTED_ADDRESS = "selected_address"
        private const val KEY_CLIENTS = "clients"
        private const val KEY_RELATABLE_ID = "relatableID"
        private const val KEY_RELATABLE_TYPE = "relatableType"
        private const val KEY_RESULT_KEY = "resultKey"
        private const val KEY_SCREEN_TITLE = "screenTitle"

        /**
         * Stores only the relatable's ID and type, not the object itself; visitRelatable loads it
         * again from VisitRelatableDao when it is first used. Screen dimming is switched off
         * through the shared overlay argument.
         */
        fun newInstance(
            screenTitle: String,
            clients: List<Client>,
            relatable: VisitRelatable,
            fieldPosition: Int,
            resultKey: String
        ) = VisitAddressSelectFragment().apply {
            arguments = bundleOf(
                KEY_SCREEN_TITLE to screenTitle,
                KEY_CLIENTS to clients,
                KEY_RELATABLE_ID to relatable.internalID,
                KEY_RELATABLE_TYPE to relatable.visitRelatableType,
                "fieldPosition" to fieldPosition,
                KEY_RESULT_KEY to resultKey
            ).also {
                addDimScreenArgument(it, false)
            }
        }
    }
}
