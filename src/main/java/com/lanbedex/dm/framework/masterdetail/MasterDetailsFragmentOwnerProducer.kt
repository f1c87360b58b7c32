/*
 * The fragment reference is held and returned unchanged on every invoke, and no other fragment is
 * ever looked up or created.
 */
package com.lanbedex.dm.framework.masterdetail

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner producer.
 */
class MasterDetailsFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
