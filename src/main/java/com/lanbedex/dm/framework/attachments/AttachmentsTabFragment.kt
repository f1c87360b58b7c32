/*
 * Shows the media files attached to one relatable record as a list tab and lets the user add
 * photos, audio recordings and videos from a speed-dial button. The relatable is rebuilt from the
 * ID and type that newInstance puts in the arguments, and the adapter and list reloads read
 * attachments for it through MediaFileDao. Each menu action first checks runtime permissions; if
 * any are missing, it requests them. onRequestPermissionsResult then re-enters the same action,
 * and camera or video results arrive in onActivityResult. New photos and videos are saved through
 * the view model. The list reloads when the view model's attachment event fires or when an
 * "updateAttachments" local broadcast arrives while the fragment is started.
 */
package com.lanbedex.dm.framework.attachments

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.AttachmentsListAdapter
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.db.MediaFileDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatableDao
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.activities.CameraActivity
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.CameraUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial
import com.google.android.material.internal.NavigationMenu
import javax.inject.Inject

class AttachmentsTabFragment : BaseDetailTabListFragment() {
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    private val viewModel: AttachmentsTabViewModel by viewModels()

    init {
        // Injection runs in the constructor, so the three @Inject fields are set before any
        // lifecycle callback or lazy property reads them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * Resolved once, on first access, and then cached for the fragment's lifetime. It throws if
     * the fragment was created without arguments.
     */
    internal val mediaFileRelatable by lazy {
        val arguments = arguments ?: throw RuntimeException("No arguments")
        val relatableID = arguments.getLong(MEDIA_FILE_RELATABLE_ID)
        val relatableTypeInt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used. Below it, the as? cast turns a value of
            // another type into null instead of throwing, and that null type is passed on to the
            // DAO.
            arguments.getSerializable(MEDIA_FILE_RELATABLE_TYPE, MediaFileRelatable.RELATABLE_TYPE::class.java)
        } else {
            arguments.getSerializable(MEDIA_FILE_RELATABLE_TYPE) as? MediaFileRelatable.RELATABLE_TYPE
        }
        MediaFileRelatableDao.getInstance().getMediaFileRelatable(relatableID, relatableTypeInt)
    }

    /**
     * Created on first use with the attachments read at that moment. Later changes arrive through
     * updateList and updateAll, not by rebuilding the adapter.
     */
    private val attachmentAdapter: AttachmentsListAdapter by lazy {
        // Unlike updateList, this first read is not wrapped in Transaction.get.
        val attachments = MediaFileDao.getInstance().readAllMediaFileRelatable(mediaFileRelatable)
        AttachmentsListAdapter(
            requireContext(), attachments, true, AttachmentsTabFragmentAttachmentClickListener(this)
        )
    }

    /**
     * Each flag is read from preferences once per fragment instance, so a preference changed after
     * the first read has no effect until the fragment is recreated.
     */
    private val takePhotoEnabled: Boolean by lazy { sharedPreferences.isAttachCasePhotoMenuItemVisible }
    private val recordAudioEnabled: Boolean by lazy { sharedPreferences.isAttachCaseAudioMenuItemVisible }
    private val recordVideoEnabled: Boolean by lazy { sharedPreferences.isAttachCaseVideoMenuItemVisible }

