/*
 * Flow collector that passes every filter config to the documents tab fragment, which builds its
 * header again from it.
 */
package com.lanbedex.dm.framework.ui.fragments

import com.lanbedex.dm.framework.documents.FilterConfig

import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebuilds the header for each filter config.
 */
internal class DocumentsTabFragmentFilterConfigCollector(private val fragment : DocumentsTabFragment) : FlowCollector<FilterConfig>{
    override suspend fun emit(filterConfig : FilterConfig) {
        fragment.createHeader(filterConfig)
    }
}
