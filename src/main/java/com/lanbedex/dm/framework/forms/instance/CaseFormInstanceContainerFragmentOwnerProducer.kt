/*
 * Returns the fragment it was given, on every call.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.fragment.app.Fragment

class CaseFormInstanceContainerFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
