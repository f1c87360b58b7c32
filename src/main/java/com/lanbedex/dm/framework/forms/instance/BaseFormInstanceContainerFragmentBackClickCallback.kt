/*
 * Handles back on the form container. It hides the keyboard and asks the fragment whether back is
 * blocked. Only when back is not blocked does it close the current form screen; if formFragment is
 * null, that step is skipped. It returns whether back may proceed.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.appcompat.widget.Toolbar
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.DeviceUtil

internal class BaseFormInstanceContainerFragmentBackClickCallback(private val toolbar: Toolbar, private val fragment: BaseFormInstanceContainerFragment<*>): () -> Boolean {

    override fun invoke(): Boolean {
        // The keyboard is hidden before the back check, so it closes even when leaving is blocked.
        DeviceUtil.toggleKeyboard(false, toolbar.findViewById(R.id.activity_form_instance_content))

        val blocked = fragment.blockBackButton()
        if (!blocked) {
            fragment.formFragment?.onScreenClose()
        }

        // True means the screen may close; onScreenClose runs only in that case.
        return !blocked
    }
}
