/*
 * Supplies the tabs for a submitted form: the details tab always, and the programs tab only when
 * hasPrograms is true. Positions map to tabs through the TAB_ constants, so getCount, getItem and
 * getPageTitle must keep the same order.
 */
package com.lanbedex.citizenframeworklib.applications

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm
import com.lanbedex.dm.framework.adapters.BaseStatePagerAdapter

private const val TAB_DETAILS = 0

private const val TAB_PROGRAMS = 1

class SubmittedFormPagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
    private val hasPrograms: Boolean,
    private val submittedForm: SubmittedForm,
) : BaseStatePagerAdapter(fragmentManager) {
    /**
     * When hasPrograms is false the count is 1, so the pager asks only for position 0 and never
     * builds a ProgramsFragment.
     */
    override fun getCount() = if (hasPrograms) 2 else 1

    override fun getItem(position: Int): Fragment = when(position) {
        TAB_DETAILS -> SubmittedFormDetailsFragment.newInstance(submittedForm)
        TAB_PROGRAMS -> ProgramsFragment()
        else -> throw RuntimeException("Invalid position: $position")
    }

    override fun getPageTitle(position: Int): String = when (position) {
        TAB_DETAILS -> context.getString(R.string.application_forms_tab)
        TAB_PROGRAMS -> context.getString(R.string.application_forms_programs_tab)
        else -> ""
    }
}
