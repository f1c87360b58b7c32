/*
 * Both parts start as null and change only through the setters, so a reader must allow for a
 * message whose title or body is missing.
 */
package com.lanbedex.dm.framework.json;

/**
 * One received push message, kept to list the unread messages in the notification.
 */
public class JSONNotificationMessage {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
