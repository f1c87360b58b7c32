/*
 * Wraps a list of notification messages; its getter never returns null.
 */
package com.lanbedex.dm.framework.json;

import java.util.ArrayList;
import java.util.List;

public class JSONNotifications {
    private List<JSONNotificationMessage> notifications;

    public List<JSONNotificationMessage> getNotifications() {
        // When the list is null, a new empty list is returned each call. Adding to that list does
        // not change this object.
        return notifications == null ? new ArrayList<JSONNotificationMessage>() : notifications;
    }

    public void setNotifications(List<JSONNotificationMessage> notificationMessages) {
        notifications = notificationMessages;
    }
}
