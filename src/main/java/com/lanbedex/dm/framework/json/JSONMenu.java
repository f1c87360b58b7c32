/*
 * A menu item that can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, or reading shifts every later
 * value. The type constants feed isDynamic, and the sort fields and state messages are read-only
 * data for callers.
 */
package com.lanbedex.dm.framework.json;

import android.os.Parcel;
import android.os.Parcelable;

public class JSONMenu implements Parcelable {

    private String menuItemID;
    private String menuItemType;
    private String title;
    private String screenID;
    /**
     * Stays 0 unless it is set or restored from a parcel.
     */
    private int imageResourceID;
    private String[] tags;

    private String emptyStateMessage;
    private String offlineStateMessage;

    private String sortDataItem;
    private String sortDisplayDataItem;
    private String sortOrder;

    /**
     * TYPE_DYNAMIC and TYPE_DYNAMIC_TABLE are the two values isDynamic accepts.
     */
    public final static String TYPE_STANDARD = "Standard";
    public final static String TYPE_DYNAMIC = "Dynamic";

    public final static String TYPE_DYNAMIC_TABLE = "DynamicTable";
    public final static String TYPE_CUSTOM = "CustomFilter";

    /**
     * Defined values for sortOrder; nothing in this class compares against them.
     */
    public static final String SORT_ASCENDING = "ASCENDING";
    public static final String SORT_DESCENDING = "DESCENDING";

    /**
     * Android uses this to rebuild instances through the Parcel constructor.
     */
    public static Creator<JSONMenu> CREATOR = new Creator<JSONMenu>() {

        @Override
        public JSONMenu createFromParcel(Parcel source) {
            return new JSONMenu(source);
        }

        @Override
        public JSONMenu[] newArray(int size) {
            return new JSONMenu[size];
        }
    };

    @SuppressWarnings("unused")
    public JSONMenu() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. A new field has to go in the same
     * position in both methods.
     */
    public JSONMenu(Parcel source) {
        menuItemID = source.readString();
        menuItemType = source.readString();
        title = source.readString();
        screenID = source.readString();
        imageResourceID = source.readInt();
        // Restores the array written by writeStringArray, including a null array.
        tags = source.createStringArray();
        emptyStateMessage = source.readString();
        offlineStateMessage = source.readString();
        sortDataItem = source.readString();
        sortDisplayDataItem = source.readString();
        sortOrder = source.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuItemID);
        dest.writeString(menuItemType);
        dest.writeString(title);
        dest.writeString(screenID);
        dest.writeInt(imageResourceID);
        dest.writeStringArray(tags);

        dest.writeString(emptyStateMessage);
        dest.writeString(offlineStateMessage);

        dest.writeString(sortDataItem);
        dest.writeString(sortDisplayDataItem);
        dest.writeString(sortOrder);
    }

    /**
     * Leaves imageResourceID at 0 and the tags, messages and sort fields null.
     */
    public JSONMenu(String menuItemID, String menuItemType, String title, String screenID) {
        this.menuItemID = menuItemID;
        this.menuItemType = menuItemType;
        this.title = title;
        this.screenID = screenID;
    }

    public String getTitle() {
        return title;
    }

    public String getMenuItemType() {
        return menuItemType;
    }

    public String getMenuItemID() {
        return menuItemID;
    }

    public String getScreenID() {
        return screenID;
    }

    @SuppressWarnings("unused")
    public void setMenuItemID(String menuItemID) {
        this.menuItemID = menuItemID;
    }

    @SuppressWarnings("unused")
    public void setMenuItemType(String menuItemType) {
        this.menuItemType = menuItemType;
    }

    @SuppressWarnings("unused")
    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResourceID() {
        return imageResourceID;
    }

    public void setImageResourceID(int imageResourceID) {
        this.imageResourceID = imageResourceID;
    }

    public boolean isDynamic() {
        // True for "Dynamic" and "DynamicTable" only. For example, "CustomFilter", "Standard" and
        // null all give false.
        return TYPE_DYNAMIC.equals(menuItemType) || TYPE_DYNAMIC_TABLE.equals(menuItemType);
    }

    public String[] getTags() {
        return tags;
    }

    public String getEmptyStateMessage() {
        return emptyStateMessage;
    }

    public String getOfflineStateMessage() {
        return offlineStateMessage;
    }

    @SuppressWarnings("unused")
    public void setEmptyStateMessage(String emptyStateMessage) {
        this.emptyStateMessage = emptyStateMessage;
    }

    @SuppressWarnings("unused")
    public void setOfflineStateMessage(String offlineStateMessage) {
        this.offlineStateMessage = offlineStateMessage;
    }

    public String getSortDataItem() {
        return sortDataItem;
    }

    public String getSortDisplayDataItem() {
        return sortDisplayDataItem;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
