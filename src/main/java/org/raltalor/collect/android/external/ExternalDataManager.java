/*
 * Wraps one JSONObject and substitutes an empty one for null, so getExternalData never returns
 * null and always returns the same object.
 */
package org.raltalor.collect.android.external;

import org.json.JSONObject;

/**
 * Holds the external data a form was loaded with; callers add to the same object, so later reads
 * see their changes.
 */
public class ExternalDataManager {
    private final JSONObject externalData;

    public ExternalDataManager(JSONObject externalData) {
        this.externalData = externalData == null ? new JSONObject() : externalData;
    }

    public JSONObject getExternalData() {
        return externalData;
    }
}
