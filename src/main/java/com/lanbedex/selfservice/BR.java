/*
 * Holds int identifiers that data binding uses for bindable properties.
 */
package com.lanbedex.selfservice;

/**
 * DataBinding-ViewModel binding class.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
