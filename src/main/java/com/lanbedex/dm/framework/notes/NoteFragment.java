/*
 * Edits one note's text and its photo, video and audio attachments, saving each text change to the
 * database and marking the note's queued upload requests ready when the user leaves. onViewCreated
 * loads or creates the note inside a transaction, records an upload request for editable notes,
 * shows the text with search highlights and builds the toolbar menu. onStart and onStop pair up:
 * they register and unregister the local broadcast receivers and this fragment's own text watcher.
 * Captured photos and videos are encrypted on a thread pool, finished audio arrives by broadcast,
 * and all of them come back through onEncryptComplete. Leaving goes through onBackPressed, which
 * saves, deletes or asks the user depending on text and attachments, and then calls syncIfNeeded.
 */
package com.lanbedex.dm.framework.notes;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.attachments.AttachmentNameGenerator;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.contacts.ContactPopup;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.databinding.FragmentNoteBinding;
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
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.forms.types.AssessmentTypesContainerFragment;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesContainerFragment;
import com.lanbedex.dm.framework.interfaces.AttachmentListView;
import com.lanbedex.dm.framework.interfaces.EncryptionComplete;
import com.lanbedex.dm.framework.json.AttachmentsLoader;
import com.lanbedex.dm.framework.json.JSONReadAttachmentContentsRequest;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.activities.CameraActivity;
import com.lanbedex.dm.framework.ui.activities.ExpectationsOverlayFragment;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.NoteUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadListener;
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
import com.lanbedex.dm.framework.views.ExpandableContainer;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;
import com.lanbedex.dm.framework.views.attachments.AttachmentsMenu;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment;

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

public class NoteFragment extends BaseNoteFragment implements TextWatcher, EncryptionComplete, View.OnClickListener, AttachmentContainer.AttachmentParent, ContactPopup.ContactPopupContainer {

    /**
     * Appended to the app's package name to form the FileProvider authority used for the content
     * URIs of decrypted attachments shared by email.
     */
    private static final String FILE_PROVIDER = ".fileprovider";
    /**
     * Analytics event names, each tracked with an empty bundle when an attachment of that kind is
     * added.
     */
    public static final String VIDEO_ATTACHMENT_ADDED = "VideoAttachmentAdded";
    public static final String PHOTO_ATTACHMENT_ADDED = "PhotoAttachmentAdded";
    public static final String AUDIO_ATTACHMENT_ADDED = "AudioAttachmentAdded";

    /**
     * Delays in milliseconds: before asking for attachment details of a note whose attachments are
     * not loaded yet, before hiding the keyboard after the email app returns, and before moving
     * the cursor to the end of the text.
     */
    private static final int LOAD_ATTACHMENTS_DELAY = 500;
    private static final int HIDE_KEYBOARD_DELAY = 300;
    private static final int SET_SELECTION_DELAY = 300;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult.
     * VIDEO_REQUEST is used only for permission requests here, while video capture results use
     * CameraUtil.VIDEO_REQUEST in onActivityResult.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1;
    private static final int REQUEST_STORAGE_PERMISSION = 23;
    private static final int REQUEST_PHONE_PERMISSION = 32;
    private static final int VIDEO_REQUEST = 22;
    /**
     * Internal file a recorded video is copied into before encryption; onDestroy deletes it.
     */
    private static final String TEMP_VIDEO_FILE_NAME = "tmpv";
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Tracked twice for a new note: once with a "Type" bundle, and once with the type name
     * appended after an underscore.
     */
    private static final String NOTE_CREATED = "NoteCreated";

    /**
     * The injected fields are only set by the inject call in onCreateView and stay null before it.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    BaseImageUtil imageUtil;

    @Inject
    FragmentUtil fragmentUtil;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private EditText notesField;

    /**
     * The hosting activity, cached in onCreateView and passed to the attachment container and the
     * in-app camera intent.
     */
    private Activity mainActivity;
    /**
     * Text of the note when the view was built; the discard-changes choice in onBackPressed writes
     * it back.
     */
    private String initialNoteText;
    /**
     * On large screens this is the expandable container from the layout; on small screens
     * createOptionsMenu replaces it with an AttachmentsMenu bound to a toolbar item. It is null
     * until one of those paths runs, which is why most callers check it.
     */
    private AttachmentListView attachmentContainer;
    private FragmentNoteBinding binding;
    private ProgressBar progressBar;
    /**
     * Pixel heights read from dimension resources and applied when the attachment container
     * expands or collapses.
     */
    private int expandedHeight;
    private int collapseHeight;
    /**
     * True from showEncryptionProgress until onEncryptComplete; while set, back navigation is
     * blocked and an empty new note is not deleted.
     */
    private boolean encryptionInProgress;
    private Note note;
    private NoteRelatable noteRelatable;
    private NoteType noteType;
    /**
     * Set by text edits, changed note details, completion and discarded changes. syncIfNeeded
     * reads it to choose between deleting the pending upload request and marking requests ready to
     * upload.
     */
    private boolean dataChanged;
    /**
     * Id of the upload request created in onViewCreated for an editable note; it stays null for a
     * locked note.
     */
    private Long createdID;
    private boolean noteInitiallyModifiable;
    /**
     * Built in onViewCreated by addCopyExpectationsReceiver, so it exists before onStart registers
     * it.
     */
    private BroadcastReceiver copyExpectationsTextReceiver;

    /**
     * Keeps a second email preparation from starting while one is running; cancelEmailPrep clears
     * it.
     */
    private boolean emailPrepInProgress;
    /**
     * Kept on the fragment instance, so a recreated view restores the last expanded state through
     * setExpanded.
     */
    private boolean attachmentsExpanded;
    /**
     * Set when photo or video capture starts and reported through isDialogVisible.
     */
    private boolean dialogVisible;

    private final FragmentNavigator fragmentNavigator = FragmentNavigator.Companion.getInstance();

    /**
     * Inflates the binding, reads the two container heights, caches the activity and runs
     * dependency injection. Injection has to happen here because onViewCreated already uses
     * sharedPreferences and the other injected fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNoteBinding.inflate(inflater, container, false);
        Resources resources = getResources();
        expandedHeight = resources.getDimensionPixelSize(R.dimen.expandable_container_expand_height);
        collapseHeight = resources.getDimensionPixelSize(R.dimen.expandable_container_collapse_height);
        mainActivity = getActivity();
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        return binding.getRoot();
    }

    /**
     * Builds an attachment file name that does not clash with names already used in the same
     * email. Every character other than word characters, whitespace, dot and hyphen becomes an
     * underscore. If the result is taken, "_1", "_2" and so on are appended until it is free. For
     * example, "Site photo #1" becomes "Site photo _1", and if that is already listed the result
     * is "Site photo _1_1". The list holds names without extensions, because the caller adds the
     * extension only after recording the name.
     */
    private static String getFileName(MediaFile mediaFile, ArrayList<String> existingFiles) {
        String proposedFileName = mediaFile.getName().replaceAll("[^\\w\\s.-]", "_");
        if (existingFiles.contains(proposedFileName)) {
            String candidate =  proposedFileName;
            int counter = 1;
            while (existingFiles.contains(candidate)) {
                candidate = proposedFileName + "_" + counter;
                counter++;
            }
            return candidate;
        }
        return proposedFileName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.visit_progress);
        binding.fragmentNoteScreenBlocker.setMessage(getString(R.string.note_sync_screen_block));
        Bundle arguments = getArguments();
        // Without arguments the method stops after setting up the progress bar and blocker, so the
        // note is never loaded.
        if (arguments == null) return;
        encryptionInProgress = false;
        dataChanged = false;
        noteRelatable = getNoteRelatable();

