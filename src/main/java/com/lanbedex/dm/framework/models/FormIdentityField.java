/*
 * Holds the id and label of a form's identity-number input and carries them in a Parcel. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them. FormField
 * parcels one of these with writeParcelable and reads it back through this CREATOR.
 */
package com.lanbedex.dm.framework.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FormIdentityField implements Parcelable {

    private String fieldID;
    private String label;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public FormIdentityField createFromParcel(Parcel parcel) {
            return new FormIdentityField(parcel);
        }

        @Override
        public FormIdentityField[] newArray(int size) {
            return new FormIdentityField[size];
        }
    };

    public FormIdentityField() {

    }

    /**
     * Reads fieldID and then label, the same order writeToParcel uses.
     */
    public FormIdentityField(Parcel parcel) {
        this.fieldID = parcel.readString();
        this.label = parcel.readString();
    }

    public String getFieldID() {
        return fieldID;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.fieldID);
        parcel.writeString(this.label);
    }
}
