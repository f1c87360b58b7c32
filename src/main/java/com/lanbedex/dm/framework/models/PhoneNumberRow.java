/*
 * Holds what a phone-number list row shows: display name, number, type label, initials, a fallback
 * color int and a sort order. Everything is fixed at construction except the ImageRelatable, which
 * can be replaced later through its setter.
 */
package com.lanbedex.dm.framework.models;

import com.lanbedex.dm.framework.db.relatables.ImageRelatable;

public class PhoneNumberRow {
    private final String displayName;
    private final String phoneNumber;
    private final String displayType;
    private final String initials;
    private final int defaultColor;
    private final int order;
    /**
     * The only non-final field, so the row's image can be swapped after construction.
     */
    private ImageRelatable imageRelatable;

    /**
     * The parameter order differs from the field order: imageRelatable comes second and
     * phoneNumber fourth, so callers must pass the arguments in this order.
     */
    public PhoneNumberRow(String displayName, ImageRelatable imageRelatable, String displayType, String phoneNumber, String initials, int defaultColor, int order) {
        this.displayName = displayName;
        this.imageRelatable = imageRelatable;
        this.displayType = displayType;
        this.phoneNumber = phoneNumber;
        this.initials = initials;
        this.defaultColor = defaultColor;
        this.order = order;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInitials() {
        return initials;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int getOrder() {
        return order;
    }

    public ImageRelatable getImageRelatable() {
        return imageRelatable;
    }

    public void setImageRelatable(ImageRelatable imageRelatable) {
        this.imageRelatable = imageRelatable;
    }
}
