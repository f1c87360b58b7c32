/*
 * Uploads case form instances to the server. It queues upload requests with a size estimate and
 * the related object's type, builds create, update and delete JSON requests, and rolls back local
 * form state when a sync fails with an internal server error. Before a create or update,
 * getFormData swaps internal client IDs in the form data for those of the relatable's clients,
 * validateNoInternalClientIDs throws if an internal ID marker is still present, and getDynamicData
 * prepares the custom field values. Database reads run inside Transaction.get blocks, and the
 * shared serverRequestUtil gets its response handler through init before each request is sent.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.forms.FormOriginalData;
import com.lanbedex.dm.framework.forms.FormOriginalDataConverter;
import com.lanbedex.dm.framework.json.JSONCreateFormInstanceRequest;
import com.lanbedex.dm.framework.json.JSONDateTime;
import com.lanbedex.dm.framework.json.JSONDeleteFormInstanceRequest;
import com.lanbedex.dm.framework.json.JSONUpdateFormInstanceRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerException;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class FormInstanceUploadHandler extends BaseUploadHandler<CaseFormInstance>
{
    /**
     * Local broadcast action sent by onSyncFail after a form is rolled back. Its CASE_FORM_ID
     * extra holds the form's internal ID as a long.
     */
    public static final String BROADCAST_CASE_FORM_INSTANCE_UPDATED = "broadcastCaseFormInstanceUpdated";
    /**
     * Also the JSON field from which the server ID of a newly created form is read.
     */
    public static final String CASE_FORM_ID = "caseFormID";
    /**
     * Metadata key under which createUploadRequest stores the relatable type, so that
     * performUploadRemove can send it later.
     */
    private static final String RELATED_TYPE = "relatedType";
    /**
     * Shared handler, set by init or lazily by getInstance, and passed on as it is by
     * createUploadRequest.
     */
    private static UploadHandler instance;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Same set-up order as the emergency case handler: the DAO goes to the base class, then
     * injection fills the two fields.
     */
    public FormInstanceUploadHandler()
    {
        super(CaseFormInstanceDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init()
    {
        instance = new FormInstanceUploadHandler();
    }

    public static UploadHandler getInstance()
    {
        if (instance == null)
        {
            instance = new FormInstanceUploadHandler();
        }
        return instance;
    }

    public static long createUploadRequest(final CaseFormInstance caseFormInstance, final UploadAction uploadAction, final UploadHandlerGroup uploadHandlerGroup, final LanbedexSharedPreferences lanbedexSharedPreferences) throws SQLException
    {
        FormInstance formInstance = caseFormInstance.getFormInstance();
        String formData = formInstance.getFormData();

        int dataLength = formData == null ? 0 : formData.length();
        // The upload size estimate grows with the form data, for example 900 characters of form
        // data give 1000; with no form data the value is 100.
        long uploadSize = dataLength + 100;

        boolean manualUpload = lanbedexSharedPreferences.isManualUpload();
        // Whether the action is a removal becomes the last argument to
        // Uploader.createUploadRequest; the emergency case handler always passes true there.
        boolean itemIsRemoved = uploadAction == UploadAction.OBJECT_REMOVED;

        String sorID = caseFormInstance.getSORCaseFormInstanceID();
        long internalID = caseFormInstance.getInternalID();

        // The relatable type is stored now because a later remove receives only the server ID and
        // this metadata, not the form itself.
        HashMap<String, String> metadata = new HashMap<>();
        FormRelatable formRelatable = caseFormInstance.getFormRelatable();
        metadata.put(RELATED_TYPE, formRelatable.getFormRelatableType().toString());

        // The static instance must already be set by init or getInstance.
        long uploadRequestID = Uploader.createUploadRequest(instance, internalID, sorID, uploadAction, uploadSize, uploadHandlerGroup, !manualUpload, metadata, itemIsRemoved);

        return uploadRequestID;
    }

    public static void validateNoInternalClientIDs(Context context, String formData)
    {
        // Looks for the ICID{ marker in the form data. Both perform methods call this on the
        // output of getFormData, so any marker left after replacement stops the upload before a
        // request is built.
        boolean internalClientIDIncluded = formData.contains("ICID{");
        if (internalClientIDIncluded)
        {
            // The message is a JSON error of type UserError that carries the localized
            // invalid-client text. It is the cause of a ServerException with status 500, which is
            // wrapped in an unchecked RuntimeException so that it can leave perform methods that
            // declare no checked exceptions.
            String errorMessage = "{\"type\": \"UserError\", \"message\": \""
                    + context.getString(R.string.form_invalid_client_selected) + "\"}";
            Throwable originalError = new Throwable(errorMessage);
            ServerException serverException = new ServerException("Internal clientID used in form.", originalError, 500);
            throw new RuntimeException("Internal client ID used in form", serverException);
        }
    }

    /**
     * Builds the custom data list for a create or update: one entry for each stored DynamicData,
     * followed by one for each temporary custom data pair. Each stored entry is edited through its
     * copy() result. Its value is formatted by DynamicScreenLoader when the form type's edit
     * screen has a field with the same ID. A null or empty value becomes an empty string, so the
     * field is still sent. Example: a stored field with value null and no matching screen field
     * goes out with value "".
     */
    public static List<DynamicData> getDynamicData(CaseFormInstance caseFormInstance) throws SQLException
    {
        List<DynamicData> dynamicDataForCaseFormInstance = caseFormInstance.getDynamicData();
        List<DynamicData> dataWithoutInternalIDs = new ArrayList<>();
        for (DynamicData originalData : dynamicDataForCaseFormInstance)
        {
            DynamicData updatedData = originalData.copy();
            String screenName = caseFormInstance.getCaseFormType().getEditFormName();
            // When the edit screen does not exist, the field list is empty and every value goes
            // out unformatted.
            DynamicScreenData screenData = DynamicScreenLoader.readIfExists(screenName);
            List<FormField> fields = screenData == null ? new ArrayList<>() : screenData.getFields();
            FormField formField = null;
            for(FormField field : fields)
            {
                // The first field whose ID matches is used, and the search stops there.
                if (field.getFieldID().equals(updatedData.getFieldID()))
                {
                    formField = field;
                    break;
                }
            }
            if(formField != null)
            {
                updatedData.setValue(DynamicScreenLoader.formatCustomDataForUpload(updatedData.getValue(), formField));
            }

            boolean includeInUpload = !StringUtil.isNullOrEmpty(updatedData.getValue());
            if (!includeInUpload)
            {
                updatedData.setValue("");
            }
            dataWithoutInternalIDs.add(updatedData);
        }

        // Temporary pairs are appended as they are, after the stored entries, with no formatting
        // and no empty check.
        HashMap<String, String> temporaryCustomData = caseFormInstance.getTemporaryCustomData();
        if(temporaryCustomData != null)
        {
            for(Map.Entry<String, String> entry : temporaryCustomData.entrySet())
            {
                DynamicData dynamicData = new DynamicData();
                dynamicData.setFieldID(entry.getKey());
                dynamicData.setValue(entry.getValue());
                dataWithoutInternalIDs.add(dynamicData);
            }
        }

        return dataWithoutInternalIDs;
    }

    public static String getFormData(final FormRelatable formRelatable, final FormInstance formInstance)
    {
        // Returns the form data with internal client IDs replaced by replaceInternalClientIDs. The
        // set of valid clients is taken from the relatable's client relatable.
        return Transaction.get(new Transaction.Getter<String>()
        {
            @Override
            public String get() throws Exception
            {
                // The list of valid clients is limited based upon the client relatables.
                List<Client> clients = formRelatable.getClientRelatable().getClients();
                String formData = formInstance.replaceInternalClientIDs(clients);

                return formData;
            }
        });
    }

    @Override
    public String getName()
    {
        return "CaseFormInstance";
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest)
    {
        // The title is the client relatable's reference. Any exception while resolving the
        // relatable or its client relatable gives an empty title instead of an error.
        String errorTitle = Transaction.get(new Transaction.Getter<String>()
        {
            @Override
            public String get() throws Exception
            {
                CaseFormInstance caseFormInstance = CaseFormInstanceDao.getInstance().read(uploadRequest.getObjectInternalID());
                String clientReference = "";
                try
                {
                    FormRelatable formRelatable = caseFormInstance.getFormRelatable();
                    clientReference = formRelatable.getClientRelatable().getReference();
                }
                catch (Exception e)
                {
                    clientReference = "";
                }
                return clientReference;
            }
        });

        return errorTitle;
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest)
    {
        final Context context = getContext();
        final Resources resources = context.getResources();
        String description = Transaction.get(new Transaction.Getter<String>()
        {
            @Override
            public String get() throws Exception
            {
                CaseFormInstance caseFormInstance = CaseFormInstanceDao.getInstance().read(uploadRequest.getObjectInternalID());
                Date createdDate = caseFormInstance.getCreatedDateTime();
                // Fills the upload_error_form_description format with the creation date in the
                // system date format and the case form type's localized name.
                String description =
                        String.format(resources.getString(R.string.upload_error_form_description),
                                DateUtil.getSystemFormattedHumanReadableDate(context, createdDate),
                                caseFormInstance.getCaseFormType().getLocaleName());
                return description;
            }
        });
        return description;
    }

    @Override
    public String getLocalisedName(UploadRequest request)
    {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getString(R.string.upload_object_type_form_instance);
    }

    @Override
    protected boolean performUploadCreate(final UploadRequest uploadRequest, final CaseFormInstance caseFormInstance)
    {
        // A relatable that cannot be read becomes null. The method then returns true without
        // sending anything.
        final FormRelatable formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>()
        {
            @Override
            public FormRelatable get() throws SQLException
            {
                FormRelatable formRelatable;
                try
                {
                    formRelatable = caseFormInstance.getFormRelatable();
                }
                catch (Exception e)
                {
                    formRelatable = null;
                }
                return formRelatable;
            }
        });

        if (formRelatable == null)
        {
            return true;
        }

        FormInstance formInstance = Transaction.get(new Transaction.Getter<FormInstance>()
        {
            @Override
            public FormInstance get() throws SQLException
            {
                return caseFormInstance.getFormInstance();
            }
        });

        // A create is sent only when the relatable already has a server ID and the form has data;
        // otherwise canUpload stays false and no request is made. For example, a relatable whose
        // SORID is still null makes this method return false.
        final boolean hasECSORIDAvailable = formRelatable.getSORID() != null;
        boolean canUpload = false;
        if (hasECSORIDAvailable && !StringUtil.isNullOrEmpty(formInstance.getFormData()))
        {
            // Replacement and validation run before the request is built, so a leftover internal
            // ID throws before any network call.
            final String formData = getFormData(formRelatable, formInstance);
            validateNoInternalClientIDs(getContext(), formData);

            // The new server ID is read from the caseFormID field of the create response.
            PostCreationServerResponse serverResponse = new PostCreationServerResponse(uploadRequest, caseFormInstance)
            {
                @Override
                protected String getSORID(JSONObject jsonObject) throws JSONException
                {
                    return jsonObject.getString(CASE_FORM_ID);
                }
            };

            // All request fields are gathered in one Transaction.get. The relatable's server ID
            // becomes relatedID, and getCompletedDateTime may supply the current time for a form
            // that is no longer editable.
            JSONCreateFormInstanceRequest createRequest = Transaction.get(new Transaction.Getter<JSONCreateFormInstanceRequest>()
            {
                @Override
                public JSONCreateFormInstanceRequest get() throws SQLException
                {
                    CaseFormType caseFormType = caseFormInstance.getCaseFormType();
                    FormInstance formInstance = caseFormInstance.getFormInstance();
                    FormTypeVersion formTypeVersion = formInstance.getFormTypeVersion();
                    FormType formType = formTypeVersion.getFormType();

                    JSONCreateFormInstanceRequest formInstanceRequest = new JSONCreateFormInstanceRequest();

                    formInstanceRequest.setRelatedID(formRelatable.getSORID());
                    formInstanceRequest.setRelatedType(formRelatable.getFormRelatableType().toString());
                    formInstanceRequest.setEditable(caseFormInstance.isEditable());
                    formInstanceRequest.setCreatedDateTime(JSONDateTime.from(caseFormInstance.getCreatedDateTime()));
                    formInstanceRequest.setCreatedByFullName(caseFormInstance.getCreatedByFullName());
                    formInstanceRequest.setCaseFormTypeName(caseFormType.getName());
                    formInstanceRequest.setFormTypeName(formType.getName());
                    formInstanceRequest.setFormTypeVersionNumber(formTypeVersion.getFormTypeVersionNumber());
                    formInstanceRequest.setUsername(caseFormInstance.getUsername());
                    formInstanceRequest.setFormData(formData);
                    formInstanceRequest.setFormDataDir(formInstance.getFormDataDir());
                    formInstanceRequest.setSummary(formInstance.getSummary());
                    formInstanceRequest.setCustomData(getDynamicData(caseFormInstance));
                    formInstanceRequest.setCompletedDateTime(getCompletedDateTime(caseFormInstance));
                    formInstanceRequest.setCompletedBy(caseFormInstance.getCompletedBy());
                    formInstanceRequest.setCompletedByFullName(caseFormInstance.getCompletedByFullName());
                    formInstanceRequest.setCreatedByFullName(caseFormInstance.getCreatedByFullName());

                    return formInstanceRequest;
                }
            });

            // init must come before the request because the util is shared by all perform methods;
            // it installs the handler that reads the new ID.
            serverRequestUtil.init(getContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);
            serverRequestUtil.createCaseFormInstance(createRequest);

            canUpload = true;
        }

        return canUpload;
    }

    /**
     * Returns the stored completed time, except when the form is not editable and has none: then
     * the current time is used as a UTC string. An editable form with no completed time keeps the
     * value as stored, null or empty.
     */
    private String getCompletedDateTime(CaseFormInstance caseFormInstance)
    {
        String completedDateTime = caseFormInstance.getCompletedDateTime();
        if(!caseFormInstance.isEditable() && StringUtil.isNullOrEmpty(completedDateTime))
        {
            completedDateTime = DateUtil.getUTCDateTimeString(new Date());
        }

        return completedDateTime;
    }

    @Override
    protected boolean performUploadModify(String uploadRequestSORID, final CaseFormInstance caseFormInstance, HashMap<String, String> uploadRequestMetaData)
    {
        // Response handler for the update. When the JSON response has a formInstanceID, its value
        // is turned into a string with toString, whatever its JSON type (a number 42 becomes
        // "42"), and is saved as the form's server ID.
        ServerResponse serverResponse = (HTTPResult result) -> Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                JSONObject json = result.getJsonResponse();

                if (json.has("formInstanceID"))
                {
                    Object formInstanceIDObj = json.get("formInstanceID");
                    String formInstanceID = formInstanceIDObj.toString();
                    caseFormInstance.setSORCaseFormInstanceID(formInstanceID);
                    CaseFormInstanceDao.getInstance().update(caseFormInstance);
                }
            }
        });

        serverRequestUtil.init(getContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);

        final FormRelatable formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>()
        {
            @Override
            public FormRelatable get() throws SQLException
            {
                FormRelatable formRelatable;
                try
                {
                    formRelatable = caseFormInstance.getFormRelatable();
                }
                catch (Exception e)
                {
                    formRelatable = null;
                }
                return formRelatable;
            }
        });

        // Same fallback as create: an unreadable relatable returns true and sends nothing.
        if (formRelatable == null)
        {
            return true;
        }

        FormInstance formInstance = Transaction.get(new Transaction.Getter<FormInstance>()
        {
            @Override
            public FormInstance get() throws SQLException
            {
                return caseFormInstance.getFormInstance();
            }
        });

        String relatedSORID = formRelatable.getSORID();

        boolean canUpload = false;
        // Unlike create, only the relatable's server ID is checked here; empty form data does not
        // stop the update.
        if (relatedSORID != null)
        {
            final String formData = getFormData(formRelatable, formInstance);
            validateNoInternalClientIDs(getContext(), formData);

            // The update sends the form's stored server ID as caseFormID, plus the same data,
            // summary, custom data and completion fields as create. It sends no creator or form
            // type details.
            JSONUpdateFormInstanceRequest updateRequest = Transaction.get(new Transaction.Getter<JSONUpdateFormInstanceRequest>()
            {
                @Override
                public JSONUpdateFormInstanceRequest get() throws SQLException
                {
                    FormInstance formInstance = caseFormInstance.getFormInstance();
                    JSONUpdateFormInstanceRequest formInstanceRequest = new JSONUpdateFormInstanceRequest();

                    formInstanceRequest.setCaseFormID(caseFormInstance.getSORCaseFormInstanceID());
                    formInstanceRequest.setRelatedType(formRelatable.getFormRelatableType().toString());
                    formInstanceRequest.setFormData(formData);
                    formInstanceRequest.setEditable(caseFormInstance.isEditable());
                    formInstanceRequest.setFormDataDirName(formInstance.getFormDataDir());
                    formInstanceRequest.setSummary(formInstance.getSummary());
                    formInstanceRequest.setCustomData(getDynamicData(caseFormInstance));
                    formInstanceRequest.setCompletedDateTime(getCompletedDateTime(caseFormInstance));
                    formInstanceRequest.setCompletedBy(caseFormInstance.getCompletedBy());
                    formInstanceRequest.setCompletedByFullName(caseFormInstance.getCompletedByFullName());

                    return formInstanceRequest;
                }
            });

            // Uses the response handler set by init at the top of this method.
            serverRequestUtil.updateCaseFormInstance(updateRequest);

            canUpload = true;
        }

        return canUpload;
    }

    @Override
    protected void performUploadRemove(String uploadRequestSORID, HashMap<String, String> uploadRequestMetaData)
    {
        serverRequestUtil.init(getContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        JSONDeleteFormInstanceRequest deleteRequest = new JSONDeleteFormInstanceRequest();
        deleteRequest.setCaseFormID(uploadRequestSORID);
        // The relatable type comes from the metadata saved by createUploadRequest. If the key is
        // missing, HashMap get returns null and null is set.
        deleteRequest.setRelatedType(uploadRequestMetaData.get(RELATED_TYPE));
        serverRequestUtil.deleteCaseFormInstance(deleteRequest);
    }

    @Override
    public void onSyncFail(final UploadRequest uploadRequest, final Exception e)
    {
        // Only internal server errors lead to a rollback, and only for a create or modify request
        // on a form that exists and is no longer editable.
        if (ServerException.Companion.isInternalServerError(e))
        {
            Transaction.run(new Transaction.Work()
            {
                @Override
                public void work() throws Exception
                {
                    CaseFormInstanceDao caseFormInstanceDao = CaseFormInstanceDao.getInstance();
                    CaseFormInstance caseFormInstance = caseFormInstanceDao.read(uploadRequest.getObjectInternalID());
                    if (uploadRequest.getUploadAction() != UploadAction.OBJECT_REMOVED)
                    {
                        if (caseFormInstance != null && !caseFormInstance.isEditable())
                        {
                            // When originalData is present, the original editable, can-delete and
                            // can-complete flags are restored from that JSON, and so is the
                            // status.
                            String originalData = caseFormInstance.getOriginalData();
                            if (StringUtil.isNotNullOrEmpty(originalData))
                            {
                                FormOriginalDataConverter converter = FormOriginalDataConverter.INSTANCE;
                                FormOriginalData data = converter.fromJSONString(originalData);

                                caseFormInstance.setEditable(data.getOriginalEditable());
                                caseFormInstance.setCanDelete(data.getOriginalCanDelete());
                                caseFormInstance.setCanComplete(data.getOriginalCanComplete());
                                CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
                                // The original status code is looked up in the DMFormStatus code
                                // list. When there is no entry, the status and localized status
                                // are left as they are.
                                CodeLookupEntry codeLookupEntry = codeLookupCollection.get("DMFormStatus", data.getOriginalStatus(), true);
                                if (codeLookupEntry != null)
                                {
                                    caseFormInstance.setLocalisedStatus(codeLookupEntry.getValue());
                                    caseFormInstance.setStatus(codeLookupEntry.getCode());
                                }
                            }

                            // The completion fields are cleared even when originalData is empty,
                            // so every rolled-back form loses its completion time and completer
                            // before it is saved.
                            caseFormInstance.setCompletedDateTime(null);
                            caseFormInstance.setCompletedBy(null);
                            caseFormInstance.setCompletedByFullName(null);
                            caseFormInstanceDao.update(caseFormInstance);

                            // The broadcast is sent only after the update has been written, and it
                            // carries the form's internal ID.
                            Intent broadcastIntent = new Intent(BROADCAST_CASE_FORM_INSTANCE_UPDATED);
                            broadcastIntent.putExtra(CASE_FORM_ID, caseFormInstance.getInternalID());
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
                        }
                    }
                }
            });
        }
    }
}
