/*
 * Wraps a labelled phone number as a Contact that starts the SMS click action when tapped and can
 * be passed between Android components as a Parcelable. The Parcel constructor must read fields in
 * the order writeToParcel writes them: number, label, then the subtitle flag as an int.
 */
package com.lanbedex.dm.framework.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanbedex.dm.framework.listeners.SMSClickListener;

public class SMSContact implements Contact {
    private final String label;
    private final String phonenumber;
    private final boolean showNumberSubtitle;

    public SMSContact(String label, String phonenumber, boolean showNumberSubtitle) {
        this.label = label;
        this.phonenumber = phonenumber;
        this.showNumberSubtitle = showNumberSubtitle;
    }

    public static final Parcelable.Creator<SMSContact> CREATOR = new Parcelable.Creator<SMSContact>() {
        @Override
        public SMSContact createFromParcel(Parcel in) {
            return new SMSContact(in);
        }

        @Override
        public SMSContact[] newArray(int size) {
            return new SMSContact[size];
        }
    };

    public SMSContact(Parcel in) {
        phonenumber = in.readString();
        label = in.readString();
        // Any stored value other than 1 reads back as false.
        showNumberSubtitle = in.readInt() == 1;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getSubtitle() {
        // The number is shown as subtitle only when the flag was set at construction; otherwise
        // null is returned.
        return showNumberSubtitle ? phonenumber : null;
    }

    @Override
    public void onClick(View v) {
        // A new listener is built for each click, so nothing is kept between clicks.
        new SMSClickListener(phonenumber).onClick(v);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(phonenumber);
        parcel.writeString(label);
        parcel.writeInt(showNumberSubtitle ? 1 : 0);
    }
}
