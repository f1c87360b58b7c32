/*
 * Function object that returns the same fragment on every call, serving as the owner producer of a
 * viewModels delegate.
 */
package com.lanbedex.dm.framework.ui.fragments

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner for a viewModels delegate.
 */
class DocumentsTabFragmentOwnerProducer(private val viewModelsFragment: Fragment) : () -> Fragment
{
    override fun invoke(): Fragment {
        return viewModelsFragment
    }
}
