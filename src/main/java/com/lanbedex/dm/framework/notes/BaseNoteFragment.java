/*
 * Defines an abstract fragment for viewing or editing a note that belongs to a NoteRelatable.
 * onViewCreated wires the toolbar arrow and a back-press callback to the subclass's onBackPressed.
 * It then reads the launch arguments written by NoteFragmentLauncher to resolve the note type, the
 * view and edit screen IDs, and the relatable from the database. Completing a note is a chain:
 * completeNote runs its guards, isDetailsValid checks mandatory and cross-field rules against
 * values from getNoteDetails, dialogs may stop a recording or ask for confirmation, and
 * markNoteCompleted saves and queues an upload. deleteDraftNote follows a similar
 * guard-and-confirm path.
 */
package com.lanbedex.dm.framework.notes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.viewmodels.NoteViewModel;
import com.lanbedex.dm.framework.upload.CompleteNoteUploadHandler;
import com.lanbedex.dm.framework.upload.NoteUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalTime;

public abstract class BaseNoteFragment extends Fragment {

    /**
     * Separator used when joining validation messages into a single dialog text.
     */
    private static final String NEW_LINE = "\n";
    /**
     * Analytics event name sent by markNoteCompleted.
     */
    private static final String NOTE_COMPLETED = "NoteCompleted";

    /**
     * These injected fields are assigned by BaseNoteFragment_MembersInjector. onViewCreated and
     * the completion and delete paths read them, so injection must happen before the view is
     * created.
     */
    @Inject
    protected LanbedexSharedPreferences sharedPreferences;
    @Inject protected AnalyticsTracker analyticsTracker;
    @Inject protected UploadHandlerGroup uploadHandlerGroup;

    /**
     * Taken from the IS_NEW launch argument; a view fragment launched with note ID -1 also counts
     * as new.
     */
    private boolean isNew;
    private NoteRelatable noteRelatable;
    /**
     * Both screen IDs are derived in onViewCreated from the note type argument plus a "_view" or
     * "_edit" suffix.
     */
    private String viewNoteScreenID;
    private String editNoteScreenID;
    protected NoteType noteType;

    protected NoteViewModel noteViewModel;

