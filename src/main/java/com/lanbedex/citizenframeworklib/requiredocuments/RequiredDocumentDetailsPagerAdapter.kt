/*
 * Supplies the two tabs of a required document's details screen. Tab 0 is a dynamic screen
 * "REQUIRED_DOCUMENT_DETAILS" filled from documentData, and tab 1 lists the uploads for
 * requiredDocumentID. getItem, getPageTitle and getCount must agree on positions 0 and 1.
 */
package com.lanbedex.citizenframeworklib.requiredocuments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.dm.framework.adapters.BaseStatePagerAdapter
import com.lanbedex.dm.framework.ui.fragments.DynamicScreenFragment

class RequiredDocumentDetailsPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val requiredDocumentID: String,
    private val documentData: HashMap<String, String>,
) : BaseStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                DynamicScreenFragment.newInstance(
                    "REQUIRED_DOCUMENT_DETAILS",
                    documentData
                )
            }
            1 -> {
                RequiredDocumentDetailsUploadsFragment.newInstance(requiredDocumentID)
            }
            else -> {
                // Reachable only if a caller asks for a position at or beyond getCount.
                throw RuntimeException("Invalid Screen Position $position")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Positions outside 0 and 1 get a blank title instead of an exception.
        return when (position) {
            0 -> {
                context.getString(R.string.required_documents_details_info_tab)
            }
            1 -> {
                context.getString(R.string.required_documents_details_uploads_tab)
            }
            else -> ""
        }
    }

    override fun getCount(): Int {
        // Must match the number of branches in getItem, or the pager asks for a position that
        // throws.
        return 2
    }
}
