/*
 * Flow collector that pushes each documents-list state into the documents tab. The adapter gets
 * the documents and then the search filter, the progress bar follows the loading flag, and the
 * empty view is refreshed once loading is done.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.view.View

import com.lanbedex.dm.framework.documents.DocumentsListResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each documents-list state to the fragment; an adapter that isn't set yet is skipped.
 */
internal class DocumentsTabFragmentDocumentsListCollector(private val fragment : DocumentsTabFragment) : FlowCollector<DocumentsListResult> {
    override suspend fun emit(value: DocumentsListResult){
        // Both adapter steps are skipped while the adapter is null, but the progress bar and the
        // empty view are still updated.
        fragment.documentsTabAdapter?.let{
            it.updateAll(value.documents)
        }

        fragment.progressBar.visibility = if(value.loading) View.VISIBLE else View.GONE

        // The empty view is checked only after loading ends, so a list that is still loading is
        // not shown as empty.
        if(!value.loading){
            fragment.initEmptyView()
            fragment.updateEmptyState()
        }

        fragment.documentsTabAdapter?.let {
            it.setSearchQuery(value.filter)
        }
    }
}
