/*
 * Create-specific type with no members of its own; all its data comes from the parent request.
 */
package com.lanbedex.dm.framework.json;

public class JSONCreateDynamicScreenItemRequest extends JSONDynamicScreenItemRequest {
}
