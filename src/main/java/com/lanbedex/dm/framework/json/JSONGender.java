/*
 * Holds a gender code-table value with its locale map, and toString writes both back out as a JSON
 * string through org.json.
 */
package com.lanbedex.dm.framework.json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONGender {

  private String codeTableValue;
  private Map<String, String> locales;

  public String getCodeTableValue() {
    return codeTableValue;
  }

  public Map<String, String> getLocales() {
    return locales;
  }

  @Override
  public String toString() {
    // If either field is null, the result is the empty string rather than partial JSON.
    if (codeTableValue == null || locales == null) {
      return "";
    }
    JSONObject obj = new JSONObject();
    try {
      obj.put("codeTableValue", codeTableValue);
      JSONObject localesObj = new JSONObject();
      // Each locale entry is copied into a nested object, giving
      // {"codeTableValue":...,"locales":{lang:label,...}}. A JSONException at any step also yields
      // the empty string.
      for (Map.Entry<String, String> entry : locales.entrySet()) {
        localesObj.put(entry.getKey(), entry.getValue());
      }
      obj.put("locales", localesObj);
    } catch (JSONException ignored) {
      // error creating gender object
      return "";
    }
    return obj.toString();
  }

}
