/*
 * Wraps one fragment and returns that same fragment on every call.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.fragment.app.Fragment

class AssessmentInstanceContainerFragmentOwnerProducer(
        private val fragment: Fragment
) : () -> Fragment {

    /**
     * Always returns the fragment it was built with.
     */
    override fun invoke(): Fragment = fragment

}
