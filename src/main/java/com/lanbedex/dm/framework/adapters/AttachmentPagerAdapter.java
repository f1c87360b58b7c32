/*
 * Pages through a list of media files, creating for each page an attachment fragment that matches
 * the file's type. The list is held by reference, so removeItem and updateItem change the caller's
 * list directly. Because getItemPosition returns POSITION_NONE, the pager rebuilds every page
 * after notifyDataSetChanged.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.ui.fragments.AttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.AudioAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.ImageAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.UnknownAttachmentFragment;
import com.lanbedex.dm.framework.ui.fragments.VideoAttachmentFragment;

import java.util.List;

public class AttachmentPagerAdapter extends BaseStatePagerAdapter {
    private final List<MediaFile> mediaFiles;
    private final MediaFileRelatable mediaFileRelatable;

    public AttachmentPagerAdapter(final FragmentManager fragmentManager, final List<MediaFile> mediaFiles, MediaFileRelatable mediaFileRelatable) {
        super(fragmentManager);
        this.mediaFiles = mediaFiles;
        this.mediaFileRelatable = mediaFileRelatable;
    }

    @Override
    public Fragment getItem(final int position) {
        final MediaFile attachment = mediaFiles.get(position);
        AttachmentFragment fragment;
        switch (attachment.getType()) {
        case IMAGE:
            // Only image pages receive the relatable's modifiable flag; any type other than the
            // three listed falls to the unknown page.
            fragment = ImageAttachmentFragment.getInstance(attachment, mediaFileRelatable.isModifiable());
            break;
        case AUDIO:
            fragment = AudioAttachmentFragment.getInstance(attachment);
            break;
        case VIDEO:
            fragment = VideoAttachmentFragment.getInstance(attachment);
            break;
        default:
            fragment = UnknownAttachmentFragment.newInstance(attachment);
        }

        return fragment;
    }

    public void removeItem(int position){
        // Does not notify the pager; the caller must call notifyDataSetChanged afterwards.
        mediaFiles.remove(position);
    }

    @Override
    public int getCount() {
        return mediaFiles.size();
    }

    public void updateItem(MediaFile item) {
        // Replaces the first file with the same internal ID and refreshes the pages; if no file
        // matches, nothing changes.
        int index = -1;
        for (int i = 0; i < mediaFiles.size(); i++) {
            if (mediaFiles.get(i).getInternalID() == item.getInternalID()) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            mediaFiles.set(index, item);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone lets replaced or removed files show instead of stale
        // fragments.
        return POSITION_NONE;
    }
}
