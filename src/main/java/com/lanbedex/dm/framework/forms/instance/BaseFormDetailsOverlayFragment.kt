/*
 * Base for form detail overlays that turns off deletion for every subclass unless overridden.
 */
package com.lanbedex.dm.framework.forms.instance

import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment

abstract class BaseFormDetailsOverlayFragment : EditableDynamicScreenOverlayFragment() {

    override fun canDelete(): Boolean {
        return false
    }

}
