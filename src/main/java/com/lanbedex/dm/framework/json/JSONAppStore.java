/*
 * Holds an app store link. getURL returns the value held in the Android field.
 */
package com.lanbedex.dm.framework.json;

public class JSONAppStore {
    private String Android;

    public String getURL() {
        return Android;
    }
}
