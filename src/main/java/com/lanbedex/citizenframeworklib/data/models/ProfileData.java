/*
 * Wraps one Profile database row as a parcelable model by splitting it into a ProfileDataConfig
 * for display and behaviour settings and a ProfileDataInfo for the dynamic ID, summary and value
 * map, and keeps the form type ID and form JSON directly. setDetailsFromDBObject builds both parts
 * from the row, and assignDetailsToDBObject writes them back, turning the fields list and values
 * map into JSON strings with Gson. Most getters read config directly, so config must be set first,
 * either from a row, a Parcel or Gson. Value getters go through getData(), which stands in an
 * empty ProfileDataInfo when data is unset.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.citizenframeworklib.data.db.Profile;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class ProfileData extends BaseDMData<Profile> implements Parcelable {

    /**
     * Android finds this static creator by name when it rebuilds a ProfileData from a Parcel, and
     * it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public ProfileData createFromParcel(Parcel in) {
                    return new ProfileData(in);
                }

                public ProfileData[] newArray(int size) {
                    return new ProfileData[size];
                }
            };

    private ProfileDataConfig config;
    private ProfileDataInfo data;
    private long formTypeID;
    private String formData;

    /**
     * Needed by Gson in ProfileLoader, which fills config, data, formTypeID and formData from JSON
     * keys of the same names.
     */
    public ProfileData() { }

    /**
     * Reads in exactly the order that writeToParcel writes: config, data, formTypeID, then
     * formData. Reordering either side corrupts every field after the change.
     */
    public ProfileData(Parcel parcel) {
        config = parcel.readParcelable(this.getClass().getClassLoader());
        data = parcel.readParcelable(getClass().getClassLoader());
        formTypeID = parcel.readLong();
        formData = parcel.readString();
    }

    public String getDynamicDataID() {
        return getData().getDynamicDataID();
    }

    public String getTitle() {
        return config.getTitle();
    }

    public boolean isEditable() {
        return config.isEditableInd();
    }

    public String getDataString() {
        return getData().getSummary();
    }

    @Override
    protected void setDetailsFromDBObject(Profile obj) {
        this.data = new ProfileDataInfo(obj);
        this.config = new ProfileDataConfig(obj);
        this.formTypeID = obj.getFormTypeID();
        this.formData = obj.getFormData();
    }

    @Override
    protected void assignDetailsToDBObject(Profile obj) {
        // Read through getData(), so a missing data object stores a null dynamic ID instead of
        // throwing.
        obj.setDynamicDataID(getDynamicDataID());
        obj.setTitle(getTitle());
        obj.setEditEnabled(isEditable());

        // Need to convert back into JSON to store as Strings in DB
        Gson gson = new Gson();
        // The values map is stored as a JSON string; when data is unset the empty fallback map is
        // stored as "{}".
        obj.setValues(gson.toJson(getData().getValues()));
        // The same Gson round trip in reverse of ProfileDataConfig's constructor, which parses
        // this string back into a FormField list.
        obj.setFields(gson.toJson(config.getFields()));
        obj.setSummary(getDataString());
        obj.setConfirmationAlertTitle(getConfirmationAlertTitle());
        obj.setConfirmationAlertText(getConfirmationAlertText());
        obj.setUpdateCompleteAlertTitle(getUpdateCompleteAlertTitle());
        obj.setUpdateCompleteAlertText(getUpdateCompleteAlertBody());
        obj.setUpdateInstructions(getUpdateInstructions());
        obj.setDataRefreshInd(isDataRefreshInd());
        obj.setProfileItemID(getProfileItemID());
        obj.setFormTypeID(this.formTypeID);
        obj.setFormData(this.formData);
    }

    public String getConfirmationAlertTitle() {
        return config.getConfirmationAlertTitle();
    }

    public String getConfirmationAlertText() {
        return config.getConfirmationAlertText();
    }

    public String getUpdateCompleteAlertTitle() {
        return config.getUpdateCompleteAlertTitle();
    }

    public String getUpdateCompleteAlertBody() {
        return config.getUpdateCompleteAlertBody();
    }

    public String getUpdateInstructions() {
        return config.getUpdateInstructions();
    }

    public boolean isDataRefreshInd() {
        return config.isDataRefreshInd();
    }

    public List<FormField> getFields() {
        return config.getFields();
    }

    public HashMap<String, String> getValues() {
        return getData().getValues();
    }

    public String getProfileItemID() {
        return config.getProfileItemID();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Flags are 0 because nothing here is a return value that could be released on write.
        out.writeParcelable(config, 0);
        out.writeParcelable(data, 0);
        out.writeLong(formTypeID);
        out.writeString(formData);
    }

    public List<Validation> getScreenValidations() {
        return config.getValidations();
    }

    /**
     * Returns a new empty info on every call while data is null, so edits to its values map are
     * lost rather than kept on this object.
     */
    private ProfileDataInfo getData() {
        return data == null ? new ProfileDataInfo() : data;
    }

    public String getUpdateScript() {
        return config.getUpdateScript();
    }

    public void setFormTypeID(long id) { formTypeID = id; }

    public long getFormTypeID() {return this.formTypeID; }

    public String getFormData() { return this.formData; }

    public void setFormData(String formData) { this.formData = formData; }
}
