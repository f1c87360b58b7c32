/*
 * Pairs a validation string with the message that goes with it and carries both in a Parcel. The
 * Parcel constructor reads the two strings in the same order writeToParcel writes them. FormField
 * and FormIdentityType parcel lists of these.
 */
package com.lanbedex.dm.framework.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Validation implements Parcelable {

    private String validation;

    private String validationMessage;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Validation createFromParcel(Parcel parcel) {
            return new Validation(parcel);
        }

        @Override
        public Validation[] newArray(int size) {
            return new Validation[size];
        }
    };

    /**
     * Stores both strings as given, with no checks, so either may be null.
     */
    public Validation(String validation, String validationMessage) {
        this.validation = validation;
        this.validationMessage = validationMessage;
    }

    public Validation() {

    }

    /**
     * Reads validation and then validationMessage, the same order writeToParcel writes them.
     */
    public Validation(Parcel parcel) {
        this.validation = parcel.readString();
        this.validationMessage = parcel.readString();
    }

    public String getValidation() {
        return validation;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.validation);
        parcel.writeString(this.validationMessage);

    }
}
