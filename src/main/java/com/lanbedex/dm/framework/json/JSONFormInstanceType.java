/*
 * Read-only holder for one form instance type received as JSON: its name, the JSONFormType it
 * uses, an icon, a localised name, active, copy and pre-populate flags, and tags. It has no
 * setters or constructor, so its values come only from deserialisation.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONFormInstanceType {

  private String name;
  private JSONFormType formType;
  private String icon;
  private String localeName;
  private boolean active;
  private boolean copyEnabled;
  private boolean prePopulate;
  private List<String> tags;

  public String getName() {
    return name;
  }

  public JSONFormType getFormType() {
    return formType;
  }

  public String getIcon() {
    return icon;
  }

  public String getLocaleName() {
    return localeName;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isCopyEnabled() {
	  return copyEnabled;
  }

  public boolean isPrePopulate() {
	  return prePopulate;
  }
  
  public List<String> getTags() {
    return tags;
  }
  
}
