/*
 * Read-only JSON holder for geocoding cache settings: whether caching is on, whether failed
 * lookups are cached, and a duration held as a long.
 */
package com.lanbedex.dm.framework.json;

public class JSONGeocodingCache {

  private boolean cacheFailedLookups;
  private long duration;
  private boolean enabled;

  public boolean isCacheFailedLookups() {
    return cacheFailedLookups;
  }

  public long getDuration() {
    return duration;
  }

  public boolean isEnabled() {
    return enabled;
  }

}
