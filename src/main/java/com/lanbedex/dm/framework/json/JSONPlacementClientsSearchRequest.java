/*
 * Request body adding a map of search criteria, set through its setter, to the fields of
 * JSONBaseRequest.
 */
package com.lanbedex.dm.framework.json;

import java.util.Map;

public class JSONPlacementClientsSearchRequest extends JSONBaseRequest{
    private Map<String, String> searchCriteria;
    public JSONPlacementClientsSearchRequest() {}

    public void setSearchCriteria(Map<String, String> searchCriteria) {
        this.searchCriteria = searchCriteria;
    }
}
