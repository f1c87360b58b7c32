/*
 * Lists the programs held by an activity-scoped SubmittedFormViewModel and opens
 * ProgramDetailsActivity for the program the user taps. Dependencies are injected at construction,
 * and the adapter gets each list that programData emits while the view exists. Screen tracking
 * needs the fragment to be both resumed and visible to the user. onResume and setUserVisibleHint
 * each check the other condition, so tracking fires from whichever of the two happens last.
 */
package com.lanbedex.citizenframeworklib.applications

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import javax.inject.Inject

class ProgramsFragment : Fragment(R.layout.fragment_list) {
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The view model is created lazily because requireActivity() throws before the fragment is
     * attached. Scoping it to the activity makes other fragments in the same activity get the same
     * instance.
     */
    private val viewModel: SubmittedFormViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            SubmittedFormViewModel.Factory(requireActivity().application)
        ).get(SubmittedFormViewModel::class.java)
    }

    init {
        // Injection runs in the constructor, so analyticsTracker is already set before onResume or
        // setUserVisibleHint can call trackScreen.
        CitizenInjectionWrapper.getInstance().citizenComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = view.findViewById<RecyclerView>(R.id.fragment_list)
        listView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        val adapter = ProgramsAdapter(requireContext()) { programData ->
            ProgramDetailsActivity.launchActivity(requireContext(), programData)
        }
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter

        // Using viewLifecycleOwner ends the observation when the view is destroyed, so an old
        // adapter is never fed after the view is recreated.
        viewModel.programData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            trackScreen()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed && isVisibleToUser) {
            trackScreen()
        }
    }

    private fun trackScreen() {
        with(analyticsTracker) {
            trackScreen("PROGRAMS_REQUESTED", this@ProgramsFragment.javaClass.simpleName)
        }
    }
}
