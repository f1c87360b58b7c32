/*
 * Holds one form record as the server sends it, through Gson, and copies it onto database
 * entities. assignFormInstanceDetails resolves the form type by name and the version by number,
 * then fills a FormInstance. assignCaseFormInstanceDetails resolves the case form type by name,
 * fills a CitizenFormInstance and links the given FormInstance. The FormInstance can therefore be
 * filled first and passed in.
 */
package com.lanbedex.citizenframeworklib.forms;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.json.JSONFormBinary;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;
import java.util.List;

public class JSONCitizenFormInstance {
    /**
     * Accepts either JSON name for the same ID.
     */
    @SerializedName(value = "caseFormID", alternate = "formInstanceID")
    private String caseFormID;
    private String createdDateTime;
    private String username;
    private String status;
    private String caseFormTypeName;
    private boolean editable;
    private String formTypeName;
    private String formData;
    private String summary;
    /**
     * Left at 0 when the JSON omits it, and used as-is in the version lookup.
     */
    private int formTypeVersionNumber;
    private List<JSONFormBinary> binaries;
    private List<DynamicData> customData;

    /**
     * Get Case Form Instance details for use in Forms, Applications and Reports.
     *
     * @param caseFormInstance  CaseFormInstance to update
     * @param formInstance      FormInstance using this summary
     * @param sharedPreferences CitizenSharedPreferences
     * @return CaseFormInstance
     * @throws SQLException for database access errors
     */
    public CitizenFormInstance assignCaseFormInstanceDetails(CitizenFormInstance caseFormInstance,
                                                             FormInstance formInstance,
                                                             CitizenSharedPreferences sharedPreferences) throws SQLException {
        CaseFormType caseFormType = CaseFormTypeDao.getInstance().readExactlyOneByName(caseFormTypeName);
        // The case form type's type string decides whether application or form statuses apply.
        boolean isApplication = "APPLICATION".equals(caseFormType.getType());
        // Code lookup category used to turn the status code into its display value.
        String statusTypeName = isApplication ? "DMApplicationFormStatus" : "DMFormStatus";

        caseFormInstance.setCaseFormType(caseFormType);
        caseFormInstance.setSORCaseFormInstanceID(caseFormID);
        caseFormInstance.setType(caseFormType.getType());
        // The created time is parsed as UTC.
        caseFormInstance.setCreatedDateTime(DateUtil.parseUTCDateTimeString(createdDateTime));
        caseFormInstance.setEditable(editable);
        caseFormInstance.setUsername(username);
        if (status == null) {
            // A missing status becomes the in-progress code from preferences; the field itself is
            // overwritten, so later calls on this object reuse that code.
            status = isApplication ? sharedPreferences.getInProgressAppCode() : sharedPreferences.getInProgressFormCode();
        }
        // The stored status is the lookup value for the code within the category chosen above.
        caseFormInstance.setStatus(CodeLookupCollection.getInstance()
                .get(statusTypeName, status, true).getValue());

        caseFormInstance.setFormInstance(formInstance);
        caseFormInstance.setLocalisedFormType(caseFormType.getLocaleName());



        return caseFormInstance;
    }

    /**
     * Get FormInstance details for use in Forms, Applications and Reports
     *
     * @param formInstance details to update
     * @return assigned
     * @throws SQLException for database access errors
     */
    public FormInstance assignFormInstanceDetails(FormInstance formInstance) throws SQLException {
        FormType formType = FormTypeDao.getInstance().readExactlyOneByName(formTypeName);
        // The version is found by the resolved form type together with the version number, so both
        // must match a stored row.
        FormTypeVersion formTypeVersion = FormTypeVersionDao.getInstance()
                .readExactlyOneByFormTypeAndVersionNumber(formType, formTypeVersionNumber);

        formInstance.setFormData(formData);
        formInstance.setSummary(summary);
        formInstance.setFormTypeVersion(formTypeVersion);

        return formInstance;
    }

    public List<JSONFormBinary> getBinaries() {
        return binaries;
    }

    public List<DynamicData> getCustomData() {
        return customData;
    }

    public String getCaseFormID() {
        return caseFormID;
    }

    public String getFormType() {
        return formTypeName;
    }
}
