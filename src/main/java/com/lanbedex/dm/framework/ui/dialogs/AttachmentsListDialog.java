/*
 * Shows a note's media attachments in a list dialog. Tapping an item opens it in the attachments
 * viewer, and when the note is modifiable, swiping an item away deletes it after a confirmation
 * alert. newInstance stores the note ID in the fragment arguments, and onViewCreated reads the
 * note and builds the adapter. onStart then registers two local broadcast receivers and fills the
 * adapter from the note's media files. A swipe opens an AlertDialogFragment whose choice comes
 * back as a "broadcastAlertChoice" broadcast with the file ID in its extras, and the delete
 * receiver then removes the file, its flags and its row. The receivers listen only between onStart
 * and onStop, and the dialog dismisses itself when the list becomes empty.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AdapterItemTouchHelperCallback;
import com.lanbedex.dm.framework.adapters.AttachmentsListAdapter;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.notes.NoteFragment;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public class AttachmentsListDialog extends DialogFragment {
    /**
     * Action of the local broadcast that refreshes one row; the intent carries a SORID string
     * under MEDIA_FILE_ID, which the receiver looks up with readAtMostOneBySORID.
     */
    public static final String BROADCAST_UPDATE_ATTACHMENT_IMAGE = "updateAttachmentImage";

    /**
     * Argument key for the note's internal ID, written by newInstance and read in onViewCreated.
     */
    private static final String NOTE_ID = "noteID";
    /**
     * Filled by the inject call in onCreate; this field and sharedPreferences are handed to the
     * removal upload request when a file is deleted.
     */
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Key in the alert extras bundle for the internal ID of the swiped file; the delete receiver
     * reads it back with -1 when it is absent.
     */
    private static final String ATTACHMENT_FILE_ID = "mediaAttachmentFileID";
    /**
     * Request code given to the delete alert; the receiver ignores alert-choice broadcasts
     * carrying any other code.
     */
    private static final String DELETE_ALERT_REQUEST_CODE = "deleteAttachmentAlert";
    /**
     * Extra key of the update broadcast holding the file's SORID string.
     */
    public static final String MEDIA_FILE_ID = "mediaFileID";

    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private AttachmentsListAdapter adapter;

    /**
     * Loaded in onViewCreated; onStart reads its media files, so onStart depends on onViewCreated
     * having run first.
     */
    private Note note;

    /**
     * Receives the user's choice from the delete confirmation alert.
     */
    private BroadcastReceiver fileDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            Bundle extras = intent.getBundleExtra("alertExtras");
            // Missing extras are replaced by an empty bundle, so the lookup below falls back to -1
            // instead of failing on null.
            if (extras == null) {
                extras = new Bundle();
            }

            final long mediaFileID = extras.getLong(ATTACHMENT_FILE_ID, -1);
            // The file is read before the request code is checked, so every alert-choice broadcast
            // costs one database read.
            final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                @Override
                public MediaFile get() throws Exception {
                    return MediaFileDao.getInstance().read(mediaFileID);
                }
            });

            // Acts only on this dialog's own delete request, and only if the file still exists
            // under the same internal ID.
            if (DELETE_ALERT_REQUEST_CODE.equals(requestCode) && mediaFile != null
                    && mediaFileID == mediaFile.getInternalID()) {
                boolean positiveButton = intent.getBooleanExtra("positiveButton", false);

                if (positiveButton) {
                    // The upload request and both row deletions run inside a single
                    // Transaction.run work unit.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            MediaFileRelatable relatable = mediaFile.getMediaFileRelatable();
                            // A removal upload request is queued only when the relatable has a
                            // SORID; with a null SORID only the local rows are deleted.
                            if (relatable.getSORID() != null) {
                                MediaFileUploadHandler.createUploadRequest(
                                        mediaFile,
                                        UploadAction.OBJECT_REMOVED,
                                        uploadHandlerGroup,
                                        sharedPreferences,
                                        true);
                            }

                            MediaFileDao mediaDao = MediaFileDao.getInstance();
                            MediaFileFlagDao flagDao = MediaFileFlagDao.getInstance();

                            // Each flag row of the file is deleted first, then the media file row.
                            for (MediaFileFlag flag : mediaFile.getMediaFileFlags()) {
                                flagDao.delete(flag);
                            }
                            mediaDao.delete(mediaFile);
                        }
                    });

                    // Removes the row; if it was the last one, the dialog closes, just as onStart
                    // closes it for a note with no files.
                    if (adapter != null && mediaFile != null) {
                        adapter.removeItem(mediaFile);
                        if (adapter.getItemCount() == 0) {
                            AttachmentsListDialog.this.dismiss();
                        }
                    }
                    // Sends "AttachmentsLoaded" after every confirmed delete, including when the
                    // dialog was just dismissed.
                    sendDownloadBroadcast(context);

                } else {
                    // On a cancelled alert, the row is refreshed through updateItem instead of
                    // being removed.
                    adapter.updateItem(mediaFile);
                }
            }
        }
    };

    /**
     * Refreshes one row on an update broadcast; before the adapter exists the broadcast is
     * ignored.
     */
    private BroadcastReceiver imageDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                final String mediaFileID = intent.getStringExtra(MEDIA_FILE_ID);

                MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                    @Override
                    public MediaFile get() throws Exception {
                        return MediaFileDao.getInstance().readAtMostOneBySORID(mediaFileID);
                    }
                });
                adapter.updateItem(mediaFile);
            }
        }
    };

    /**
     * Stores only the note's internal ID, so a recreated dialog re-reads the note from the
     * database.
     */
    public static AttachmentsListDialog newInstance(Note note) {
        AttachmentsListDialog instance = new AttachmentsListDialog();

        Bundle arguments = new Bundle();
        arguments.putLong(NOTE_ID, note.getInternalID());
        instance.setArguments(arguments);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before any receiver uses uploadHandlerGroup or
        // sharedPreferences.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.flag_dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog using the no-title style and theme set in onCreate.
        return new Dialog(requireActivity(), getTheme()) {
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_attachments_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Context context = getContext();

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.dialog_note_attachments);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.nav_button_back);
        toolbar.setNavigationOnClickListener(view1 -> AttachmentsListDialog.this.dismiss());

        // Reads the note by the ID in the arguments, using -1 if the argument is missing.
        note = Transaction.get(new Transaction.Getter<Note>() {
            @Override
            public Note get() throws Exception {
                return NoteDao.getInstance().read(getArguments().getLong(NOTE_ID, -1));
            }
        });

        recyclerView = view.findViewById(R.id.attachments_list);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(context, R.drawable.list_divider_full));

        // The adapter starts with an empty list; onStart fills it.
        adapter = new AttachmentsListAdapter(getContext(), new ArrayList<>(), false, new AttachmentsListAdapter.MediaFileItemListener() {
            @Override
            public void onClick(int position, MediaFile mediaFile) {
                // Ignore clicks while the parent note fragment has a blocking operation in progress.
                if(!(AttachmentsListDialog.this.getParentFragment() instanceof NoteFragment)
                        || !(((NoteFragment) AttachmentsListDialog.this.getParentFragment()).isBlockingOperationInProgress())) {
                    // The relatable is read inside a transaction; the viewer receives its ID, its
                    // type and the tapped position.
                    final MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
                        @Override
                        public MediaFileRelatable get() throws Exception {
                            return mediaFile.getMediaFileRelatable();
                        }
                    });
                    ViewAttachmentsFragment fragment = ViewAttachmentsFragment.getInstance(mediaFileRelatable.getInternalID(),
                            mediaFileRelatable.getMediaFileRelatableType(), position);
                    FragmentNavigator.Companion.getInstance().navigateMainContent(new NavigationEvent(fragment, NavigationAnimation.Companion.createHorizontalSlideIn(), true));
                }
            }

            @Override
            public void onDismiss(MediaFile mediaFile) {
                // The file ID travels in the alert's extras and comes back in the alert-choice
                // broadcast; the alert is shown on the child fragment manager.
                Bundle bundle = new Bundle();
                bundle.putLong(ATTACHMENT_FILE_ID, mediaFile.getInternalID());
                AlertDialogFragment.newInstance(requireContext(), DELETE_ALERT_REQUEST_CODE,
                        R.string.dialog_delete_attachment_text,
                        R.string.dialog_delete_confirm,
                        R.string.dialog_delete_cancel, bundle).show(getChildFragmentManager(), "");
            }
        });

        recyclerView.setAdapter(adapter);

        // The swipe helper is attached only for modifiable notes, so a read-only note never
        // reaches the delete path.
        if (note.isModifiable()) {
            ItemTouchHelper.Callback callback =
                    new AdapterItemTouchHelperCallback(getContext(), adapter, false, true);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both receivers are removed in onStop, so broadcasts sent while the dialog is stopped are
        // not seen.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(fileDeleteReceiver,
                new IntentFilter("broadcastAlertChoice"));

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(imageDownloadReceiver,
                new IntentFilter(BROADCAST_UPDATE_ATTACHMENT_IMAGE));

        // The list is reloaded on every onStart, so changes made while another screen was on top
        // appear when the dialog returns.
        Collection<MediaFile> mediaFiles = Transaction.get(new Transaction.Getter<Collection<MediaFile>>() {
            @Override
            public Collection<MediaFile> get() throws Exception {
                return note.getMediaFiles();
            }
        });
        adapter.updateAll(mediaFiles);

        // A note without media files closes the dialog right away.
        if (adapter.getItemCount() == 0) {
            AttachmentsListDialog.this.dismiss();
        }
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(fileDeleteReceiver);

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(imageDownloadReceiver);

        super.onStop();
    }

    /**
     * Sends a broadcast with action "AttachmentsLoaded" and no extras through the given context's
     * LocalBroadcastManager.
     */
    private void sendDownloadBroadcast(final Context context) {
        Intent intent = new Intent();
        intent.setAction("AttachmentsLoaded");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
