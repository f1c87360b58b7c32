/*
 * Shows the full-size image of an ImageRelatable in an overlay, lets the user tap it to share the
 * file and can offer a retake item in the toolbar. newInstance stores only the relatable's
 * internal ID and type in the arguments, and the imageRelatable property later rebuilds the object
 * through ImageRelatableDao. On each resume, onResume sets up the toolbar, loads the image with a
 * progress spinner and shows an offline notice when there is neither a connection nor a cached
 * copy. A receiver for the "savePhoto" action is registered between onStart and onStop. It decodes
 * a newly saved image on an IO thread and posts the view changes back to the main looper.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.os.bundleOf

import com.lanbedex.dm.core.data.FileValidator
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.db.relatables.ImageRelatable
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao
import com.lanbedex.dm.framework.listeners.GetPhotoListener
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.ClickChecker
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.MimeUtil
import com.lanbedex.dm.framework.utils.StringUtil

import javax.inject.Inject

/**
 * Preview an image, with the option to share or retake it.
 */
class PhotoPreviewOverlayFragment() : OverlayFragment() {

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var imageUtil: BaseImageUtil

    /**
     * Lazy, so the arguments are read on first use, after newInstance has attached them;
     * requireArguments throws if the fragment has no arguments, and a missing or mistyped type
     * reaches the DAO as null.
     */
    private val imageRelatable: ImageRelatable by lazy {
        val arguments = requireArguments()
        val relatableID = arguments.getLong(KEY_IMAGE_RELATABLE_ID)
        @Suppress("UNCHECKED_CAST")
        // check version to determine which type of getSerializable method to use
        val relatableType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed getSerializable overload is used; older versions fall back to
            // an untyped read.
            arguments.getSerializable(
                KEY_IMAGE_RELATABLE_TYPE,
                ImageRelatable.RELATABLE_TYPE::class.java
            )
        } else {
            // A safe cast turns a value of any other class into null instead of throwing.
            arguments.getSerializable(
                KEY_IMAGE_RELATABLE_TYPE
            ) as? ImageRelatable.RELATABLE_TYPE?
        }
        ImageRelatableDao.getInstance().getImageRelatable(relatableID, relatableType)
    }

    /**
     * A tap on the preview goes on to share the image only when canClickCheck returns true.
     */
    private val clickChecker = ClickChecker()

    /**
     * Injection runs in the constructor, so both injected fields are set before Android calls any
     * lifecycle method of this fragment.
     */
    init {
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this)
    }

    companion object {
        private const val KEY_IMAGE_RELATABLE_ID = "relatableID"
        private const val KEY_IMAGE_RELATABLE_TYPE = "relatableType"
        private const val KEY_TAKE_PHOTO_DISABLED = "takePhotoDisabled"
        /**
         * Create a new preview fragment.
         */
        fun newInstance(
            relatable: ImageRelatable,
            takePhotoDisabled: Boolean
        ): PhotoPreviewOverlayFragment {
            val fragment = PhotoPreviewOverlayFragment()
            // The relatable itself is not stored, only the two values that the imageRelatable
            // property reads back.
            fragment.arguments = bundleOf(
                KEY_IMAGE_RELATABLE_ID to relatable.getInternalID(),
                KEY_IMAGE_RELATABLE_TYPE to relatable.getImageRelatableType(),
                KEY_TAKE_PHOTO_DISABLED to takePhotoDisabled
            )
            return fragment
        }
    }

    override fun loadUI(container: ViewGroup, root: View) {
        // Passing true attaches the inflated layout straight into the container.
        layoutInflater.inflate(R.layout.activity_photo_preview, container, true)
    }

    /**
     * The image, click listener, offline notice and title are all set again on every resume, so
     * coming back from the camera redraws the current state.
     */
    override fun onResume() {
        super.onResume()
        setupToolbar()
        requireView().run {
            val imagePreview = findViewById<ImageView>(R.id.dialog_case_photo_preview)
            imagePreview.setOnClickListener {
                if (!clickChecker.canClickCheck()) {
                    return@setOnClickListener
                }
                val fileName = imageRelatable.getFullPhotoFileName()
                // A null or empty file name leaves nothing to share, so the tap is ignored.
                if (StringUtil.isNullOrEmpty(fileName)) {
                    return@setOnClickListener
                } else {
                    val fileExt = MimeUtil.getExtension(MediaFile.AttachmentType.IMAGE)
                    val heading = imageRelatable.getDialogHeading(requireContext())
                    fileCacheUtil.shareInternalFile(
                        requireActivity(),
                        fileName,
                        fileExt,
                        heading
                    )
                }
            }
            val imageProgress =
                findViewById<ProgressBar>(R.id.dialog_case_photo_progress)
            setImagePreview(imagePreview, imageProgress)
            val offlineMessage = findViewById<TextView>(R.id.dialog_case_photo_offline_message)
            // Hidden first, so a notice from an earlier resume disappears once the device is
            // online or the image is cached.
            offlineMessage.visibility = View.GONE
            // The notice shows only when both checks fail; for example, offline with a cached copy
            // keeps it hidden, and online without a cache also keeps it hidden.
            if (!ConnectionUtil.getInstance().isOnline() && !isImageCached()) {
                offlineMessage.visibility = View.VISIBLE
                offlineMessage.text = getOfflineText()
            }
            setCloseIcon()
            setTitle(getImageType())
        }
    }

    private fun setupToolbar() {
        val menu = toolbar.menu
        // The menu is cleared because this runs on every resume; without it, inflateMenu would add
        // the retake item again each time.
        menu?.clear()
        // Defaults to false, so the retake item appears unless newInstance was given true.
        if (!requireArguments().getBoolean(KEY_TAKE_PHOTO_DISABLED, false)) {
            toolbar.inflateMenu(R.menu.photo_preview)
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.photo_retake -> {
                        takePhoto()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun takePhoto() {
        // The listener reuses the relatable's own camera request code and is fired directly with a
        // null view instead of a real click.
        val getPhotoListener = GetPhotoListener(
            requireActivity(),
            imageRelatable,
            imageRelatable.getCameraRequestCode(),
            false
        )
        getPhotoListener.onClick(null)
    }

    private fun setImagePreview(preview: ImageView, progressBar: ProgressBar) {
        imageUtil.getFullImage(requireContext(), imageRelatable, preview, progressBar)
    }

    private fun getOfflineText() =
        imageRelatable.getOfflineText(requireContext())

    private fun getImageType() =
        imageRelatable.getImageType(requireContext())

    private fun isImageCached() =
        imageUtil.hasCachedImage(requireContext(), imageRelatable)

    private val photoSaveReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val requestID = intent.getIntExtra("requestID", -1)
            // Only request IDs 1 and 2 are handled; any other value, including the -1 default for
            // a missing extra, is ignored.
            if (requestID == 1 ||
                requestID == 2
            ) {
                requireView().run {
                    val imagePreview =
                        findViewById<ImageView>(R.id.dialog_case_photo_preview)
                    val imageProgress =
                        findViewById<ProgressBar>(R.id.dialog_case_photo_progress)
                    // The spinner replaces the preview while the new image is read.
                    imageProgress.visibility = View.VISIBLE
                    imagePreview?.visibility = View.GONE

                    // Decoding runs on the IO thread, and every view change is posted through this
                    // main-looper handler so it happens on the UI thread.
                    val handler = Handler(Looper.getMainLooper())
                    DMExecutors.ioThread {
                        // When saveImage is false or absent, the spinner is hidden and the
                        // existing preview is shown again.
                        if (intent.getBooleanExtra("saveImage", false)) {
                            val fileName = intent.getStringExtra("imageUri")
                            if (fileName != null) {
                                // When validation returns null, the bitmap stays null and
                                // setImageBitmap(null) leaves the preview empty.
                                val file = FileValidator.validateInternalFilePath(
                                    fileName,
                                    requireContext()
                                )
                                val fileURI: Bitmap? =
                                    if (file != null) BaseImageUtil.getBitmapFromURI(
                                        Uri.fromFile(
                                            file
                                        )
                                    ) else null
                                handler.post {
                                    imagePreview?.let {
                                        imagePreview.setImageBitmap(fileURI)
                                        imagePreview.visibility = View.VISIBLE
                                    }
                                    // The offline notice is hidden because a local image is now on
                                    // screen.
                                    requireView().findViewById<TextView>(
                                        R.id.dialog_case_photo_offline_message
                                    ).visibility = View.GONE
                                    imageProgress.visibility = View.GONE
                                }
                            } else {
                                // With no imageUri extra, the previous preview is shown again
                                // unchanged.
                                handler.post {
                                    imagePreview?.visibility = View.VISIBLE
                                    imageProgress.visibility = View.GONE
                                }
                            }
                        } else {
                            handler.post {
                                imagePreview?.visibility = View.VISIBLE
                                imageProgress.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister call in onStop, so the receiver is only
        // active while the fragment is started.
        runLocalBroadcastManagerOperations {
            registerReceiver(
                photoSaveReceiver, IntentFilter(
                    "savePhoto"
                )
            )
        }
    }

    override fun onStop() {
        // The receiver is unregistered before super.onStop.
        runLocalBroadcastManagerOperations {
            unregisterReceiver(photoSaveReceiver)
        }
        super.onStop()
    }
}
