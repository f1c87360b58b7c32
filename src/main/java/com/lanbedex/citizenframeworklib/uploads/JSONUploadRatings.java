/*
 * Holds a ratings enabled flag and a minimum upload count; this class never assigns them, so they
 * default to false and 0.
 */
package com.lanbedex.citizenframeworklib.uploads;

public class JSONUploadRatings
{
    private boolean enabled;
    private int minUploads;

    public boolean isEnabled()
    {
        return enabled;
    }

    public int getMinUploads()
    {
        return minUploads;
    }
}
