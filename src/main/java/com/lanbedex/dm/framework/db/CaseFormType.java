/*
 * Stores one form type offered within a CaseFormTypeCategory as an ORMLite row, holding display
 * text, feature flags and a comma-separated tag list, and acts both as a FormTypeItem for listing
 * and as an XFormType for opening forms. The unique name serves as the external ID and is the stem
 * for the edit, view and completed form names. Tags are kept as a single string column: setTags
 * joins them with commas and getTags splits them back into a list, which
 * CaseFormTypeCategory.getCaseFormTypes intersects with the user's tags. getFormType refreshes the
 * foreign FormType through FormTypeDao, which must be initialised first.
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

@DatabaseTable(tableName = "CaseFormType")
public final class CaseFormType implements FormTypeItem, XFormType {
    static final String COLUMN_NAME_NAME = "name";
    /**
     * This is the column ORMLite creates for the foreign caseFormTypeCategory field, namely the
     * field name with _id appended, so queries by category must use this constant rather than the
     * field name.
     */
    static final String COLUMN_NAME_CATEGORY = "caseFormTypeCategory_id";

    @DatabaseField(generatedId = true)
    private long internalCaseFormTypeID;

    @DatabaseField(canBeNull = true)
    private String icon;

    /**
     * Because the column is unique, inserting a second type with the same name fails. The value is
     * also returned by getExternalID and used to build the form names.
     */
    @DatabaseField(canBeNull = false, unique = true)
    private String name;

    /**
     * getHeaderGroup delegates to this category, whose header group is built from its localeName
     * and id.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private CaseFormTypeCategory caseFormTypeCategory;

    @DatabaseField(canBeNull = false, foreign = true)
    private FormType formType;

    @DatabaseField(canBeNull = true)
    private String tags;

    @DatabaseField(canBeNull = false)
    private String localeName;

    @DatabaseField(canBeNull = false)
    private boolean active;

    @DatabaseField
    private boolean copyEnabled;

    @DatabaseField
    private boolean prePopulate;

    @DatabaseField(columnName = "getDataOnResume")
    private boolean getDataOnResume;

    @DatabaseField(columnName = "loadingMessage")
    private String loadingMessage;

    @DatabaseField
    private String formDescription;

    @DatabaseField
    private String completedText;

    @DatabaseField
    private String submittedText;

    @DatabaseField
    private String type;

    @DatabaseField
    private boolean showUploadDocumentsButton;

    @DatabaseField(columnName = "onlineCompletion")
    private boolean onlineCompletion;

    @DatabaseField(columnName = "resumeFromLastSaved")
    private boolean resumeFromLastSaved;

    @DatabaseField(columnName = "showRequiredDocumentsButton")
    private boolean showRequiredDocumentsButton;

    @DatabaseField(columnName = "requiredDocumentsText")
    private String requiredDocumentsText;

    @DatabaseField(columnName = "emailPDFEnabled")
    private boolean emailPDFEnabled;

    @DatabaseField(columnName = "documentUploadScreen")
    private String documentUploadsScreenID;

    /**
     * starred has no database annotation, so it is never persisted and is false on every instance
     * freshly read from the table.
     */
    private boolean starred;

    public CaseFormTypeCategory getCaseFormTypeCategory() {
        return caseFormTypeCategory;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * A null or empty column yields null rather than an empty list, and callers treat that as
     * untagged. The regex trims spaces only around commas, so "a , b,c" gives [a, b, c], while a
     * leading space before the first tag is kept. Copying into a new ArrayList makes the result
     * mutable, which CaseFormTypeCategory relies on when it calls retainAll on it.
     */
    public List<String> getTags() {
        if (StringUtil.isNullOrEmpty(tags)) {
            return null;
        }

        final String[] aTags = tags.split("\\s*,\\s*");
        final List<String> aTagList = new ArrayList<String>(Arrays.asList(aTags));

        return aTagList;
    }

    public void setCaseFormTypeCategory(CaseFormTypeCategory caseFormTypeCategory) {
        this.caseFormTypeCategory = caseFormTypeCategory;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each element's toString is joined with commas with no escaping, so a round trip through
     * getTags splits an element such as "x,y" into two tags, x and y.
     */
    public void setTags(final List theTags) {
        if (theTags != null) {
            tags = android.text.TextUtils.join(",", theTags);
        } else {
            tags = null;
        }
    }

    /**
     * The array form follows the same join-and-split rule as the List overload, and null clears
     * the column in the same way.
     */
    public void setTags(final String[] theTags) {
        if (theTags != null) {
            tags = android.text.TextUtils.join(",", theTags);
        } else {
            tags = null;
        }
    }

    @Override
    public long getInternalID() {
        return internalCaseFormTypeID;
    }

    @Override
    public String getExternalID() {
        return name;
    }

    @Override
    public FormType getFormType() throws SQLException {
        // Refresh from the database before returning
        FormTypeDao.getInstance().refresh(formType);
        return formType;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String getDisplayText() {
        return localeName;
    }

    @Override
    public String getHeaderGroup() {
        return caseFormTypeCategory.getHeaderGroup();
    }

    public boolean isCopyEnabled() {
        return copyEnabled;
    }

    public void setCopyEnabled(boolean copyEnabled) {
        this.copyEnabled = copyEnabled;
    }

    public boolean isPrePopulate() {
        return prePopulate;
    }

    public void setPrePopulate(boolean prePopulate) {
        this.prePopulate = prePopulate;
    }

    public boolean isGetDataOnResume() {
        return getDataOnResume;
    }

    public void setGetDataOnResume(boolean getDataOnResume) {
        this.getDataOnResume = getDataOnResume;
    }

    /**
     * The three form names share one stem. For example, the name intake gives intake_edit,
     * intake_view and intake_completed.
     */
    public String getEditFormName() {
        return name + "_edit";
    }

    @Override
    public String getViewFormName() {
        return name + "_view";
    }

    public String getCompletedFormName() {
        return name + "_completed";
    }

    public void setFormDescription(String formDescription) {
        this.formDescription = formDescription;
    }

    @Override
    public String getDescriptionText() {
        return formDescription;
    }

    public String getCompletedText() {
        return completedText;
    }

    public void setCompletedText(String completedText) {
        this.completedText = completedText;
    }

    public String getSubmittedText() {
        return submittedText;
    }

    public void setSubmittedText(String submittedText) {
        this.submittedText = submittedText;
    }

    public boolean isShowUploadDocumentsButton() {
        return showUploadDocumentsButton;
    }

    public void setShowUploadDocumentsButton(boolean showUploadDocumentsButton) {
        this.showUploadDocumentsButton = showUploadDocumentsButton;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads the in-memory flag only, so a value set here is lost when the row is read again.
     */
    @Override
    public boolean isStarred() {
        return starred;
    }

    @Override
    public void setStarred(final boolean theState) {
        starred = theState;
    }

    public void setDocumentUploadsScreenID(final String theDocumentUploadsScreenID) {
        documentUploadsScreenID = theDocumentUploadsScreenID;
    }

    public String getDocumentUploadsScreenID() {
        return documentUploadsScreenID;
    }

    public void setLoadingMessage(final String theLoadingMessage) {
        loadingMessage = theLoadingMessage;
    }

    public String getLoadingMessage() {
        return loadingMessage;
    }

    public boolean isOnlineCompletion() {
        return onlineCompletion;
    }

    public void setOnlineCompletion(boolean onlineCompletion) {
        this.onlineCompletion = onlineCompletion;
    }

    public boolean isResumeFromLastSaved() {
        return resumeFromLastSaved;
    }

    public void setResumeFromLastSaved(boolean resumeFromLastSaved) {
        this.resumeFromLastSaved = resumeFromLastSaved;
    }

    public boolean isShowRequiredDocumentsButton() {
        return showRequiredDocumentsButton;
    }

    public void setShowRequiredDocumentsButton(boolean showRequiredDocumentsButton) {
        this.showRequiredDocumentsButton = showRequiredDocumentsButton;
    }

    public String getRequiredDocumentsText() {
        return requiredDocumentsText;
    }

    public void setRequiredDocumentsText(String requiredDocumentsText) {
        this.requiredDocumentsText = requiredDocumentsText;
    }

    @Override
    public boolean isEmailPDFEnabled() {
        return emailPDFEnabled;
    }

    public void setEmailPDFEnabled(boolean emailPDFEnabled) {
        this.emailPDFEnabled = emailPDFEnabled;
    }


}
