/*
 * Case search request carrying a map of search criteria on top of the base request fields; the
 * setter stores the map reference as given.
 */
package com.lanbedex.dm.framework.json;

import java.util.Map;

public class JSONCaseSearchRequest extends JSONBaseRequest{

    private Map<String, String> searchCriteria;

    public void setSearchCriteria(Map<String, String> searchCriteria) {
        this.searchCriteria = searchCriteria;
    }
}
