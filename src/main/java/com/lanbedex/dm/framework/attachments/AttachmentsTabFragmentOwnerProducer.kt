/*
 * Hands back the one fragment it was given on every call, as the owner lambda a view-model lookup
 * calls.
 */
package com.lanbedex.dm.framework.attachments

import androidx.fragment.app.Fragment

/**
 * Simple implementation to recreate the SDK's [by viewModels()] functionality.
 */
class AttachmentsTabFragmentOwnerProducer(private val thisViewModels: Fragment): (() -> Fragment) {
    /**
     * Always returns the same fragment it was built with.
     */
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
