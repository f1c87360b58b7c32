/*
 * JSON holder for one binary attached to a form type version, with its data string, its file name
 * and a raw type string that getType maps onto a two-value enum.
 */
package com.lanbedex.dm.framework.json;

public class JSONFormTypeBinary {

  private String data;
  private String type;
  private String fileName;

  public String getFileName() {
    return fileName;
  }

  public JSONFormTypeBinaryType getType() {
    // type must be non-null. Matching ignores case, so "MEDIA" gives MEDIA. Any other string, such
    // as "thumbnail", falls back to DEFAULT_IMAGE.
    if (type.equalsIgnoreCase("defaultImage")) {
      return JSONFormTypeBinaryType.DEFAULT_IMAGE;
    }
    else if (type.equalsIgnoreCase("media")) {
      return JSONFormTypeBinaryType.MEDIA;
    }
    else {
      return JSONFormTypeBinaryType.DEFAULT_IMAGE;
    }
  }

  public String getData() {
    return data;
  }

  public enum JSONFormTypeBinaryType {
    DEFAULT_IMAGE,
    MEDIA
  }

}
