/*
 * Contract for session events and whether to show the overview explanation.
 */
package com.lanbedex.dm.framework.forms.overview;

public interface FormOverviewSession {
    void onNewSession();

    void onOverviewExplanationViewed();

    boolean shouldShowOverviewExplanation();
}
