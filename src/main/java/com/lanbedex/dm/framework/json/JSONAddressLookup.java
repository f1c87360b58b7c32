/*
 * Nothing here sets the fields: there are no setters and no constructor, so each field keeps its
 * default of false, 0 or null unless something outside the class fills it. Callers read the values
 * through the getters only.
 */
package com.lanbedex.dm.framework.json;

/**
 * Address lookup (place prediction) settings from the configuration; the bounding box limits the
 * predictions to an area when it is enabled and has all four corners.
 */
public class JSONAddressLookup {
    private boolean enabled;
    /**
     * This stays 0 when the configuration gives no value.
     */
    private int maxResults;
    private JSONBoundingBox boundingBox;

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public JSONBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public static class JSONBoundingBox {
        private boolean enabled;
        /**
         * The corners are boxed Doubles, so a missing corner reads as null rather than 0.0.
         * Unboxing one without a null check would throw a NullPointerException.
         */
        private Double lowerLeftLatitude;
        private Double lowerLeftLongitude;
        private Double upperRightLatitude;
        private Double upperRightLongitude;

        public boolean isEnabled() {
            return enabled;
        }

        public Double getLowerLeftLatitude() {
            return lowerLeftLatitude;
        }

        public Double getLowerLeftLongitude() {
            return lowerLeftLongitude;
        }

        public Double getUpperRightLatitude() {
            return upperRightLatitude;
        }

        public Double getUpperRightLongitude() {
            return upperRightLongitude;
        }
    }
}
