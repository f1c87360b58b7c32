package com.lanbedex.dm.framework.interfaces;

/**
 * Representation of a details panel for tablet devices.
 */
public interface DetailsPanel {

    /**
     * Refreshes the panel's content.
     */
    public void updatePanel();

    /**
     * Loads the panel's own toolbar menu.
     */
    public void loadToolbarMenu();
}
