/*
 * A named list of code lookup values as read from JSON, exposed through plain getters.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONCodeLookup {
    private String name;
    private List<JSONCodeLookupValue> values;

    public String getName() {
        return name;
    }

    public List<JSONCodeLookupValue> getValues() {
        return values;
    }
}
