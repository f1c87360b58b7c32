/*
 * Copies one assessment from JSON onto local records. assignFormInstanceDetails fills a
 * FormInstance, looking up its form type version by form type name and version number.
 * assignAssessmentInstanceDetails fills an AssessmentInstance and points it at that form instance.
 * The assessment type is resolved by name, and the status is localised. insertCustomData then
 * upserts the custom data against the saved assessment. For the "with" and "about" fields it first
 * adds local client internal IDs to the selected items in each field's value.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentTypeDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.forms.FormOriginalDataConverter;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

public class JSONAssessment {
    private String assessmentID;
    private String assessmentTypeName;
    private String createdDateTime;
    private String createdBy;
    private String createdByFullName;
    private List<JSONFormBinary> binaries;
    private int formTypeVersionNumber;
    private String formTypeName;
    private String formData;
    private String summary;
    private String status;
    private boolean editable;
    private boolean canDelete;
    private boolean canComplete;
    private String username;
    private String completedDateTime;
    private String completedBy;
    private String completedByFullName;
    private List<DynamicData> customData;

    /**
     * The form instance is passed in, so it is normally filled before this is called.
     */
    void assignAssessmentInstanceDetails(AssessmentInstance assessmentInstance,
                                         AssessmentRelatable assessmentRelatable,
                                         FormInstance formInstance) throws SQLException {
        assessmentInstance.setAssessmentType(AssessmentTypeDao.getInstance().readExactlyOneByName(assessmentTypeName));
        assessmentInstance.setSORID(assessmentID);
        assessmentInstance.setAssessmentRelatable(assessmentRelatable);
        // The created time is parsed as UTC, but the completed time is stored as the raw string.
        assessmentInstance.setCreatedDateTime(DateUtil.parseUTCDateTimeString(createdDateTime));
        assessmentInstance.setEditable(editable);
        assessmentInstance.setCompletedDateTime(completedDateTime);
        assessmentInstance.setUsername(username);
        assessmentInstance.setFormInstance(formInstance);
        assessmentInstance.setCanComplete(canComplete);
        assessmentInstance.setCanDelete(canDelete);
        assessmentInstance.setCompletedBy(completedBy);
        assessmentInstance.setCompletedByFullName(completedByFullName);
        assessmentInstance.setCreatedByFullName(createdByFullName);

        // An empty or null status gives an empty localised status without a lookup.
        String statusLocalised = StringUtil.isNullOrEmpty(status) ?
                "" : CodeLookupCollection.getInstance().get(
                "DMAssessmentStatus", status, true).getValue();

        FormOriginalDataConverter formOriginalDataConverter = FormOriginalDataConverter.INSTANCE;

        // The flags and status from the server are also kept together as one JSON string.
        assessmentInstance.setOriginalData(formOriginalDataConverter.toJSONString(editable, canDelete, canComplete, status));
        assessmentInstance.setStatus(status);
        assessmentInstance.setLocalisedStatus(statusLocalised);
    }

    List<JSONFormBinary> getBinaries() {
        return binaries;
    }

    FormInstance assignFormInstanceDetails(FormInstance formInstance) throws SQLException {
        FormType formType = FormTypeDao.getInstance().readExactlyOneByName(formTypeName);
        // The version is chosen by form type plus version number, for example form type A at
        // version 3, not by the form type name alone.
        FormTypeVersion formTypeVersion = FormTypeVersionDao.getInstance().readExactlyOneByFormTypeAndVersionNumber(formType, formTypeVersionNumber);

        formInstance.setFormData(formData);
        formInstance.setSummary(summary);
        formInstance.setFormTypeVersion(formTypeVersion);

        return formInstance;
    }

    String getAssessmentID() {
        return assessmentID;
    }

    String getFormTypeName() {
        return formTypeName;
    }

    /**
     * Does nothing when the instance or customData is null. The instance must already have an
     * internal ID, since rows are matched by that ID.
     */
    public void insertCustomData(AssessmentInstance assessmentInstance) throws SQLException {
        if (assessmentInstance != null) {
            if (customData != null) {
                DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
                Gson gson = new Gson();
                ClientDao clientDao = ClientDao.getInstance();
                Type type = new TypeToken<List<SelectedItem>>() {
                }.getType();

                for (DynamicData dynamicData : customData) {

                    String fieldID = dynamicData.getFieldID();

                    // Only the "with" and "about" fields have values holding a JSON list of
                    // SelectedItem. The field ID is dereferenced, so each item needs one.
                    if (fieldID.equals("with") || fieldID.equals("about")) {
                        String jsonValue = dynamicData.getValue();
                        if (!StringUtil.isNullOrEmpty(jsonValue)) {
                            // An empty value is skipped and stored unchanged.
                            List<SelectedItem> selectedItems = gson.fromJson(jsonValue, type);

                            for (SelectedItem selectedItem : selectedItems) {
                                if (selectedItem.getType().equals(SelectedItem.Type.CLIENT)) {
                                    Client client = clientDao.readAtMostOneBySORID(selectedItem.getStringID());

                                    // Client items with no local client keep their server ID and
                                    // get no internal ID.
                                    if (client != null)
                                        selectedItem.setInternalID(client.getInternalID());
                                }
                            }

                            dynamicData.setValue(gson.toJson(selectedItems));

                        }
                    }

                    // Upsert key is field ID, the ASSESSMENT relatable type and the instance's
                    // internal ID. A match only gets its value replaced; otherwise the incoming
                    // item is attached and inserted.
                    DynamicData data = dynamicDataDAO.readAtMostOne(fieldID, DynamicDataRelatable.RelatableType.ASSESSMENT, assessmentInstance.getInternalID());

                    if (data == null) {
                        dynamicData.setRelatable(assessmentInstance);
                        dynamicDataDAO.insert(dynamicData);
                    } else {
                        data.setValue(dynamicData.getValue());
                        dynamicDataDAO.update(data);
                    }
                }
            }
        }
    }
}
