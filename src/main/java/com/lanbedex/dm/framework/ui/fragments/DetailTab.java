package com.lanbedex.dm.framework.ui.fragments;

/** A Description file for an individual displayable tab on a detail page. */
public interface DetailTab {
}
