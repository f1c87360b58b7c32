/*
 * One code lookup entry: a code, its value and a read-only flag. It is Serializable so it can pass
 * through Java serialization.
 */
package com.lanbedex.dm.framework.json;

import java.io.Serializable;

public class JSONCodeLookupValue implements Serializable {
    private String code;
    private boolean readOnly;
    private String value;

    public String getCode() {
        return code;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getValue() {
        return value;
    }
}
