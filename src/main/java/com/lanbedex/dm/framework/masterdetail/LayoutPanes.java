package com.lanbedex.dm.framework.masterdetail;

/**
 * Pane arrangement used by the master/details screen; SINGLE is the only one-pane mode.
 */
public enum LayoutPanes {

    /** Layout is using a single pane, usually defined as a phone layout. */
    SINGLE,

    /** Master/details view is presented as a list and a details panel. */
    DOUBLE_LIST,

    /** Master/details view is presented as two details panels. */
    DOUBLE_DETAILS
}
