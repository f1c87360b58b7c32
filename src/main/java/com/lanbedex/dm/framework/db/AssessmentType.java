/*
 * Maps one assessment type row and links it to its category and form type by foreign id. It
 * supplies what form-type pickers and XForm screens read: display text, header group, tags, and
 * the form names derived from the unique name. Tags are stored as one comma-joined string and
 * split back into a list on read. The starred flag is not a column and resets to false on each
 * load.
 */
package com.lanbedex.dm.framework.db;

import android.text.TextUtils;

import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.ui.viewmodels.XFormType;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@DatabaseTable(tableName = "AssessmentType")
public final class AssessmentType implements FormTypeItem, XFormType {

    /**
     * Column name used by AssessmentTypeDao.readExactlyOneByName; name is unique, so at most one
     * row can match.
     */
    static final String COLUMN_NAME_NAME = "name";

    /**
     * Dynamic-data field ids; AssessmentInstance.getAssessedClients reads the clients selected
     * under FIELD_ABOUT_ID.
     */
    public static final String FIELD_ABOUT_ID = "about";
    public static final String FIELD_WITH_ID = "with";

    @DatabaseField(generatedId = true)
    private long internalAssessmentTypeID;

    @DatabaseField(canBeNull = false, foreign = true)
    private AssessmentTypeCategory assessmentTypeCategory;

    @DatabaseField(canBeNull = true)
    private String icon;

    @DatabaseField(canBeNull = false, unique = true)
    private String name;

    @DatabaseField(canBeNull = false)
    private String localeName;

    @DatabaseField
    private boolean prePopulate;

    @DatabaseField(canBeNull = true)
    private String tags;

    @DatabaseField(canBeNull = false)
    private boolean active;

    @DatabaseField(columnName = "getDataOnResume")
    private boolean getDataOnResume;

    @DatabaseField(columnName = "copyEnabled")
    private boolean copyEnabled;

    private boolean starred;

    public AssessmentTypeCategory getAssessmentTypeCategory() {
        return assessmentTypeCategory;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Splits the stored string on commas and trims the whitespace around each part, e.g. "a , b,c"
     * gives [a, b, c]; null or empty storage gives null. The copy into an ArrayList matters
     * because AssessmentTypeCategory calls retainAll on the result, which the fixed-size
     * Arrays.asList view would reject.
     */
    public List<String> getTags() {
        if (StringUtil.isNullOrEmpty(tags)) {
            return null;
        }
        String[] tagsArray = tags.split("\\s*,\\s*");
        return new ArrayList<>(Arrays.asList(tagsArray));
    }

    /**
     * Form names are the unique name plus a suffix, e.g. name "Intake" gives "Intake_edit",
     * "Intake_view" and "Intake_completed".
     */
    public String getEditFormName() {
        return getName() + "_edit";
    }

    @Override
    public String getViewFormName() {
        return getName() + "_view";
    }

    public String getCompletedFormName() {
        return getName() + "_completed";
    }

    public boolean isActive() {
        return active;
    }

    public void setAssessmentTypeCategory(AssessmentTypeCategory assessmentTypeCategory) {
        this.assessmentTypeCategory = assessmentTypeCategory;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both overloads join with a bare comma, which getTags reverses; a tag that itself contains a
     * comma comes back split in two. Passing null clears the column.
     */
    public void setTags(List<String> tags) {
        if (tags != null) {
            this.tags = TextUtils.join(",", tags);
        } else {
            this.tags = null;
        }
    }

    public void setTags(String[] tags) {
        if (tags != null) {
            this.tags = TextUtils.join(",", tags);
        } else {
            this.tags = null;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public long getInternalID() {
        return internalAssessmentTypeID;
    }

    /**
     * The unique name serves as the external id.
     */
    @Override
    public String getExternalID() {
        return name;
    }

    /**
     * Refreshes the foreign FormType on every call, since the stored field holds only its id until
     * it is refreshed.
     */
    @Override
    public FormType getFormType() throws SQLException {
        FormTypeDao.getInstance().refresh(formType);
        return formType;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    @DatabaseField(canBeNull = false, foreign = true)
    private FormType formType;

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getLocaleName() {
        return localeName;
    }

    @Override
    public String getDisplayText() {
        return localeName;
    }

    @Override
    public String getDescriptionText() {
        return null;
    }

    /**
     * Returns the category's header group so that each type is listed under its category.
     */
    @Override
    public String getHeaderGroup() {
        return assessmentTypeCategory.getHeaderGroup();
    }

    public void setPrePopulate(boolean prePopulate) {
        this.prePopulate = prePopulate;
    }

    public boolean isPrePopulate() {
        return prePopulate;
    }

    public boolean isGetDataOnResume() {
        return getDataOnResume;
    }

    public void setGetDataOnResume(boolean getDataOnResume) {
        this.getDataOnResume = getDataOnResume;
    }

    public boolean isCopyEnabled() {
        return copyEnabled;
    }

    public void setCopyEnabled(boolean fields) {
        copyEnabled = fields;
    }

    @Override
    public boolean isStarred() {
        return starred;
    }

    @Override
    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    @DatabaseField(columnName = "onlineCompletion")
    private boolean onlineCompletion;

    public boolean isOnlineCompletion() {
        return onlineCompletion;
    }

    public void setOnlineCompletion(boolean onlineCompletion) {
        this.onlineCompletion = onlineCompletion;
    }

    @DatabaseField(columnName = "emailPDFEnabled")
    private boolean emailPDFEnabled;

    @Override
    public boolean isEmailPDFEnabled() {
        return emailPDFEnabled;
    }

    public void setEmailPDFEnabled(boolean isEmailPDFEnabled) {
        emailPDFEnabled = isEmailPDFEnabled;
    }
}
