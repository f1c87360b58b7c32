/*
 * Shows, creates and edits a single participant in an overlay form whose fields come from a
 * dynamic screen definition. The mode (VIEW, CREATE or EDIT) comes from saved state or the launch
 * intent, and setCurrentMode rebuilds the whole form for it while the options menu offers edit and
 * delete in VIEW and save otherwise. Saving validates the form and writes the participant, its
 * DynamicData rows and an upload request in one transaction. Deleting first checks whether the
 * owning relatable's notes or visits list this participant, then asks for confirmation through an
 * AlertDialogFragment whose answer comes back as a local broadcast. A second broadcast reloads the
 * participant when another screen updates it.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientMultiSelectAdapter;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatableDao;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.FormEditText;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantDetailsOverlayActivity extends DMOverlayActivity {

    /**
     * Screen names passed to DynamicScreenLoader.read and ClientUtil.getParticipantData; they
     * decide which field set the form shows.
     */
    public static final String VIEW_PARTICIPANT_SCREEN = "view_participant";
    public static final String ADD_PARTICIPANT_SCREEN = "add_participant";
    public static final String EDIT_PARTICIPANT_SCREEN = "edit_participant";
    /**
     * Tags this activity's delete confirmation, so the delete receiver ignores alert broadcasts
     * raised by other screens; its value is "ParticipantDetailsOverlayActivity_delete".
     */
    private static final String DELETE_REQUEST_CODE = ParticipantDetailsOverlayActivity.class.getSimpleName() + "_delete";
    private static final String PARTICIPANT = "participant";
    private static final String RELATABLE_ID = "relatableID";
    private static final String RELATABLE_TYPE = "relatableType";
    private static final String FORM_MODE = "formMode";
    private static final String FORM_CONTENT = "formContent";
    private static final String INVALID_FIELDS = "invalidFields";

    /**
     * Decides the screen name, the toolbar icon, which menu items are visible and what back does.
     */
    private FormGenerator.FormMode currentMode;
    /**
     * Null only in CREATE mode until saveItem builds and inserts the new row; saveItem and
     * showAvailableMenuItems treat null as meaning create.
     */
    private Participant participant;
    /**
     * Fields of the screen loaded last; saveItem walks them to write one DynamicData value per
     * field other than name and type.
     */
    private List<FormField> formFields;

    private MenuItem deleteMenuItem;
    private MenuItem editMenuItem;
    private MenuItem saveMenuItem;

    private FormGenerator formGenerator;
    /**
     * With mLastClickTime, a save tap within 1000 ms of the last accepted one is ignored.
     */
    private static final long CLICK_DELAY = 1000L;
    private long mLastClickTime = 0;

    /**
     * Analytics event names, each sent with an empty Bundle.
     */
    private static final String Participants_Added = "ParticipantsAdded";
    private static final String Participants_Edited = "ParticipantsEdited";
    private static final String Participants_Deleted = "ParticipantsDeleted";

    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * The participant travels parceled under PARTICIPANT, which onCreate reads back for every mode
     * except CREATE.
     */
    public static void launchViewActivity(final Context context, final Participant participant) {
        Intent overlay = new Intent(context, ParticipantDetailsOverlayActivity.class);
        overlay.putExtra(PARTICIPANT, participant);
        overlay.putExtra(FORM_MODE, FormGenerator.FormMode.VIEW);
        ViewUtil.startOverlayActivity(context, overlay, true);
    }

    /**
     * CREATE mode carries no participant, only the owner's internal ID and related type, which
     * saveItem uses to look up the owner of the new row.
     */
    public static void launchCreateActivity(final Context context, final ParticipantRelatable relatable) {
        Intent overlay = new Intent(context, ParticipantDetailsOverlayActivity.class);
        overlay.putExtra(FORM_MODE, FormGenerator.FormMode.CREATE);
        overlay.putExtra(RELATABLE_ID, relatable.getInternalID());
        overlay.putExtra(RELATABLE_TYPE, relatable.getParticipantRelatedType());
        ViewUtil.startOverlayActivity(context, overlay, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        Intent intent = getIntent();

        // Saved state wins over the intent, so a recreation while editing comes back in EDIT
        // rather than the VIEW mode it was launched with.
        if (savedInstanceState != null) {
            currentMode = (FormGenerator.FormMode) savedInstanceState.getSerializable(FORM_MODE);
        } else {
            currentMode = (FormGenerator.FormMode) intent.getSerializableExtra(FORM_MODE);
        }

        // Only VIEW and EDIT have a participant; in CREATE it stays null until saved.
        if (currentMode != FormGenerator.FormMode.CREATE) {
            participant = intent.getParcelableExtra(PARTICIPANT);
            if (savedInstanceState != null) {
                // After recreation the stored row is read again, so saved edits are not lost.
                final long participantID = participant.getInternalID();
                participant = Transaction.get(new Transaction.Getter<Participant>() {
                    @Override
                    public Participant get() throws Exception {
                        return ParticipantDAO.getInstance().read(participantID);
                    }
                });
            }
        }

        // Created before setCurrentMode, which builds the form through it.
        formGenerator = new FormGenerator();

        setCurrentMode(currentMode, savedInstanceState);
    }

    @Override
    protected void attachContentView(final ViewGroup viewGroup) {
        getLayoutInflater().inflate(R.layout.activity_participant_details, viewGroup, true);
    }

    /**
     * Rebuilds the form from scratch for the given mode. Only onCreate passes a saved Bundle;
     * other callers pass null, so the fields are filled from the participant rather than from
     * saved input.
     */
    private void setCurrentMode(final FormGenerator.FormMode mode, final Bundle saveInstanceState) {
        currentMode = mode;

        HashMap<String, String> data = new HashMap<>();

        // Name and type are seeded for VIEW, or for EDIT entered fresh; in CREATE the map stays
        // empty, which is what the form receives since participant is then null.
        if (mode == FormGenerator.FormMode.VIEW || (mode == FormGenerator.FormMode.EDIT && saveInstanceState == null)) {
            data.put("name", participant.getName());
            data.put("type", participant.getType());
        }

        if (mode == FormGenerator.FormMode.CREATE) {
            setTitle(R.string.new_participant_title);
        } else {
            setTitle(participant.getName());
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.participant_details_form_container);

        // Cleared so that switching modes does not stack a second form under the first.
        container.removeAllViews();

        TextView defaultTextView = new TextView(this);
        defaultTextView.setText(" ");

        // currentMode equals mode here, so VIEW gives view_participant, CREATE gives
        // add_participant and EDIT gives edit_participant.
        String screenName = VIEW_PARTICIPANT_SCREEN;
        if (currentMode != FormGenerator.FormMode.VIEW) {
            if (mode == FormGenerator.FormMode.CREATE) {
                screenName = ADD_PARTICIPANT_SCREEN;
            } else {
                screenName = EDIT_PARTICIPANT_SCREEN;
            }
        }

        DynamicScreenData screenData = DynamicScreenLoader.read(screenName);
        formFields = screenData.getFields();

        HashMap<String, String> formData = data;
        // An existing participant's data for the chosen screen replaces the seeded map.
        if (participant != null) {
            formData = ClientUtil.getParticipantData(participant, screenName);
        }

        if (currentMode == FormGenerator.FormMode.VIEW) {
            setBackIcon();
            formGenerator.generateReadOnlyForm(formFields, formData, container, this, defaultTextView);
        } else {
            setCloseIcon();

            formGenerator.generateForm("form", formFields, formData, container, this, defaultTextView, screenData.getValidations(), new ArrayList<>(), null);

            // Word capitalisation for the name input; the screen definition may lack a "name"
            // field, hence the null check.
            FormEditText nameField = (FormEditText)formGenerator.getWidget("name");
            if(nameField != null) {
                nameField.getInput().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            }

            // Saved field values and invalid-field markings from onSaveInstanceState are applied
            // after the form is built, so they override what formData filled in.
            if (saveInstanceState != null) {
                String savedFormState = saveInstanceState.getString(FORM_CONTENT);
                if(!StringUtil.isNullOrEmpty(savedFormState)) {
                    formGenerator.populateForm(savedFormState);
                }

                String invalidFieldsString = saveInstanceState.getString(INVALID_FIELDS);
                if(!StringUtil.isNullOrEmpty(invalidFieldsString)) {
                    try {
                        JSONObject invalidFields = new JSONObject(invalidFieldsString);
                        formGenerator.showInvalidFields(invalidFields);
                    } catch (JSONException e) {
                        // malformed saved state: leave fields unmarked
                    }
                }
            }
        }
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.view_participant, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Cached here because showAvailableMenuItems and the edit handler use these items, so
        // those must not run before the menu is prepared.
        deleteMenuItem = menu.findItem(R.id.view_participant_delete);
        editMenuItem = menu.findItem(R.id.view_participant_edit);
        saveMenuItem = menu.findItem(R.id.view_participant_save);

        showAvailableMenuItems();

        return true;
    }

    private void showAvailableMenuItems() {
        // Edit and delete need an existing participant that is not read-only and VIEW mode; save
        // shows in CREATE or EDIT regardless. A read-only participant in VIEW thus shows no items.
        boolean hideOptions = participant == null || participant.isReadOnly();
        deleteMenuItem.setVisible(!hideOptions && currentMode == FormGenerator.FormMode.VIEW);
        editMenuItem.setVisible(!hideOptions && currentMode == FormGenerator.FormMode.VIEW);
        saveMenuItem.setVisible(currentMode == FormGenerator.FormMode.CREATE || currentMode == FormGenerator.FormMode.EDIT);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Visibility is set by hand because this path does not call showAvailableMenuItems; the
        // null Bundle makes the edit form load the participant's stored values.
        if (id == R.id.view_participant_edit) {
            editMenuItem.setVisible(false);
            deleteMenuItem.setVisible(false);
            saveMenuItem.setVisible(true);

            setCurrentMode(FormGenerator.FormMode.EDIT, null);
            return true;
        }

        if (id == R.id.view_participant_delete) {
            deleteItem();
            return true;
        }

        if (id == R.id.view_participant_save) {
            // Example: a tap at 5000 ms is accepted; one at 5600 ms is ignored (600 < 1000) and
            // leaves mLastClickTime at 5000, so a tap at 6000 ms is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY){
                return true;
            }

            mLastClickTime = SystemClock.elapsedRealtime();
            saveItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveItem() {
        // When validation fails nothing is written and the mode stays as it is.
        final boolean isValid = formGenerator.validateForm();

        if (isValid) {
            hideKeyboard();

            // Captured before the transaction because its body assigns participant, after which
            // the null test could no longer tell create from edit.
            final boolean createOperation = (participant == null);

            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {

                    if(createOperation) {
                        participant = new Participant();
                        participant.setOrder(0);

                        Intent intent = getIntent();
                        // Defaults to -1 when the extra is absent; the value goes to the lookup
                        // unchanged.
                        long relatableID = intent.getLongExtra(RELATABLE_ID, -1);
                        ParticipantRelatable.RelatedType relatableType = (ParticipantRelatable.RelatedType) intent.getSerializableExtra(RELATABLE_TYPE);
                        ParticipantRelatable relatable = ParticipantRelatableDao.getInstance().getParticipantRelatable(relatableID, relatableType);

                        participant.setRelatable(relatable);
                    }

                    // Name and type are copied to the participant's own columns and removed, so
                    // the DynamicData loop below handles only the remaining fields.
                    HashMap<String, String> map = formGenerator.saveFormHashMap();

                    if(map.containsKey("name")) {
                        participant.setName(map.get("name"));
                        map.remove("name");
                    }

                    if(map.containsKey("type")) {
                        String type = map.get("type");
                        participant.setType(type);
                        // Stores the display value that the DMParticipantType code lookup holds
                        // for the chosen type code.
                        participant.setLocalisedType(CodeLookupCollection.getInstance().get("DMParticipantType", type).getValue());
                        map.remove("type");
                    }

                    // The participant row is written before the DynamicData loop, so new rows
                    // created there can point at it through setRelatable.
                    if(createOperation) {
                        ParticipantDAO.getInstance().insert(participant);
                        analyticsTracker.trackEvent(Participants_Added, new Bundle());
                    } else {
                        ParticipantDAO.getInstance().update(participant);
                        analyticsTracker.trackEvent(Participants_Edited, new Bundle());
                    }

                    DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();

                    List<DynamicData> existingDynamicData = participant.getDynamicData();

                    for(FormField field : formFields) {

                        String fieldID = field.getFieldID();
                        if("name".equals(fieldID) || "type".equals(fieldID)) {
                            continue;
                        }

                        // Fields missing from the form map are stored as empty strings, so each
                        // screen field except name and type is written.
                        String value = map.containsKey(fieldID) ? map.get(fieldID) : "";

                        // Updates the matching stored row if there is one, otherwise inserts a new
                        // row tied to this participant.
                        if (!updateExistingData(fieldID, value, existingDynamicData, dynamicDataDAO)) {
                            DynamicData data = new DynamicData();
                            data.setRelatable(participant);
                            data.setFieldID(fieldID);
                            data.setValue(value);
                            dynamicDataDAO.insert(data);
                        }
                    }

                    // Without a SOR ID the upload is queued as OBJECT_CREATED even after an edit;
                    // for example, a participant edited before it ever got a SOR ID still queues a
                    // create.
                    if(StringUtil.isNullOrEmpty(participant.getSORID())) {
                        ParticipantUploadHandler.createUploadRequest(participant, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
                    } else {
                        ParticipantUploadHandler.createUploadRequest(participant, UploadAction.OBJECT_MODIFIED, uploadHandlerGroup, sharedPreferences);
                    }
                }
            });

            // Runs after the transaction: a create closes with RESULT_OK, while an edit returns to
            // VIEW in place and refreshes the menu, which the mode switch alone does not do.
            if(createOperation) {
                setResult(RESULT_OK);
                finish();
            } else {
                setCurrentMode(FormGenerator.FormMode.VIEW, null);
                showAvailableMenuItems();
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Updates the first stored row whose field ID matches and returns true; false tells the caller
     * to insert a new row. With duplicate field IDs only the first is changed.
     */
    private boolean updateExistingData(String fieldName, String value, List<DynamicData> existingDynamicData, DynamicDataDAO dynamicDataDAO) throws SQLException {

        for (DynamicData data : existingDynamicData) {
            if (fieldName.equals(data.getFieldID())) {
                data.setValue(value);
                dynamicDataDAO.update(data);
                return true;
            }
        }
        return false;
    }

    /**
     * Deletion is blocked when any note or visit of the owning relatable lists this participant
     * among its clients; otherwise a confirmation dialog is shown. The result is reported from
     * inside the transaction.
     */
    private void deleteItem() {

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {

                boolean canDelete = true;
                // Default message for a note match; a visit match replaces it.
                int errorNote = R.string.delete_participant_error_note;

                ParticipantRelatable relatable = participant.getRelatable();

                // Both checks run when the relatable is a NoteRelatable and a VisitRelatable, so
                // if a note and a visit both list the participant, the visit message is shown.
                if(relatable instanceof NoteRelatable) {
                    List<Note> notes = ((NoteRelatable) relatable).getNotes();

                    for (Note note : notes) {
                        List<ClientMultiSelectAdapter.SelectedItem> items = note.getWithClients();

                        for (ClientMultiSelectAdapter.SelectedItem item : items) {
                            // A match needs both the PARTICIPANT type and this participant's
                            // internal ID, since client items of other types can carry the same
                            // numeric ID.
                            if (item.getType() == ClientMultiSelectAdapter.SelectedItem.Type.PARTICIPANT && item.getId() == participant.getInternalID()) {
                                canDelete = false;

                                break;
                            }
                        }

                        if (!canDelete) {
                            break;
                        }
                    }
                }

                if(relatable instanceof VisitRelatable) {
                    List<Visit> visits = ((VisitRelatable) relatable).getVisits();

                    for (Visit visit : visits) {
                        List<ClientMultiSelectAdapter.SelectedItem> items = visit.getWithClients();
                        boolean usedInVisit = false;

                        for (ClientMultiSelectAdapter.SelectedItem item : items) {
                            if (item.getType() == ClientMultiSelectAdapter.SelectedItem.Type.PARTICIPANT && item.getId() == participant.getInternalID()) {
                                canDelete = false;
                                errorNote = R.string.delete_participant_error_visit;
                                usedInVisit = true;

                                break;
                            }
                        }

                        // Only the visit loop stops here; the note result set before is kept.
                        if (usedInVisit) {
                            break;
                        }
                    }
                }

                if(!canDelete) {
                    Toast.makeText(ParticipantDetailsOverlayActivity.this, errorNote, Toast.LENGTH_LONG).show();
                } else {
                    showDeleteAlert();
                }
            }
        });
    }

    private void showDeleteAlert() {
        // The choice comes back as a local broadcast to deleteBroadcastReceiver, tagged with
        // DELETE_REQUEST_CODE.
        AlertDialogFragment.newInstance(this, DELETE_REQUEST_CODE, R.string.participant_delete_message, R.string.participant_delete_positive, R.string.participant_delete_negative, null).show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * Acts only on a positive answer to this screen's delete dialog. The removal upload is queued
     * before the row is deleted, in the same transaction, so it is built from the participant
     * while it still exists.
     */
    private BroadcastReceiver deleteBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            boolean isPositiveAction = intent.getBooleanExtra("positiveButton", false);

            if (DELETE_REQUEST_CODE.equals(requestCode) && isPositiveAction) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        ParticipantUploadHandler.createUploadRequest(participant, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences);
                        ParticipantDAO.getInstance().delete(participant);
                    }
                });

                analyticsTracker.trackEvent(Participants_Deleted, new Bundle());

                // Closes the overlay once the participant is deleted.
                finish();
            }
        }
    };

    /**
     * Both receivers are registered for the started lifetime only and removed in onStop in
     * matching pairs.
     */
    @Override
    protected void onStart() {
        super.onStart();

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);

        IntentFilter filter = new IntentFilter("broadcastAlertChoice");
        IntentFilter updateFilter = new IntentFilter("participantUpdated");

        instance.registerReceiver(deleteBroadcastReceiver, filter);
        instance.registerReceiver(updateBroadcastReceiver, updateFilter);
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.unregisterReceiver(deleteBroadcastReceiver);
        instance.unregisterReceiver(updateBroadcastReceiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();

        // Back while editing drops unsaved input and returns to VIEW rebuilt from the stored
        // participant; in VIEW or CREATE it leaves normally.
        if (currentMode == FormGenerator.FormMode.EDIT) {
            setCurrentMode(FormGenerator.FormMode.VIEW, null);
            showAvailableMenuItems();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reloads the participant when the broadcast ID matches its internal ID; -1 means the extra
     * was absent. The form is not rebuilt here, so the reloaded values show the next time
     * setCurrentMode runs.
     */
    private BroadcastReceiver updateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final long participantID = intent.getLongExtra("participantID", -1);

            if (participantID != -1 && participantID == participant.getInternalID()) {
                participant = Transaction.get(new Transaction.Getter<Participant>() {
                    @Override
                    public Participant get() throws Exception {
                        return ParticipantDAO.getInstance().read(participantID);
                    }
                });
            }
        }
    };

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Mode, form content and invalid fields are saved as strings; setCurrentMode reads the
        // last two back only for CREATE and EDIT.
        JSONObject invalidFields = formGenerator.getInvalidFields();
        outState.putSerializable(FORM_MODE, currentMode);
        outState.putString(FORM_CONTENT, formGenerator.onSaveInstanceState().toString());
        outState.putString(INVALID_FIELDS, invalidFields.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every activity result is handed to the form generator, which built the form's widgets.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }
}
