/*
 * A single-method callback interface through which a screen receives the entering-new-screen flag.
 */
package com.lanbedex.dm.framework.ui.activities;

/**
 * A screen that is told when it starts another screen of the app, so that leaving it for that
 * screen is not taken for the app going to the background.
 */
public interface NavigationState {
    void setEnteringNewScreen(boolean enteringNewScreen);
}
