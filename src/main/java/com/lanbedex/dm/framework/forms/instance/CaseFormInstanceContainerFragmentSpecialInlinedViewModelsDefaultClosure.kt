package com.lanbedex.dm.framework.forms.instance

import androidx.fragment.app.Fragment

class CaseFormInstanceContainerFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
