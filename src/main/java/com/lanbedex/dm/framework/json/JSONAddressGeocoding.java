package com.lanbedex.dm.framework.json;

/**
 * Geocoding settings: an enabled flag and the cache settings.
 */
public class JSONAddressGeocoding {
    private boolean enabled;
    private JSONGeocodingCache cache;

    public boolean isEnabled(){
        return enabled;
    }

    public JSONGeocodingCache getCache(){
        return cache;
    }
}
