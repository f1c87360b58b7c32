/*
 * Exposes a single quality string, which stays null unless filled from outside this class.
 */
package com.lanbedex.dm.framework.json;

public class JSONVideoQuality {

    private String quality;

    public String getQuality() {
        return quality;
    }

}
