package com.lanbedex.dm.core.resources;

import android.content.Context;

import java.util.Locale;

/**
 * A class that can be used to get access to resources (e.g. strings, drawables).
 */
@SuppressWarnings({"WeakerAccess", "unused", "MemberVisibilityCheck"})
public class ResourceLoader
{
    /**
     * An invalid resource identifier.
     */
    public static final int INVALID_RESOURCE = 0;

    /**
     * The enum representing the different resource types.
     */
    public enum ResourceType
    {
        /**
         * The resource is a drawable.
         */
        DRAWABLE("drawable"),

        /**
         * The resource is a string.
         */
        STRING("string");

        private final String name;

        /**
         * The stored name is the resource type string passed to getIdentifier, so it must match
         * Android's type names exactly.
         */
        ResourceType(final String name)
        {
            this.name = name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * This class is entirely static and so there is no need for instances to be constructed.
     */
    private ResourceLoader()
    {
        throw new RuntimeException("No instances of ResourceLoader");
    }

    /**
     * Get a resource ID from a resource name.
     *
     * @param context      the application context
     * @param resourceType the resource type (string, drawable)
     * @param resourceName the resource name
     * @param defaultValue the default value if the resource identifier is invalid
     * @return the resource ID, or the default value if not found
     */
    public static int getResourceIdentifier(final Context context, final ResourceType resourceType, final String resourceName,
                                            final int defaultValue)
    {
        // Names are normalised to Android resource naming, for example "Welcome Image" becomes
        // "welcome_image". Locale.ROOT keeps the lowercasing the same on every device locale. A
        // null name throws.
        final String unformattedName = resourceName.toLowerCase(Locale.ROOT);
        final String formattedName = unformattedName.replace(" ", "_");
        final int resourceID = context.getResources().getIdentifier(formattedName, resourceType.toString(), context.getPackageName());
        // getIdentifier returns 0 when not found, which is the same value as INVALID_RESOURCE.
        return resourceID == INVALID_RESOURCE ? defaultValue : resourceID;
    }
}
