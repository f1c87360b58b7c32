/*
 * Holds the display and behaviour settings of a profile item: title, confirmation and completion
 * alert texts, update instructions, the refresh and edit flags, the item ID, validations, update
 * script and form fields. It is built from a Profile row, where the fields JSON string is parsed
 * into a FormField list with Gson, or from a Parcel written by writeToParcel in a fixed field
 * order. Getters return fields as stored, except getValidations, which gives an empty list when
 * validations is unset. ProfileData reads every value through these getters.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.citizenframeworklib.data.db.Profile;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProfileDataConfig implements Parcelable {

    private String title;

    private String confirmationAlertTitle;

    private String confirmationAlertText;

    private String completionAlertTitle;

    private String completionAlertText;

    private String updateInstructions;

    private boolean refreshOnUpdate;

    private boolean editable;

    private String profileItemID;

    /**
     * Validation rules for the screen.
     */
    private List<Validation> validations;

    /**
     * Script for updating data.
     */
    private String updateScript;

    /**
     * Fields for populating
     */
    private List<FormField> fields;

    /**
     * Static creator that Android looks up by name. ProfileData's Parcel constructor reaches it
     * through readParcelable.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public ProfileDataConfig createFromParcel(Parcel in) {
                    return new ProfileDataConfig(in);
                }

                public ProfileDataConfig[] newArray(int size) {
                    return new ProfileDataConfig[size];
                }
            };

    public ProfileDataConfig() { }

    /**
     * Must mirror writeToParcel field for field, because a Parcel has no keys and values are read
     * back by position.
     */
    public ProfileDataConfig(Parcel parcel) {
        title = parcel.readString();
        confirmationAlertTitle = parcel.readString();
        confirmationAlertText = parcel.readString();
        completionAlertTitle = parcel.readString();
        completionAlertText = parcel.readString();
        updateInstructions = parcel.readString();
        // Booleans travel as ints, written as 1 or 0; any value other than 1 reads back as false.
        refreshOnUpdate = parcel.readInt() == 1;
        editable = parcel.readInt() == 1;
        profileItemID = parcel.readString();
        updateScript = parcel.readString();
    }

    /**
     * The row's update-complete alert title and text become the completion fields here and are
     * handed back out by the getUpdateComplete getters.
     */
    public ProfileDataConfig(Profile obj) {
        title = obj.getTitle();
        confirmationAlertTitle = obj.getConfirmationAlertTitle();
        confirmationAlertText = obj.getConfirmationAlertText();
        completionAlertTitle = obj.getUpdateCompleteAlertTitle();
        completionAlertText = obj.getUpdateCompleteAlertText();
        updateInstructions = obj.getUpdateInstructions();
        editable = obj.isEditEnabled();
        refreshOnUpdate = obj.isDataRefreshInd();

        // A TypeToken is needed because the List element type is erased at runtime and Gson would
        // otherwise build untyped maps instead of FormField objects.
        Type fieldListType = new TypeToken<List<FormField>>(){}.getType();
        // A null fields string makes Gson return null, so fields stays null.
        fields = new Gson().fromJson(obj.getFields(), fieldListType);
        profileItemID = obj.getProfileItemID();
    }

    public String getTitle() {
        return title;
    }

    public String getConfirmationAlertTitle() {
        return confirmationAlertTitle;
    }

    public String getConfirmationAlertText() {
        return confirmationAlertText;
    }

    public String getUpdateCompleteAlertTitle() {
        return completionAlertTitle;
    }

    /**
     * Returns completionAlertText; ProfileData writes it to the row through
     * setUpdateCompleteAlertText.
     */
    public String getUpdateCompleteAlertBody() {
        return completionAlertText;
    }

    public String getUpdateInstructions() {
        return updateInstructions;
    }

    public boolean isEditableInd() {
        return editable;
    }

    public boolean isDataRefreshInd() {
        return refreshOnUpdate;
    }

    public List<FormField> getFields() {
        return fields;
    }

    public String getProfileItemID() {
        return profileItemID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(confirmationAlertTitle);
        out.writeString(confirmationAlertText);
        out.writeString(completionAlertTitle);
        out.writeString(completionAlertText);
        out.writeString(updateInstructions);
        // Order here must match the constructor: six strings, refreshOnUpdate, editable,
        // profileItemID, then updateScript.
        out.writeInt(refreshOnUpdate ? 1 : 0);
        out.writeInt(editable ? 1: 0);
        out.writeString(profileItemID);
        out.writeString(updateScript);
    }

    public List<Validation> getValidations() {
        // Gives a new empty list when validations is unset, so callers can loop without a null
        // check, but additions to that list are not kept.
        return validations == null ? new ArrayList<Validation>() : validations;
    }

    public String getUpdateScript() {
        return updateScript;
    }
}
