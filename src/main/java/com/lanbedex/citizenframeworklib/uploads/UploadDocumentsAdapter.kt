/*
 * The row click is wired once per holder in onCreateViewHolder. The info handler is bound again in
 * every onBindViewHolder because it captures the current item and holder.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialElevationScale

/**
 * The list adapter that binds upload documents to a recycler view
 * using [UploadDocumentDiffCallback] as the diffing solution.
 *
 * This adapter handles the click on the info button of an [UploadDocument] by
 * creating a [UploadDocumentInfoFragment] and adds it to the back stack
 * with a [MaterialContainerTransform].
 *
 * See also [RecyclerView] &  [ListAdapter].
 */
class UploadDocumentsAdapter<T : UploadDocument>(
    private val fragment: UploadDocumentsFragment<T>
) : ListAdapter<T, UploadDocumentViewHolder<T>>(UploadDocumentDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UploadDocumentViewHolder<T> {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_document_type, parent, false)
        val documentTypeViewHolder = UploadDocumentViewHolder<T>(view)

        view.setOnClickListener {
            // The position is read at click time because recycled holders move; NO_POSITION, such
            // as during a removal animation, is ignored.
            val position = documentTypeViewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val documentData = getItem(position)
            fragment.onItemClick(documentData)
        }

        return documentTypeViewHolder
    }

    override fun onBindViewHolder(
        holder: UploadDocumentViewHolder<T>,
        position: Int
    ) {
        val documentData = getItem(position)
        // Inside this lambda, it is the bound item and this.fragment is the owning list fragment,
        // which is shadowed by the local info fragment.
        holder.bindData(documentData) {
            val fragment =
                UploadDocumentInfoFragment.newInstance(it.helpText ?: "", it.displayName)
            // drawingViewId names the same container that the transaction replaces, so the
            // transform is drawn within it.
            fragment.sharedElementEnterTransition = MaterialContainerTransform().apply {
                drawingViewId = R.id.content_frame
            }
            // Set on the list fragment, these make it scale out when the info fragment opens and
            // scale back in when Back pops it.
            this.fragment.exitTransition = MaterialElevationScale(false)
            this.fragment.reenterTransition = MaterialElevationScale(true)
            // addToBackStack lets Back return to the list. The shared element pairs the tapped row
            // with the view in the info fragment whose transition name equals this string
            // resource.
            this.fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .addSharedElement(
                    holder.itemView,
                    this.fragment.getString(R.string.uploads_info_row_transition)
                )
                .commit()
        }
    }
}
