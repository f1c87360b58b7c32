/*
 * Runs the Android screen for editing one note's text and its photo, video and audio attachments,
 * and saves each text edit to the database inside a Transaction. onViewCreated loads the note and,
 * when it is modifiable, creates an upload request for it. It also fills the text field and, on
 * large screens, wires the inline attachment container; on small screens onCreateOptionsMenu puts
 * an attachments menu in the same attachmentContainer field. onStart and onStop register and
 * unregister the local broadcast receivers and the text watcher, so edits and attachment events
 * reach the fragment only while it is started. Captured media is encrypted by
 * EncryptMediaFileAsyncTask, whose onEncryptComplete callback adds the file and clears the
 * encryptionInProgress flag that blocks leaving. On leaving through back, timeout or completion,
 * syncIfNeeded either drops the request created on open or marks the note's requests as safe to
 * upload.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.attachments.AttachmentNameGenerator;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.interfaces.AttachmentListView;
import com.lanbedex.dm.framework.interfaces.EncryptionComplete;
import com.lanbedex.dm.framework.json.AttachmentsLoader;
import com.lanbedex.dm.framework.json.JSONReadAttachmentContentsRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.notes.BaseNoteFragment;
import com.lanbedex.dm.framework.notes.NoteFormSaver;
import com.lanbedex.dm.framework.ui.activities.AssessmentTypesActivity;
import com.lanbedex.dm.framework.ui.activities.CameraActivity;
import com.lanbedex.dm.framework.ui.activities.ExpectationsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.FormTypesActivity;
import com.lanbedex.dm.framework.ui.activities.NoteDetailsOverlayActivity;
import com.lanbedex.dm.framework.ui.activities.ViewAttachmentsActivity;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.NoteUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.AttachmentContainer;
import com.lanbedex.dm.framework.views.AttachmentsMenu;
import com.lanbedex.dm.framework.views.ContactPopup;
import com.lanbedex.dm.framework.views.ExpandableContainer;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own text watcher, the encryption callback for EncryptMediaFileAsyncTask, the
 * click listener that hides the keyboard and goes back, and the parent the attachment container
 * reports clicks to.
 */
