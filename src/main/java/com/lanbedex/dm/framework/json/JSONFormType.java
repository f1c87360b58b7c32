/*
 * Read-only JSON holder for a form type: its name, locale map and localised name, plus its list of
 * versions. latestVersionNumber is a separate stored field and is not worked out from that list.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;
import java.util.Map;

public class JSONFormType {

  private String name;
  private Map<String, String> locales;
  private int latestVersionNumber;
  private List<JSONFormTypeVersion> versions;
  private String localeName;

  public int getLatestVersionNumber() {
    return latestVersionNumber;
  }

  public List<JSONFormTypeVersion> getVersions() {
    return versions;
  }

  public String getName() {
    return name;
  }

  public Map<String, String> getLocales() {
    return locales;
  }

  public String getLocaleName() {
    return localeName;
  }

}
