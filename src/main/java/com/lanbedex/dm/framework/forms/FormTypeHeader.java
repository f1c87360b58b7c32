/*
 * Marker interface with no members and no behaviour of its own.
 */
package com.lanbedex.dm.framework.forms;

public interface FormTypeHeader {
}
