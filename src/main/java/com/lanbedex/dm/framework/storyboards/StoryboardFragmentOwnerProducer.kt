/*
 * Function object that holds a strong reference to one fragment and returns it wherever a () ->
 * Fragment owner producer is needed.
 */
package com.lanbedex.dm.framework.storyboards

import androidx.fragment.app.Fragment

/**
 * Produces the [Fragment] it was created with.
 */
class StoryboardFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    /**
     * Returns the same instance on every call and never creates a new one.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
