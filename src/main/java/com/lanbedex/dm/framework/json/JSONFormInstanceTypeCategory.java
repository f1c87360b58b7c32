/*
 * Read-only JSON holder for a named category of form instance types. It carries a locale map, a
 * localised name, an active flag and the JSONFormInstanceType entries it groups.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;
import java.util.Map;

public class JSONFormInstanceTypeCategory {

  private String name;
  private Map<String, String> locales;
  private List<JSONFormInstanceType> caseFormTypes;
  private String localeName;
  private boolean active;

  public String getName() {
    return name;
  }

  public Map<String, String> getLocales() {
    return locales;
  }

  public List<JSONFormInstanceType> getCaseFormTypes() {
    return caseFormTypes;
  }

  public String getLocaleName() {
    return localeName;
  }

  public boolean isActive() {
    return active;
  }
  
}
