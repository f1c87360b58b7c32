/*
 * Describes one navigation menu entry: label, icon resource, screen type, an optional badge source
 * and a JSONMenu. All of these are fixed at construction, and only the visible flag can change
 * afterwards. The badge count is read from the BadgeableItem each time it is requested.
 */
package com.lanbedex.dm.framework.models;

import com.lanbedex.dm.framework.json.JSONMenu;

public class NavigationItem {

    private final String screenType;
    private final String label;
    private final int imageResourceId;
    private final BadgeableItem badgeableItem;
    private final JSONMenu jsonMenu;
    /**
     * New items start visible until setVisible(false) is called.
     */
    private boolean visible = true;

    public NavigationItem(String label, int imageResourceId, String screenType, BadgeableItem badgeableItem, JSONMenu jsonMenu) {
        this.label = label;
        this.imageResourceId = imageResourceId;
        this.screenType = screenType;
        this.badgeableItem = badgeableItem;
        this.jsonMenu = jsonMenu;
    }

    public String getLabel() {
        return label;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getScreenType() {
        return screenType;
    }


    /**
     * A null badge source yields 0; otherwise the value is fetched fresh on every call, so it
     * follows any change in the source.
     */
    public int getBadgeCount() {
        return badgeableItem == null ? 0 : badgeableItem.getBadgeValue();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public JSONMenu getJsonMenu() {
        return jsonMenu;
    }
}
