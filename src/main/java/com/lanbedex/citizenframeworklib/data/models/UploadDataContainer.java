/*
 * A shared view of one node in the upload-target tree, which may be a case, an application or a
 * client. It is Parcelable, and listChildren gives the node's child nodes.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

public interface UploadDataContainer extends Parcelable {

    String getDisplayType(Context context);

    String getID();

    public enum Type {CASE, APPLICATION, CLIENT}

    public Type getType();

    public String getUploadListReference();

    public String getDisplayReference(Context context);

    public String getCode();

    public List<? extends UploadDataContainer> listChildren();

}
