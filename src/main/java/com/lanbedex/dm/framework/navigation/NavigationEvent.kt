/*
 * Describes one fragment transition: the target fragment, an optional animation, whether to add it
 * to the back stack, and the shared-element views. The secondary constructor always passes an
 * empty sharedElements list.
 */
package com.lanbedex.dm.framework.navigation

import android.view.View
import androidx.fragment.app.Fragment
import com.lanbedex.dm.framework.ui.NavigationAnimation

data class NavigationEvent(
    val fragment: Fragment,
    val navigationAnimation: NavigationAnimation? = null,
    val addToBackStack: Boolean = true,
    val sharedElements: List<View> = emptyList()
) {
    constructor(
        fragment: Fragment,
        navigationAnimation: NavigationAnimation? = null,
        addToBackStack: Boolean = true
    ) : this(fragment, navigationAnimation, addToBackStack, emptyList())
}
