/*
 * Shows the attachment count as a badge on a toolbar menu item and opens AttachmentsListDialog for
 * the note when the item's action view is tapped. It implements the same AttachmentListView calls
 * as AttachmentContainer, but only the list, count and delete calls do work; the others are empty
 * or return null. The item is hidden while the count is zero.
 */
package com.lanbedex.dm.framework.views.attachments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.interfaces.AttachmentListView;
import com.lanbedex.dm.framework.ui.ClickChecker;
import com.lanbedex.dm.framework.ui.dialogs.AttachmentsListDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttachmentsMenu implements AttachmentListView {

    private MenuItem menuItem;
    /**
     * Null until setMediaFiles runs, so addMediaFile, getNumberAttachments and
     * removeAllAttachments need that call first.
     */
    private List<MediaFile> mediaFiles;
    private ClickChecker clickChecker = new ClickChecker();

    /**
     * Wires the action view's click so the dialog opens only when clickChecker.canClickCheck()
     * returns true, then tints the icon white. mutate() gives this drawable its own state, so the
     * colour filter doesn't reach other drawables loaded from the same resource.
     */
    public AttachmentsMenu(final Fragment fragment, final Note note, MenuItem menuItem) {

        this.menuItem = menuItem;

        View actionView = menuItem.getActionView();

        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (clickChecker.canClickCheck()) {
                    AttachmentsListDialog dialog = AttachmentsListDialog.newInstance(note);
                    dialog.show(fragment.getChildFragmentManager(), "");
                }
            }
        });

        ImageView menuImage = actionView.findViewById(R.id.attachments_button_image);

        Drawable menuDrawable = menuImage.getDrawable();

        if (menuDrawable != null) {
            menuDrawable.mutate();
            menuDrawable.setColorFilter(fragment.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void setOfflineEnabled(boolean offlineEnabled) {}

    @Override
    public void setMediaFiles(Context context, Collection<MediaFile> mediaFiles) {
        this.mediaFiles = new ArrayList<>(mediaFiles);
        updateMenuItem();
    }

    /**
     * Writes the count, e.g. "4", into the badge, centred vertically, and hides the menu item when
     * the count is zero.
     */
    private void updateMenuItem() {
        TextView numberAttachmentsText = menuItem.getActionView().findViewById(R.id.attachments_button_text);
        int numberAttachmentsInt = mediaFiles.size();
        String attachmentString = Integer.toString(numberAttachmentsInt);
        numberAttachmentsText.setText(attachmentString);
        numberAttachmentsText.setGravity(Gravity.CENTER_VERTICAL);

        if (numberAttachmentsInt == 0) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
    }

    @Override
    public void setAttachmentParent(AttachmentContainer.AttachmentParent attachmentParent) {}

    @Override
    public void setVisibility(int visibility) {}

    @Override
    public void addMediaFile(MediaFile mediaFile) {
        mediaFiles.add(mediaFile);
        updateMenuItem();
    }

    @Override
    public int getNumberAttachments() {
        return mediaFiles.size();
    }

    @Override
    public void removeAllAttachments() throws SQLException {
        MediaFileDao mediaFileDao = MediaFileDao.getInstance();
        for (MediaFile mf : mediaFiles) {
            mediaFileDao.delete(mf);
        }
        mediaFiles.clear();
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {}

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }
}
