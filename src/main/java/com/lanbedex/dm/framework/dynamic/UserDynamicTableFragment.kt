/*
 * Shows a dynamic table tab for user screens and adds a floating action button on top of the base
 * content. After the base class renders, the button gets the icon from getFABIcon and the listener
 * from getFABClickListener, or it is hidden when no icon is given. newInstance packs the screen
 * ID, the relatable and the edit flag into the fragment arguments.
 */
package com.lanbedex.dm.framework.dynamic

import android.content.Context
import android.view.View

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.ui.fragments.DynamicTableTabFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

class UserDynamicTableFragment : DynamicTableTabFragment() {

    override fun showContent(
        dynamicScreenData: DynamicScreenData,
        data: HashMap<String, String>,
        requireContext: Context
    ) {
        // The base content is rendered first, so the view already exists when requireView looks up
        // the button.
        super.showContent(dynamicScreenData, data, requireContext)
        requireView().run {
            val fabDrawableRes = getFABIcon()
            findViewById<FloatingActionButton>(R.id.fragment_dynamic_table_fab)!!.apply {
                // A resource ID of zero or below means there is no button. Zero is never a valid
                // resource ID.
                if (fabDrawableRes > 0) {
                    setImageResource(fabDrawableRes)
                    setOnClickListener(getFABClickListener())
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    companion object {

        fun newInstance(
            screenID: String,
            dynamicScreenRelatable: DynamicDataRelatable?,
            canEdit: Boolean
        ) = UserDynamicTableFragment()
            .apply {
                arguments = createArguments(
                    screenID,
                    dynamicScreenRelatable?.internalID ?: -1L,
                    dynamicScreenRelatable?.dynamicDataRelatableType?.toString(),
                    canEdit,
                    null,
                    null
                )
            }
    }
}
