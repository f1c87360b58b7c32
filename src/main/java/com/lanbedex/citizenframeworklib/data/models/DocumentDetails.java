/*
 * Carries three values with matching getters and setters and no logic or checks of its own.
 */
package com.lanbedex.citizenframeworklib.data.models;

/**
 * The uploaded file of an upload as the server lists it: its ID, MIME type and size in bytes.
 */
public class DocumentDetails {

    private String documentID;
    private String type;
    /**
     * Primitive long, so a size never set reads as 0.
     */
    private long size;

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
