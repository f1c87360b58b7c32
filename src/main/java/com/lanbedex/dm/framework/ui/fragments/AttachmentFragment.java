/*
 * Base for screens that show one media file attachment. It lazily loads the MediaFile named by the
 * MEDIA_FILE_ID argument, hides the delete action for read-only files, and can ask the server
 * asynchronously for the attachment's contents. initMediaFile must run before sendReadRequest or
 * setMenuItemVisibility, since both dereference mediaFile; onPrepareOptionsMenu performs that
 * load.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.json.JSONReadAttachmentContentsRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DeviceUtil;

import java.sql.SQLException;

import javax.inject.Inject;

public class AttachmentFragment extends Fragment {
    public static final String MEDIA_FILE_ID = "id";

    /**
     * Assigned from outside by AttachmentFragment_MembersInjector, which is why the field has
     * package visibility rather than being private.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    protected MediaFile mediaFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Identifies the file to the server by its SOR media file ID and the name of its parent's
     * relatable type. When the file hangs off a Note, the note's own parent type is sent instead.
     * The util is set up in asynchronous mode with the caller's response handler and progress bar
     * before the read is issued, so results arrive through serverResponse.
     */
    protected void sendReadRequest(ProgressBar progressBar,
                                   ServerResponse serverResponse) {
        final String sorMediaFileID = mediaFile.getSORMediaFileID();

        final String relatableType = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                final MediaFileRelatable mediaFileRelatable = mediaFile.getMediaFileRelatable();

                if (mediaFileRelatable instanceof Note) {
                    return ((Note)mediaFileRelatable).getNoteRelatable().getNoteRelatableType().name();
                } else {
                    return mediaFileRelatable.getMediaFileRelatableType().name();
                }
            }
        });

        final JSONReadAttachmentContentsRequest jsonReadAttachmentContentsRequest = new JSONReadAttachmentContentsRequest(sorMediaFileID, relatableType);
        serverRequestUtil.init(getActivity(), serverResponse, progressBar,
                HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.readAttachmentContents(
                jsonReadAttachmentContentsRequest);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem deleteMenuItem = menu
                .findItem(R.id.view_attachments_action_delete);

        // Must run before setMenuItemVisibility, which reads mediaFile.isReadOnly.
        initMediaFile();

        // On small screens the delete action moves to the overflow menu instead of the action bar.
        if (DeviceUtil.getInstance().isSmallScreen()) {
            deleteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        setMenuItemVisibility(deleteMenuItem);
    }

    protected void setMenuItemVisibility(MenuItem item) {
        if (item != null) {
            item.setVisible(!mediaFile.isReadOnly());
        }
    }

    /**
     * Reads the file only while mediaFile is null, so repeated menu preparation costs one database
     * read. A missing MEDIA_FILE_ID key reads ID 0, and requireArguments throws if there are no
     * arguments at all.
     */
    protected void initMediaFile() {
        if(mediaFile == null) {
            mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                @Override
                public MediaFile get() throws SQLException {
                    return MediaFileDao.getInstance().read(requireArguments().getLong(MEDIA_FILE_ID));
                }
            });
        }
    }
}
