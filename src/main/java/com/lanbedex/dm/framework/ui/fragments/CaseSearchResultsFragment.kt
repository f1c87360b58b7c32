/*
 * Shows case search results as a master-detail screen. On first creation it sets a double-list
 * layout with a placeholder detail pane and the results list. After recreation it only restores
 * the saved layout. While the fragment is started it listens for local "savePhoto" broadcasts.
 * When one has request ID 1 and is not an attachment, it either saves and uploads the picked photo
 * for the case and broadcasts "updateCasePhoto", or reopens the photo picker.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.core.data.FileValidator
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.CaseDao
import com.lanbedex.dm.framework.listeners.GetPhotoListener
import com.lanbedex.dm.framework.masterdetail.LayoutPanes
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.FragmentUtil
import javax.inject.Inject

class CaseSearchResultsFragment : MasterDetailsFragment() {
    /**
     * Injection runs in the constructor, so the injected fields are set before onViewCreated and
     * before the receiver uses them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override val logOutOnBack get() = false

    override val hasMenu get() = false

    @Inject
    lateinit var fragmentUtil: FragmentUtil
    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationIconBack()

        // Child fragments are only added here on first creation. On recreation this code restores
        // just the layout and adds no new panes.
        if (savedInstanceState == null) {
            setCurrentLayout(LayoutPanes.DOUBLE_LIST, false)
            setDetailFragment(
                GenericDetailFragment.newInstance(R.string.cases_search_select),
                0, 0
            )
            val listFragment = fragmentUtil.caseSearchResultsListFragment
            setListFragment(listFragment, 0, 0, 0, 0)
        } else {
            // From API 33 the typed getSerializable is used, and older versions use a cast. With a
            // missing or mistyped key, the typed call and the as? cast both give null, and that
            // null reaches setCurrentLayout.
            val layout = if (SDK_INT >= TIRAMISU) {
                savedInstanceState.getSerializable("currentLayout",
                LayoutPanes::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("currentLayout") as? LayoutPanes
            }
            setCurrentLayout(layout, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered in onStart and unregistered in onStop, so it only receives
        // broadcasts while the fragment is started.
        runLocalBroadcastManagerOperations {
            registerReceiver(pictureChangeReceiver, IntentFilter("savePhoto"))
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(pictureChangeReceiver)
        }
        super.onStop()
    }

    // Saves and uploads a newly picked case photo, or reopens the photo picker
    private val pictureChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val saveImage = intent.getBooleanExtra("saveImage", false)
            val isAttachment = intent.getBooleanExtra("isAttachment", false)
            // Only broadcasts with request ID 1 are handled. A missing extra defaults to -1 and is
            // ignored.
            if(intent.getIntExtra("requestID", -1) != 1) return

            if(isAttachment) return
            val imageRelatableId = intent.getLongExtra(
                    "imageRelatableID", -1)
            // An ID of -1 means no case was given. A real ID can still read as null if the case is
            // not found.
            var imageRelatable = if (imageRelatableId != -1L) {
                CaseDao.getInstance().read(imageRelatableId)
            } else {
                null
            }

            // The photo is saved only when saveImage is set and the case was found. Any other
            // case, including a missing case, reopens the picker.
            if(saveImage && imageRelatable != null){
                val imageUri = intent.getStringExtra("imageUri")
                    // The URI string is checked as an internal file path before the bitmap is
                    // decoded and saved.
                    imageRelatable.saveImageToDisk(fileCacheUtil, BaseImageUtil.getBitmapFromURI(Uri.fromFile(
                        FileValidator.validateInternalFilePath(imageUri, requireContext())
                    )), true)
                    imageRelatable.uploadImage(uploadHandlerGroup)
                    // A local broadcast with the case's sorid lets listeners refresh that case's
                    // photo.
                    val intent = Intent("updateCasePhoto")
                    intent.putExtra("caseID", imageRelatable.sorid)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }else{
                // Calling onClick with a null view starts the photo picker again, for the case or
                // for null.
                GetPhotoListener(requireActivity(), imageRelatable,
                    1, false).onClick(null)
            }
        }

    }
}
