/*
 * Contract for a view container that holds InformationalView instances under string keys, letting
 * callers set each one's text and listener, show, hide or toggle it by key, and reach the
 * underlying ViewGroup.
 */
package com.lanbedex.dm.framework.views.informational;

import android.view.ViewGroup;

public interface InformationalContainer {

    void addInformational(String key, InformationalView view);

    void removeInformational(String key);

    void setInformationalText(String key, String text);

    void setInformationalListener(String key, InformationalView.InformationalListener informationalListener);

    void removeAllInformationals();

    boolean isInformationalDisplayed(String key);

    void showInformational(String key, boolean animate);

    void hideInformational(String key, boolean animate);

    void toggleInformational(String key, boolean animate);

    ViewGroup getViewGroup();
}
