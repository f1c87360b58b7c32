/*
 * Request body naming a document header ID and a related type; both are write-only through setters
 * and stay null until set.
 */
package com.lanbedex.dm.framework.json;

public class JSONReadDocumentContentsRequest extends JSONBaseRequest {

    private String documentHeaderID;
    private String relatedType;

    public JSONReadDocumentContentsRequest() {
    }

    public void setDocumentHeaderID(String documentHeaderID) {
        this.documentHeaderID = documentHeaderID;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

}
