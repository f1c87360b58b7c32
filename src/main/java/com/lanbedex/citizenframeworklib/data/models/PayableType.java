/*
 * A Parcelable payment type holding its string ID, an internal numeric ID and the PayableCase
 * entries it covers. The parcel layout is string, long, then the cases as a typed array built with
 * PayableCase.CREATOR. The constructor and writeToParcel must keep that order.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayableType implements Parcelable {

    private String paymentTypeID;
    private long paymentTypeInternalID;
    private PayableCase[] cases;

    public PayableType() {
    }

    public PayableType(Parcel in) {
        this.paymentTypeID = in.readString();
        this.paymentTypeInternalID = in.readLong();
        // Restores exactly what writeTypedArray wrote, so a null cases array comes back as null.
        this.cases = in.createTypedArray(PayableCase.CREATOR);
    }

    public String getPaymentTypeID() {
        return paymentTypeID;
    }

    public PayableCase[] getCases() {
        return cases;
    }

    public long getPaymentTypeInternalID() {
        return paymentTypeInternalID;
    }

    public void setPaymentTypeInternalID(long paymentTypeInternalID) {
        this.paymentTypeInternalID = paymentTypeInternalID;
    }

    public void setPayableCases(PayableCase[] cases) {
        this.cases = cases;
    }

    public String getSingleCaseID() {
        String caseID = null;
        // Gives the case ID only when there is exactly one case. A null array, an empty array or
        // two or more cases all return null.
        if(cases != null && cases.length == 1) {
            caseID = cases[0].getCaseID();
        }
        return caseID;
    }

    public static Parcelable.Creator<PayableType> CREATOR = new Parcelable.Creator<PayableType>() {
        @Override
        public PayableType createFromParcel(Parcel source) {
            return new PayableType(source);
        }

        @Override
        public PayableType[] newArray(int size) {
            return new PayableType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentTypeID);
        dest.writeLong(paymentTypeInternalID);
        // Passes flags 0 to each case's writeToParcel. A null array is recorded so that reading it
        // back yields null.
        dest.writeTypedArray(cases, 0);
    }

    @Override
    public boolean equals(Object other) {
        // Compares paymentTypeID only. The internal ID and cases play no part in equality.
        return   (other instanceof PayableType) && ((PayableType)other).paymentTypeID.equals(this.paymentTypeID);
    }
}
