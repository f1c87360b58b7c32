package com.lanbedex.dm.framework.interfaces;

/**
 * When a client has been successfully added to the local device, implementing classes of this method can take any
 * actions on their own objects as interested. In your implementation, remember to null-safe your implementation in case
 * you use the context at a later date and the object is in a null state (e.g. if the context points to an
 * <code>Activity</code>.
 */
public interface OnClientAddedListener {

    /**
     * Called before a new client is added.
     */
    void onBeforeAdd();

    /**
     * Called after the new client has been successfully added.
     */
    void onAfterAdd();

}
