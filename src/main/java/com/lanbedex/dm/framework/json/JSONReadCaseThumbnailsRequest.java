/*
 * The setter keeps the caller's list itself, not a copy, and a null list stays null.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

/**
 * Request for the thumbnails of the given cases.
 */
public class JSONReadCaseThumbnailsRequest extends JSONBaseRequest {
    private List<String> caseIDs;

    public void setCaseIDs(List<String> caseIDs) {
        this.caseIDs = caseIDs;
    }
}
