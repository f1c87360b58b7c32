package com.lanbedex.dm.framework.interfaces;

/**
 * Representation of the items contained within a generic {@link android.widget.ListView}.
 */
public interface ListPanel {

    /**
     * Redraws the list from the data it already holds.
     */
    public void updateList();
    /**
     * Reloads the list from the database; the flag marks the first load of the screen.
     */
    public void refreshFromDB(boolean isInitialLoad);
    /**
     * Releases whatever the list holds before the panel goes away.
     */
    public void cleanUp();
    /**
     * Selects the item at the given position.
     */
    public void selectItem(int i);

}
