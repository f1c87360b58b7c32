/*
 * A fragment that shows one storyboard frame as a words field plus a picture that can be drawn or
 * viewed. The storyboard is read lazily from the DAO using the id in the fragment arguments, and
 * its read-only flag and status decide whether the screen can be edited. Text edits flow into
 * StoryboardFrameViewModel through updateWords, and the view model's LiveData pushes words,
 * bitmap, progress, errors and success back to the views. A tap on the picture or the draw button
 * starts a draw activity with request code 1, or an image viewer when read-only. onActivityResult
 * moves the returned image into a cache file, normalises it on an IO thread and hands the path to
 * the view model on the main thread.
 */
package com.lanbedex.dm.framework.storyboards

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.lanbedex.dm.core.data.FileValidator
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.ui.activities.DMDrawActivity
import com.lanbedex.dm.framework.ui.activities.DMViewImageActivity
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.CameraUtil
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import com.lanbedex.dm.framework.utils.ViewUtil

import java.io.File
import java.io.IOException

import javax.inject.Inject

import org.apache.commons.io.FileUtils
import org.raltalor.collect.android.views.drawing.CanvasDimensions

class StoryboardFrameFragment : Fragment() {

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    init {
        // Injection runs in the constructor, so fileCacheUtil and sharedPreferences are set before
        // any lifecycle callback or activity result reads them.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    companion object {
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_FRAME_ID = "frameID"
        private const val KEY_SHOW_TOOLBAR = "showToolbar"

        /**
         * No frame id is put in the arguments, so onViewCreated skips loadData and the screen
         * starts empty for a new frame; the toolbar is always shown.
         */
        fun createFragment(storyboard: Storyboard) = StoryboardFrameFragment().apply {
            arguments = bundleOf(
                KEY_RELATED_ID to storyboard.internalID,
                KEY_SHOW_TOOLBAR to true
            )
        }

        /**
         * Adds the frame id so onViewCreated loads the existing frame, and lets the caller hide
         * the toolbar.
         */
        fun viewFragment(
            storyboard: Storyboard,
            frame: Frame,
            showToolbar: Boolean
        ) = StoryboardFrameFragment().apply {
            arguments = bundleOf(
                KEY_RELATED_ID to storyboard.internalID,
                KEY_FRAME_ID to frame.internalID,
                KEY_SHOW_TOOLBAR to showToolbar
            )
        }
    }

    private val viewModel by viewModels<StoryboardFrameViewModel>()

    /**
     * Read only on first use, in isEditable or on save, by which time the arguments are set; a
     * missing id becomes -1L and is passed to read as is.
     */
    private val storyboard by lazy {
        val internalStoryboardID = requireArguments().getLong(KEY_RELATED_ID, -1L)
        StoryboardDao.getInstance().read(internalStoryboardID)
    }

