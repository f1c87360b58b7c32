/*
 * Shows one case's details by hosting a child fragment inside this fragment's layout. newInstance
 * stores the case id in the arguments, and onViewCreated reads it back and places the fragment
 * that FragmentUtil builds for it into the content container. Injection runs in the constructor,
 * so fragmentUtil is set before any lifecycle callback.
 */
package com.lanbedex.dm.framework.casesummaries

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.FragmentUtil

import javax.inject.Inject

class PersonCaseDetailsFragment : Fragment(R.layout.activity_person_case_details) {

    @Inject
    lateinit var fragmentUtil: FragmentUtil

    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation the child fragment manager restores the earlier child itself, so replacing
        // only on first creation avoids a second details fragment.
        if (savedInstanceState == null) {
            // If the argument is missing this yields -1, which is passed on unchanged as the case
            // id.
            val caseId = requireArguments().getLong(KEY_CASE_ID, -1)
            val declarationDetailsFragment = fragmentUtil.createDetailsFragment(caseId)
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.activity_person_case_details_content, declarationDetailsFragment)
                    .commit()
        }
    }

    companion object {
        private const val KEY_CASE_ID = "caseID"

        fun newInstance(caseID: Long): PersonCaseDetailsFragment {
            val fragment = PersonCaseDetailsFragment()
            fragment.arguments = bundleOf(KEY_CASE_ID to caseID)
            return fragment
        }
    }
}