    /**
     * True if at least one action is enabled; for example, with photo off, audio on and video off,
     * the menu is still shown, and onPrepareMenu hides the photo and video items.
     */
    private val showFAB: Boolean by lazy { takePhotoEnabled || recordAudioEnabled || recordVideoEnabled }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed and is added again if the view is recreated.
        viewModel.attachmentAddedEvent.observe(viewLifecycleOwner) {
            updateList()
        }
    }

    override fun getAdapter(): AttachmentsListAdapter = attachmentAdapter

    /**
     * Reads the current attachments inside Transaction.get, replaces the adapter contents, and
     * then refreshes the empty-state view so it matches the new list size.
     */
    override fun updateList() {
        val attachments = Transaction.get(object : Transaction.Getter<List<MediaFile>>() {
            override fun get(): List<MediaFile> = MediaFileDao.getInstance().readAllMediaFileRelatable(mediaFileRelatable)
        })
        attachmentAdapter.updateAll(attachments)
        updateEmptyState()
    }

    /**
     * With every action disabled, the base class menu is used, and getFABSpeedDialListener returns
     * null so no attachment handlers are attached.
     */
    override fun getFABSpeeddialMenu(): Int =
        if (showFAB) R.menu.attachments_tab else super.getFABSpeeddialMenu()

    override fun getFABContentDescription(): String =
        getString(R.string.floating_action_button_speed_dial_closed)

    override fun getFABSpeedDialListener(): FabSpeedDial.MenuListener? {
        return if (showFAB) object : FabSpeedDial.MenuListener {
            // Runs each time the dial is prepared, so the audio item's title follows
            // RecordAudioService.recordingInProgress and switches between start and stop each time
            // the menu is shown.
            override fun onPrepareMenu(navigationMenu: NavigationMenu): Boolean {
                val photoItem = navigationMenu.findItem(R.id.attachments_tab_photo)
                val audioItem = navigationMenu.findItem(R.id.attachments_tab_audio)
                val videoItem = navigationMenu.findItem(R.id.attachments_tab_video)
                photoItem.setVisible(takePhotoEnabled)
                audioItem.setVisible(recordAudioEnabled)
                videoItem.setVisible(recordVideoEnabled)
                audioItem.setTitle(
                    getString(
                        if (RecordAudioService.recordingInProgress)
                            R.string.attachments_tab_stop_audio_recording
                        else R.string.attachments_tab_record_audio
                    )
                )
                return true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns false for any id other than the three attachment items, leaving that
                // item unhandled here.
                return when (menuItem.itemId) {
                    R.id.attachments_tab_audio -> {
                        // Passes true so the phone-state permission is also checked on this first
                        // attempt.
                        recordAudio(true)
                        true
                    }
                    R.id.attachments_tab_photo -> {
                        onCameraClick()
                        true
                    }
                    R.id.attachments_tab_video -> {
                        recordVideo()
                        true
                    }
                    else -> false
                }
            }

            override fun onMenuClosed() {}
        } else null
    }

    /**
     * Acts as a toggle: it stops a running recording or tries to start one. The start needs
     * RECORD_AUDIO and, when addPhoneListener is true, READ_PHONE_STATE. Both permissions can be
     * requested in the same call, and recording starts only if neither request was issued.
     */
    private fun recordAudio(addPhoneListener: Boolean) {
        val applicationContext = requireActivity().applicationContext
        if (RecordAudioService.recordingInProgress) {
            RecordAudioService.stopRecordingService(applicationContext)
        } else {
            var granted = true
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 2: record audio permission
                requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO_PERMISSION
                )
                granted = false
            }
            // If the phone-state check or request throws, the error is only logged, and granted
            // keeps whatever the audio check left it as. The recording can therefore still start
            // when RECORD_AUDIO is held.
            try {
                if (addPhoneListener &&
                    ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 32: phone state permission
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_PHONE_STATE),
                        REQUEST_PHONE_PERMISSION
                    )
                    granted = false
                }
            } catch (e: Exception) {
                LogUtil.error("AttachmentsTabFragment", "Failed to open phone", e)
            }
            // When a permission had to be requested, nothing starts here;
            // onRequestPermissionsResult calls this method again once the dialog returns.
            if (granted) {
                RecordAudioService.startRecordingService(
                    applicationContext, mediaFileRelatable
                )
            }
        }
    }

    private fun onCameraClick() {
        // A non-null result means permissions are still missing. Once they are all held, the
        // camera is launched with the cache's output file, and the photo comes back in
        // onActivityResult under CAMERA_REQUEST.
        val permissionsRequired =
            CameraUtil.getRequiredCameraPermissions(context)
        if (permissionsRequired != null) {
            // Request code 1: camera and storage permissions
            requestPermissions(permissionsRequired, REQUEST_STORAGE_PERMISSION)
        } else {
            CameraUtil.getInstance().getPhotoFromCamera(
                requireActivity(), this@AttachmentsTabFragment, fileCacheUtil.outputMediaFile
            )
        }
    }

    private fun recordVideo() {
        // Video capture is refused with a toast while an audio recording is running.
        if (RecordAudioService.recordingInProgress) {
            Toast.makeText(
                context,
                R.string.fragment_note_recording_in_progress,
                Toast.LENGTH_LONG
            ).show()
        } else {
            if (sharedPreferences.isShowCameraAppChooser) {
                val permissionsRequired =
                    CameraUtil.getRequiredVideoPermissions(context)
                // Both null and an empty array mean nothing needs requesting. The literal 1889
                // must match the matching branch in onRequestPermissionsResult.
                if (permissionsRequired != null && permissionsRequired.size != 0) {
                    // Request code 1889: video recording
                    requestPermissions(permissionsRequired, 1889)
                } else {
                    CameraUtil.getInstance().getVideoFromCamera(
                        activity,
                        fileCacheUtil.getOutputMediaFileUriForVideos(false)
                    )
                }
            } else {
                // The in-app camera receives the absolute path of a new video file under the
                // "videoOutputFile" extra and reports back under CameraUtil.VIDEO_REQUEST.
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra(
                    "videoOutputFile",
                    fileCacheUtil.getOutputMediaFileForVideos(true).absolutePath
                )
                ViewUtil.startActivityForResult(
                    this@AttachmentsTabFragment, intent, CameraUtil.VIDEO_REQUEST, true
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val context = requireContext()
        when (requestCode) {
            // Runs again without the phone listener whatever the user chose, so phone state is not
            // requested a second time and recording can start if RECORD_AUDIO is held.
            REQUEST_PHONE_PERMISSION -> recordAudio(addPhoneListener = false)
            REQUEST_RECORD_AUDIO_PERMISSION -> {
                // Only the RECORD_AUDIO entry of the result arrays is considered. A grant
                // re-enters with addPhoneListener true, so phone state is still checked afterward.
                for (i in permissions.indices) {
                    val permission = permissions[i]
                    val grantResult = grantResults[i]
                    if (Manifest.permission.RECORD_AUDIO == permission) {
                        val record = grantResult == PackageManager.PERMISSION_GRANTED
                        if (record) {
                            recordAudio(addPhoneListener = true)
                        } else {
                            Toast.makeText(
                                context,
                                R.string.record_audio_permission_denied,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            REQUEST_STORAGE_PERMISSION -> {
                // Starts from the permissions currently held, then lets this dialog's results
                // override them. From API 33 storage counts as granted without any check. For
                // example, if CAMERA is denied in the results, cameraGranted becomes false and the
                // error toast is shown.
                var storageGranted = false
                var cameraGranted = false
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    cameraGranted = true
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    storageGranted = true
                }
                for (i in permissions.indices) {
                    val permission = permissions[i]
                    val grantResult = grantResults[i]
                    val write = grantResult == PackageManager.PERMISSION_GRANTED
                    val camera = grantResult == PackageManager.PERMISSION_GRANTED
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                        storageGranted = write
                    }
                    if (Manifest.permission.CAMERA == permission) {
                        cameraGranted = camera
                    }
                }
                if (storageGranted && cameraGranted) {
                    // Retrying goes through onCameraClick, which asks CameraUtil again rather than
                    // relying on the flags computed here.
                    onCameraClick()
                } else {
                    Toast.makeText(context, R.string.error_photo_permissions, Toast.LENGTH_LONG)
                        .show()
                }
            }

            1889 -> {
                // The grant arrays are ignored here; the required video permissions are queried
                // again, and recordVideo is retried only if none remain.
                val permissionsRequired =
                    CameraUtil.getRequiredVideoPermissions(context)
                val shouldRequestPermission = permissionsRequired != null && permissionsRequired.size != 0
                if (shouldRequestPermission) {
                    val message = R.string.error_camera_permissions
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                } else {
                    recordVideo()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored, and so are request codes other than the two
        // camera codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CameraUtil.VIDEO_REQUEST -> saveVideo()
                // Request code 1888: photo taken with the camera
                CameraUtil.CAMERA_REQUEST -> onPictureTake(data)
            }
        }
    }

    private fun saveVideo() {
        // Hands the video save to the view model with the current relatable; no file is passed
        // from this fragment.
        viewModel.saveVideo(mediaFileRelatable)
        analyticsTracker.trackEvent("VideoAttachmentAdded", Bundle())
    }

    override fun getEmptyImageResID(): Int = R.drawable.generic_empty

    override fun getEmptyText(): String = getString(R.string.attachments_tab_empty)

    override fun getOfflineText(): String = getString(R.string.attachments_tab_offline)

    /**
     * Passes through the loaded state of the relatable resolved from the arguments.
     */
    override fun isDetailsLoaded(): Boolean = mediaFileRelatable.isDetailsLoaded

    private fun onPictureTake(data: Intent?) {
        val context = requireContext()
        // The bitmap is built from the returned intent together with the same cache output file
        // that onCameraClick handed to the camera.
        val bitmap = CameraUtil.getInstance().getBitmap(
            requireActivity(), data, fileCacheUtil.outputMediaFile
        )
        val byteArray = BaseImageUtil.getByteArrayFromBitmap(bitmap)
        LogUtil.debug("ATTACHMENTS", "Image Saved")
        // The image bytes are written to an internal file, which is then saved with a generated
        // default name against the current relatable.
        val imageFile = fileCacheUtil.saveInternalFile(null, null, byteArray, true)
        val name = AttachmentNameGenerator.generateDefaultName(context, mediaFileRelatable)
        viewModel.saveImage(name, imageFile, mediaFileRelatable)
        analyticsTracker.trackEvent("PhotoAttachmentAdded", Bundle())
    }

    override fun onStart() {
        super.onStart()

        // The receiver is registered only between onStart and onStop, so a broadcast sent while
        // the fragment is stopped is not received and does not reload the list.
        val intentFilter = IntentFilter("updateAttachments")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            attachmentsUpdatedReceiver, intentFilter
        )
    }

    override fun onStop() {
        // Unregistered before super.onStop, which balances the registration made in onStart.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            attachmentsUpdatedReceiver
        )

        super.onStop()
    }

    private val attachmentsUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Every "updateAttachments" broadcast is recorded as an audio attachment event and
            // then reloads the list.
            analyticsTracker.trackEvent("AudioAttachmentAdded", Bundle())
            updateList()
        }
    }

    companion object {
        fun newInstance(
            mediaFileRelatable: MediaFileRelatable, menu: JSONMenu
        ): AttachmentsTabFragment {
            val fragment = AttachmentsTabFragment()

            // These two keys must match the keys the mediaFileRelatable property reads. The type
            // is stored as a Serializable and read back as RELATABLE_TYPE.
            val arguments = bundleOf(
                MEDIA_FILE_RELATABLE_ID to mediaFileRelatable.internalID,
                MEDIA_FILE_RELATABLE_TYPE to mediaFileRelatable.mediaFileRelatableType
            )

            // Adds the menu data to the same bundle, so the base class can read it back from the
            // fragment arguments.
            BaseDetailTabListFragment.addMenuArguments(menu, arguments)
            fragment.arguments = arguments
            return fragment
        }
    }
}