    /**
     * Save hands the storyboard to the view model; any other item falls back to the fragment's
     * default options handling.
     */
    private val menuListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.save -> {
                viewModel.save(storyboard)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_storyboard_frame, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // findViewById can return null, so all toolbar setup is skipped when the inflated layout
        // has no toolbar.
        if (toolbar != null) {
            val showToolbar = requireArguments().getBoolean(KEY_SHOW_TOOLBAR)
            toolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE

            if (showToolbar) {
                toolbar.inflateMenu(R.menu.storyboard_details)
                toolbar.setOnMenuItemClickListener(menuListener)
                toolbar.title = getString(R.string.storyboard_new_frame_title)
                toolbar.setNavigationIconBack(requireActivity())
            }
        }

        val wordsPicturesDraw = view.findViewById<Button>(R.id.words_pictures_draw)
        val wordsPicturesImage = view.findViewById<ImageView>(R.id.words_pictures_image)
        val wordsPicturesProgress = view.findViewById<ProgressBar>(R.id.frame_details_progress)
        val wordsPicturesTextField = view.findViewById<EditText>(R.id.words_pictures_text_field)
        val wordsPicturesTextFieldLabel = view.findViewById<TextView>(R.id.frame_details_words_label)
        val footer = view.findViewById<TextView>(R.id.storyboard_frame_footer)

        val wordsTitle = getString(R.string.storyboard_field_title_words)
        val mandatoryIndicator = getString(R.string.question_mandatory_indicator)
        val isEditable = isEditable()
        // The mandatory indicator is added to the label only when the frame can be edited.
        wordsPicturesTextFieldLabel.text = if (isEditable)
            getString(R.string.question_mandatory_label, wordsTitle, mandatoryIndicator)
        else wordsTitle

        // The comparison stops a loop: setText fires afterTextChanged, which would call
        // updateWords again with the same text and move the cursor.
        viewModel.wordsEvent.observe(viewLifecycleOwner) { inputText ->
            if (inputText != wordsPicturesTextField.text.toString()) {
                wordsPicturesTextField.setText(inputText)
            }
        }

        wordsPicturesTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable is sent as an empty string, so the view model always receives a
            // non-null value.
            override fun afterTextChanged(s: Editable?) = viewModel.updateWords(s?.toString() ?: "")
        })

        // In read-only mode the field keeps its text but cannot be focused or clicked and is
        // hidden from accessibility, and the draw button and footer are removed.
        if (!isEditable) {
            wordsPicturesTextField.background = null
            wordsPicturesTextField.isFocusable = false
            wordsPicturesTextField.isClickable = false
            wordsPicturesTextField.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            wordsPicturesDraw.visibility = View.GONE
            footer.visibility = View.GONE
            footer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // There are four cases. Read-only with an image opens the viewer, and read-only without
        // one does nothing. Editable with an image passes it as refImage so drawing starts from
        // it, and editable without one opens a blank canvas. Both draw launches use request code
        // 1, which onActivityResult checks.
        val launchDraw: (view: View?) -> Unit = {
            val imagePath = viewModel.imageFilePath
            val context = requireContext()
            if (!isEditable) {
                imagePath?.let {
                    DMViewImageActivity.launchActivity(context, File(it), true, null, null)
                }
            } else imagePath?.let {
                val intent = DMDrawActivity.newIntent(
                    context, false, false, CanvasDimensions(null, null, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                )
                intent.putExtra("refImage", Uri.fromFile(File(it)))
                intent.putExtra(DMDrawActivity.ENCRYPTION_ENABLED, true)
                ViewUtil.startActivityForResult(
                    this@StoryboardFrameFragment, intent, 1, true
                )
            } ?: run {
                val intent = DMDrawActivity.newIntent(
                    context, false, false, CanvasDimensions(null, null, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                )
                intent.putExtra(DMDrawActivity.ENCRYPTION_ENABLED, true)
                ViewUtil.startActivityForResult(
                    this@StoryboardFrameFragment, intent, 1, true
                )
            }
        }
        wordsPicturesDraw.setOnClickListener(launchDraw)
        wordsPicturesImage.setOnClickListener(launchDraw)

        // The draw button shows only when there is no picture and editing is allowed. For example,
        // an editable frame with a null bitmap shows the button and clears the image, while a
        // loaded picture hides the button and taps on the image relaunch drawing.
        viewModel.pictureBitmapEvent.observe(viewLifecycleOwner) { bmp ->
            val noImage = bmp == null
            wordsPicturesDraw.visibility = if (noImage && isEditable) View.VISIBLE else View.GONE
            if (noImage) {
                wordsPicturesImage.setImageDrawable(null)
            } else wordsPicturesImage.setImageBitmap(bmp)
        }

        viewModel.operationFailed.observe(viewLifecycleOwner) { errorMessage ->
            AlertUtil().showNotificationAlert(
                requireContext(), errorMessage, getString(R.string.ok)
            )
        }
        // A successful operation closes the screen through the activity's back handling.
        viewModel.operationSuccess.observe(viewLifecycleOwner) { requireActivity().onBackPressed() }
        viewModel.operationInProgress.observe(viewLifecycleOwner) { inProgress ->
            wordsPicturesProgress.visibility = if (inProgress == true) View.VISIBLE else View.GONE
        }

        arguments?.let { fragArg ->
            val internalID = fragArg.getLong(KEY_FRAME_ID, -1L)
            // -1L marks a new frame, so nothing is loaded and the fields stay empty.
            if (internalID != -1L) {
                viewModel.loadData(internalID)
            }
        }
    }

    private fun isEditable(): Boolean {
        // Both conditions must hold: a completed storyboard stays read-only even when its
        // read-only flag is false.
        return !storyboard.isReadOnly && storyboard.status != Storyboard.STATUS_COMPLETE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the draw activity is handled; a cancelled drawing leaves
        // the current picture unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val removedImage = data?.getBooleanExtra(
                "IMAGE_CLEARED", false
            ) ?: false
            // A missing path becomes an empty string before it is checked against internal
            // storage.
            val imagePath = data?.getStringExtra(DMDrawActivity.MERGED_IMAGE_PATH) ?: ""
            val context = requireContext()
            val mergedImageFile = FileValidator.validateInternalFilePath(imagePath, context)

            // A fresh cache file receives the drawing, so the merged image is not used from where
            // the draw activity left it.
            val outFile = fileCacheUtil.saveInternalFile(null, null, null, true)

            try { // replace the path
                // The target is deleted first because FileUtils.moveFile fails when the
                // destination already exists. If the move throws, the error is ignored and
                // processing continues with outFile.
                FileUtils.deleteQuietly(outFile)
                FileUtils.moveFile(mergedImageFile, outFile)
            } catch (exception: IOException) { /* Ignore the error */ }

            // Normalising orientation and size reads and rewrites the image file, so it runs on
            // the IO executor and not the main thread.
            DMExecutors.ioThread {
                CameraUtil.getInstance().normaliseImageOrientation(
                    outFile, true, sharedPreferences.maxImageWidth, sharedPreferences.maxImageHeight
                )
                // The result is posted back to the main looper before the view model is updated. A
                // cleared image sends null no matter what was written to outFile.
                Handler(Looper.getMainLooper()).post {
                    viewModel.updatePath(if (removedImage) null else outFile)
                }
            }
        }
    }
}
