package com.lanbedex.dm.framework.interfaces;

/**
 * Interface for controlling activities which have a session timer.
 */
public interface AppSessionHandler {

    /**
     * Start the session timer so that time can be measured.
     */
    void startSessionTimer();

    /**
     * Stop the session timer.
     */
    void stopSessionTimer();

}
