package com.lanbedex.dm.framework.interfaces;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;

import java.sql.SQLException;
import java.util.Collection;

/**
 * A simple interface for a view that uses a {@link android.view.View} (Android library class). When implementing
 * these methods it is recommended that you limit the operations performed to just updating the corresponding visual
 * components. Actions such as starting an Activity (through an <code>Intent</code>) should be handled by the
 * fragment/activity using the Adapter.
 */
public interface AttachmentListView {

    /**
     * Add a new {@link MediaFile} instance to the list, to be displayed appropriately in the UI.
     *
     * @param mediaFile the {@link MediaFile} instance to be added.
     */
    void addMediaFile(final MediaFile mediaFile);

    /**
     * Returns how many attachments the view currently shows.
     */
    int getNumberAttachments();

    void setProgressBarVisibility(final boolean visible);

    /**
     * May touch stored data, which is why it can fail with an SQLException.
     */
    void removeAllAttachments() throws SQLException;

    /**
     * Replaces the displayed attachments with the given collection.
     */
    void setMediaFiles(final Context context, final Collection<MediaFile> data);

    void setVisibility(final int visibility);

    /**
     * Switches whether attachments can be used while the device is offline.
     */
    void setOfflineEnabled(final boolean enabled);

    ProgressBar getProgressBar();

    /**
     * Set the {@link AttachmentContainer.AttachmentParent} instance to be associated with this view.
     *
     * @param parent the new {@link AttachmentContainer.AttachmentParent} instance.
     */
    void setAttachmentParent(final AttachmentContainer.AttachmentParent parent);
}
