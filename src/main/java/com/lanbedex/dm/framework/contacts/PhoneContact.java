/*
 * A Contact for a phone number: the label is shown, the number appears as the subtitle only when
 * the flag is set, and a tap hands the number to PhoneNumberClickListener. The Parcel holds the
 * number, then the label, then the flag as 1 or 0, and the Parcel constructor reads them back in
 * that order.
 */
package com.lanbedex.dm.framework.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

public class PhoneContact implements Contact {

    public static final Parcelable.Creator<PhoneContact> CREATOR = new Parcelable.Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel source) {
            return new PhoneContact(source);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
    private final String phonenumber;
    private final String label;
    /**
     * When false, getSubtitle returns null and ContactsAdapter hides the subtitle row.
     */
    private final boolean showNumberSubtitle;

    public PhoneContact(String label, String phonenumber, boolean showNumberSubtitle) {
        this.label = label;
        this.phonenumber = phonenumber;
        this.showNumberSubtitle = showNumberSubtitle;
    }

    /**
     * Reads must follow writeToParcel's order exactly, or the label and number are swapped.
     */
    public PhoneContact(Parcel source) {
        phonenumber = source.readString();
        label = source.readString();
        // Any value other than 1 reads as false.
        showNumberSubtitle = source.readInt() == 1;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getSubtitle() {
        if(showNumberSubtitle)
            return phonenumber;
        else
            return null;
    }

    @Override
    public void onClick(View v) {
        new PhoneNumberClickListener(this.phonenumber).onClick(v);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract that the Parcel constructor depends on.
        dest.writeString(phonenumber);
        dest.writeString(label);
        dest.writeInt(showNumberSubtitle ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }
}
