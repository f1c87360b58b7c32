/*
 * Immutable value object: all four values are fixed by the constructor and only read back through
 * getters, so a changed file needs a new instance.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.net.Uri;

/**
 * A page or file the user has picked for an upload: where the encrypted copy is, its name and
 * MIME type, and its number of pages (PDFs).
 */
public class DocumentPhoto {

    private final Uri photoUri;
    private final String fileName;
    private final String mimeType;
    /**
     * Passed in by the caller; nothing here checks it against the MIME type or the file.
     */
    private final int numberOfPages;

    public DocumentPhoto(Uri photoUri, String fileName, String mimeType, int numberOfPages) {
        this.photoUri = photoUri;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.numberOfPages = numberOfPages;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }
}
