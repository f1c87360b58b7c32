/*
 * Base class for dashboard cards. It holds the type, count, tags and a free-form details map, all
 * stored in a Dashboard database row. Details are saved as Gson JSON text, read back into a
 * LinkedHashMap, and rebuilt into an org.json object by getDetails. Subclasses supply the texts
 * and icon; everything else has a default, such as two description lines, no actions and a
 * one-item list containing the card itself.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanbedex.citizenframeworklib.data.db.Dashboard;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DashboardData extends BaseDMData<Dashboard> {

  private static final int DEFAULT_MAX_LINES = 2;

  private long dashboardID;
  private String type;
  private int count;
  private String[] tags;
  /**
   * Filled by Gson, so nested JSON objects become maps, arrays become lists and numbers come back
   * as Double.
   */
  private LinkedHashMap<String, ?> details;

  @Override
  public void assignDetailsToDBObject(Dashboard dbObject) {
    dbObject.setCount(count);
    // Uses getType rather than the field, so a subclass that overrides getType decides the stored
    // type.
    dbObject.setType(getType());
    dbObject.setTags(tags);
    // Null details leave the row's existing details as they are instead of clearing them.
    if (details != null) {
      dbObject.setDetails(new Gson().toJson(details));
    }
  }

  @Override
  public void setDetailsFromDBObject(Dashboard dbObject) {
    dashboardID = dbObject.getInternalDashboardID();
    type = dbObject.getType();
    count = dbObject.getCount();
    tags = dbObject.getTags();
    String detailsString = dbObject.getDetails();
    // Null or empty text leaves details unchanged, which may mean it stays null.
    if (!StringUtil.isNullOrEmpty(detailsString)) {
      details = new Gson().fromJson(detailsString, new TypeToken<LinkedHashMap<String, ?>>(){}.getType());
    }
  }

  public String getType() {
    return type;
  }

  public int getCount() {
    return count;
  }

  public void clearCount() {
    count = 0;
  }

  /**
   * Converts each top-level list value into a JSONArray, and any map directly inside such a list
   * into a JSONObject. Other values are put unchanged. Any failure, including a null key, is
   * rethrown as a RuntimeException. Example: {"items":[{"id":1.0}]} becomes a JSONObject holding a
   * JSONArray that contains one JSONObject.
   */
  public JSONObject getDetails() {
      try {
          JSONObject jsonObject = new JSONObject();
          if (details != null) {
              for (Map.Entry<String, ?> stringEntry : details.entrySet()) {
                  String key = stringEntry.getKey();
                  if (key == null) {
                      throw new NullPointerException("key == null");
                  }
                  Object value = stringEntry.getValue();
                  if (value instanceof List) {
                      jsonObject.put(key, parseArrayFromList((List) value));
                  } else {
                      jsonObject.put(key, value);
                  }
              }
          }
          return jsonObject;
      } catch (Exception e) {
          throw new RuntimeException(e);
      }
  }

    private JSONArray parseArrayFromList(List list) throws JSONException {
      JSONArray jsonArray = new JSONArray();
      for (Object object : list) {
        if (object instanceof Map) {
          jsonArray.put(parseObjectFromMap((Map) object));
        } else {
          jsonArray.put(object);
        }
      }

      return jsonArray;
  }

  /**
   * Keys are turned into strings with toString. Values, including nested lists or maps, are put
   * unchanged.
   */
  private JSONObject parseObjectFromMap(Map<?, ?> map) throws JSONException {
      JSONObject jsonObject = new JSONObject();
      Set<? extends Map.Entry<?,?>> entries = map.entrySet();
      for (Map.Entry<?,?> entry : entries) {
          jsonObject.put(entry.getKey().toString(), entry.getValue());
      }
    return jsonObject;
  }

  /**
   * The default is one card per entry. A subclass can override this to expand one server entry
   * into several cards, which DashboardLoader adds in order.
   */
  public List<DashboardData> listItems() {
    return Collections.<DashboardData>singletonList(this);
  }

  public List<Action> listActions(Context context) {
    return new ArrayList<>();
  }

  public String[] getTags() {
    return tags;
  }

  public long getDashboardID() {
    return dashboardID;
  }

    public abstract String getPrimaryText(Context context);

    public abstract String getSecondaryText(Context context);

    public String getSubtitleText(Context context) {
      return null;
    }

    public String getFooterText(Context context) {
      return null;
    }

    public abstract CharSequence getDescriptionText(Context context);

  public int getDescriptionMaxLines() {
    return DEFAULT_MAX_LINES;
  }

  public abstract Drawable getIcon(Context context);

  /**
   * The default returns the flag unchanged; subclasses may invert it.
   */
  public boolean shouldShowCard(boolean cardDeleted) {
    return cardDeleted;
  }


}
