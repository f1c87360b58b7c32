package com.lanbedex.dm.framework.ui.activities;

/**
 * An interface with no methods, just used to mark activities as a refresh data screen.
 */
public interface RefreshDataScreen {

}
