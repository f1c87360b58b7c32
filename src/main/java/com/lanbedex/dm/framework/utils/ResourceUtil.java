package com.lanbedex.dm.framework.utils;

import android.content.Context;

/**
 * ResourceUtil is a helper class for retrieving the names and ids of resources.
 */
public class ResourceUtil {

  /**
   * Android's getIdentifier returns 0 when no resource matches the name.
   */
  public static final int INVALID_RESOURCE = 0;

  private ResourceUtil() {
    // Throws so that even a reflective call cannot create an instance.
    throw new RuntimeException("No instances of ResourceUtil");
  }

  /**
   * toString gives the resource type name that getIdentifier expects, e.g. "drawable".
   */
  public enum ResourceType {
    DRAWABLE("drawable"),
    STRING("string");

    private String name;

    ResourceType(final String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  /**
   * Retrieves the id of a resource from its name.
   *
   * @param context          the context used to look up the resource
   * @param type             the type of resource
   * @param name             resource name without extension
   * @param defaultDrawable  the default identifier to return if no resource can be found
   *
   * @return the resource id attached to the passed in name.
   */
  public static int getResourceIdentifier(final Context context, final ResourceType type,
                                          final String name, final int defaultDrawable) {
    // Looks up the name only in this app's own package, so framework resources are never found
    // here.
    int identifier = context.getResources().getIdentifier(name, type.toString(),
        context.getPackageName());

    // Any zero result is replaced by the caller's default, which may itself be 0.
    return (identifier != INVALID_RESOURCE) ? identifier : defaultDrawable;
  }

}
