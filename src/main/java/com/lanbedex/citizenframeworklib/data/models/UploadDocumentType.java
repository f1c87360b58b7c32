/*
 * A Parcelable document type that reports whether a file can be picked, a photo taken or a photo
 * selected.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcelable;

public interface UploadDocumentType extends Parcelable {

    boolean canSelectFile();

    boolean canTakePhoto();

    boolean canSelectPhoto();
}
