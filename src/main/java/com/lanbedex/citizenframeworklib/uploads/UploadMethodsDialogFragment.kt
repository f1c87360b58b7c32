/*
 * Builds a bottom-sheet menu of ways to upload a document of a given type: taking a photo,
 * selecting a photo, or selecting a file. The document type and two force-hide flags travel in the
 * fragment arguments set by newInstance and are read lazily once the view exists. A method appears
 * only if the type allows it and no flag hides it. When exactly one remains, it runs at once and
 * the sheet dismisses itself; otherwise the list is shown, and a tap runs the chosen action and
 * then dismisses.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.UploadDocumentType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Dialog to show all the upload methods for a document type.
 * Ensure that the [documentType] you're passing is not null. You should null check before
 * attempting to show a [UploadMethodsDialogFragment]
 */
class UploadMethodsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Lazy so requireArguments is not called before the fragment has its arguments; it throws if
     * none were set.
     */
    private val args by lazy { requireArguments() }
    /**
     * Null when no type was passed, which leaves every method out and the list empty.
     */
    private val documentType: UploadDocumentType? by lazy {
        BundleCompat.getParcelable(args, KEY_DOCUMENT_TYPE, UploadDocumentType::class.java)
    }

    companion object {
        const val BROADCAST_UPLOAD_METHOD_SELECTED = "uploadMethodSelected"
        const val UPLOAD_METHOD = "uploadMethod"

        /**
         * Returns a new instance of [UploadMethodsDialogFragment] based on the
         * provided [documentTypeData]
         */
        fun newInstance(documentTypeData: UploadDocumentType?): UploadMethodsDialogFragment =
            newInstance(documentTypeData, false, false)

        /**
         * Passing true for forceHideImages drops both photo options, and true for forceHideFiles
         * drops the file option, whatever the type allows.
         */
        fun newInstance(
            documentTypeData: UploadDocumentType?,
            forceHideImages: Boolean,
            forceHideFiles: Boolean
        ): UploadMethodsDialogFragment =
            UploadMethodsDialogFragment().apply {
                arguments = bundleOf(
                    KEY_DOCUMENT_TYPE to documentTypeData,
                    KEY_FORCE_HIDE_IMAGES to forceHideImages,
                    KEY_FORCE_HIDE_FILES to forceHideFiles
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.bottom_sheet_dialog_list,
            container,
            false,
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showList()
    }

    private fun showList() {
        val toolbar: Toolbar = requireView().findViewById(R.id.bottom_sheet_dialog_list_title)
        // The title comes from stored preferences, not from the document type.
        toolbar.title = CitizenSharedPreferences(activity).getUploadMenutitle()
        toolbar.visibility = View.VISIBLE

        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.accent),
            PorterDuff.Mode.SRC_IN
        )
        // Missing keys read as false, so a bundle without the flags hides nothing.
        val forceHideImages = args.getBoolean(KEY_FORCE_HIDE_IMAGES)
        val forceHideFiles = args.getBoolean(KEY_FORCE_HIDE_FILES)

        val list = mutableListOf<UploadMethodAction>()
        // The order of these three blocks sets the row order: take photo, select photo, select
        // file. The last constructor argument is the action's viewID, which the diff callback uses
        // as the row's identity.
        documentType?.takeIf { it.canTakePhoto() }
            ?.takeIf { !forceHideImages }
            ?.let {
                val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_camera)
                // A null drawable skips the tint, but the row is still added.
                icon?.colorFilter = colorFilter

                list.add(
                    UploadMethodAction(
                        requireContext().getString(R.string.take_a_photo),
                        icon,
                        "TAKE_A_PHOTO"
                    )
                )
            }

        documentType?.takeIf { it.canSelectPhoto() }
            ?.takeIf { !forceHideImages }
            ?.let {
                val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_picture)
                icon?.colorFilter = colorFilter
                list.add(
                    UploadMethodAction(
                        requireActivity().getString(R.string.select_a_photo),
                        icon,
                        "SELECT_A_PHOTO"
                    )
                )

            }
        documentType?.takeIf { it.canSelectFile() }
            ?.takeIf { !forceHideFiles }
            ?.let {
                val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_file)
                icon?.colorFilter = colorFilter
                list.add(
                    UploadMethodAction(
                        requireActivity().getString(R.string.select_a_file),
                        icon,
                        "SELECT_A_FILE"
                    )
                )
            }

        // A single available method is executed directly without showing the list
        if (list.size == 1) {
            // Example: a type that only allows selecting a file gives a one-item list, so
            // SELECT_A_FILE runs immediately and the sheet closes without showing any rows.
            val action = list.firstOrNull()
            action?.executeIntent(requireActivity())
            dismiss()
        } else {
            // Zero methods, or two or more, land here; with zero, the sheet shows only the title
            // over an empty list.
            val recyclerView: RecyclerView =
                requireView().findViewById(R.id.bottom_sheet_dialog_list_recyclerview)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Each tap launches the action from the hosting activity and then closes the sheet.
            val adapter = UploadMethodsAdapter(
                onMethodClickListener = { uploadMethodAction: UploadMethodAction ->
                    uploadMethodAction.executeIntent(requireActivity())
                    dismiss()
                }
            )
            recyclerView.adapter = adapter
            adapter.submitList(list)
        }
    }

}

/**
 * The argument keys are file-private, so callers must use newInstance to build a bundle this
 * fragment can read.
 */
private const val KEY_DOCUMENT_TYPE = "documentType"
private const val KEY_FORCE_HIDE_IMAGES = "forceHideImages"
private const val KEY_FORCE_HIDE_FILES = "forceHideFiles"
