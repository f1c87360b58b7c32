/*
 * A single getter, so implementers supply only the text to show.
 */
package com.lanbedex.dm.framework.db;

/**
 * A looked-up text whose value is the display text in the current language.
 */
public interface LocalisedTextHeader {
	String getValue();
}
