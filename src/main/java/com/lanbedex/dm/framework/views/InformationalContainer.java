package com.lanbedex.dm.framework.views;

import android.view.ViewGroup;

/**
 * Interface for showing and controlling a stack of {@linkplain InformationalView informationals}
 */
public interface InformationalContainer {
    /**
     * @return {@code ViewGroup} sub-class that this container implementation requires as it setup
     */
    ViewGroup getViewGroup();

    /**
     * Add {@code informational} with \p name that can later be used to control the displayed informational
     */
    void addInformational(String name, InformationalView informational);

    /**
     * Show informational with \p name
     */
    void showInformational(String name, boolean asPopup);

    /**
     * Hide informational with \p name
     */
    void hideInformational(String name, boolean asPopup);

    /**
     * Toggle informational with \p name
     */
    void toggleInformational(String name, boolean asPopup);

    /**
     * Remove informational with \p name
     */
    void removeInformational(String name);

    /**
     * Update text for informational with \p name
     */
    void setInformationalText(String name, String text);

    /**
     * Set listener to informational with \p name
     */
    void setInformationalListener(String name, InformationalView.InformationalListener listener);

    /**
     * Is informational with \p name displayed
     */
    boolean isInformationalDisplayed(String name);

    /**
     * Remove all informationals
     */
    void removeAllInformationals();
}
