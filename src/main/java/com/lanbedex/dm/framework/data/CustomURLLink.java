/*
 * Two read-only string fields with getters; nothing in the class sets them.
 */
package com.lanbedex.dm.framework.data;

/**
 * A link the server attaches to a record (case, application, submitted form), as {label, url}.
 */
public class CustomURLLink {
    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public String getURL() {
        return url;
    }
}
