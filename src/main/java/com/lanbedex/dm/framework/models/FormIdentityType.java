/*
 * Describes one identity type offered by a form field: its order, name, code, mask flag and its
 * own Validation list, carried in a Parcel. The Parcel constructor and writeToParcel use the same
 * field sequence, and the mask flag goes as 1 or 0. FormField parcels a list of these objects.
 */
package com.lanbedex.dm.framework.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FormIdentityType implements Parcelable {

    private int order;

    private List<Validation> validations;

    private String name;

    private String code;

    private boolean mask;

    /**
     * Int encoding used for the mask flag in the parcel.
     */
    private static final int TRUE = 1;

    private static final int FALSE = 0;


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public FormIdentityType createFromParcel(Parcel parcel) {
            return new FormIdentityType(parcel);
        }

        @Override
        public FormIdentityType[] newArray(int size) {
            return new FormIdentityType[size];
        }
    };


    public FormIdentityType() {

    }

    /**
     * Same sequence as writeToParcel; the list is created first because readList fills an existing
     * list.
     */
    public FormIdentityType(Parcel parcel) {
        this.order = parcel.readInt();
        this.validations = new ArrayList<>();
        // Uses Validation's class loader to resolve the parceled list elements.
        parcel.readList(validations, Validation.class.getClassLoader());
        this.name = parcel.readString();
        this.code = parcel.readString();
        // Only the value 1 reads as true; any other int reads as false.
        this.mask = (parcel.readInt() == TRUE);
    }

    public int getOrder() {
        return order;
    }

    public List<Validation> getValidations() {
        return validations;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isMask() {
        return mask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.order);
        parcel.writeList(this.validations);
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeInt((mask ? TRUE : FALSE));
    }
}
