package com.lanbedex.dm.framework.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FormUtil class contains static methods related to work with forms.
 */
public final class FormUtil {

  public static final String KEY_LOCALE = "locales";

  private FormUtil() { }

  /**
   * Parses a file in the asset folder and converts file to a String.
   *
   * @param context application context
   * @param fileName name of the asset file to parse
   *
   * @return String object of content from the file
   */
  public static String parseFileToString(final Context context, final String fileName) {
    // Stays null when the asset can't be opened or read, so callers must handle a null result.
    String result = null;
    try {
      InputStream inputStream = context.getAssets().open(fileName);
      // available() is taken as the whole file size, and a single read() fills the buffer. Only
      // bytes delivered by that one call end up in the result.
      int size = inputStream.available();
      byte[] buffer = new byte[size];

      inputStream.read(buffer);
      inputStream.close();

      // Decodes with the platform default charset.
      result = new String(buffer);
    } catch (IOException e) {
      LogUtil.error("FormUtil", "" + e);
    }

    return result;
  }

  /**
   * Gets correct translation from JSONObject string.
   *
   * @param jsonObject the JSONObject object.
   *
   * @return the translation in current locale. if not found return ""
   */
  public static String getLocaleValue(final JSONObject jsonObject) {
    // Returns "" for a null object and when neither key is present.
    String value = "";

    if (jsonObject == null) {
      return value;
    }

    String lang = Locale.getDefault().getLanguage();

    try {
      // Looks up the two-letter language code alone, e.g. "en" for both en_US and en_GB. A
      // region-specific key is never matched.
      value = jsonObject.getString(lang);
    } catch (JSONException e) {
      try {
        // Falls back to the entry stored under the empty-string key.
        value = jsonObject.getString("");
      } catch (JSONException ex) {
        LogUtil.error("FormUtil", "Error fetching locale object" + ex.getMessage());
      }
    }

    return value;
  }
}
