/*
 * A row that ContactsAdapter can show: a label, a subtitle hidden when null, and a tap action; it
 * can be sent in a Parcel.
 */
package com.lanbedex.dm.framework.contacts;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

public interface Contact extends Parcelable {
    String getLabel();
    @Nullable
    String getSubtitle();
    void onClick(View v);
}
