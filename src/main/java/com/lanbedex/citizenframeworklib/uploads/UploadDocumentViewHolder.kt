/*
 * Binds one UploadDocument to a list row. The label shows the display name, and the info icon is
 * visible only when the help text is non-null and non-blank. Tapping the icon passes the bound
 * item to expandHandler. The row's transition name is set to the identifier so the row can serve
 * as a shared element.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R

class UploadDocumentViewHolder<DOC : UploadDocument>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val labelView: TextView = itemView.findViewById(R.id.row_document_type_name)
    private val infoView: ImageView = itemView.findViewById(R.id.row_document_type_info)

    fun bindData(uploadDocument: DOC, expandHandler: (DOC) -> Unit) {
        infoView.setOnClickListener {
            expandHandler(uploadDocument)
        }
        itemView.transitionName = uploadDocument.identifier
        infoView.visibility =
            if (uploadDocument.helpText != null && !uploadDocument.helpText!!.isBlank())
                View.VISIBLE
             else
               View.GONE
        labelView.text = uploadDocument.displayName
    }
}
