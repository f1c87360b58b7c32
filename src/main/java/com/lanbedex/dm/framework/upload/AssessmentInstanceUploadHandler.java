/*
 * Uploads locally stored assessment instances to the server through the shared upload framework.
 * The base handler calls performUploadCreate, performUploadModify or performUploadRemove, and each
 * one builds the matching JSON request and sends it synchronously through the injected
 * serverRequestUtil. Create and modify first need the related entity's SORID, and they rewrite
 * internal client IDs in the form data, throwing if any "ICID{" marker remains. getDynamicData
 * prepares custom field values for upload, and onSyncFail rolls a locked instance back to its
 * saved original state after an internal server error and announces it by local broadcast. The
 * handler singleton lives in a static field that init or getInstance fills.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.forms.FormOriginalData;
import com.lanbedex.dm.framework.forms.FormOriginalDataConverter;
import com.lanbedex.dm.framework.json.JSONCreateAssessmentInstanceRequest;
import com.lanbedex.dm.framework.json.JSONDateTime;
import com.lanbedex.dm.framework.json.JSONDeleteAssessmentInstanceRequest;
import com.lanbedex.dm.framework.json.JSONUpdateAssessmentInstanceRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerException;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssessmentInstanceUploadHandler extends BaseUploadHandler<AssessmentInstance> {

    /**
     * Key of the server-assigned ID in create and modify replies, and also the extra that carries
     * the internal ID in the update broadcast.
     */
    public static final String ASSESSMENT_ID = "assessmentID";
    /**
     * Action of the local broadcast that onSyncFail sends after rolling an instance back.
     */
    public static final String BROADCAST_ASSESSMENT_INSTANCE_UPDATED = "broadcastAssessmentInstanceUpdated";

    /**
     * Key under which createUploadRequest records the relatable type in the details map;
     * performUploadRemove reads it back, so the delete request carries the type without reading
     * the entity.
     */
    private static final String RELATED_TYPE = "relatedType";

    /**
     * Shared handler set by init, or lazily by getInstance, with no synchronisation between
     * callers.
     */
    private static UploadHandler instance;

    /**
     * Filled by Dagger during the constructor's inject call; each perform method calls init on it
     * before its request.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Passes the assessment DAO singleton to the base class, then asks the application component
     * to inject serverRequestUtil, so the application component must already exist when a handler
     * is built.
     */
    public AssessmentInstanceUploadHandler() {
        super(AssessmentInstanceDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Replaces any existing singleton unconditionally, unlike getInstance, which creates one only
     * when none is set.
     */
    public static void init() {
        instance = new AssessmentInstanceUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new AssessmentInstanceUploadHandler();
        }
        return instance;
    }

    /**
     * Queues exactly one upload request for the instance, recording its relatable type in the
     * details map. Uploads start automatically unless the preferences select manual upload, and
     * the final flag is true only for OBJECT_REMOVED.
     */
    public static long createUploadRequest(AssessmentInstance instance, UploadAction action, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        List<UploadRequestDetails> uploadDetailsList = new ArrayList<>();
        String atType = instance.getAssessmentRelatable().getAssessmentRelatableType().toString();
        HashMap<String, String> detailsMap = new HashMap<>();
        detailsMap.put(RELATED_TYPE, atType);
        // The static field, not the parameter, is passed as the handler; it is null until init or
        // getInstance has run, and the parameter name hides it here. The upload size estimate passed is 100.
        uploadDetailsList.add(new UploadRequestDetails(AssessmentInstanceUploadHandler.instance, instance.getInternalID(), instance.getSORID(), action, 100L));
        return Uploader.createUploadRequests(uploadDetailsList, uploadHandlerGroup, !sharedPreferences.isManualUpload(), detailsMap, action == UploadAction.OBJECT_REMOVED);
    }

    /**
     * Builds an upload copy of every custom field value, leaving the instance's own entries
     * untouched because each one is copied first. About/with values are JSON lists of
     * SelectedItem, and an empty one becomes "[]". Other fields are formatted by the matching
     * FormField of the assessment type's edit form, or kept as they are when the form or field is
     * missing. Temporary custom data is appended afterwards as new entries.
     */
    public static List<DynamicData> getDynamicData(AssessmentInstance assessmentInstance) throws SQLException {
        List<DynamicData> oldList = assessmentInstance.getDynamicData();
        List<DynamicData> newList = new ArrayList<>();

        ClientDao clientDao = ClientDao.getInstance();
        Gson gson = new Gson();

        for (DynamicData dd : oldList) {
            DynamicData newDD = dd.copy();
            String value = newDD.getValue();
            if (newDD.getFieldID().equals("about") || newDD.getFieldID().equals("with")) {
                // This field is one of our special selectable about/with items
                if (StringUtil.isNullOrEmpty(value)) {
                    newDD.setValue("[]");
                } else {
                    // populate the sorID into the value so that the server can handle it and we can never
                    // accidentally upload internal IDs
                    String newValue;
                    // Example: a CLIENT item with no string ID and internal ID 7 takes the SORID
                    // of client 7 when that client has one. Every item then has its internal ID
                    // cleared, so a client without a SORID is left with no ID set.
                    Type valueListType = new TypeToken<List<SelectedItem>>() {
                    }.getType();
                    List<SelectedItem> valueList = gson.fromJson(value, valueListType);
                    for (SelectedItem selectedItem : valueList) {
                        if (selectedItem.getType().equals(SelectedItem.Type.CLIENT) && StringUtil.isNullOrEmpty(selectedItem.getStringID()) && selectedItem.getInternalID() != null) {
                            Client client = clientDao.readAtMostOne(selectedItem.getInternalID());
                            if (client != null && StringUtil.isNotNullOrEmpty(client.getSORID())) {
                                String addressStringID = client.getSORID();
                                selectedItem.setID(addressStringID);
                            }
                        }
                        selectedItem.setInternalID(null);
                    }
                    newValue = gson.toJson(valueList);
                    newDD.setValue(newValue);
                }
            } else {
                List<FormField> customFormFields;
                // The edit form is looked up again for each non-about/with field; if no definition
                // exists, the list is empty, no field matches and the value passes through
                // unformatted.
                DynamicScreenData customFormData = DynamicScreenLoader.readIfExists(assessmentInstance.getAssessmentType().getEditFormName());
                if (customFormData == null) {
                    customFormFields = new ArrayList<>();
                } else {
                    customFormFields = customFormData.getFields();
                }
                FormField formField = null;
                for (FormField field : customFormFields) {
                    if (field.getFieldID().equals(newDD.getFieldID())) {
                        formField = field;
                        break;
                    }
                }
                if (formField != null) {
                    newDD.setValue(DynamicScreenLoader.formatCustomDataForUpload(value, formField));
                }

            }
            // Checks the original value rather than the formatted one, so an empty non-about/with
            // field is always sent as "", while about/with keep "[]".
            if (StringUtil.isNullOrEmpty(value) && !newDD.getFieldID().equals("about") && !newDD.getFieldID().equals("with")) {
                newDD.setValue("");
            }
            newList.add(newDD);
        }

        // Temporary entries are added without checking for field IDs already in the list, so a
        // duplicated ID appears twice in the upload.
        HashMap<String, String> temporaryCustomData = assessmentInstance.getTemporaryCustomData();
        if (temporaryCustomData != null) {
            for (Map.Entry<String, String> entry : temporaryCustomData.entrySet()) {
                DynamicData dd = new DynamicData();
                dd.setFieldID(entry.getKey());
                dd.setValue(entry.getValue());
                newList.add(dd);
            }
        }

        return newList;
    }

    @Override
    public String getName() {
        // Fixed type key of this handler, separate from the localised display name below.
        return "AssessmentInstance";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return getContext().getResources().getString(R.string.upload_object_type_assessment_instance);
    }

    @Override
    public String getErrorTitle(UploadRequest uploadRequest) {
        // Reads the instance by the request's internal ID inside a transaction and uses the
        // reference of the client relatable behind its assessment relatable as the title.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return AssessmentInstanceDao.getInstance().read(uploadRequest.getObjectInternalID()).getAssessmentRelatable().getClientRelatable().getReference();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Context context = getContext();
        final Resources resources = context.getResources();
        // Fills the localised template with, in order, the creation date formatted for the device,
        // the type's locale name, the assessed clients and the localised status.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                AssessmentInstance assessmentInstance = AssessmentInstanceDao.getInstance().read(uploadRequest.getObjectInternalID());
                String atName = assessmentInstance.getAssessmentType().getLocaleName();
                String statusText = assessmentInstance.getLocalisedStatus();
                return String.format(
                        resources.getString(R.string.upload_error_assessment_description),
                        DateUtil.getSystemFormattedHumanReadableDate(context, assessmentInstance.getCreatedDateTime()),
                        atName,
                        assessmentInstance.getAssessedClients(),
                        statusText
                );
            }
        });
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final AssessmentInstance assessmentInstance) {

        final AssessmentRelatable assessmentRelatable = Transaction.get(new Transaction.Getter<AssessmentRelatable>() {
            @Override
            public AssessmentRelatable get() throws SQLException {
                return assessmentInstance.getAssessmentRelatable();
            }
        });

        final FormInstance formInstance = Transaction.get(new Transaction.Getter<FormInstance>() {
            @Override
            public FormInstance get() throws SQLException {
                return assessmentInstance.getFormInstance();
            }
        });

        // Example: if the relatable was created offline and has no SORID yet, creating the
        // assessment must wait until the relatable has been uploaded.
        if (assessmentRelatable.getSORID() == null || StringUtil.isNullOrEmpty(formInstance.getFormData())) {
            // We can't create if we haven't yet the SORID of the assessmentRelatable and some form data
            return false;
        }
        // The rewritten string is only checked below; the request body takes its form data from
        // the form instance as it is read inside the request transaction.
        String formData = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                List<Client> clients = assessmentRelatable.getClientRelatable().getClients();
                return formInstance.replaceInternalClientIDs(clients);
            }
        });

        // Throws an exception if there are still internal clientIDs in the formData
        validateNoInternalClientIDs(formData);

        // Base-class reply handler that records the new server ID for the request and instance;
        // this override only says where the ID sits in the JSON reply.
        final BaseUploadHandler<AssessmentInstance>.PostCreationServerResponse sr = new PostCreationServerResponse(uploadRequest, assessmentInstance) {
            @Override
            protected String getSORID(JSONObject jsonObject) throws JSONException {
                return jsonObject.getString(ASSESSMENT_ID);
            }
        };

        // Reads the type, form instance, form type version and form type inside one transaction
        // while filling the request.
        JSONCreateAssessmentInstanceRequest createRequest = Transaction.get(new Transaction.Getter<JSONCreateAssessmentInstanceRequest>() {
            @Override
            public JSONCreateAssessmentInstanceRequest get() throws SQLException {

                AssessmentRelatable relatable = assessmentInstance.getAssessmentRelatable();
                AssessmentType assessmentType = assessmentInstance.getAssessmentType();
                FormInstance formInstance = assessmentInstance.getFormInstance();

                FormTypeVersion formTypeVersion = formInstance.getFormTypeVersion();
                FormType formType = formTypeVersion.getFormType();

                JSONCreateAssessmentInstanceRequest request = new JSONCreateAssessmentInstanceRequest();

                request.setRelatedID(relatable.getSORID());
                request.setRelatedType(relatable.getAssessmentRelatableType().toString());

                request.setEditable(assessmentInstance.isEditable());

                request.setCreatedDateTime(JSONDateTime.from(assessmentInstance.getCreatedDateTime()));
                request.setAssessmentTypeName(assessmentType.getName());
                request.setFormTypeName(formType.getName());
                request.setFormTypeVersionNumber(formTypeVersion.getFormTypeVersionNumber());
                request.setUsername(assessmentInstance.getUsername());
                request.setCreatedByFullName(assessmentInstance.getCreatedByFullName());

                request.setFormData(formInstance.getFormData());
                // include the path to the form attachments
                request.setFormDataDirName(formInstance.getFormDataDir());
                request.setSummary(formInstance.getSummary());
                List<DynamicData> customData = getDynamicData(assessmentInstance);
                request.setCustomData(customData);
                // For a locked instance with no stored completion time, the current UTC time is
                // sent instead.
                request.setCompletedDateTime(getCompletedDateTime(assessmentInstance));
                request.setCompletedBy(assessmentInstance.getCompletedBy());
                request.setCompletedByFullName(assessmentInstance.getCompletedByFullName());

                return request;
            }
        });

        // init has to come first because it sets the context, reply handler and synchronous mode
        // that the next call uses. Synchronous mode means the reply has been handled before true
        // is returned.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), sr, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.createAssessmentInstance(createRequest);
        return true;
    }

    /**
     * Returns the stored completion time. For a non-editable instance with a null or empty time it
     * returns the current UTC time; for example, a locked instance with "" gets now, while an
     * editable one gets "" back unchanged.
     */
    private String getCompletedDateTime(AssessmentInstance assessmentInstance) {
        String completedDateTime = assessmentInstance.getCompletedDateTime();
        if (StringUtil.isNullOrEmpty(completedDateTime) && !assessmentInstance.isEditable())
            completedDateTime = DateUtil.getUTCDateTimeString(new Date());
        return completedDateTime;
    }

    /**
     * Validates that there are no instances of internal client IDs in the given form data.
     *
     * @param formData form data
     * @throws RuntimeException if there are still internal client IDs within the given string.
     */
    private void validateNoInternalClientIDs(String formData) {
        // An "ICID{" marker means a client still has only an internal ID. The localised message is
        // wrapped as UserError JSON in the cause of a ServerException with code 500, which goes
        // out as a RuntimeException through the perform method.
        if (formData.contains("ICID{")) {
            String message = getContext().getResources().getString(R.string.assessment_invalid_client_selected);
            String userErrorJson = "{" +
                    "\"type\": \"" + "UserError" + "\", " +
                    "\"message\": \"" + message + "\"" +
                    "}";
            Throwable t = new Throwable(userErrorJson);
            ServerException se = new ServerException("Internal clientID used in form.", t, 500);
            throw new RuntimeException("Internal client ID used in form", se);
        }
    }

    @Override
    protected boolean performUploadModify(String sorID, final AssessmentInstance assessmentInstance, HashMap<String, String> details) {

        // Reply handler: when the reply holds assessmentID, it stores that as the instance's SORID
        // and saves it in a transaction. toString accepts either a numeric or a string ID.
        ServerResponse sr = result -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                JSONObject object = result.getJsonResponse();

                if (object.has(ASSESSMENT_ID)) {
                    Object assessmentID = object.get(ASSESSMENT_ID);
                    String jsonSORID = assessmentID.toString();
                    assessmentInstance.setSORID(jsonSORID);
                    AssessmentInstanceDao.getInstance().update(assessmentInstance);
                }
            }
        });

        final AssessmentRelatable assessmentRelatable = Transaction.get(new Transaction.Getter<AssessmentRelatable>() {
            @Override
            public AssessmentRelatable get() throws SQLException {
                return assessmentInstance.getAssessmentRelatable();
            }
        });

        // Unlike create, modify goes ahead when the form data is empty; only the relatable's SORID
        // is required.
        if (assessmentRelatable.getSORID() == null) {
            // We can't sync if we haven't got the assessment Relatable yet
            return false;
        }
        String formData = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                List<Client> clients = assessmentRelatable.getClientRelatable().getClients();
                FormInstance formInstance = assessmentInstance.getFormInstance();
                return formInstance.replaceInternalClientIDs(clients);
            }
        });

        // Throws an exception if there are still internal clientIDs in the formData
        validateNoInternalClientIDs(formData);

        JSONUpdateAssessmentInstanceRequest updateRequest = Transaction.get(new Transaction.Getter<JSONUpdateAssessmentInstanceRequest>() {
            @Override
            public JSONUpdateAssessmentInstanceRequest get() throws SQLException {
                FormInstance formInstance = assessmentInstance.getFormInstance();

                JSONUpdateAssessmentInstanceRequest request = new JSONUpdateAssessmentInstanceRequest();
                // The server record is identified by the SORID stored on the instance.
                request.setAssessmentID(assessmentInstance.getSORID());
                request.setFormData(formInstance.getFormData());
                request.setEditable(assessmentInstance.isEditable());
                // include the path to the form attachments
                request.setFormDataDirName(formInstance.getFormDataDir());
                request.setSummary(formInstance.getSummary());
                List<DynamicData> customData = getDynamicData(assessmentInstance);
                request.setCustomData(customData);
                // Uses the relatable already read before the check above.
                request.setRelatedType(assessmentRelatable.getAssessmentRelatableType().toString());
                request.setCompletedDateTime(getCompletedDateTime(assessmentInstance));
                request.setCompletedBy(assessmentInstance.getCompletedBy());
                request.setCompletedByFullName(assessmentInstance.getCompletedByFullName());

                return request;
            }
        });

        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), sr, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.updateAssessmentInstance(updateRequest);

        return true;
    }

    @Override
    protected void performUploadRemove(String sorID, HashMap<String, String> details) {

        // the AssessmentInstance is deleted using its SORID as the objectID
        JSONDeleteAssessmentInstanceRequest deleteRequest = new JSONDeleteAssessmentInstanceRequest();

        deleteRequest.setAssessmentID(sorID);
        deleteRequest.setRelatedType(details.get(RELATED_TYPE));

        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.deleteAssessmentInstance(deleteRequest);
    }

    @Override
    public void onSyncFail(final UploadRequest uploadRequest, Exception e) {
        if (ServerException.Companion.isInternalServerError(e)) {
            // On an internal server error, revert a non-editable assessment instance
            // to its original state so that it can be edited and synced again.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    AssessmentInstanceDao assessmentInstanceDao = AssessmentInstanceDao.getInstance();
                    AssessmentInstance assessmentInstance = assessmentInstanceDao.read(uploadRequest.getObjectInternalID());
                    if (uploadRequest.getUploadAction() != UploadAction.OBJECT_REMOVED && assessmentInstance != null  && !assessmentInstance.isEditable()) {

                        String originalData = assessmentInstance.getOriginalData();
                        if (StringUtil.isNotNullOrEmpty(originalData)) {
                            // Restore the original value of assessmentInstance data
                            FormOriginalData formOriginalData = FormOriginalDataConverter.INSTANCE.fromJSONString(originalData);

                            assessmentInstance.setEditable(formOriginalData.getOriginalEditable());
                            assessmentInstance.setCanDelete(formOriginalData.getOriginalCanDelete());
                            assessmentInstance.setCanComplete(formOriginalData.getOriginalCanComplete());

                            assessmentInstance.setCompletedByFullName(null);
                            assessmentInstance.setCompletedBy(null);

                            String originalStatus = formOriginalData.getOriginalStatus();
                            assessmentInstance.setStatus(originalStatus);

                            CodeLookupCollection collection = CodeLookupCollection.getInstance();
                            CodeLookupEntry codeLookupEntry = collection.get("DMAssessmentStatus", originalStatus, true);
                            if (codeLookupEntry != null) {
                                assessmentInstance.setLocalisedStatus(codeLookupEntry.getValue());
                            }
                        }


                        // Cleared even when no original data exists, so a locked instance without
                        // saved originals loses only its completion time.
                        assessmentInstance.setCompletedDateTime(null);
                        assessmentInstanceDao.update(assessmentInstance);

                        // Broadcast to anyone that might be paying attention that we need an update.
                        Intent intent = new Intent(BROADCAST_ASSESSMENT_INSTANCE_UPDATED);
                        intent.putExtra(ASSESSMENT_ID, assessmentInstance.getInternalID());
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }
            });
        }
    }
}
