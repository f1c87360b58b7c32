/*
 * Holds one screen's configuration as parsed from server JSON and converts it to and from the
 * DynamicScreen database record. Gson fills the fields by name when server data is parsed. The
 * DynamicScreen constructor and toDBObject copy each field across, turning the validation and
 * form-field lists into JSON strings for storage and back into typed lists when read. Both
 * conversions must list the same fields, or a field missing from one side is lost on a round trip
 * through the database.
 */
package com.lanbedex.dm.framework.data;

import com.lanbedex.dm.framework.db.DynamicScreen;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/*
Class used to hold data from the server before it is inserted into the DynamicScreen class.
 */
public class DynamicScreenData {
    private String screenID;
    private boolean viewEnabled;
    private List<Validation> validations;
    private List<FormField> fields;
    private String createConfirmationMessage;
    private String emptyStateMessage;
    private String listItemContent;
    private String listItemTitle;
    private String listItemAncillary;
    /**
     * Either key fills this field when Gson parses server JSON; the other fields use their Java
     * names as keys.
     */
    @SerializedName(value = "viewScreenTitle", alternate = "title")
    private String viewScreenTitle;
    private boolean createEnabled;
    private boolean editEnabled;
    private boolean deleteEnabled;
    private String newScreenTitle;
    private String editScreenTitle;
    private String offlineStateMessage;
    private String relatedType;
    private String deleteAlertMessage;
    private String deleteAlertTitle;

    public boolean isCreateEnabled() {
        return createEnabled;
    }

    public void setCreateEnabled(boolean createEnabled) {
        this.createEnabled = createEnabled;
    }

    /**
     * Gson uses this constructor when building an instance from server JSON, so any key absent
     * from the JSON leaves its field at null or false.
     */
    public DynamicScreenData() {
    }

    public void setScreenID(String screenID) {
        this.screenID = screenID;
    }

    /**
     * The TypeTokens keep the list element types, which a plain List.class would lose, so Gson
     * builds Validation and FormField objects rather than generic maps. A stored null string, or
     * the JSON text null, gives a null list.
     */
    public DynamicScreenData(DynamicScreen dynamicScreen) {
        Gson gson = new Gson();
        Type validationsType = new TypeToken<List<Validation>>() {
        }.getType();
        Type formFieldsType = new TypeToken<List<FormField>>() {
        }.getType();
        this.screenID = dynamicScreen.getScreenID();
        this.viewEnabled = dynamicScreen.isViewEnabled();
        this.validations = gson.fromJson(dynamicScreen.getValidations(), validationsType);
        this.fields = gson.fromJson(dynamicScreen.getFields(), formFieldsType);
        this.createConfirmationMessage = dynamicScreen.getCreateConfirmationMessage();
        this.emptyStateMessage = dynamicScreen.getEmptyStateMessage();
        this.listItemAncillary = dynamicScreen.getListItemAncillary();
        this.listItemContent = dynamicScreen.getListItemContent();
        this.listItemTitle = dynamicScreen.getListItemTitle();
        this.viewScreenTitle = dynamicScreen.getViewScreenTitle();
        this.createEnabled = dynamicScreen.isCreateEnabled();
        this.editEnabled = dynamicScreen.isEditEnabled();
        this.deleteEnabled = dynamicScreen.isDeleteEnabled();
        // The database calls this the create screen title; toDBObject maps it back the same way.
        this.newScreenTitle = dynamicScreen.getCreateScreenTitle();
        this.editScreenTitle = dynamicScreen.getEditScreenTitle();
        this.offlineStateMessage = dynamicScreen.getOfflineStateMessage();
        this.relatedType = dynamicScreen.getRelatedType();
        this.deleteAlertMessage = dynamicScreen.getDeleteAlertMessage();
        this.deleteAlertTitle = dynamicScreen.getDeleteAlertTitle();
    }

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

    public List<FormField> getFields() {
        return fields;
    }

    public List<Validation> getValidations() {
        return validations;
    }

    public boolean isViewEnabled() {
        return viewEnabled;
    }

    public String getViewScreenTitle() {
        return viewScreenTitle;
    }

    /**
     * Returns a new DynamicScreen on each call, filled from this object's current values.
     */
    public DynamicScreen toDBObject() {
        Gson gson = new Gson();
        DynamicScreen db = new DynamicScreen();
        db.setScreenID(screenID);
        db.setViewEnabled(viewEnabled);
        // Gson writes a null list as the text null, which the DynamicScreen constructor reads back
        // as a null list.
        db.setValidations(gson.toJson(validations));
        db.setFields(gson.toJson(fields));
        db.setCreateConfirmationMessage(createConfirmationMessage);
        db.setEmptyStateMessage(emptyStateMessage);
        db.setListItemAncillary(listItemAncillary);
        db.setListItemContent(listItemContent);
        db.setListItemTitle(listItemTitle);
        db.setViewScreenTitle(viewScreenTitle);
        db.setCreateEnabled(createEnabled);
        db.setDeleteEnabled(deleteEnabled);
        db.setEditEnabled(editEnabled);
        db.setEditScreenTitle(editScreenTitle);
        db.setCreateScreenTitle(newScreenTitle);
        db.setOfflineStateMessage(offlineStateMessage);
        db.setRelatedType(relatedType);
        db.setDeleteAlertTitle(deleteAlertTitle);
        db.setDeleteAlertMessage(deleteAlertMessage);
        return db;
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public String getCreateScreenTitle() {
        return newScreenTitle;
    }

    public String getEditScreenTitle() {
        return editScreenTitle;
    }

    public String getOfflineStateMessage() {
        return offlineStateMessage;
    }

    public String getDeleteAlertTitle() {
        return deleteAlertTitle;
    }

    public String getDeleteAlertMessage() {
        return deleteAlertMessage;
    }
}
