/*
 * Integer ids for bindable properties: 0 for _all and 1 for viewModel.
 */
package com.lanbedex.dm.framework;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
