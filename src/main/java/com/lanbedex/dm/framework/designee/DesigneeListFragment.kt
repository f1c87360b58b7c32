/*
 * Shows designees in a vertical RecyclerView with dividers. A progress bar is shown while loading,
 * and an empty-state message and image appear when there are no rows. The fragment only observes
 * DesigneeListViewModel: operationInProgress drives the spinner, and designeeRows feeds the
 * adapter and switches between the list and the empty view. Loading starts when the view model is
 * created, not from this fragment.
 */
package com.lanbedex.dm.framework.designee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.ui.fragments.TopLevelFragment

class DesigneeListFragment : TopLevelFragment() {

    private val viewModel: DesigneeListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val operationInProgressView = view.findViewById<ProgressBar>(R.id.fragment_list_progress)
        val listView = view.findViewById<RecyclerView>(R.id.fragment_list)
        val emptyListView = view.findViewById<View>(R.id.fragment_list_empty)
        val emptyView_text = view.findViewById<TextView>(R.id.fragment_list_empty_text)
        val emptyView_image = view.findViewById<ImageView>(R.id.fragment_list_empty_image)

        // adds empty state text and image to list
        emptyView_text.text = getEmptyStateMessage()?: getString(R.string.designee_empty_body)
        emptyView_image.setImageResource(R.drawable.empty_designee)

        viewModel.operationInProgress.observe(viewLifecycleOwner) {
            // Any value other than false, including null, keeps the spinner visible.
            operationInProgressView.visibility = if (it != false) View.VISIBLE else View.GONE
        }

        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        val adapter = DesigneeAdapter()
        listView.adapter = adapter
        // Each emitted list is diffed into the adapter. An empty list hides the RecyclerView and
        // shows the empty view; a non-empty list does the reverse.
        viewModel.designeeRows.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            emptyListView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            listView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