public class NoteFragment extends BaseNoteFragment implements TextWatcher, EncryptionComplete, View.OnClickListener,
        AttachmentContainer.AttachmentParent, ContactPopup.ContactPopupContainer {

    /**
     * Both 300 ms delays are posted on a Handler: one hides the keyboard after the email chooser
     * returns, the other moves the cursor to the end of the loaded text.
     */
    private static final int HIDE_KEYBOARD_DELAY = 300;
    private static final int SET_SELECTION_DELAY = 300;
    /**
     * Event names passed to analyticsTracker when a photo, video or audio attachment is added and
     * when a new note is synced.
     */
    private static final String AUDIO_ATTACHMENT_ADDED = "AudioAttachmentAdded";
    private static final String PHOTO_ATTACHMENT_ADDED = "PhotoAttachmentAdded";
    private static final String VIDEO_ATTACHMENT_ADDED = "VideoAttachmentAdded";
    private static final String NOTE_CREATED = "NoteCreated";
    /**
     * Name of the internal temporary copy of a recorded video; onVideoRecorded writes it and
     * onDestroy deletes it.
     */
    private static final String TEMP_VIDEO_FILE_NAME = "tmpv";
    /**
     * Permission request code for taking photos; its result is granted only when both
     * WRITE_EXTERNAL_STORAGE and CAMERA end up granted.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 23;

    private EditText notesField;

    /**
     * Captured in onCreateView and used to fill the attachment container and to start the in-app
     * camera.
     */
    private Activity mainActivity;
    private View view;
    private ProgressBar progressBar;
    /**
     * emailPrepInProgress keeps emailNote from starting a second download and email run while one
     * is still running; cancelEmailPrep clears it.
     */
    private boolean newNote, emailPrepInProgress;
    /**
     * Set when the camera or video recorder is launched and reported through isDialogVisible; only
     * onVideoRecorded sets it back to false.
     */
    private boolean dialogVisible;
    /**
     * Holds an AttachmentContainer view on large screens, set in onViewCreated, or an
     * AttachmentsMenu on small screens, set in onCreateOptionsMenu; on small screens it stays null
     * until the menu is built, so every use is null-checked.
     */
    private AttachmentListView attachmentContainer;
    /**
     * Set by a text edit, a refreshed note details result, the discard-changes choice or note
     * completion; syncIfNeeded reads it to choose between dropping and uploading, and attachment
     * clicks pass it on.
     */
    private boolean dataChanged;
    private int expandedHeight; // The height of the attachment container when expanded.
    private int collapseHeight; // The height to allocate for the attachments container when collapsed.
    private Note note;
    /**
     * Text the note had when the screen opened; the discard choice in onBackPressed writes it
     * back.
     */
    private String initialNoteText;
    /**
     * True between showEncryptionProgress and onEncryptComplete; while set,
     * isBlockingOperationInProgress stops back navigation and onBackPressed does not delete an
     * empty new note.
     */
    private boolean encryptionInProgress;
    /**
     * ID of the upload request created when the screen opened; it stays null for a note that was
     * not modifiable then. syncIfNeeded deletes that request when nothing changed.
     */
    private Long createdID;
    /**
     * Captured inside the load transaction; it decides whether the open-time upload request is
     * created.
     */
    private boolean noteInitiallyModifiable;
    /**
     * Looked up in shared preferences from the note's type value and possibly null; it is read
     * again after the note details result, since the type may have changed.
     */
    private NoteType noteType;
    /**
     * Supplies the relatables for forms, assessments, reminders and expectations, the email
     * subject reference and the menu visibility rules.
     */
    private NoteRelatable noteRelatable;

    // Reloads the attachments once they have been loaded or one was deleted
    private BroadcastReceiver attachmentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Hides the spinner that onViewCreated shows while online and waiting for the
            // attachment list.
            if (attachmentContainer != null) {
                attachmentContainer.setProgressBarVisibility(false);
            }
            loadAttachments();
            // Marks the note as loaded, so the next onViewCreated skips the delayed
            // AttachmentsLoader request.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    NoteDao dao = NoteDao.getInstance();
                    note.setAttachmentLoaded(true);
                    dao.update(note);
                }
            });
        }
    };

    /**
     * Built by addCopyExpectationsReceiver during onViewCreated and registered in onStart for the
     * expectationsCopy action.
     */
    private BroadcastReceiver copyExpectationsTextReceiver;

    /**
     * Delay in ms before the attachment details list is requested for a note whose attachments
     * were never loaded.
     */
    private static final int LOAD_ATTACHMENTS_DELAY = 500;

    /**
     * Injected by the component call in onCreateView, so they can be used from onViewCreated on
     * but not in onCreate.
     */
    @Inject FragmentUtil fragmentUtil;
    @Inject LanbedexSharedPreferences sharedPreferences;
    @Inject BaseFileCacheUtil fileCacheUtil;
    @Inject BaseImageUtil imageUtil;
    @Inject BaseServerRequestUtil serverRequestUtil;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu never runs, and on small screens no attachment
        // container would exist at all.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_note, container, false);
        // Pixel sizes read once here and used later by the expand and collapse callbacks.
        expandedHeight = getResources().getDimensionPixelSize(R.dimen.expandable_container_expand_height);
        collapseHeight = getResources().getDimensionPixelSize(R.dimen.expandable_container_collapse_height);
        mainActivity = getActivity();
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared progress bar that downloadAndEmailNote shows and cancelEmailPrep hides.
        progressBar = view.findViewById(R.id.visit_progress);

        // Nothing more to set up without arguments
        if (getArguments() == null) {
            return;
        }

        // Both flags are reset on each view creation, so a recreated view does not carry over a
        // blocked back button or a pending change.
        encryptionInProgress = false;
        dataChanged = false;

        noteRelatable = getNoteRelatable();
        // Loads the note and queues its upload request in one transaction; the action is
        // OBJECT_CREATED when getSORID() is null or empty, as isNew() checks, and OBJECT_MODIFIED
        // otherwise.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                note = loadNote(true);
                noteInitiallyModifiable = note.isModifiable();
                if (noteInitiallyModifiable) {
                    // Create the upload request for the note
                    UploadAction action = isNew() ? UploadAction.OBJECT_CREATED : UploadAction.OBJECT_MODIFIED;
                    createdID = NoteUploadHandler.createUploadRequest(note, action, uploadHandlerGroup,
                            sharedPreferences, false);
                }
            }
        });
        // Must run before setScreenTitle and before the default-text block below, which both
        // depend on noteType.
        updateNoteType();
        setScreenTitle(note);
        notesField = view.findViewById(R.id.activity_visit_notes_field);

        if (!isSmallScreen()) {
            attachmentContainer = (AttachmentContainer) view.findViewById(R.id.fragment_visit_attachment_container);
            ((AttachmentContainer) attachmentContainer).setAttachmentParent(this);
            ExpandableContainer attachmentExpandableContainer = (ExpandableContainer) attachmentContainer;
            // Expanding sets both the bottom container and the attachment container to
            // expandedHeight; collapsing only shrinks the attachment container to collapseHeight.
            attachmentExpandableContainer.setExpandCallback(new ExpandableContainer.ExpandCallback() {
                @Override
                public void onExpand() {
                    view.findViewById(R.id.bottom_container).getLayoutParams().height = expandedHeight;
                    attachmentExpandableContainer.getLayoutParams().height = expandedHeight;
                }

                @Override
                public void onCollapse() {
                    attachmentExpandableContainer.getLayoutParams().height = collapseHeight;
                }
            });
        }

        if (note != null) {
            notesField.setText(note.getText());
            // The cursor is moved to the end after SET_SELECTION_DELAY ms; the text length is read
            // when the runnable runs, not when it is posted.
            new Handler().postDelayed(
                    () -> notesField.setSelection(notesField.getText().length()),
                    SET_SELECTION_DELAY
            );
            // Snapshot taken before the default text is applied below, so a discard in
            // onBackPressed restores the note's stored text.
            initialNoteText = note.getText();

            if (!note.isModifiable()) {
                // Removing the key listener makes a locked note read-only while its text stays
                // selectable for copying.
                notesField.setKeyListener(null);
                notesField.setTextIsSelectable(true);
                Toast.makeText(getContext(), getString(R.string.note_locked_message), Toast.LENGTH_LONG).show();
            }
        }

        // A new note of a type with default text gets that text at once and it is saved. This runs
        // only when the note has no text of its own yet, so saved text is kept. The
        // field's text watcher is only attached in onStart, so this change does not set
        // dataChanged.
        if (isNew() && noteType != null && StringUtil.isNullOrEmpty(note.getText())) {
            notesField.setText(noteType.getDefaultTextReference());
            if (note != null) {
                note.setText(getNotesFieldText());
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        NoteDao.getInstance().update(note);
                    }
                });
            }
        }

        setNoteHeader();

        // Large screens show the spinner only when online, since only then can the attachments
        // broadcast arrive to hide it; local attachments are shown at once.
        if (!isSmallScreen()) {
            if (ConnectionUtil.getInstance().isOnline()) {
                attachmentContainer.setProgressBarVisibility(true);
            }
            loadAttachments();
            attachmentContainer.setOfflineEnabled(false);
        }

        // The receiver has to exist before onStart registers it.
        addCopyExpectationsReceiver();

        // A note whose attachments were already fetched just hides the spinner; otherwise the list
        // request is posted to the main looper after LOAD_ATTACHMENTS_DELAY ms, and an
        // AttachmentsLoaded broadcast later reloads the list and sets the flag.
        if (note.isAttachmentLoaded()) {
            if (!isSmallScreen()) {
                attachmentContainer.setProgressBarVisibility(false);
            }
        } else {
            final String sorNoteID = note.getSORNoteID();
            final AttachmentsLoader loader = new AttachmentsLoader(getActivity(), null);
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> loader.loadAttachmentDetailsList(sorNoteID),
                    LOAD_ATTACHMENTS_DELAY
            );
        }
    }

    /**
     * readNoteType may return null for an unknown value, which the default-text check in
     * onViewCreated allows for.
     */
    private void updateNoteType() {
        String noteTypeValue = note.getNoteType();
        noteType = sharedPreferences.readNoteType(noteTypeValue);
    }

    /**
     * Returns when there is no view, because onActivityResult can call this too; new notes hide
     * the author line and existing ones show the author info from NoteFormSaver.
     */
    private void setNoteHeader() {
        final View view = getView();
        if (view == null) return;

        TextView header = view.findViewById(R.id.fragment_note_author);
        if (isNew()) {
            header.setVisibility(View.GONE);
        } else {
            header.setText(NoteFormSaver.getAuthorInfo(requireContext(), note));
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request codes for the two permission steps that come before recording audio.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1;
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final int REQUEST_PHONE_PERMISSION = 32;
    /**
     * Asks for permissions one step at a time. With nothing granted, a tap first asks for
     * RECORD_AUDIO; if that is granted, the result calls this with stopOnCall true, which asks for
     * READ_PHONE_STATE; that result calls this with false whether or not it was granted, and
     * recording starts.
     */
    private void startAudioRecord(final boolean stopOnCall) {
        Context context = requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
        } else if (stopOnCall && ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{READ_PHONE_STATE}, REQUEST_PHONE_PERMISSION);
        } else {
            RecordAudioService.Companion.startRecordingService(context, note);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Context context = requireContext();
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION:
                // permissions and grantResults are parallel arrays, so index i pairs each
                // permission with its result.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            startAudioRecord(true);
                        } else {
                            Toast.makeText(context, R.string.record_audio_permission_denied, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case REQUEST_PHONE_PERMISSION:
                // If the user has denied permission for us to stop this event when a call will come in,
                // this should still start the recording
                startAudioRecord(false);
                break;
            // getRequiredVideoPermissions is asked again for what is still missing; null or empty
            // means everything is granted, so the video flow is retried.
            case VIDEO_REQUEST:
                String[] requiredVideoPermissions = CameraUtil.getRequiredVideoPermissions(context);
                if (requiredVideoPermissions == null || requiredVideoPermissions.length == 0) {
                    onVideoClick();
                } else {
                    Toast.makeText(context, R.string.error_camera_permissions, Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_STORAGE_PERMISSION:

                // Both flags start from the current grant state, so a permission that was not part
                // of this request still counts. If only CAMERA was asked for because writing was
                // already granted, writePermissionGranted stays true from this check.
                boolean writePermissionGranted =
                        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED;
                boolean cameraPermissionGranted =
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED;

                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        writePermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                    }

                    if (permission.equals(Manifest.permission.CAMERA)) {
                        cameraPermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                    }

                }

                // onCameraClick checks the permissions once more before it opens the camera.
                if (writePermissionGranted && cameraPermissionGranted) {
                    onCameraClick();
                } else {
                    Toast.makeText(context, R.string.error_photo_permissions, Toast.LENGTH_LONG).show();
                }

                break;
            default:
                // Don't do anything.
        }
    }

    /**
     * Called by onBackPressed and presumably by the base class; it shows a toast and returns true
     * only while an attachment is being encrypted.
     */
    @Override
    public boolean isBlockingOperationInProgress() {
        if (encryptionInProgress) {
            Toast.makeText(getActivity(), R.string.attachment_saving_in_progress, Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors onStart. Removing the text watcher here means programmatic text changes while
     * stopped are not saved by afterTextChanged.
     */
    @Override
    public void onStop() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.unregisterReceiver(attachmentsReceiver);
        broadcastManager.unregisterReceiver(copyExpectationsTextReceiver);
        broadcastManager.unregisterReceiver(addAudioAttachmentReceiver);

        notesField.removeTextChangedListener(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        // One receiver handles both actions, so a finished load and a deleted attachment both
        // reload the list.
        broadcastManager.registerReceiver(attachmentsReceiver, new IntentFilter("AttachmentsLoaded"));
        broadcastManager.registerReceiver(attachmentsReceiver, new IntentFilter("attachmentDeleted"));
        broadcastManager.registerReceiver(copyExpectationsTextReceiver, new IntentFilter("expectationsCopy"));
        broadcastManager.registerReceiver(addAudioAttachmentReceiver, new IntentFilter("updateAttachments"));

        notesField.addTextChangedListener(this);
        // Reloads attachments on every start, so files added while another screen was in front
        // appear.
        loadAttachments();
    }

    /**
     * Appends the broadcast's expectationText to the end of the field and moves the cursor there;
     * since the text watcher is attached while started, afterTextChanged then saves the note and
     * sets dataChanged. Locked notes only get a toast.
     */
    private void addCopyExpectationsReceiver() {
        copyExpectationsTextReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (note.isModifiable()) {
                    String expectationText = intent.getStringExtra("expectationText");
                    String noteText = notesField.getText().toString();
                    noteText += expectationText;
                    notesField.setText(noteText);
                    notesField.setSelection(notesField.getText().length());
                } else {
                    Toast.makeText(context, R.string.note_locked_message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }


    /**
     * A recording already running blocks a new one; with no noteRelatable nothing happens. The
     * keyboard is hidden before permissions are requested and recording starts.
     */
    private void onAudioRecordClick() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
        } else if (noteRelatable != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
                startAudioRecord(true);
            }
        }
    }

    /**
     * Video capture is blocked while an audio recording is running, since both need the device's
     * capture hardware.
     */
    private void onVideoClick() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
            return;
        }
        recordVideo();
    }

    /**
     * A non-null result from getRequiredCameraPermissions is requested as it is, and the grant
     * result comes back through REQUEST_STORAGE_PERMISSION; otherwise the photo is taken into the
     * cache's output media file.
     */
    private void onCameraClick() {
        String[] requiredCameraPermissions = CameraUtil.getRequiredCameraPermissions(getContext());
        if (requiredCameraPermissions != null) {
            requestPermissions(requiredCameraPermissions, REQUEST_STORAGE_PERMISSION);
        } else {
            File outputMedia = fileCacheUtil.getOutputMediaFile();
            dialogVisible = true;
            CameraUtil.getInstance().getPhotoFromCamera(getActivity(), null, outputMedia);
        }
    }

    /**
     * Reads the note's media files inside a transaction and pushes them to the container when one
     * exists; on small screens before the menu is built the read result is dropped, and
     * onCreateOptionsMenu calls this again.
     */
    private void loadAttachments() {
        Collection<MediaFile> mediaFiles = Transaction.get(new Transaction.Getter<Collection<MediaFile>>() {
            @Override
            public Collection<MediaFile> get() throws Exception {
                return note.getMediaFiles();
            }
        });
        if (attachmentContainer != null) {
            attachmentContainer.setMediaFiles(mainActivity, mediaFiles);
        }
    }

    /**
     * The form type screen gets the relatable's internal ID and its type name as extras.
     */
    private void createNewForm() {
        Intent formIntent = new Intent(getActivity(), FormTypesActivity.class);
        FormRelatable formRelatable = noteRelatable.getFormRelatable();

        formIntent.putExtra("formRelatableID", formRelatable.getInternalID());
        formIntent.putExtra("formRelatableType", formRelatable.getFormRelatableType().toString());

        ViewUtil.startActivity(getActivity(), formIntent, true);
    }

    /**
     * Same pattern as createNewForm, using the assessment relatable and its own extra keys.
     */
    private void createNewAssessment() {
        Intent assessmentIntent = new Intent(getActivity(), AssessmentTypesActivity.class);

        AssessmentRelatable assessmentRelatable = noteRelatable.getAssessmentRelatable();
        assessmentIntent.putExtra("assessmentRelatableID", assessmentRelatable.getInternalID());
        assessmentIntent.putExtra("assessmentRelatableType", assessmentRelatable.getAssessmentRelatableType().toString());

        ViewUtil.startActivity(getActivity(), assessmentIntent, true);
    }

    private void scheduleNewVisit() {
        // The relatable lookups run inside a transaction; the overlay is told whether a recording
        // is running.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showScheduleOverlay(note.getNoteRelatable().getVisitRelatable(), null, getContext(),
                        RecordAudioService.Companion.getRecordingInProgress());
            }
        });
    }

    private void createNewReminder() {
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showSetReminderOverlay(noteRelatable.getReminderRelatable(), getContext(),
                RecordAudioService.Companion.getRecordingInProgress());
    }

    /**
     * Checks run in order: a running recording, then being offline, then a run already in
     * progress; only when none applies does the download and email start.
     */
    private void emailNote() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
        } else if (!ConnectionUtil.getInstance().isOnline()) {
            Toast.makeText(getActivity(), R.string.email_note_offline_message, Toast.LENGTH_LONG).show();
        } else if (!emailPrepInProgress) {
            downloadAndEmailNote(note);
        }
    }

    /**
     * Shows the progress bar and sets the in-progress flag before anything else. When some
     * attachment has no local file, one request per missing file is posted; each response stores
     * the returned path, and the response that completes the set starts the email. With three
     * files of which one is local, two requests go out, and only the second answer finds all three
     * present.
     */
    private void downloadAndEmailNote(final Note note) {
        progressBar.setVisibility(View.VISIBLE);
        emailPrepInProgress = true;

        final List<MediaFile> list = Transaction.get(new Transaction.Getter<List<MediaFile>>() {
            @Override
            public List<MediaFile> get() throws Exception {
                return note.getMediaFiles();
            }
        });
        // An empty list, or one whose files all exist on disk, goes straight to emailNote.
        if (list.size() > 0 && !areAllMediaFilesDownloaded(list)) {
            // Some files aren't downloaded, we'll need to download them before starting an email intent
            for (final MediaFile mediaFile : list) {
                // A file whose stored path exists on disk needs no request.
                if (mediaFile.getFileURI() != null && new File(mediaFile.getFileURI()).exists()) {
                    continue;
                }
                JSONReadAttachmentContentsRequest requestParam = new JSONReadAttachmentContentsRequest(
                        mediaFile.getSORMediaFileID(), noteRelatable.getNoteRelatableType().name());

                View currentView = getView();
                // Without a view the requests cannot be posted, so the run is cancelled and the
                // loop stops.
                if (currentView == null) {
                    cancelEmailPrep();
                    break;
                }
                currentView.post(() -> {

                    // Progress bar for the request, if the attachment container has one
                    ProgressBar requestProgressBar = null;
                    if (attachmentContainer != null) {
                        requestProgressBar = attachmentContainer.getProgressBar();
                    }

                    // Each posted request calls init again with its own callback and the
                    // container's progress bar before readAttachmentContents, so init and request
                    // stay paired per file.
                    serverRequestUtil.init(getActivity(), result -> {
                        JSONObject jsonResponse = result.getJsonResponse();

                        // The response's data field is taken as the local path of the downloaded
                        // file and saved to the media file row before the completeness check.
                        if (jsonResponse != null && jsonResponse.has("data")) {
                            String fileURI;

                            try {
                                fileURI = jsonResponse.getString("data");
                                final String finalFilename = fileURI;

                                Transaction.run(new Transaction.Work() {
                                    @Override
                                    public void work() throws SQLException {
                                        mediaFile.setFileURI(finalFilename);
                                        MediaFileDao.getInstance().update(mediaFile);
                                    }
                                });

                                if (areAllMediaFilesDownloaded(list)) {
                                    emailNote(list);
                                }
                            } catch (JSONException e) {
                                // A data field that is not a string fails with a RuntimeException
                                // that carries the raw response.
                                throw new RuntimeException("Exception parsing response from readAttachmentContents " +
                                        "server call, response was:\n" + jsonResponse.toString(), e);
                            }
                        } else {
                            // A response without data ends the email run and hides the progress
                            // bar.
                            cancelEmailPrep();
                        }
                    }, requestProgressBar, HTTPExecutionMode.ASYNCHRONOUS);
                    serverRequestUtil.readAttachmentContents(requestParam);
                });
            }
        } else {
            // No need to synchronise with the backend first
            emailNote(list);
        }
    }

    /**
     * The hide is posted to the main looper because emailNote's IO thread also calls this.
     */
    private void cancelEmailPrep() {
        emailPrepInProgress = false;
        if (progressBar != null) {
            new Handler(Looper.getMainLooper()).post(() -> progressBar.setVisibility(View.GONE));
        }
    }

    /**
     * Returns false at the first file with no path or a missing file; an empty list returns true.
     */
    private boolean areAllMediaFilesDownloaded(final List<MediaFile> list) {
        boolean anyMissing = false;
        for (final MediaFile mediaFile : list) {
            if (mediaFile.getFileURI() == null || !new File(mediaFile.getFileURI()).exists()) {
                anyMissing = true;
                break;
            }
        }
        return !anyMissing;
    }

    /**
     * On an IO thread, each locally present file is decrypted into the public directory under a
     * cleaned, unique name and wrapped in a FileProvider URI. The intent is then built and posted
     * back to the main thread to launch.
     */
    private void emailNote(final List<MediaFile> list) {
        final ArrayList<Uri> uris = new ArrayList<>();
        final ArrayList<String> foundFilenames = new ArrayList<>();
        final FragmentActivity activity = getActivity();
        final Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(() -> {
            if (list.size() > 0) {
                File publicDirectory = fileCacheUtil.getPublicDirectory();

                for (MediaFile mediaFile : list) {
                    if (mediaFile.getFileURI() != null && new File(mediaFile.getFileURI()).exists()) {
                        String rawName = mediaFile.getName();
                        // Sanitize filename by replacing illegal characters
                        String sanitizedName = rawName.replaceAll("[^\\w\\s.-]", "_");
                        // Ensure uniqueness
                        if (foundFilenames.contains(sanitizedName)) {
                            // Three files named "photo" become "photo", "photo_1" and "photo_2";
                            // for the third, "photo" and "photo_1" are already taken, so the loop
                            // stops at "photo_2".
                            int suffix = 1;
                            String newName = sanitizedName;
                            while (foundFilenames.contains(newName)) {
                                newName = sanitizedName + "_" + suffix;
                                suffix++;
                            }
                            sanitizedName = newName;
                        }
                        foundFilenames.add(sanitizedName);
                        // The extension is added after the uniqueness check, so two files with the
                        // same name but different extensions still get different base names, such
                        // as "clip.x" and "clip_1.y".
                        String fullName = sanitizedName + "." + mediaFile.getExtension();
                        File publicFile = new File(publicDirectory, fullName);

                        CipherUtil.getInstance().decryptFile(mediaFile.getFileURI(), publicFile.getAbsolutePath(), activity, null);

                        // If the activity has finished while decrypting, the run is cancelled
                        // before a URI is built from it.
                        if (!ViewUtil.isValidActivity(activity)) {
                            cancelEmailPrep();
                            return;
                        }

                        // The authority is the package name followed by ".fileprovider".
                        Uri contentFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER, publicFile);
                        uris.add(contentFileUri);
                    }
                }
            }

            final Intent emailIntent = new Intent();
            emailIntent.setType("message/rfc822");
            // With attachments the intent is ACTION_SEND_MULTIPLE with read grants on the URIs;
            // without attachments it is ACTION_SENDTO on a bare mailto: URI.
            if (uris.size() > 0) {
                emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                emailIntent.setAction(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
            }

            // The subject is built from the relatable's reference and the note's creation time,
            // and the body is the note text.
            String formattedTime = DateUtil.getSystemFormattedHumanReadableDateTime(activity, note.getCreatedDateTime());
            String emailSubject = getString(R.string.email_note_subject, noteRelatable.getReference(), formattedTime);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, note.getText());

            handler.post(() -> {
                if (!ViewUtil.isValidActivity(activity)) {
                    cancelEmailPrep();
                    return;
                }
                try {
                    // Request code 31 matches the onActivityResult branch that hides the keyboard
                    // on return; if no activity can handle the intent a toast is shown, and the
                    // run is ended either way.
                    ViewUtil.startActivityForResult(activity, emailIntent, 31, false, true);
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.error_no_email, Toast.LENGTH_LONG).show();
                }
                cancelEmailPrep();
            });
        });
    }

    /**
     * Permission request code for video; it is separate from CameraUtil.VIDEO_REQUEST, which is
     * the activity result code for the in-app camera.
     */
    private static final int VIDEO_REQUEST = 22;
    /**
     * With the chooser preference on, an external camera app records to a URI once the video
     * permissions are granted; with it off, CameraActivity records to a file path. onVideoRecorded
     * reads back the same file by passing !isShowCameraAppChooser().
     */
    private void recordVideo() {
        dialogVisible = true;
        if (sharedPreferences.isShowCameraAppChooser()) {
            final String[] requiredVideoPermissions = CameraUtil.getRequiredVideoPermissions(getContext());
            if (requiredVideoPermissions == null || requiredVideoPermissions.length == 0) {
                CameraUtil.getInstance().getVideoFromCamera(getActivity(), fileCacheUtil
                        .getOutputMediaFileUriForVideos(false));
            } else {
                requestPermissions(requiredVideoPermissions, VIDEO_REQUEST);
            }
        } else {
            Intent intent = new Intent(mainActivity, CameraActivity.class);
            intent.putExtra("videoOutputFile", fileCacheUtil.getOutputMediaFileForVideos(true).getAbsolutePath());
            ViewUtil.startActivityForResult(this, intent, CameraUtil.VIDEO_REQUEST, true);
        }
    }

    /**
     * Acts only on broadcasts for this note's relatable type and internal ID, then reads the saved
     * media file and handles it like a finished encryption. If the base class is waiting for this
     * file before completing the note, an empty note gets the audio placeholder text and is then
     * marked complete.
     */
    private final BroadcastReceiver addAudioAttachmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            MediaFileRelatable.RELATABLE_TYPE relatableType = (MediaFileRelatable.RELATABLE_TYPE) intent.getSerializableExtra("relatableType");
            long relatableID = intent.getLongExtra("relatableID", -1);
            if (relatableType == note.getMediaFileRelatableType() && relatableID == note.getInternalID()) {
                MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                    @Override
                    public MediaFile get() throws Exception {
                        return MediaFileDao.getInstance().read(intent.getLongExtra("mediaFileID", -1));
                    }
                });
                onEncryptComplete(mediaFile);
                analyticsTracker.trackEvent(AUDIO_ATTACHMENT_ADDED, new Bundle());

                if (awaitingEncryptionForComplete) {
                    awaitingEncryptionForComplete = false;
                    if (StringUtil.isNullOrEmpty(note.getText())) {
                        note.setText(getString(R.string.note_save_no_text_audio));
                    }
                    markNoteCompleted(requireActivity(), note);
                }
            }
        }
    };


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo and video results are handled only when RESULT_OK.
        if (requestCode == CameraUtil.CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            onPictureTake(data);
        } else if (requestCode == CameraUtil.VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            onVideoRecorded();
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // For request code 99 with RESULT_OK, the note is refreshed from the database and the
            // type, title and header are rebuilt; dataChanged makes syncIfNeeded upload the
            // result.
            dataChanged = true;
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    NoteDao.getInstance().refresh(note);
                }
            });
            updateNoteType();
            setScreenTitle(note);
            setNoteHeader();
        } else if (requestCode == 31) {
            // Hide the keyboard after a short delay
            new Handler().postDelayed(
                    () -> DeviceUtil.toggleKeyboard(false, getActivity()),
                    HIDE_KEYBOARD_DELAY
            );
        }
    }

    protected void showAudioRecordFinishMessage() {
        Toast.makeText(getContext(), R.string.fragment_note_recording_in_progress, Toast.LENGTH_LONG).show();
    }

    /**
     * Gets the bitmap from the camera result or the output media file, turns it into bytes, saves
     * them as an internal file and encrypts that under a default attachment name.
     */
    private void onPictureTake(Intent data) {
        byte[] byteArrayToSave = BaseImageUtil.getByteArrayFromBitmap(
                CameraUtil.getInstance().getBitmap(getActivity(), data, fileCacheUtil.getOutputMediaFile()));
        File outputMediaFile = fileCacheUtil.saveInternalFile(null, null, byteArrayToSave, true);
        saveImage(true, AttachmentNameGenerator.generateDefaultName(requireContext(), note), outputMediaFile);
        analyticsTracker.trackEvent(PHOTO_ATTACHMENT_ADDED, new Bundle());
    }

    private static final String FILE_PROVIDER = ".fileprovider";
    /**
     * Copies the recorded video into the internal temporary file and encrypts that copy; an
     * IOException while copying is rethrown unchecked. dialogVisible is cleared once the task is
     * started.
     */
    private void onVideoRecorded() {
        boolean internalCamera = !sharedPreferences.isShowCameraAppChooser();
        File outputMediaFile = fileCacheUtil.getOutputMediaFileForVideos(internalCamera);
        File internalOutputFile = fileCacheUtil.saveInternalFile(null, TEMP_VIDEO_FILE_NAME, null, true);
        try {
            fileCacheUtil.copy(outputMediaFile, internalOutputFile);
            LogUtil.debug(getClass().getSimpleName(), "Video Saved");
        } catch (IOException io) {
            throw new RuntimeException(io);
        }
        String filename = AttachmentNameGenerator.generateDefaultName(requireContext(), note);

        showEncryptionProgress();

        new EncryptMediaFileAsyncTask(internalOutputFile, filename, getActivity(), MediaFile.AttachmentType.VIDEO, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        dialogVisible = false;
        analyticsTracker.trackEvent(VIDEO_ATTACHMENT_ADDED, new Bundle());
    }

    /**
     * With save false, the photo is not kept and the camera is opened again for a retake.
     */
    public void saveImage(final boolean save, final String title, final File imageFile) {
        if (save) {
            showEncryptionProgress();
            new EncryptMediaFileAsyncTask(imageFile, title, getActivity(), MediaFile.AttachmentType.IMAGE, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        } else {
            CameraUtil.getInstance().getPhotoFromCamera(getActivity(), null, fileCacheUtil.getOutputMediaFile());
        }
    }

    /**
     * An encryption in progress blocks leaving. Otherwise the trimmed text is saved when it is not
     * empty; an empty new note with no attachments and no encryption is deleted together with its
     * pending requests. The remaining cases depend on whether the note may be left.
     */
    @Override
    public void onBackPressed() {
        if (isBlockingOperationInProgress()) {
            return;
        }

        final Activity activity = requireActivity();
        String notes = getNotesFieldText();
        // An empty note that this note's recording is running for gets the placeholder text, so it
        // is kept rather than deleted.
        if (StringUtil.isNullOrEmpty(notes) && RecordAudioService.Companion.isRecordingForRelatable(note)) {
            notes = getString(R.string.note_save_no_text_audio);
        }
        note.setText(notes);
        if (!notes.isEmpty()) {
            final NoteDao noteDao = NoteDao.getInstance();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    noteDao.update(note);
                }
            });
        } else if (attachmentContainer.getNumberAttachments() <= 0 && isNew() && !encryptionInProgress) {
            deleteNote();
            activity.finish();
            return;
        }

        // Leaving goes ahead only when drafts are allowed, the note is locked, or isDetailsValid
        // passes; otherwise this method returns without finishing.
        if (sharedPreferences.isNoteDraftEnabled() || !note.isModifiable() || isDetailsValid(note)) {
            if (!note.getText().isEmpty()) {
                syncIfNeeded();
                activity.finish();
            } else if (note.getSORNoteID() == null && isNew()) {
                if (attachmentContainer.getNumberAttachments() > 0 || encryptionInProgress) {
                    new AlertUtil().showChoiceAlert(activity, getString(R.string.fragment_visit_empty_text_message),
                            getString(R.string.fragment_visit_empty_text_discard),
                            (dialogInterface, i) -> {
                                Transaction.run(new Transaction.Work() {
                                    @Override
                                    public void work() throws SQLException {
                                        NoteDao.getInstance().delete(note);
                                        if (note.getSORNoteID() == null) {
                                            removeNoteUploadRequests();
                                        } else {
                                            NoteUploadHandler.createUploadRequest(note, UploadAction.OBJECT_REMOVED,
                                                    uploadHandlerGroup, sharedPreferences, false);
                                        }
                                        attachmentContainer.removeAllAttachments();
                                    }
                                });
                                activity.finish();
                            },
                            getString(R.string.fragment_visit_empty_text_continue),
                            (dialogInterface, i) -> dialogInterface.dismiss()
                    );
                } else {
                    activity.finish();
                }
            } else {
                // An existing note left empty offers to restore initialNoteText; dataChanged is
                // set so the restored text is uploaded.
                new AlertUtil().showChoiceAlert(activity, getString(R.string.fragment_visit_empty_text_message),
                        getString(R.string.fragment_visit_text_change_discard),
                        (dialogInterface, i) -> {
                            note.setText(initialNoteText);
                            final NoteDao noteDao = NoteDao.getInstance();
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws SQLException {
                                    noteDao.update(note);
                                }
                            });
                            dataChanged = true;
                            activity.finish();
                        },
                        getString(R.string.fragment_visit_empty_text_continue),
                        (dialogInterface, i) -> dialogInterface.dismiss()
                );
            }
        }
    }

    /**
     * Trimmed, so text made only of whitespace counts as empty in onBackPressed.
     */
    private String getNotesFieldText() {
        EditText noteText = notesField;
        return noteText.getText().toString().trim();
    }

    /**
     * Removes only the created and modified requests for this note's internal ID under the note
     * handler's name.
     */
    private void removeNoteUploadRequests() throws SQLException {
        List<UploadAction> actions = Arrays.asList(UploadAction.OBJECT_CREATED, UploadAction.OBJECT_MODIFIED);
        String handlerName = NoteUploadHandler.getInstance().getName();
        Uploader.removeRequests(actions, note.getInternalID(), handlerName);
    }

    /**
     * Requests are removed before the note row is deleted, inside the same transaction.
     */
    private void deleteNote() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                removeNoteUploadRequests();
                NoteDao.getInstance().delete(note);
            }
        });
    }

    private void syncIfNeeded() {
        // An unchanged note that is already synced deletes the request created on open, so opening
        // and closing without edits uploads nothing.
        if (!dataChanged && !StringUtil.isNullOrEmpty(note.getSORID())) {
            if (createdID != null && !createdID.equals(Uploader.NO_ID)) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        UploadRequestDao dao = UploadRequestDao.getInstance();
                        UploadRequest request = dao.readAtMostOne(createdID);
                        if (request != null) {
                            dao.delete(request);
                        }
                    }
                });
            }
        } else {
            // The type is tracked twice: once as a bundle value and once inside the event name,
            // such as "NoteCreated_X" for type X.
            if (newNote) {
                Bundle bundle = new Bundle();
                String noteType = note.getNoteType();
                bundle.putString("Type", noteType);
                analyticsTracker.trackEvent(NOTE_CREATED, bundle);
                analyticsTracker.trackEvent(NOTE_CREATED + "_" + noteType, new Bundle());
            }

            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    // Marks the note's requests, then each media file's, then the flags of each
                    // audio file as safe to upload, all in one transaction.
                    Uploader.markRequestsSafeToUpload(note.getInternalID(), NoteUploadHandler.getInstance().getName());

                    List<MediaFile> mediaFiles = note.getMediaFiles();
                    String mediaFileHandlerName = MediaFileUploadHandler.getInstance().getName();
                    for (MediaFile file : mediaFiles) {
                        Uploader.markRequestsSafeToUpload(file.getInternalID(), mediaFileHandlerName);
                        if (file.getType().equals(MediaFile.AttachmentType.AUDIO)) {
                            for (MediaFileFlag mediaFileFlag : file.getMediaFileFlags()) {
                                String mediaFileFlagHandlerName = MediaFileFlagUploadHandler.getInstance().getName();
                                Uploader.markRequestsSafeToUpload(mediaFileFlag.getInternalID(), mediaFileFlagHandlerName);
                            }
                        }
                    }

                    // Uploads start at once only when manual upload is off and the device is
                    // online; otherwise the marked requests wait.
                    boolean immediateSync = !sharedPreferences.isManualUpload() && ConnectionUtil.getInstance().isOnline();
                    if (immediateSync) {
                        Uploader.processUploadRequests();
                    }
                }
            });
        }
    }

    /**
     * A note with attachments but no text gets the timeout text before syncing, so the upload is
     * not empty.
     */
    @Override
    public void onTimeout() {
        // If there are attachments, and empty text, add the timeout text to the note.
        boolean hasAttachments = hasAttachments();
        boolean isTextEmpty = isTextEmpty();
        if (hasAttachments && isTextEmpty) {
            note.setText(getString(R.string.note_timeout_text));
            final NoteDao noteDao = NoteDao.getInstance();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    noteDao.update(note);
                }
            });
        }
        syncIfNeeded();
    }

    @Override
    public boolean hasAttachments() {
        return attachmentContainer != null && attachmentContainer.getNumberAttachments() > 0;
    }

    @Override
    public boolean isTextEmpty() {
        // Unlike getNotesFieldText this is not trimmed, so whitespace-only text counts as not
        // empty here.
        return StringUtil.isNullOrEmpty(notesField.getText().toString());
    }

    @Override
    public boolean isDialogVisible() {
        return dialogVisible;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Reports every edit to the activity as user interaction.
        requireActivity().onUserInteraction();
        final NoteDao noteDao = NoteDao.getInstance();
        // Saves only when the text really differs, so setting the same text does not mark a
        // change; a note whose stored text is null is not updated here.
        if (note != null && note.getText() != null && !note.getText().equals(editable.toString())) {
            note.setText(editable.toString());
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    noteDao.update(note);
                }
            });
            dataChanged = true;
        }
    }

    @Override
    public boolean isNew() {
        // A note with no SOR ID is treated as new; this drives the upload action, the header and
        // the delete paths.
        return StringUtil.isNullOrEmpty(note.getSORID());
    }


    /**
     * The container is made visible as well, so the spinner shows even when the container was
     * empty.
     */
    private void showEncryptionProgress() {
        encryptionInProgress = true;
        if (attachmentContainer != null) {
            attachmentContainer.setProgressBarVisibility(true);
            attachmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by EncryptMediaFileAsyncTask and by the audio receiver; the flag is cleared only
     * after the file has been added.
     */
    @Override
    public void onEncryptComplete(final MediaFile mediaFile) {
        if (attachmentContainer != null) {
            attachmentContainer.setProgressBarVisibility(false);
        }
        saveInAttachment(mediaFile);
        encryptionInProgress = false;
    }

    /**
     * A media file not linked to anything yet is linked to this note; with no container neither
     * the link nor the add happens.
     */
    private void saveInAttachment(final MediaFile mediaFile) {
        if (attachmentContainer != null) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    if (mediaFile.getMediaFileRelatable() == null) {
                        mediaFile.setMediaFileRelatable(note);
                    }
                }
            });
            attachmentContainer.addMediaFile(mediaFile);
        }
    }

    private boolean isSmallScreen() {
        return getResources().getBoolean(R.bool.smallScreen);
    }

    /**
     * Hides the keyboard using the decor view's window token, then goes through the activity's
     * back handling, which reaches onBackPressed.
     */
    @Override
    public void onClick(final View view) {
        Activity activity = requireActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hide the keyboard using the decor view's window token before going back.
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        activity.onBackPressed();
    }

    /**
     * Deletes the temporary video copy quietly, so a missing file raises no error.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        File internalFile = fileCacheUtil.getInternalFile(TEMP_VIDEO_FILE_NAME, true);
        FileUtils.deleteQuietly(internalFile);
    }

    /**
     * Opens the viewer when the file exists on the device or the device is online; the last
     * argument is true when the note is new or has changed.
     */
    @Override
    public void onAttachmentClickListener(final int selectedAttachmentPosition, final MediaFile mediaFile) {
        final String mediaURI = mediaFile.getFileURI();
        File file = mediaURI != null ? new File(mediaURI) : null;
        // Check the file exists on the device or the device is online
        if ((file != null && file.exists()) || ConnectionUtil.getInstance().isOnline()) {
            long relatableId = note.getInternalID();
            Intent intent = ViewAttachmentsActivity.newIntent(getContext(),
                    selectedAttachmentPosition,
                    relatableId,
                    MediaFileRelatable.RELATABLE_TYPE.NOTE,
                    StringUtil.isNullOrEmpty(note.getSORID()) || dataChanged);
            ViewUtil.startActivity(getActivity(), intent, true);
        } else {
            Toast.makeText(getActivity(), R.string.dialog_note_attachment_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean canChangePhoto() {
        boolean recordModeActive = RecordAudioService.Companion.getRecordingInProgress();
        if (recordModeActive) {
            showAudioRecordFinishMessage();
        }
        return !recordModeActive;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull final MenuInflater inflater) {
        // On small screens an AttachmentsMenu built on the attachments item replaces the inline
        // container and is filled right away; on large screens that item is hidden.
        inflater.inflate(R.menu.note, menu);

        // Add attachments to Menu for small screen
        if (isSmallScreen()) {
            MenuItem menuItem = menu.findItem(R.id.note_action_attachments);
            attachmentContainer = new AttachmentsMenu(this, note, menuItem);
            loadAttachments();
        } else {
            setMenuItemEnabled(R.id.note_action_attachments, menu, false);
        }

        // Capture items need both their preference and a modifiable note.
        setMenuItemEnabled(R.id.note_image, menu, sharedPreferences.isTakingPhotoEnabled() && note.isModifiable());
        setMenuItemEnabled(R.id.note_audio, menu, sharedPreferences.isRecordAudioEnabled() && note.isModifiable());
        setMenuItemEnabled(R.id.note_video, menu, sharedPreferences.isRecordVideoEnabled() && note.isModifiable());
        setMenuItemEnabled(R.id.note_action_view_expectations, menu,
                sharedPreferences.isViewExpectationsEnabled() && noteRelatable.showExpectationsMenus());
        setMenuItemEnabled(R.id.note_action_set_expectations, menu,
                sharedPreferences.isSetExpectationsEnabled() && noteRelatable.showExpectationsMenus());
        setMenuItemEnabled(R.id.note_action_new_assessment, menu, sharedPreferences.isAssessmentEnabled());
        setMenuItemEnabled(R.id.note_action_new_form, menu, sharedPreferences.isFormEnabled());
        setMenuItemEnabled(R.id.note_action_schedule_visit, menu,
                sharedPreferences.isScheduleVisitEnabled() && noteRelatable.showVisitMenu());
        // Unlike the others this is an OR, so the relatable can force the email item even when the
        // preference is off.
        setMenuItemEnabled(R.id.note_action_email_note, menu,
                sharedPreferences.isEmailNoteEnabled() || noteRelatable.forceEmailNoteOption());
        setMenuItemEnabled(R.id.note_action_add_reminder, menu,
                sharedPreferences.isAddRemindersEnabled() && noteRelatable.showReminderMenu());
        // Completing needs drafts enabled, a modifiable note and a note that is still a draft.
        boolean completeDraftEnabled =
        		   sharedPreferences.isNoteDraftEnabled() && note.isModifiable() && note.isDraft();
        setMenuItemEnabled(R.id.note_action_complete_note, menu, completeDraftEnabled);
        boolean deleteDraftNoteEnabled = sharedPreferences.isNoteDraftEnabled() &&
             sharedPreferences.isDeleteDraftNoteEnabled() && note.isModifiable();
        setMenuItemEnabled(R.id.note_action_delete_note, menu, deleteDraftNoteEnabled);
    }

    /**
     * This only hides items: an item already hidden in the menu stays hidden even when enabled is
     * true, and a visible one is hidden when enabled is false.
     */
    private void setMenuItemEnabled(final int menuItem, final Menu menu, final boolean enabled) {
        MenuItem item = menu.findItem(menuItem);
        if (item != null && item.isVisible()) {
            item.setVisible(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.note_audio) {
            onAudioRecordClick();
            return true;
        }
        if (id == R.id.note_image) {
            onCameraClick();
            return true;
        }
        if (id == R.id.note_video) {
            onVideoClick();
            return true;
        }
        // The view overlay gets the client's expectations text and whether the note is modifiable,
        // while the set overlay below gets the client relatable itself.
        if (id == R.id.note_action_view_expectations) {
            String clientInfo = noteRelatable.getClientRelatable().getExpectationsText();
            ExpectationsOverlayActivity.launchActivity(getContext(), clientInfo, note.isModifiable(),
                    RecordAudioService.Companion.getRecordingInProgress());
            return true;
        }
        if (id == R.id.note_action_set_expectations) {
            ExpectationsOverlayActivity.launchActivity(getContext(), noteRelatable.getClientRelatable(),
                    RecordAudioService.Companion.getRecordingInProgress());
            return true;
        }
        if (id == R.id.note_action_add_reminder) {
            createNewReminder();
            return true;
        }
        if (id == R.id.note_action_schedule_visit) {
            scheduleNewVisit();
            return true;
        }
        if (id == R.id.note_action_new_assessment) {
            createNewAssessment();
            return true;
        }
        if (id == R.id.note_action_new_form) {
            createNewForm();
            return true;
        }
        if (id == R.id.note_action_email_note) {
            emailNote();
            return true;
        }
        if (id == R.id.note_action_note_details) {
            showNoteDetails();
            return true;
        }
        if (id == R.id.note_action_complete_note) {
            completeNote(note);
            return true;
        }
        if (id == R.id.note_action_delete_note) {
            deleteDraftNote(note);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forces dataChanged so syncIfNeeded takes the upload path, then closes the screen.
     */
    @Override
    protected void onNoteCompleted() {
        super.onNoteCompleted();
        dataChanged = true;
        syncIfNeeded();
        requireActivity().finish();
    }

    @Override
    protected void showNoteDetails() {
        // The overlay gets the note, whether a recording is running, and the view and edit screen
        // IDs from the base class.
        NoteDetailsOverlayActivity.launchOverlay(getContext(), note,
                RecordAudioService.Companion.getRecordingInProgress(), getViewNoteScreenID(),
                getEditNoteScreenID());
    }
}
