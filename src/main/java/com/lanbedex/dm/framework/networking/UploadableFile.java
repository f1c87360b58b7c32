/*
 * Immutable holder for a file to upload: display name, file name, content URI, MIME type and
 * whether the content is encrypted.
 */
package com.lanbedex.dm.framework.networking;

import android.net.Uri;

/**
 * Class for uploadable files (images, signatures, files...)
 *
 */
public class UploadableFile {

    private final String name;
    private final String fileName;
    private final Uri uri;
    private final String mimeType;
    private final boolean encrypted;

    /**
     * Leaves encrypted false. File name comes first and name second, the reverse of the field
     * order, so callers must not swap them.
     */
    public UploadableFile(String fileName, String name, Uri uri, String mimeType) {
        this(fileName, name, uri, mimeType, false);
    }

    /**
     * No argument is checked, so null values are stored and later returned as is.
     */
    public UploadableFile(String fileName, String name, Uri uri, String mimeType, boolean encrypted) {

        this.fileName = fileName;
        this.name = name;
        this.uri = uri;
        this.mimeType = mimeType;
        this.encrypted = encrypted;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
