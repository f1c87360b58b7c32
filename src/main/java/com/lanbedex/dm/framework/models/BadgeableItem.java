package com.lanbedex.dm.framework.models;

/**
 * Badge source for NavigationItem, which reads only getBadgeValue.
 */
public interface BadgeableItem {

    /**
     * Whether this item should be included in the badge calculation
     */
    boolean includeInBadge();

    /**
     * Retrieve the badge value
     */
    int getBadgeValue();
}
