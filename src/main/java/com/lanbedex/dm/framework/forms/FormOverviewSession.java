package com.lanbedex.dm.framework.forms;

/**
 * An interface for managing user view session states for the form overview.
 */
public interface FormOverviewSession {
    /**
     * Signal for the start of a new user session.
     *
     * Implement to initialize session-based internal state in your view.
     */
    void onNewSession();

    /**
     * Called when the overview explanation has been viewed.
     */
    void onOverviewExplanationViewed();

    /**
     * @return True to show the overview explanation.
     */
    boolean shouldShowOverviewExplanation();
}
