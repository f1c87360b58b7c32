/*
 * Opens the attachment viewer when an item in the attachments tab is tapped. The viewer gets the
 * owning fragment's relatable, by internal ID and relatable type, and the tapped position.
 * Dismissals do nothing.
 */
package com.lanbedex.dm.framework.attachments

import com.lanbedex.dm.framework.adapters.AttachmentsListAdapter
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment

/**
 * Listener for the attachments list; tapping an item opens the attachment viewer for the
 * fragment's relatable.
 */
class AttachmentsTabFragmentAttachmentClickListener internal constructor(private val fragment: AttachmentsTabFragment): AttachmentsListAdapter.MediaFileItemListener {
    override fun onClick(position: Int, file: MediaFile) {
        // The tapped position is passed so the viewer opens on the same attachment; the non-null
        // assertion throws if getInstance returns null.
        val newFragment = ViewAttachmentsFragment.getInstance(
            fragment.mediaFileRelatable.internalID, fragment.mediaFileRelatable.mediaFileRelatableType, position)
        // The viewer goes to the main content area through the shared FragmentNavigator, with a
        // horizontal slide-in animation.
        FragmentNavigator.getInstance().navigateMainContent(
            NavigationEvent(newFragment!!,
                NavigationAnimation.createHorizontalSlideIn(), true
            )
        )
    }

    override fun onDismiss(file: MediaFile) {
        // Nothing to do on dismiss.
    }

}
