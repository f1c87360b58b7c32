/*
 * Holds the configuration of one dynamically defined screen, keyed by screenID. It records which
 * of create, view, edit and delete are allowed, the titles and messages shown, and how list items
 * are labelled. The fields, validations and related type are kept as raw strings that are stored
 * but not parsed here. Every field is a plain ORMLite-mapped field with a getter and setter, and
 * DynamicScreenDao reads and lists these rows. screenID is the same kind of ID that DynamicData
 * rows store for their screen.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dynamicScreens")
public class DynamicScreen {

    /**
     * Generated by ORMLite and reachable through no getter or setter; lookups go by screenID
     * instead.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * Each explicit columnName here equals its field name, which is also ORMLite's default, so
     * these columns are named the same way as the unannotated ones. DynamicScreenDao queries the
     * literal screenID column.
     */
    @DatabaseField(columnName = "screenID")
    private String screenID;

    /**
     * The four permission flags are primitives, so on a screen built in code without setting them,
     * each action is off.
     */
    @DatabaseField(columnName = "createEnabled")
    private boolean createEnabled;

    @DatabaseField(columnName = "viewEnabled")
    private boolean viewEnabled;

    @DatabaseField
    private boolean editEnabled;

    @DatabaseField
    private boolean deleteEnabled;

    /**
     * Text shown on the screen. Any of these may be null, since none of the fields is marked
     * non-null.
     */
    @DatabaseField
    private String createScreenTitle;

    @DatabaseField
    private String offlineStateMessage;

    @DatabaseField(columnName = "createConfirmationMessage")
    private String createConfirmationMessage;

    @DatabaseField(columnName = "editScreenTitle")
    private String editScreenTitle;

    @DatabaseField(columnName = "deleteAlertTitle")
    private String deleteAlertTitle;

    @DatabaseField(columnName = "deleteAlertMessage")
    private String deleteAlertMessage;

    @DatabaseField(columnName = "emptyStateMessage")
    private String emptyStateMessage;

    /**
     * fields and validations hold raw strings whose format is decided by the code that reads them.
     */
    @DatabaseField
    private String fields;

    @DatabaseField(columnName = "listItemContent")
    private String listItemContent;

    @DatabaseField(columnName = "listItemTitle")
    private String listItemTitle;

    @DatabaseField(columnName = "listItemAncillary")
    private String listItemAncillary;

    @DatabaseField(columnName = "viewScreenTitle")
    private String viewScreenTitle;

    @DatabaseField
    private String validations;

    /**
     * relatedType is kept as a String, while DynamicData stores its related type as an enum, so
     * code that compares the two must convert between them.
     */
    @DatabaseField
    private String relatedType;

    public boolean isCreateEnabled() {
        return createEnabled;
    }

    public void setCreateEnabled(boolean createEnabled) {
        this.createEnabled = createEnabled;
    }

    public void setScreenID(String screenID) {
        this.screenID = screenID;
    }

    /**
     * This is the value that DynamicScreenDao.readByScreenID and isDynamicScreenPresent match on.
     */
    public String getScreenID() {
        return screenID;
    }

    public String getCreateConfirmationMessage() {
        return createConfirmationMessage;
    }

    public String getEmptyStateMessage() {
        return emptyStateMessage;
    }

    public String getListItemContent() {
        return listItemContent;
    }

    public String getListItemTitle() {
        return listItemTitle;
    }

    public String getListItemAncillary() {
        return listItemAncillary;
    }

    public String getFields() {
        return fields;
    }

    public String getValidations() {
        return validations;
    }

    public boolean isViewEnabled() {
        return viewEnabled;
    }

    public String getViewScreenTitle() {
        return viewScreenTitle;
    }

    public void setCreateConfirmationMessage(String createConfirmationMessage) {
        this.createConfirmationMessage = createConfirmationMessage;
    }

    public void setEmptyStateMessage(String emptyStateMessage) {
        this.emptyStateMessage = emptyStateMessage;
    }

    public void setListItemContent(String listItemContent) {
        this.listItemContent = listItemContent;
    }

    public void setListItemTitle(String listItemTitle) {
        this.listItemTitle = listItemTitle;
    }

    public void setListItemAncillary(String listItemAncillary) {
        this.listItemAncillary = listItemAncillary;
    }

    public void setViewEnabled(boolean viewEnabled) {
        this.viewEnabled = viewEnabled;
    }

    public void setViewScreenTitle(String viewScreenTitle) {
        this.viewScreenTitle = viewScreenTitle;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setValidations(String validations) {
        this.validations = validations;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public String getCreateScreenTitle() {
        return createScreenTitle;
    }

    public void setCreateScreenTitle(String createScreenTitle) {
        this.createScreenTitle = createScreenTitle;
    }

    public String getOfflineStateMessage() {
        return offlineStateMessage;
    }

    public void setOfflineStateMessage(String offlineStateMessage) {
        this.offlineStateMessage = offlineStateMessage;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public String getEditScreenTitle() {
        return editScreenTitle;
    }

    public void setEditScreenTitle(String editScreenTitle) {
        this.editScreenTitle = editScreenTitle;
    }

    public String getDeleteAlertTitle() {
        return deleteAlertTitle;
    }

    public void setDeleteAlertTitle(String deleteAlertTitle) {
        this.deleteAlertTitle = deleteAlertTitle;
    }

    public String getDeleteAlertMessage() {
        return deleteAlertMessage;
    }

    public void setDeleteAlertMessage(String deleteAlertMessage) {
        this.deleteAlertMessage = deleteAlertMessage;
    }
}
