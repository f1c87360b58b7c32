/*
 * A Contact for an email address: the label is shown, the address appears as the subtitle only
 * when the flag is set, and a tap hands the address to EmailClickListener. The Parcel holds the
 * address, then the label, then the flag as 1 or 0, and the Parcel constructor reads them back in
 * that order.
 */
package com.lanbedex.dm.framework.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanbedex.dm.framework.listeners.EmailClickListener;

public class EmailContact implements Contact {

    public static final Parcelable.Creator<EmailContact> CREATOR = new Parcelable.Creator<EmailContact>() {
        @Override
        public EmailContact createFromParcel(Parcel source) {
            return new EmailContact(source);
        }

        @Override
        public EmailContact[] newArray(int size) {
            return new EmailContact[size];
        }
    };
    private final String emailAddress;
    private final String label;
    /**
     * When false, getSubtitle returns null and ContactsAdapter hides the subtitle row.
     */
    private final boolean showEmailSubtitle;

    public EmailContact(String label, String emailAddress, boolean showEmailSubtitle) {
        this.label = label;
        this.emailAddress = emailAddress;
        this.showEmailSubtitle = showEmailSubtitle;
    }

    /**
     * Reads must follow writeToParcel's order exactly, or the label and address are swapped.
     */
    public EmailContact(Parcel source) {
        this.emailAddress = source.readString();
        this.label = source.readString();
        // Any value other than 1 reads as false.
        this.showEmailSubtitle = source.readInt() == 1;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getSubtitle() {
        if(showEmailSubtitle)
            return emailAddress;
        else
            return null;
    }

    @Override
    public void onClick(View v) {
        new EmailClickListener(this.emailAddress).onClick(v);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract that the Parcel constructor depends on.
        dest.writeString(emailAddress);
        dest.writeString(label);
        dest.writeInt(showEmailSubtitle ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }
}