        // Loads the note and, if it can be edited, records an upload request for it straight away:
        // OBJECT_CREATED when the note has no SOR id yet, OBJECT_MODIFIED otherwise. The returned
        // id is kept in createdID so that syncIfNeeded can delete the request again when nothing
        // was changed.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                note = noteViewModel.loadNote(
                        true, isNew(), requireArguments(),
                        sharedPreferences, getNoteType(), noteRelatable);
                noteInitiallyModifiable = note.isModifiable();
                if (noteInitiallyModifiable) {
                    UploadAction uploadAction =
                            isNoteNew() ? UploadAction.OBJECT_CREATED
                                        : UploadAction.OBJECT_MODIFIED;
                    createdID =
                            NoteUploadHandler.createUploadRequest(
                                    note, uploadAction, uploadHandlerGroup, sharedPreferences, false);
                }
            }
        });

        // Looks up the note type in preferences by the note's type name; the result may be null,
        // which the new-note branch below checks.
        updateNoteType();

        setScreenTitle(note);
        notesField = view.findViewById(R.id.activity_visit_notes_field);
        // On large screens the attachment container lives in the layout. Expanding it sets both
        // the bottom container and the attachment container to expandedHeight, while collapsing
        // sets only the attachment container back to collapseHeight.
        if (!isSmallScreen()) {
            attachmentContainer = view.findViewById(R.id.fragment_visit_attachment_container);
            attachmentContainer.setAttachmentParent(this);
            ExpandableContainer attachmentExpandableContainer = (ExpandableContainer) attachmentContainer;
            attachmentExpandableContainer.setExpandCallback(new ExpandableContainer.ExpandCallback() {
                @Override
                public void onExpand() {
                    View bottomContainer = view.findViewById(R.id.bottom_container);
                    bottomContainer.getLayoutParams().height = expandedHeight;
                    attachmentExpandableContainer.getLayoutParams().height = expandedHeight;
                    attachmentsExpanded = true;
                }

                @Override
                public void onCollapse(){
                    attachmentExpandableContainer.getLayoutParams().height = collapseHeight;
                    attachmentsExpanded = false;
                }
            });
            attachmentExpandableContainer.setExpanded(attachmentsExpanded);
        }
        if (note != null) {
            String searchQuery = arguments.getString("searchQuery");
            String noteText = note.getText();

            SpannableString spannableString = new SpannableString(noteText);
            ArrayList<BackgroundColorSpan> highlightSpans = new ArrayList<>();
            // Highlights are drawn only on first creation, not when restoring from saved state.
            // The search ignores case by comparing lowercased copies, and after each match it
            // jumps past the match, so matches never overlap. For example, the text "abab" with
            // query "ab" yields indices 0 and 2, while "aaa" with query "aa" yields only 0.
            if (savedInstanceState == null && StringUtil.isNotNullOrEmpty(searchQuery)) {
                List<Integer> indeces = new ArrayList<>();
                int index = 0;
                String caseInsensitiveText = noteText.toLowerCase();
                String caseInsensitiveQuery = searchQuery.toLowerCase();
                while (index != -1) {
                    index = caseInsensitiveText.indexOf(caseInsensitiveQuery, index);
                    if (index != -1) {
                        indeces.add(index);
                        index += searchQuery.length();
                    }
                }
                if (indeces.size() > 0) {
                    // One span object per match, since each span instance can only be attached at
                    // one range.
                    int color = ContextCompat.getColor(requireContext(), com.lanbedex.dm.framework.R.color.search_result_highlight);
                    for (int i: indeces) {
                        BackgroundColorSpan span = new BackgroundColorSpan(color);
                        spannableString.setSpan(span, i, i + searchQuery.length(), 0);
                        highlightSpans.add(span);
                    }
                }
            }
            notesField.setText(spannableString);

            // Strips every highlight span on the first edit and empties the list, so later edits
            // skip the loop. It is attached only when at least one highlight was added.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!highlightSpans.isEmpty()) {
                        for (BackgroundColorSpan span : highlightSpans) {
                            s.removeSpan(span);
                        }
                        highlightSpans.clear();
                    }
                }
            };

            if (!highlightSpans.isEmpty()) {
                notesField.addTextChangedListener(textWatcher);
            }

            // Move the cursor to the end of the text after a short delay.
            new Handler().postDelayed(() -> {
                notesField.setSelection(notesField.getText().length());
            }, SET_SELECTION_DELAY);
            initialNoteText = note.getText();
            // Initially prevent editing views for locked notes
            if (!note.isModifiable()) {
                notesField.setKeyListener(null);
                notesField.setTextIsSelectable(true);
                Toast.makeText(getContext(), getString(R.string.note_locked_message), Toast.LENGTH_LONG).show();
            }
        }
        // For a new note with a known type, the type's default text replaces the field content and
        // is written to the database here. This fragment's own text watcher is attached only in
        // onStart, which runs after onViewCreated, so this explicit update is what stores the
        // default text.
        if (isNew()) {
            if (noteType != null) {
                // Note type may be null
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
        }
        setNoteHeader();
        // On large screens the spinner is shown only when online, the list is filled from local
        // media files, and offline mode is turned off for the container.
        if (!isSmallScreen()) {
            if (ConnectionUtil.getInstance().isOnline()) {
                attachmentContainer.setProgressBarVisibility(true);
            }
            loadAttachments();
            attachmentContainer.setOfflineEnabled(false);
        }
        // Must run before onStart, which registers the receiver built here.
        addCopyExpectationsReceiver();
        // If this note's attachment details were never loaded, AttachmentsLoader is asked for them
        // after 500 ms on the main looper. When the attachments-loaded broadcast arrives,
        // attachmentsReceiver reloads the list and stores attachmentLoaded as true, so later
        // visits skip this request.
        if (!note.isAttachmentLoaded()) {
            String noteID = note.getSORNoteID();
            AttachmentsLoader attachmentsLoader = new AttachmentsLoader(getActivity(), null);
            new Handler(Looper.getMainLooper()).postDelayed(() -> attachmentsLoader.loadAttachmentDetailsList(noteID), LOAD_ATTACHMENTS_DELAY);
        } else {
            if (!isSmallScreen()) {
                attachmentContainer.setProgressBarVisibility(false);
            }
        }
        createOptionsMenu();
        // A result under this key calls onNoteDetailsChanged, which refreshes the note and redraws
        // the title and author header.
        FragmentNavigator.Companion.getInstance().listenForResult(
                "noteDetailsResultSuccess",
                this,
                (requestKey, result) -> onNoteDetailsChanged());
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.appbar.toolbar;
    }

    private void updateNoteType() {
        String noteTypeName = note.getNoteType();
        noteType = sharedPreferences.readNoteType(noteTypeName);
    }

    /**
     * Hides the author line for a note without an SOR id and fills it from NoteFormSaver
     * otherwise. It returns quietly when the view is gone, because it is also reached from the
     * details-result callback.
     */
    private void setNoteHeader() {
        View rootView = getView();
        if (rootView == null) return;
        TextView authorTextView = rootView.findViewById(R.id.fragment_note_author);
        if (isNoteNew()) {
            authorTextView.setVisibility(View.GONE);
        } else {
            String authorInfo = NoteFormSaver.getAuthorInfo(requireContext(), note);
            authorTextView.setText(authorInfo);
            authorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks a permission chain: RECORD_AUDIO first, then READ_PHONE_STATE only when
     * checkPhoneState is true, then starts the recording service for this note. Each missing
     * permission is requested and the method returns. onRequestPermissionsResult calls back with
     * true after an audio grant and with false after any phone answer, so the phone prompt appears
     * at most once per attempt and recording starts whatever the user chose.
     */
    private void startAudioRecord(boolean checkPhoneState) {
        Context context = requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
        } else {
            if (checkPhoneState && ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{READ_PHONE_STATE}, REQUEST_PHONE_PERMISSION);
            } else {
                RecordAudioService.Companion.startRecordingService(context, note);
            }
        }
    }

    /**
     * Dispatches on the request code. Each branch either retries the action that asked for
     * permission or shows a toast explaining why it cannot proceed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Context context = requireContext();
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION: {
                // The permissions and grantResults arrays are read pairwise by index; only the
                // RECORD_AUDIO entry decides what happens.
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
            }
            case REQUEST_PHONE_PERMISSION: {
                // Recording proceeds even if the user does not grant this permission.
                startAudioRecord(false);
                break;
            }
            case REQUEST_STORAGE_PERMISSION: {
                // From API 33 on, write-storage access counts as granted without a check; below
                // that, the current grant state is the starting value. Answers in this result then
                // override either value. Both camera and storage must be granted before
                // onCameraClick is retried, and it rechecks the missing permissions itself.
                boolean writeExternalStorage =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                || ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission =
                        ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED;

                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        writeExternalStorage = grantResult == PackageManager.PERMISSION_GRANTED;
                    }
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        cameraPermission = grantResult == PackageManager.PERMISSION_GRANTED;
                    }
                }

                if (writeExternalStorage && cameraPermission) {
                    onCameraClick();
                } else {
                    Toast.makeText(context, R.string.error_photo_permissions, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case VIDEO_REQUEST: {
                // Video does not read grantResults; it asks CameraUtil for the still-missing
                // permissions and retries only when none are left.
                String[] missingVideoPermissions = CameraUtil.getRequiredVideoPermissions(context);
                if (missingVideoPermissions == null || missingVideoPermissions.length == 0) {
                    onVideoClick();
                } else {
                    Toast.makeText(context, R.string.error_camera_permissions, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Returns true with a toast while an attachment is being encrypted; onBackPressed does nothing
     * in that case.
     */
    @Override
    public boolean isBlockingOperationInProgress() {
        if (encryptionInProgress) {
            Toast.makeText(getActivity(), R.string.attachment_saving_in_progress, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Undoes onStart: restores adjust-resize input mode, unregisters the four receivers and
     * detaches the text watcher, so text changes while stopped do not reach afterTextChanged.
     */
    @Override
    public void onStop() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(attachmentsReceiver);
        localBroadcastManager.unregisterReceiver(copyExpectationsTextReceiver);
        localBroadcastManager.unregisterReceiver(addAudioAttachmentReceiver);
        localBroadcastManager.unregisterReceiver(timeoutAlertDisplayedReceiver);
        notesField.removeTextChangedListener(this);
        super.onStop();
    }

    // Safety mechanism for syncing when visit timeout popup appears.
    private void performSafetySync() {
        // Only sync when no upload is already running.
        if (!Uploader.isUploadInProgress()) {
            syncIfNeeded();
        }
    }

    /**
     * Switches to adjust-pan input mode and registers the receivers. attachmentsReceiver is
     * registered for two actions, so a deleted attachment also triggers a reload. The list is
     * reloaded on every start to pick up files added while the fragment was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_ATTACHMENTS_LOADED);
        localBroadcastManager.registerReceiver(attachmentsReceiver, intentFilter);
        localBroadcastManager.registerReceiver(attachmentsReceiver, new IntentFilter("attachmentDeleted"));
        localBroadcastManager.registerReceiver(copyExpectationsTextReceiver, new IntentFilter(Constants.BROADCAST_TEXT_COPY));
        localBroadcastManager.registerReceiver(addAudioAttachmentReceiver, new IntentFilter("updateAttachments"));
        localBroadcastManager.registerReceiver(timeoutAlertDisplayedReceiver, new IntentFilter("timeoutAlertDisplayed"));
        notesField.addTextChangedListener(this);
        loadAttachments();
    }

    /**
     * Hides the spinner, reloads the list from the database and stores attachmentLoaded as true,
     * which stops onViewCreated from asking for the details again.
     */
    private final BroadcastReceiver attachmentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (attachmentContainer != null) {
                attachmentContainer.setProgressBarVisibility(false);
            }
            loadAttachments();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    NoteDao noteDao = NoteDao.getInstance();
                    note.setAttachmentLoaded(true);
                    noteDao.update(note);
                }
            });
        }
    };

    /**
     * Appends the broadcast's "expectationText" extra to the end of the field and moves the cursor
     * after it. Because the text watcher is attached while started, the appended text is saved by
     * afterTextChanged. A locked note gets a toast instead.
     */
    private void addCopyExpectationsReceiver() {
        copyExpectationsTextReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (note.isModifiable()) {
                    String content = intent.getStringExtra("expectationText");
                    String noteText = notesField.getText().toString();
                    notesField.setText(noteText + content);
                    notesField.setSelection(notesField.getText().length());
                } else {
                    Toast.makeText(context, R.string.note_locked_message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Only one recording may run at a time; a running one produces a toast. Otherwise it needs a
     * note relatable and an attached activity, hides the keyboard and starts the permission chain
     * with the phone-state check.
     */
    private void onAudioRecordClick() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
        } else {
            if (noteRelatable != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    startAudioRecord(true);
                }
            }
        }
    }

    private void onVideoClick() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
        } else {
            recordVideo();
        }
    }

    /**
     * A non-null array from CameraUtil means permissions are missing; they are requested under
     * REQUEST_STORAGE_PERMISSION, whose result handler calls this method again. Otherwise the
     * capture file from getOutputMediaFile is handed to the camera, and onPictureTake later reads
     * the same file.
     */
    private void onCameraClick() {
        String[] missingPermissions = CameraUtil.getRequiredCameraPermissions(getContext());
        if (missingPermissions != null) {
            requestPermissions(missingPermissions, REQUEST_STORAGE_PERMISSION);
        } else {
            File attachmentFile = fileCacheUtil.getOutputMediaFile();
            dialogVisible = true;
            CameraUtil.getInstance().getPhotoFromCamera(getActivity(), this, attachmentFile);
        }
    }

    /**
     * Reads the note's media files in a transaction and pushes them to the container. Nothing is
     * shown while the container is still null, which is why createOptionsMenu calls this again
     * after building the small-screen menu.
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
     * Opens form type selection for this note's form relatable, sliding in from the side.
     */
    private void createNewForm() {
        FormRelatable formRelatable = noteRelatable.getFormRelatable();
        Fragment formsFragment = CaseFormTypesContainerFragment.Companion.newInstance(formRelatable);
        showNewScreen(formsFragment);
    }

    private void createNewAssessment() {
        AssessmentRelatable assessmentRelatable = noteRelatable.getAssessmentRelatable();
        Fragment assessmentFragment = AssessmentTypesContainerFragment.Companion.newInstance(assessmentRelatable);
        showNewScreen(assessmentFragment);
    }

    /**
     * Shared by the form and assessment actions to push a fragment into the main content with a
     * horizontal slide-in.
     */
    private void showNewScreen(Fragment fragment) {
        NavigationEvent nav = new NavigationEvent(
                fragment,
                NavigationAnimation.Companion.createHorizontalSlideIn(),
                true);
        FragmentNavigator.Companion.getInstance().navigateMainContent(nav);
    }

    /**
     * Reads the visit relatable through the note inside a transaction and shows the schedule-visit
     * overlay from there.
     */
    private void scheduleNewVisit() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                VisitRelatable visitRelatable =
                        note.getNoteRelatable().getVisitRelatable();
                NavigationEvent nav = new NavigationEvent(
                        ScheduleOverlayFragment.Companion.newScheduleVisitInstance(visitRelatable, false),
                        null,
                        true);
                FragmentNavigator.Companion.getInstance().showOverlay(nav);
            }
        });
    }

    private void createNewReminder() {
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showSetReminderOverlay(noteRelatable.getReminderRelatable());
    }

    /**
     * Checks in order: a running recording blocks email, being offline blocks it with a toast, and
     * a preparation already running makes the call do nothing.
     */
    private void emailNote() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
        } else if (!ConnectionUtil.getInstance().isOnline()) {
            Toast.makeText(getActivity(), R.string.email_note_offline_message, Toast.LENGTH_LONG).show();
        } else {
            if (!emailPrepInProgress) {
                downloadAndEmailNote(note);
            }
        }
    }

    /**
     * If there are no attachments or every one is on disk, the email is built at once. Otherwise
     * one server request is sent for each missing file. Each response stores the returned path as
     * the file URI and then rechecks the whole list, so the response that completes the set sends
     * the email. For example, with three attachments of which two are missing, two requests go
     * out; the first response still leaves one missing, and the second triggers emailNote.
     */
    private void downloadAndEmailNote(Note note) {
        progressBar.setVisibility(View.VISIBLE);
        emailPrepInProgress = true;
        List<MediaFile> mediaFiles = Transaction.get(new Transaction.Getter<List<MediaFile>>() {
            @Override
            public List<MediaFile> get() throws Exception {
                return note.getMediaFiles();
            }
        });
        if (!mediaFiles.isEmpty() && !areAllMediaFilesDownloaded(mediaFiles)) {
            for (MediaFile file : mediaFiles) {
                String fileURI = file.getFileURI();
                File attachmentFile = FileValidator.INSTANCE.validateInternalFilePath(fileURI, requireContext());
                if (attachmentFile == null || !attachmentFile.exists()) {
                    JSONReadAttachmentContentsRequest request =
                            new JSONReadAttachmentContentsRequest(
                                    file.getSORMediaFileID(), noteRelatable.getNoteRelatableType().name());
                    // Without a view there is nothing to post the request on, so preparation is
                    // cancelled and the remaining files are skipped.
                    View view = getView();
                    if (view == null) {
                        cancelEmailPrep();
                        return;
                    }
                    // Runs on the main thread. init is called first to give the shared request
                    // helper this response callback, the container's progress bar (if any) and
                    // asynchronous mode, and only then is the read request sent.
                    view.post(() -> {
                        ProgressBar prog = attachmentContainer != null ? attachmentContainer.getProgressBar() : null;
                        serverRequestUtil.init(getActivity(), result -> {
                            JSONObject jsonResponse = result.getJsonResponse();
                            if (jsonResponse != null && jsonResponse.has("data")) {
                                try {
                                    String path = jsonResponse.getString("data");
                                    Transaction.run(new Transaction.Work() {
                                        @Override
                                        public void work() throws SQLException {
                                            file.setFileURI(path);
                                            MediaFileDao.getInstance().update(file);
                                        }
                                    });
                                    if (areAllMediaFilesDownloaded(mediaFiles)) {
                                        emailNote(mediaFiles);
                                    }
                                } catch (JSONException e) {
                                    String message = "Exception parsing response from readAttachmentContents server call"
                                            + ", response was:\n" + jsonResponse;
                                    throw new RuntimeException(message, e);
                                }
                            }
                        }, prog, HTTPExecutionMode.ASYNCHRONOUS);
                        serverRequestUtil.readAttachmentContents(request);
                    });
                }
            }
        } else {
            emailNote(mediaFiles);
        }
    }

    /**
     * Clears the busy flag and hides the progress bar through the main looper, so the IO thread in
     * emailNote can call it too.
     */
    private void cancelEmailPrep() {
        emailPrepInProgress = false;
        if (progressBar != null) {
            new Handler(Looper.getMainLooper()).post(() -> progressBar.setVisibility(View.GONE));
        }
    }

    /**
     * Stops at the first attachment whose path fails validation or whose file does not exist; an
     * empty list counts as fully downloaded.
     */
    private boolean areAllMediaFilesDownloaded(List<MediaFile> mediaFiles) {
        boolean missingFiles = false;
        for (MediaFile file : mediaFiles) {
            File attachmentFile = FileValidator.INSTANCE.validateInternalFilePath(file.getFileURI(), requireContext());
            if (attachmentFile == null || !attachmentFile.exists()) {
                missingFiles = true;
                break;
            }
        }
        return !missingFiles;
    }

    /**
     * Runs on the IO executor. Each attachment present on disk is decrypted into the public
     * directory under a unique name plus its extension and wrapped in a FileProvider URI; absent
     * files are skipped. The intent is then launched back on the main thread with request code 31,
     * which onActivityResult matches to hide the keyboard.
     */
    private void emailNote(List<MediaFile> mediaFiles) {
        final ArrayList<Uri> fileUris = new ArrayList<>();
        final ArrayList<String> fileNames = new ArrayList<>();
        final FragmentActivity activity = getActivity();
        final Handler handler = new Handler(Looper.getMainLooper());
        DMExecutors.ioThread(() -> {
            if (!mediaFiles.isEmpty()) {
                // Decrypt each available attachment into the public directory so it can be shared.
                File dir = fileCacheUtil.getPublicDirectory();
                for (MediaFile file : mediaFiles) {
                    File fileForEntry = FileValidator.INSTANCE.validateInternalFilePath(file.getFileURI(), requireContext());
                    if (fileForEntry != null && fileForEntry.exists()) {
                        String tmpName = getFileName(file, fileNames);
                        fileNames.add(tmpName);
                        tmpName = tmpName + '.' + file.getExtension();

                        // If the output path fails validation, the whole email is abandoned rather
                        // than sent with some attachments missing.
                        File outputFile = FileValidator.INSTANCE.validateInternalFile(dir, tmpName, requireContext());
                        if (outputFile == null) {
                            cancelEmailPrep();
                            return;
                        }

                        CipherUtil.getInstance().decryptFile(file.getFileURI(), outputFile.getAbsolutePath(), null);
                        // Checked for each file because the activity can finish while decrypting
                        // runs in the background; a URI cannot be built without it.
                        if (ViewUtil.isValidActivity(activity)) {
                            fileUris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER, outputFile));
                        } else {
                            cancelEmailPrep();
                            return;
                        }
                    }
                }
            }
            Intent emailIntent = new Intent();
            emailIntent.setType("message/rfc822");

            // With attachments, ACTION_SEND_MULTIPLE carries them as streams and grants read
            // access to the receiving app. Without any, ACTION_SENDTO with a bare "mailto:" URI is
            // used instead.
            if (!fileUris.isEmpty()) {
                emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                emailIntent.setAction(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
            }
            // The subject combines the relatable's reference with the note's creation time
            // formatted for the device; the body is the note text.
            String noteDateTime = DateUtil.getSystemFormattedHumanReadableDateTime(activity, note.getCreatedDateTime());
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_note_subject,
                    noteRelatable.getReference(),
                    noteDateTime));
            emailIntent.putExtra(Intent.EXTRA_TEXT, note.getText());
            // Posted to the main thread to start the activity. A launch failure shows a no-email
            // toast, and the busy flag is cleared whether or not the launch worked.
            handler.post(() -> {
                if (ViewUtil.isValidActivity(activity)) {
                    try {
                        ViewUtil.startActivityForResult(activity, emailIntent, 31, false, true);
                    } catch (Exception e) {
                        Toast.makeText(activity, R.string.error_no_email, Toast.LENGTH_LONG).show();
                    }
                } else {
                    cancelEmailPrep();
                    return;
                }
                cancelEmailPrep();
            });
        });
    }

    /**
     * Two capture paths chosen by the camera-chooser preference. When it is set, video permissions
     * are checked first (asked for under VIDEO_REQUEST) and an external camera app records to the
     * URI from getOutputMediaFileUriForVideos(false). Otherwise the in-app CameraActivity records
     * to getOutputMediaFileForVideos(true). onVideoRecorded picks its source file with the same
     * preference, so both must see the same value.
     */
    private void recordVideo() {
        dialogVisible = true;
        if (sharedPreferences.isShowCameraAppChooser()) {
            String[] missingPermissions = CameraUtil.getRequiredVideoPermissions(getContext());
            if (missingPermissions != null && missingPermissions.length != 0) {
                requestPermissions(missingPermissions, VIDEO_REQUEST);
            } else {
                CameraUtil.getInstance().getVideoFromCamera(getActivity(),
                        fileCacheUtil.getOutputMediaFileUriForVideos(false));
            }
        } else {
            Intent intent = new Intent(mainActivity, CameraActivity.class);
            intent.putExtra("videoOutputFile", fileCacheUtil.getOutputMediaFileForVideos(true).getAbsolutePath());
            ViewUtil.startActivityForResult(this, intent, CameraUtil.VIDEO_REQUEST, true);
        }
    }

    /**
     * Handles a finished audio recording broadcast as "updateAttachments". It acts only when the
     * relatable type and id in the intent match this note; a missing id defaults to -1. The media
     * file is read by id and treated like a freshly encrypted attachment. If completing the note
     * was waiting on this recording, the inherited flag is cleared, placeholder audio text is put
     * in when the note text is empty, and the note is marked completed.
     */
    private final BroadcastReceiver addAudioAttachmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MediaFileRelatable.RELATABLE_TYPE relatableType = (MediaFileRelatable.RELATABLE_TYPE) intent.getSerializableExtra("relatableType");
            long relatableID = intent.getLongExtra("relatableID", -1);

            if (relatableType == note.getMediaFileRelatableType() && relatableID == note.getInternalID()) {
                final MediaFile audioFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                    @Override
                    public MediaFile get() throws Exception {
                        return MediaFileDao.getInstance().read(intent.getLongExtra("mediaFileID", -1));
                    }
                });
                onEncryptComplete(audioFile);
                analyticsTracker.trackEvent(AUDIO_ATTACHMENT_ADDED, new Bundle());
                if (awaitingEncryptionForComplete) {
                    awaitingEncryptionForComplete = false;
                    String noteText = note.getText();
                    if (StringUtil.isNullOrEmpty(noteText)) {
                        note.setText(getString(R.string.note_save_no_text_audio));
                    }
                    markNoteCompleted(requireActivity(), note);
                }
            }
        }
    };

    /**
     * Photo and video results are processed only with RESULT_OK, so a cancelled capture adds
     * nothing. Request code 31 is the email intent started in emailNote.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CameraUtil.CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            onPictureTake(intent);
        } else if (requestCode == CameraUtil.VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            onVideoRecorded();
        } else if (requestCode == 31) { //E-mail intent.
            new Handler().postDelayed(() -> DeviceUtil.toggleKeyboard(false, getActivity()), HIDE_KEYBOARD_DELAY);
        }
    }

    /**
     * Marks the note changed so leaving will sync it, reloads the note from the database, and
     * redraws everything derived from its type and author.
     */
    private void onNoteDetailsChanged() {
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
    }

    protected void showAudioRecordFinishMessage() {
        Toast.makeText(getContext(), R.string.fragment_note_recording_in_progress, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the captured image using the camera result and the capture file given in
     * onCameraClick. It converts the image to bytes, saves them as a new internal file, and passes
     * that file to saveImage for encryption under a default name.
     */
    private void onPictureTake(Intent intent) {
        LogUtil.debug("Begin processing image attachment.");
        // Read the image captured by the camera.
        Bitmap bitmap = CameraUtil.getInstance().getBitmap(getActivity(), intent, fileCacheUtil.getOutputMediaFile());
        byte[] fileBytes = BaseImageUtil.getByteArrayFromBitmap(bitmap);
        int originalNumberOfBytes = fileBytes.length;
        LogUtil.debug("Size of original image attachment file: " + originalNumberOfBytes);
        final File editedFile = fileCacheUtil.saveInternalFile(null, null, fileBytes, true);

        saveImage(true, AttachmentNameGenerator.generateDefaultName(requireContext(), note), editedFile);
        analyticsTracker.trackEvent(PHOTO_ATTACHMENT_ADDED, new Bundle());
        LogUtil.debug("End processing image attachment.");
    }

    /**
     * Picks the recorded file with the same preference as recordVideo, copies it into the internal
     * "tmpv" file, and encrypts that copy as a VIDEO attachment. A failed copy is rethrown
     * unchecked. dialogVisible is cleared once the encryption task has been started.
     */
    private void onVideoRecorded() {
        boolean fromOurVideoRecorder = !sharedPreferences.isShowCameraAppChooser();
        File file = fileCacheUtil.getOutputMediaFileForVideos(fromOurVideoRecorder);
        File tmpFile = fileCacheUtil.saveInternalFile(null, TEMP_VIDEO_FILE_NAME, null, true);
        try {
            fileCacheUtil.copy(file, tmpFile);
            LogUtil.debug(this.getClass().getSimpleName(),"Video Saved");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String attachmentName = AttachmentNameGenerator.generateDefaultName(requireContext(), note);
        showEncryptionProgress();

        EncryptMediaFileAsyncTask encryptMediaFileAsyncTask =
                new EncryptMediaFileAsyncTask(
                        tmpFile, attachmentName, getActivity(), MediaFile.AttachmentType.VIDEO, this);
        // The note is passed as the task parameter, and the task reports back to onEncryptComplete
        // because this fragment is its EncryptionComplete callback.
        encryptMediaFileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        dialogVisible = false;
        analyticsTracker.trackEvent(VIDEO_ATTACHMENT_ADDED, new Bundle());
    }

    /**
     * With isEncrypt set, the given file is encrypted as an IMAGE attachment for this note.
     * Otherwise the camera is opened again on the capture file with no fragment to receive the
     * result.
     */
    public void saveImage(boolean isEncrypt, String name, File file) {
        if (isEncrypt) {
            showEncryptionProgress();
            EncryptMediaFileAsyncTask encryptMediaFileAsyncTask =
                    new EncryptMediaFileAsyncTask(
                            file, name, getActivity(), MediaFile.AttachmentType.IMAGE, this);
            encryptMediaFileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        } else {
            CameraUtil.getInstance().getPhotoFromCamera(getActivity(), null, fileCacheUtil.getOutputMediaFile());
        }
    }

    /**
     * Decides how leaving behaves. Text is trimmed, and an empty text becomes the audio
     * placeholder while a recording for this note is running. Non-empty text is saved. A new note
     * with no text, no attachments and no encryption running is deleted along with its pending
     * requests. Before leaving, a non-draft editable note with invalid details keeps the user
     * here. Otherwise it syncs and leaves, asks whether to discard a new empty note that has
     * attachments, or asks whether to discard edits that emptied an existing note.
     */
    @Override
    public void onBackPressed(final OnBackPressedCallback onBackPressedCallback) {
        if (!isBlockingOperationInProgress()) {
            final FragmentActivity activity = requireActivity();
            String noteText = getNotesFieldText();

            if (StringUtil.isNullOrEmpty(noteText) && RecordAudioService.Companion.isRecordingForRelatable(note)) {
                noteText = getString(R.string.note_save_no_text_audio);
            }
            note.setText(noteText);
            final NoteDao noteDao = NoteDao.getInstance();

            if (!noteText.isEmpty()) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        noteDao.update(note);
                    }
                });
            } else {
                if (attachmentContainer.getNumberAttachments() <= 0 && isNoteNew() && !encryptionInProgress) {
                    deleteNote();
                    // The callback is disabled before calling the activity's back press again, so
                    // that second press goes past this fragment to the normal back handling
                    // instead of coming back here.
                    onBackPressedCallback.setEnabled(false);
                    requireActivity().onBackPressed();
                    return;
                }
            }
            // Stay on the screen when a non-draft note has invalid details.
            if (!sharedPreferences.isNoteDraftEnabled() && note.isModifiable() && !isDetailsValid(note)) {
                return;
            }
            // The note text was set from the trimmed field above, so whitespace-only text takes
            // the empty branches.
            if (!note.getText().isEmpty()) {
                syncIfNeeded();
                onBackPressedCallback.setEnabled(false);
                requireActivity().onBackPressed();
            } else if (note.getSORNoteID() == null && isNoteNew()) {
                if (attachmentContainer.getNumberAttachments() <= 0 && !encryptionInProgress) {
                    onBackPressedCallback.setEnabled(false);
                    requireActivity().onBackPressed();
                    return;
                }
                AlertUtil util = new AlertUtil();
                util.showChoiceAlert(activity,
                        getString(R.string.fragment_visit_empty_text_message),
                        getString(R.string.fragment_visit_empty_text_discard), (dialog, which) -> Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                noteDao.delete(note);
                                // Without an SOR note id, the note's pending create and modify
                                // requests are removed and the screen closes. With one, an
                                // OBJECT_REMOVED upload request is queued instead and the screen
                                // stays. The attachments list is emptied in both cases.
                                if (note.getSORNoteID() == null) {
                                    removeNoteUploadRequests();
                                    onBackPressedCallback.setEnabled(false);
                                    requireActivity().onBackPressed();
                                } else {
                                    NoteUploadHandler.createUploadRequest(note, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences, false);
                                }
                                attachmentContainer.removeAllAttachments();
                            }
                        }), getString(R.string.fragment_visit_empty_text_continue), (dialog, which) -> dialog.dismiss());
            } else {
                AlertUtil util = new AlertUtil();
                util.showChoiceAlert(activity,
                        getString(R.string.fragment_visit_empty_text_message),
                        getString(R.string.fragment_visit_text_change_discard), (dialog, which) -> {
                            // Discarding restores the text from when the view was built, saves it
                            // and sets dataChanged, so syncIfNeeded treats the note as changed.
                            note.setText(initialNoteText);
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws SQLException {
                                    noteDao.update(note);
                                }
                            });
                            dataChanged = true;
                            onBackPressedCallback.setEnabled(false);
                            requireActivity().onBackPressed();
                        }, getString(R.string.fragment_visit_empty_text_continue),
                        (dialog, which) -> dialog.dismiss());
            }
        }
    }

    /**
     * Trimmed, so text made only of spaces or newlines counts as empty in onBackPressed.
     */
    private String getNotesFieldText() {
        return notesField.getText().toString().trim();
    }

    /**
     * Removes the note handler's OBJECT_CREATED and OBJECT_MODIFIED requests for this note's
     * internal id. It throws SQLException, so each caller runs it inside a transaction.
     */
    private void removeNoteUploadRequests() throws SQLException {
        List<UploadAction> actions = Arrays.asList(UploadAction.OBJECT_CREATED, UploadAction.OBJECT_MODIFIED);
        String handlerName = NoteUploadHandler.getInstance().getName();
        Uploader.removeRequests(actions, note.getInternalID(), handlerName);
    }

    /**
     * The upload requests are removed before the note row is deleted, both in the same
     * Transaction.run.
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

    /**
     * An unchanged note that already has an SOR id needs no upload, so the request created in
     * onViewCreated is deleted and opening then closing the note sends nothing. In every other
     * case the note's requests, each media file's requests and each flag on audio files are marked
     * ready to upload. For example, a note with one photo and one audio file with two flags gives
     * five markRequestsSafeToUpload calls: one note, two files and two flags.
     */
    private void syncIfNeeded() {
        if (!dataChanged && !StringUtil.isNullOrEmpty(note.getSORID())) {
            // No request exists when createdID is null (locked note) or equals Uploader.NO_ID.
            if (createdID != null && !createdID.equals(Uploader.NO_ID)) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        UploadRequestDao uploadRequestDao = UploadRequestDao.getInstance();
                        UploadRequest uploadRequest = uploadRequestDao.readAtMostOne(createdID);
                        if (uploadRequest != null) {
                            uploadRequestDao.delete(uploadRequest);
                        }
                    }
                });
            }
        } else {
            if (isNoteNew()) {
                Bundle bundle = new Bundle();
                String noteTypeName = note.getNoteType();
                bundle.putString("Type", noteTypeName);
                analyticsTracker.trackEvent(NOTE_CREATED, bundle);
                analyticsTracker.trackEvent(NOTE_CREATED + '_' + noteTypeName, new Bundle());
            }
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    Uploader.markRequestsSafeToUpload(note.getInternalID(), NoteUploadHandler.getInstance().getName());
                    List<MediaFile> mediaFiles = note.getMediaFiles();
                    String mediaHandlerName = MediaFileUploadHandler.getInstance().getName();
                    for (MediaFile mediaFile : mediaFiles) {
                        Uploader.markRequestsSafeToUpload(mediaFile.getInternalID(), mediaHandlerName);
                        if (mediaFile.getType().equals(MediaFile.AttachmentType.AUDIO)) {
                            for (MediaFileFlag flag : mediaFile.getMediaFileFlags()) {
                                String flagHandlerName =
                                        MediaFileFlagUploadHandler.getInstance().getName();
                                Uploader.markRequestsSafeToUpload(flag.getInternalID(), flagHandlerName);
                            }
                        }
                    }
                    // Queued requests are processed immediately only when manual upload is off and
                    // the device is online; otherwise they wait to be processed later.
                    if (!sharedPreferences.isManualUpload() && ConnectionUtil.getInstance().isOnline()) {
                        Uploader.processUploadRequests();
                    }
                }
            });
        }
    }

    /**
     * On session timeout, a note that has attachments but an empty field gets the timeout text
     * saved, so it is not left without text, and then syncIfNeeded runs.
     */
    @Override
    public void onTimeout() {
        boolean hasAttachments = hasAttachments();
        boolean isTextBoxEmpty = isTextEmpty();
        if (hasAttachments && isTextBoxEmpty) {
            note.setText(getString(R.string.note_timeout_text));
            NoteDao noteDao = NoteDao.getInstance();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    noteDao.update(note);
                }
            });
        }
        syncIfNeeded();
    }

    /**
     * False while the container is null, as on small screens before the menu is built.
     */
    @Override
    public boolean hasAttachments() {
        return (attachmentContainer != null) && (attachmentContainer.getNumberAttachments() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit is reported to the activity as user interaction. The note is saved only when the
     * text differs from the stored text, so programmatic updates with identical text cause no
     * write. The untrimmed text is stored here; trimming happens only when leaving. A note whose
     * stored text is null is not updated.
     */
    @Override
    public void afterTextChanged(Editable s) {
        requireActivity().onUserInteraction();
        final NoteDao noteDao = NoteDao.getInstance();
        if (note != null && note.getText() != null && !note.getText().equals(s.toString())) {
            note.setText(s.toString());

            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    noteDao.update(note);
                }
            });

            dataChanged = true;
        }
    }

    /**
     * Sets the flag that blocks leaving and makes the container and its spinner visible while the
     * task runs.
     */
    private void showEncryptionProgress() {
        encryptionInProgress = true;

        if (attachmentContainer != null) {
            attachmentContainer.setProgressBarVisibility(true);
            attachmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called both by the encryption task and by the audio receiver. It hides the spinner, adds the
     * file to the list and clears the flag that blocked back navigation.
     */
    @Override
    public void onEncryptComplete(MediaFile file) {
        if (attachmentContainer != null) {
            attachmentContainer.setProgressBarVisibility(false);
        }
        saveInAttachment(file);
        encryptionInProgress = false;
    }

    /**
     * Links an unlinked media file to this note inside a transaction, then appends it to the
     * visible list. With a null container neither step happens.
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

    /**
     * A resource flag selecting between the inline attachment container and the toolbar
     * attachments menu.
     */
    private boolean isSmallScreen() {
        return getResources().getBoolean(R.bool.smallScreen);
    }

    /**
     * Hides the keyboard, then hands control to the activity's back handling.
     */
    @Override
    public void onClick(View view) {
        Activity activity = requireActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        activity.onBackPressed();
    }

    /**
     * The upload listener uses binding in its callbacks, so it is removed here together with
     * clearing the binding.
     */
    @Override
    public void onDestroyView() {
        binding = null;
        Uploader.removeListener(uploadListener);
        super.onDestroyView();
    }

    /**
     * Deletes the temporary video copy. The null check covers a fragment destroyed before
     * onCreateView ran the injection.
     */
    @Override
    public void onDestroy() {
        if (fileCacheUtil != null) {
            File file  = fileCacheUtil.getInternalFile(TEMP_VIDEO_FILE_NAME, true);
            FileUtils.deleteQuietly(file);
        }
        super.onDestroy();
    }

    /**
     * A note counts as new while its SOR id is null or empty; this chooses the upload action, the
     * header and the back-press branches.
     */
    public boolean isNoteNew() {
        return StringUtil.isNullOrEmpty(note.getSORID());
    }

    /**
     * Opens the attachment viewer at the tapped index when the file exists locally or the device
     * is online; otherwise a toast says the attachment is not available.
     */
    @Override
    public void onAttachmentClickListener(int index, MediaFile file) {
        String mediaFileURI = file.getFileURI();
        File attachment = mediaFileURI != null
                ? FileValidator.INSTANCE.validateInternalFilePath(mediaFileURI, requireContext())
                : null;
        boolean onLine = ConnectionUtil.getInstance().isOnline();
        if (((attachment != null) && attachment.exists()) || onLine) {
            ViewAttachmentsFragment attachmentView =
                    ViewAttachmentsFragment.getInstance(
                            note.getInternalID(), MediaFileRelatable.RELATABLE_TYPE.NOTE, index);
            fragmentNavigator.navigateMainContent(
                    new NavigationEvent(
                            attachmentView,
                            NavigationAnimation.Companion.createHorizontalSlideIn(),
                            true));
        } else {
            Toast.makeText(getActivity(), R.string.dialog_note_attachment_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blocks photo changes with a toast while an audio recording is running.
     */
    @Override
    public boolean canChangePhoto() {
        if (RecordAudioService.Companion.getRecordingInProgress()) {
            showAudioRecordFinishMessage();
            return false;
        }
        return true;
    }

    /**
     * Shows the screen blocker for the upload started by a timeout alert. The listener removes
     * itself when that upload ends, so later uploads do not show the blocker.
     */
    private final UploadListener uploadListener = new UploadListener() {
        @Override
        public void onUploadStart() {
            super.onUploadStart();
            binding.fragmentNoteScreenBlocker.show();
        }

        @Override
        public void onUploadEnd(boolean requestsRegistered) {
            super.onUploadEnd(requestsRegistered);
            binding.fragmentNoteScreenBlocker.hide();
            Uploader.removeListener(this);
        }
    };

    /**
     * The listener is added before the sync, so the upload this sync starts shows the screen
     * blocker. performSafetySync skips its own sync while another upload is running.
     */
    private final BroadcastReceiver timeoutAlertDisplayedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uploader.addListener(uploadListener);
            performSafetySync();
        }
    };

    /**
     * Checks the untrimmed field, so whitespace counts as text here, unlike getNotesFieldText.
     */
    @Override
    public boolean isTextEmpty() {
        return StringUtil.isNullOrEmpty(notesField.getText().toString());
    }

    @Override
    public boolean isDialogVisible() {
        return dialogVisible;
    }

    /**
     * Inflates the note menu and routes clicks to onMenuItemSelected. On small screens the
     * attachments item becomes the attachment container and is filled at once; on large screens it
     * is hidden. Each action stays visible only when its preference is on and, where checked, the
     * note is editable or the relatable allows it. Email is the exception: either the preference
     * or the relatable's override is enough.
     */
    private void createOptionsMenu() {
        binding.appbar.toolbar.inflateMenu(R.menu.note);
        binding.appbar.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        Menu menu = binding.appbar.toolbar.getMenu();
        if (isSmallScreen()) {
            MenuItem item = menu.findItem(R.id.note_action_attachments);
            attachmentContainer = new AttachmentsMenu(this, note, item);
            loadAttachments();
        } else {
            setMenuItemEnabled(R.id.note_action_attachments, menu, false);
        }
        // The details item needs a dynamic screen definition for the view-note screen id.
        boolean noteDetailsScreenAvailable = DynamicScreenLoader.readIfExists(getViewNoteScreenID()) != null;
        setMenuItemEnabled(R.id.note_action_note_details, menu, noteDetailsScreenAvailable);
        setMenuItemEnabled(R.id.note_image,
                menu,
                sharedPreferences.isTakingPhotoEnabled() && note.isModifiable());
        setMenuItemEnabled(R.id.note_audio,
                menu,
                sharedPreferences.isRecordAudioEnabled() && note.isModifiable());
        setMenuItemEnabled(R.id.note_video,
                menu,
                sharedPreferences.isRecordVideoEnabled() && note.isModifiable());
        setMenuItemEnabled(R.id.note_action_view_expectations,
                menu,
                sharedPreferences.isViewExpectationsEnabled() && noteRelatable.showExpectationsMenus());
        setMenuItemEnabled(R.id.note_action_set_expectations,
                menu,
                sharedPreferences.isSetExpectationsEnabled() && noteRelatable.showExpectationsMenus());
        setMenuItemEnabled(R.id.note_action_new_assessment,
                menu,
                sharedPreferences.isAssessmentEnabled());
        setMenuItemEnabled(R.id.note_action_new_form, menu, sharedPreferences.isFormEnabled());
        setMenuItemEnabled(R.id.note_action_schedule_visit,
                menu,
                sharedPreferences.isScheduleVisitEnabled() && noteRelatable.showVisitMenu());
        setMenuItemEnabled(R.id.note_action_email_note,
                menu,
                sharedPreferences.isEmailNoteEnabled() || noteRelatable.forceEmailNoteOption());
        setMenuItemEnabled(R.id.note_action_add_reminder,
                menu,
                sharedPreferences.isAddRemindersEnabled() && noteRelatable.showReminderMenu());
        // Completing requires drafts to be enabled and the note to be an editable draft; deleting
        // requires both draft preferences and an editable note.
        boolean isCompleteNoteEnabled = sharedPreferences.isNoteDraftEnabled() && note.isModifiable()
                && note.isDraft();
        setMenuItemEnabled(R.id.note_action_complete_note, menu, isCompleteNoteEnabled);
        boolean isDeleteNoteEnabled = sharedPreferences.isNoteDraftEnabled()
                && sharedPreferences.isDeleteDraftNoteEnabled() && note.isModifiable();
        setMenuItemEnabled(R.id.note_action_delete_note, menu, isDeleteNoteEnabled);
    }

    /**
     * Changes visibility, and only of items currently visible, so it can hide an item but never
     * show one the menu resource hides.
     */
    private void setMenuItemEnabled(int id, Menu menu, boolean enable) {
        MenuItem item = menu.findItem(id);
        if (item != null && item.isVisible()) {
            item.setVisible(enable);
        }
    }

    /**
     * Hides the keyboard for every item before dispatching; returns true for handled ids and false
     * for any other, leaving those to other handlers.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        DeviceUtil.toggleKeyboard(false, getActivity());
        if (id == R.id.note_audio) {
            onAudioRecordClick();
            return true;
        } else if (id == R.id.note_image) {
            onCameraClick();
            return true;
        } else if (id == R.id.note_video) {
            onVideoClick();
            return true;
        } else if (id == R.id.note_action_view_expectations) {
            NavigationEvent nav = new NavigationEvent(
                    ExpectationsOverlayFragment.newInstance(
                            noteRelatable.getClientRelatable().getExpectationsText(),
                            note.isModifiable()),
                    null,
                    true);
            fragmentNavigator.showOverlay(nav);
            return true;
        } else if (id == R.id.note_action_set_expectations) {
            NavigationEvent nav = new NavigationEvent(
                    ExpectationsOverlayFragment.newInstance(
                            noteRelatable.getClientRelatable()),
                    null,
                    true);
            fragmentNavigator.showOverlay(nav);
            return true;
        } else if (id == R.id.note_action_add_reminder) {
            createNewReminder();
            return true;
        } else if (id == R.id.note_action_schedule_visit) {
            scheduleNewVisit();
            return true;
        } else if (id == R.id.note_action_new_assessment) {
            createNewAssessment();
            return true;
        } else if (id == R.id.note_action_new_form) {
            createNewForm();
            return true;
        } else if (id == R.id.note_action_email_note) {
            emailNote();
            return true;
        } else if (id == R.id.note_action_note_details) {
            showNoteDetails();
            return true;
        } else if (id == R.id.note_action_complete_note) {
            completeNote(note);
            return true;
        } else if (id ==  R.id.note_action_delete_note) {
            deleteDraftNote(note);
            return true;
        }
        return false;
    }

    /**
     * After the inherited completion step, dataChanged is forced so syncIfNeeded marks the
     * requests ready instead of deleting the pending one, and then the screen closes.
     */
    @Override
    protected void onNoteCompleted() {
        super.onNoteCompleted();
        dataChanged = true;
        syncIfNeeded();
        requireActivity().onBackPressed();
    }

    /**
     * Shows the details overlay with both the view and edit screen ids; saved details come back
     * through the "noteDetailsResultSuccess" result registered in onViewCreated.
     */
    @Override
    protected void showNoteDetails() {
        NavigationEvent nav = new NavigationEvent(
                NoteDetailsOverlayFragment.Companion.newInstance(
                    note, getViewNoteScreenID(), getEditNoteScreenID()),
                    null,
                    true);
        FragmentNavigator.Companion.getInstance().showOverlay(nav);
    }
}
