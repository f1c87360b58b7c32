/*
 * Base request with no extra fields; only its type tells it apart from other requests.
 */
package com.lanbedex.dm.framework.json;

public class JSONListAllMyRemindersRequest extends JSONBaseRequest {
}
