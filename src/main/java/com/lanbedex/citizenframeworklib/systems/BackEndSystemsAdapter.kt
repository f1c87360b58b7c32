/*
 * Creates the holders for the back-end systems list, and passes BackEndSystemsDiffCallback to the
 * base adapter for comparing items.
 */
package com.lanbedex.citizenframeworklib.systems

import android.content.Context
import android.view.ViewGroup

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder

class BackEndSystemsAdapter(context: Context, private val clickListener: (BackEndSystemListData) -> Unit) : BaseDMAdapter<BackEndSystemListData>(context, BackEndSystemsDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDMViewHolder<BackEndSystemListData> {
        // attachToRoot is false because the RecyclerView attaches the view itself; every holder
        // gets the same clickListener.
        val view = layoutInflater.inflate(R.layout.row_list, parent, false)
        return BackEndSystemViewHolder(view, clickListener)
    }
}
