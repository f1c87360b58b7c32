/*
 * Shows the attachment count as a badge on an action-bar menu item and opens the attachments list
 * dialog for the note when that item's view is tapped. It implements the same attachment list
 * interface as the expandable container but keeps only a list, the count text and the item's
 * visibility, and its progress, offline and click-parent methods do nothing. setMediaFiles must
 * run before addMediaFile, getNumberAttachments or removeAllAttachments, since the list is null
 * until then.
 */
package com.lanbedex.dm.framework.views;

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
import com.lanbedex.dm.framework.ui.dialogs.AttachmentsListDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Menu item showing the number of attachments and opening the attachments list.
 */
public class AttachmentsMenu implements AttachmentListView {

  private MenuItem menuItem;
  private List<MediaFile> mediaFiles;

  public AttachmentsMenu(final Fragment fragment, final Note note, final MenuItem menuItem) {
    this.menuItem = menuItem;

    View menuItemView = menuItem.getActionView();
    menuItemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The note is captured when the menu is built, so every later click opens the dialog for
        // that same note.
        AttachmentsListDialog dialog = AttachmentsListDialog.newInstance(note);
        dialog.show(fragment.getChildFragmentManager(), "");
      }
    });

    ImageView imageView = menuItemView.findViewById(R.id.attachments_button_image);

    Drawable buttonDrawable = imageView.getDrawable();
    if (buttonDrawable != null) {
      // mutate gives this view its own drawable state, so the white tint does not spread to other
      // views sharing the same drawable resource.
      buttonDrawable.mutate();
      buttonDrawable.setColorFilter(fragment.getContext().getResources().getColor(R.color.white),
        PorterDuff.Mode.SRC_ATOP);
    }
  }

  @Override
  public void setVisibility(final int visibility) {
    // Not supported
  }

  @Override
  public void setMediaFiles(final Context context, final Collection<MediaFile> mediaFiles) {
    this.mediaFiles = new ArrayList<>(mediaFiles);

    updateMenuItem();
  }

  private void updateMenuItem() {
    View menuItemView = menuItem.getActionView();
    TextView textView = menuItemView.findViewById(R.id.attachments_button_text);

    int numAttachments = mediaFiles.size();

    // Set number on menu item icon
    String numAttachmentsString = Integer.toString(numAttachments);
    textView.setText(numAttachmentsString);
    textView.setGravity(Gravity.CENTER_VERTICAL);

    // If there are no attachments, remove the menu item.
    if (numAttachments == 0) {
      // Zero attachments hides the whole menu item, and any positive count shows it with the
      // number as its text.
      menuItem.setVisible(false);
    } else {
      menuItem.setVisible(true);
    }
  }

  @Override
  public void addMediaFile(final MediaFile mediaFile) {
    // Appends at the end, unlike the expandable container, which inserts at the front; this view
    // shows only the count, so order does not change what it displays.
    mediaFiles.add(mediaFile);

    updateMenuItem();
  }

  @Override
  public int getNumberAttachments() {
    return mediaFiles.size();
  }

  @Override
  public void removeAllAttachments() throws SQLException {
    MediaFileDao dao = MediaFileDao.getInstance();
    for (MediaFile mediaFile : mediaFiles) {
      dao.delete(mediaFile);
    }

    // The badge and visibility are not refreshed here and keep the old count until setMediaFiles
    // or addMediaFile runs again, and a failed delete throws before the list is cleared.
    mediaFiles.clear();
  }

  @Override
  public void setProgressBarVisibility(final boolean visible) {
    // Not needed for this
  }

  @Override
  public ProgressBar getProgressBar() {
    // Not needed for this
    return null;
  }

  @Override
  public void setAttachmentParent(final AttachmentContainer.AttachmentParent attachmentParent) {
    // Not needed for this
  }

  @Override
  public void setOfflineEnabled(final boolean offlineEnabled) {
    // Not needed for this
  }
}
