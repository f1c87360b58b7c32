package com.lanbedex.citizenframeworklib.uploads

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.dm.framework.utils.StringUtil

/**
 * A fragment that is used by the [UploadDocumentsAdapter] when a
 * help text info button is clicked.
 *
 */
class UploadDocumentInfoFragment : Fragment(R.layout.fragment_upload_document_info) {

    /**
     * Shows a document's HTML help text, fading it in after the shared-element transition starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val txtUploadDocumentInfo = view.findViewById<TextView>(R.id.upload_document_info_text)
        val text = requireArguments().getString(TEXT)
        // Blank text leaves the view with its layout default instead of rendering empty HTML.
        if (!text.isNullOrBlank()) {
            StringUtil.setHTML(text, txtUploadDocumentInfo)
        }
        // The fade waits 50 ms and lasts 150 ms, so the text is fully visible 200 ms after the
        // view is created.
        val textAlpha = ObjectAnimator.ofFloat(txtUploadDocumentInfo, View.ALPHA, 0f, 1f).apply {
            startDelay = 50L
            duration = 150L
        }
        textAlpha.start()
    }

    /**
     * The title is set on every resume so it is restored when returning to this fragment from the
     * back stack.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().title = requireArguments().getString(TITLE)
    }

    companion object {

        private const val TEXT = "text"
        private const val TITLE = "title"

        /**
         * Creates a new UploadDocumentInfoFragment instance with the given arguments.
         *
         * @param text the html formatted help text
         * @param title the local document name
         */
        fun newInstance(text: String, title: String): UploadDocumentInfoFragment {
            return UploadDocumentInfoFragment().apply {
                arguments = bundleOf(TEXT to text, TITLE to title)
            }
        }
    }
}
