/*
 * Shows offices on a map carousel with a collapsible bottom-sheet list, both fed from
 * OfficesViewModel. onViewCreated observes the offices list, the loading flag, permission requests
 * and errors, and pushes each result into the map and the sheet. A permission result goes back to
 * the view model and the map. The lifecycle overrides forward events to the map carousel, whose
 * onCreate must run first in onViewCreated.
 */
package com.lanbedex.citizenframeworklib.offices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseDMFragment
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.databinding.FragmentOfficesBinding
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.collapsiblelist.ListExpandListener
import com.lanbedex.dm.framework.mapcarousel.MapCardClickListener
import com.lanbedex.dm.framework.mapcarousel.MapMarkerClickListener
import com.lanbedex.dm.framework.mapcarousel.MappableViewHolderCreator
import com.lanbedex.dm.framework.utils.LocationPermission
import com.lanbedex.dm.framework.utils.StringUtil

class OfficesFragment : BaseDMFragment() {

    private lateinit var binding: FragmentOfficesBinding
    private val viewModel by viewModels<OfficesViewModel>()
    private val locationPermission = LocationPermission()

    override fun getScreenID() = "OFFICES"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this)
        // The result value is never inspected: the view model and the map carousel are notified
        // whether or not permission was granted. The callback touches binding, so it relies on the
        // view already existing when a result arrives.
        locationPermission.setupRequestLauncher(this) { result ->
            viewModel.onPermissionResult()
            binding.mapCarousel.onPermissionGranted()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOfficesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map carousel needs the host's lifecycle forwarded to it. This call pairs with
        // onResume, onPause, onLowMemory and onDestroyView below.
        binding.mapCarousel.onCreate(savedInstanceState)

        viewModel.offices.observe(viewLifecycleOwner, {
            // On each new offices list, the empty-state text is replaced only when the menu config
            // supplies a non-empty message. Otherwise the sheet keeps its current text.
            val emptyMessage = getJSONMenu().emptyStateMessage
            if (!StringUtil.isNullOrEmpty(emptyMessage)) {
                binding.bottomSheet.setEmptyStateText(emptyMessage)
            }
            binding.mapCarousel.setItems(
                it,
                MappableViewHolderCreator { context: Context, group: ViewGroup ->
                    val distanceUnit =
                        CitizenSharedPreferences(requireContext()).getDistanceUnit()
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.row_office, group, false)
                    return@MappableViewHolderCreator OfficeViewHolder(view, distanceUnit)
                },
                MapMarkerClickListener {
                    // A marker tap collapses the bottom sheet, and the listener below collapses
                    // the carousel whenever the sheet's height changes.
                    binding.bottomSheet.collapse()
                },
                MapCardClickListener {
                    OfficeDetailsActivity.launchActivity(requireContext(), it)
                }
            )
            binding.bottomSheet.setData(it)
        })

        binding.bottomSheet.listExpandListener = object : ListExpandListener {
            override fun onHeightChange(heightPx: Int) {
                binding.mapCarousel.collapse()
            }

            override fun onExpand() {}
        }

        viewModel.operationInProgress.observe(viewLifecycleOwner, {
            // Comparing with true treats a null loading value as not in progress.
            if (it == true) {
                binding.officeProgress.visibility = View.VISIBLE
            } else {
                binding.officeProgress.visibility = View.GONE
            }
        })
        viewModel.permissionRequestEvent.observe(viewLifecycleOwner) {
            locationPermission.request(requireContext())
        }

        viewModel.errorEvent.observe(viewLifecycleOwner, { error ->
            val errorText = when (error) {
                is Error.OfflineError -> {
                    // Offline errors use the configured offline message and fall back to the
                    // error's own message when the menu has none. Retry reloads with true.
                    getJSONMenu().offlineStateMessage ?: error.message
                }
                else -> {
                    error.message
                }
            }
            binding.bottomSheet.showError(errorText) {
                viewModel.loadData(true)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        binding.mapCarousel.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapCarousel.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapCarousel.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is torn down before the fragment's view finishes destroying.
        binding.mapCarousel.onDestroy()
        super.onDestroyView()
    }
}
