package com.lanbedex.dm.framework.strategies;

import android.view.View;

import java.util.List;

/**
 * Implementations reorder the given panel list in place; caseType selects the ordering.
 */
public abstract class BaseCaseDetailsPanelStrategy {

    /**
     * Provides a way to sort panels on the case details screen.
     *
     * @param panels a list of views corresponding to panels on the case details screen
     */
    public abstract void sortPanels(List<View> panels, int caseType);
}
