/*
 * A Parcelable case that can be paid against, carrying the case ID, reference, default payment
 * amount and other party name between Android components. It is also written inside PayableType's
 * parcel as a typed array. The parcel order is string, string, double, string, and the Parcel
 * constructor must read it exactly as writeToParcel writes it.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayableCase implements Parcelable{

    private String caseID;
    private String reference;
    private double defaultPaymentAmount;
    private String otherPartyName;

    public PayableCase() {
    }

    /**
     * Reads in the order writeToParcel writes. Any mismatch would shift every later field.
     */
    public PayableCase(Parcel in) {
        this.caseID = in.readString();
        this.reference = in.readString();
        this.defaultPaymentAmount = in.readDouble();
        this.otherPartyName = in.readString();
    }

    public String getCaseID() {
        return caseID;
    }

    public String getReference() {
        return reference;
    }

    public double getDefaultPaymentAmount() {
        return defaultPaymentAmount;
    }

    public String getOtherPartyName() {
        return otherPartyName;
    }

    /**
     * Also used by PayableType.createTypedArray to rebuild its cases.
     */
    public static Parcelable.Creator<PayableCase> CREATOR = new Parcelable.Creator<PayableCase>() {
        @Override
        public PayableCase createFromParcel(Parcel source) {
            return new PayableCase(source);
        }

        @Override
        public PayableCase[] newArray(int size) {
            return new PayableCase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caseID);
        dest.writeString(reference);
        dest.writeDouble(defaultPaymentAmount);
        dest.writeString(otherPartyName);
    }

    @Override
    public boolean equals(Object other) {
        // Compares caseID only. A null or non-PayableCase argument gives false.
        return  ((other instanceof PayableCase) && ((PayableCase)other).caseID.equals(this.caseID));
    }
}
