/*
 * Holds a client search request: the related object's type and ID plus a map of search criteria
 * keyed by name, each set through its own setter.
 */
package com.lanbedex.dm.framework.json;

import java.util.Map;

public class JSONClientSearchRequest extends JSONBaseRequest {
    private String relatedType;
    private String relatedID;
    private Map<String, String> searchCriteria;

    public void setSearchCriteria(Map<String, String> searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }
}