    /**
     * completeNote sets this to true when the user agrees to stop an active recording. Nothing in
     * this class reads or resets it, so continuing the completion is left to subclasses.
     */
    protected boolean awaitingEncryptionForComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every note fragment that is created asks the note tab to refresh.
        NoteTabFragment.Companion.setShouldRefresh(true);
    }

    protected void onNoteCompleted() {}

    protected void showNoteDetails() {

    }

    public abstract void onTimeout();

    public abstract boolean isDialogVisible();

    protected abstract Toolbar getToolbar();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The ViewModel is scoped to this fragment, so it lasts only as long as this fragment
        // instance.
        noteViewModel = new ViewModelProvider(this).get(NoteViewModel.class);

        Toolbar toolbar = getToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        FragmentActivity requireActivity = requireActivity();
        // The toolbar arrow goes through the activity's onBackPressed, which dispatches to the
        // callback registered below. As a result, both the arrow and the system back button reach
        // the subclass's onBackPressed.
        toolbar.setNavigationOnClickListener(v -> requireActivity.onBackPressed());

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback itself is handed to the subclass hook.
                BaseNoteFragment.this.onBackPressed(this);
            }
        };
        // Registering against the view lifecycle owner removes the callback when the view is
        // destroyed, so a recreated view does not stack duplicate callbacks.
        requireActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        Bundle arguments = requireArguments();

        isNew = arguments.getBoolean(NoteFragmentLauncher.IS_NEW);

        // The same string is the key for readNoteType and the prefix of both screen IDs. For
        // example, "Visit" gives "Visit_view" and "Visit_edit".
        String headerDisplayText = arguments.getString(NoteFragmentLauncher.NOTE_TYPE);
        noteType = sharedPreferences.readNoteType(headerDisplayText);
        viewNoteScreenID  = headerDisplayText + "_view";
        editNoteScreenID = headerDisplayText + "_edit";

        long noteRelatableId = arguments.getLong(NoteFragmentLauncher.NOTE_RELATABLE_ID);
        String noteRelatableTypeString = arguments.getString(NoteFragmentLauncher.NOTE_RELATABLE_TYPE);
        // Enum.valueOf throws if the argument is missing or is not an exact constant name, so the
        // launcher must pass a valid RELATABLE_TYPE name.
        NoteRelatable.RELATABLE_TYPE noteRelatableType = NoteRelatable.RELATABLE_TYPE.valueOf(noteRelatableTypeString);
        // The relatable is loaded once inside a database transaction and cached for completeNote
        // and getNoteRelatable.
        noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
            @Override
            public NoteRelatable get() throws Exception {
                return NoteRelatableDao.getInstance().getNoteRelatable(noteRelatableId, noteRelatableType);
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    public abstract void onBackPressed(OnBackPressedCallback callback);

    /**
     * Uses the draft title only when the draft feature is enabled and the note is a draft;
     * otherwise it uses the visit label. A missing note type yields an empty name inside the
     * title.
     */
    protected void setScreenTitle(Note note) {

        String noteTypeString = "";

        if(noteType != null) {
            noteTypeString = noteType.getName();
        }

        // If note draft status is relevant, and this is a draft note.
        String title = sharedPreferences.isNoteDraftEnabled() && note.isDraft() ? getString(R.string.activity_label_note_draft, noteTypeString) :
                getString(R.string.activity_label_visit, noteTypeString);

        getToolbar().setTitle(title);
    }

    protected NoteRelatable getNoteRelatable() {
        return noteRelatable;
    }

    public boolean isNew() {
        return isNew;
    }

    public abstract boolean hasAttachments();

    protected String getViewNoteScreenID() {
        return viewNoteScreenID;
    }

    protected String getEditNoteScreenID() {
        return editNoteScreenID;
    }

    public abstract boolean isTextEmpty();

    protected void completeNote(Note note) {

        // Returns silently while the subclass reports a blocking operation, so a completion cannot
        // start in the middle of another.
        if(isBlockingOperationInProgress()) {
            return;
        }

        // If the relatable refuses completion, only the emergency-case alert is shown.
        if(noteRelatable.canCompleteNote()) {
            Activity activity = requireActivity();

            // isDetailsValid shows its own error dialog on failure, so nothing more is done here
            // when it returns false.
            if(isDetailsValid(note)) {

                // When a recording is active for this note, choosing Yes only sets the flag and
                // stops the recording service. Completion does not continue from this method.
                if(RecordAudioService.Companion.isRecordingForRelatable(note)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setMessage(R.string.complete_note_audio_recording);
                    alertDialog.setPositiveButton(R.string.note_details_complete_yes, (dialog, which) -> {
                        awaitingEncryptionForComplete = true;
                        RecordAudioService.Companion.stopRecordingService(activity);
                    });
                    alertDialog.setNegativeButton(R.string.note_details_complete_no, (dialog, which) -> {});
                    alertDialog.show();
                } else {
                    onCompleteNoteReady(activity, note);
                }
            }
        } else {
            new AlertUtil().showNotificationAlert(requireContext(), getString(R.string.note_complete_emergency_case), getString(R.string.ok));
        }
    }

    public abstract boolean isBlockingOperationInProgress();

    /**
     * When completed notes stay editable, completion is applied without asking. Otherwise the user
     * must confirm, because the note and its files become locked.
     */
    private void onCompleteNoteReady(Activity activity, Note note) {
        if (sharedPreferences.isCompletedNoteEditable()) {
            markNoteCompleted(activity, note);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(R.string.note_details_complete_message);
            alertDialog.setPositiveButton(R.string.note_details_complete_yes,
                    (dialog, which) -> markNoteCompleted(activity, note));
            alertDialog.setNegativeButton(R.string.note_details_complete_no, (dialog, which) -> {});
            alertDialog.show();
        }
    }

    /**
     * Performs all updates in one transaction. Media files become read-only and the note becomes
     * unmodifiable unless completed notes are editable, and the draft flag is cleared. A
     * completion upload request is then queued, the analytics event is sent, and the
     * onNoteCompleted hook runs inside the same transaction work.
     */
    protected void markNoteCompleted(Activity activity, Note note) {
        NoteDao noteDao = NoteDao.getInstance();
        MediaFileDao mediaFileDao = MediaFileDao.getInstance();

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // The setting is read once so that the files and the note get the same value. For
                // example, false makes each file read-only and the note not modifiable.
                boolean isCompletedNoteEditable = sharedPreferences.isCompletedNoteEditable();
                for (MediaFile mf: note.getMediaFiles()) {
                    mf.setReadOnly(!isCompletedNoteEditable);
                    mediaFileDao.update(mf);
                }
                note.setModifiable(isCompletedNoteEditable);
                note.setDraft(false);
                noteDao.update(note);
                CompleteNoteUploadHandler.createUploadRequest(note, uploadHandlerGroup, sharedPreferences, true);
                analyticsTracker.trackEvent(NOTE_COMPLETED, new Bundle());
                onNoteCompleted();
            }
        });
    }

    /**
     * Deletion is blocked by a running blocking operation (silently), by an active recording, or
     * by any attachment (each with an alert). Only a note with none of these reaches the
     * confirmation dialog.
     */
    protected void deleteDraftNote(Note note) {

        if(isBlockingOperationInProgress()) {
            return;
        }

        Activity activity = requireActivity();
        if(RecordAudioService.Companion.isRecordingForRelatable(note)) {
            new AlertUtil().showNotificationAlert(activity, getString(R.string.fragment_note_recording_in_progress), getString(R.string.dialog_confirm));
        } else {
            if (hasAttachments()) {
                new AlertUtil().showNotificationAlert(activity, getString(R.string.fragment_visit_note_delete_attachment), getString(R.string.dialog_confirm));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.delete_note_confirm_message);
                builder.setPositiveButton(R.string.note_details_delete_yes, (dialog, which) -> {
                    // The removal upload request is queued in the same transaction as the local
                    // delete, before the delete runs.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            NoteUploadHandler.createUploadRequest(note, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences, true);
                            NoteDao.getInstance().delete(note);
                        }
                    });
                    // Navigation back runs after the transaction returns, outside the transaction
                    // work.
                    FragmentNavigator.Companion.getInstance().goBack();
                });
                builder.setNegativeButton(R.string.note_details_delete_no, (dialog, which) -> {});
                builder.show();
            }
        }
    }

    /**
     * Returns true only when no mandatory field is missing and the cross-field check returns no
     * messages. Each failure shows a dialog whose OK button calls showNoteDetails, which does
     * nothing unless a subclass overrides it.
     */
    protected boolean isDetailsValid(Note note) {

        HashMap<String, String> noteDetails = getNoteDetails(note);

        // Check for fields labelled as mandatory, but have no value...
        List<String> missingFields = new ArrayList<>();

        DynamicScreenData data = DynamicScreenLoader.readIfExists(getEditNoteScreenID());
        // With no edit screen definition there are no fields to check, so the mandatory check
        // passes trivially.
        List<FormField> fields = data == null ? new ArrayList<>() : data.getFields();

        for (FormField field : fields) {
            //If this field is marked as mandatory- verify it contains a value.
            if(field.isMandatory() && noteDetails.get(field.getFieldID()) == null) {
                missingFields.add(getString(R.string.note_details_error_item, field.getLabel()));
            }
        }

        Context context = requireContext();
        // If no empty fields marked mandatory- run the form's cross-field validations.
        if (missingFields.isEmpty()) {
            List<String> errorMessages = validateCrossFieldErrors(note);
            if (errorMessages.isEmpty()) {
                return true;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                StringBuilder message = new StringBuilder();
                for (String error : errorMessages) {
                    message.append(error).append(NEW_LINE);
                }
                alert.setMessage(message);
                alert.setPositiveButton(R.string.note_complete_error_ok, (dialog, which) -> showNoteDetails());
                alert.show();
            }
            return false;
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            // The message is the error header, a blank line, then one missing-field item per line.
            // For example, two missing fields give a header, an empty line and two item lines.
            StringBuilder message = new StringBuilder(context.getString(R.string.note_complete_error));
            message.append(NEW_LINE);

            for (String details : missingFields) {
                message.append(NEW_LINE).append(details);
            }

            alert.setMessage(message);
            alert.setPositiveButton(R.string.note_complete_error_ok, (dialog, which) -> showNoteDetails());
            alert.show();

            return false;
        }
    }

    /**
     * Builds the field-ID-to-value map used by both validation steps. The date keys are added only
     * when a creation time exists, and the client keys only when the lists are non-empty.
     */
    private HashMap<String, String> getNoteDetails(Note note) {

        Date createdDateTime = note.getCreatedDateTime();

        HashMap<String, String> noteDetails = new HashMap<>();

        noteDetails.put("noteType", note.getNoteType());
        if (createdDateTime != null) {
            noteDetails.put("noteDate", DateUtil.getISODateString(createdDateTime));
            noteDetails.put("noteStartTime",
                    DateUtil.parseTimeAsString(LocalTime.fromDateFields(createdDateTime)));

            noteDetails.put("noteStartDateTime",
                    DateUtil.getUTCDateTimeString(createdDateTime));
        }
        noteDetails.put("noteMethod", note.getMethod());
        noteDetails.put("noteLocation", note.getLocation());

        List<SelectedItem> withClients = note.getWithClients();
        if (withClients != null && withClients.size() > 0) {
            noteDetails.put("noteWith", note.getWithClientsString());
        }

        List<SelectedItem> aboutClients = note.getAboutClients();
        if (aboutClients != null && aboutClients.size() > 0) {
            noteDetails.put("noteAbout", note.getAboutClientsString());
        }

        // Load additional details
        for (DynamicData d : note.getDynamicData()) {
            noteDetails.put(d.getFieldID(), d.getValue());
        }

        return noteDetails;
    }

    /**
     * Builds the form off screen into a throwaway LinearLayout so FormGenerator can evaluate the
     * screen's validations against the note's values and its relatable's clients and participants.
     * With no screen definition, the result is an empty list. The work runs inside
     * Transaction.get, which wraps the relatable, client and participant lookups.
     */
    private List<String> validateCrossFieldErrors(Note note) {
        return Transaction.get(new Transaction.Getter<List<String>>() {
                    @Override
                    public List<String> get() throws Exception {
                        DynamicScreenData data = DynamicScreenLoader.readIfExists(getEditNoteScreenID());
                        if (data != null) {
                            FormGenerator generator = new FormGenerator();
                            Context context = getContext();
                            HashMap<String, String> values = getNoteDetails(note);
                            NoteRelatable relatable = note.getNoteRelatable();
                            List<Client> clients = relatable.getClientRelatable().getClients();
                            List<Participant> participants = relatable.listParticipants();
                            generator.setParticipants(participants);
                            generator.generateForm(
                                    "noteForm",
                                    data.getFields(),
                                    values,
                                    new LinearLayout(context),
                                    context,
                                    null,
                                    data.getValidations(),
                                    clients,
                                    participants,
                                    null);
                            return generator.listValidationErrors(false);
                        }
                        return new ArrayList<>();
                    }
                }
        );
    }

    public NoteType getNoteType() {
        return noteType;
    }
}
