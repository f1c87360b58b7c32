/*
 * Exposes a message's title, sent time, JSON details and whether it is new.
 */
package com.lanbedex.dm.framework.data;

import java.util.Date;

import org.json.JSONObject;

public interface MessageItem {
    String getTitle();
    Date getSentDateTime();
    JSONObject getDetails();
    boolean isNew();
}
