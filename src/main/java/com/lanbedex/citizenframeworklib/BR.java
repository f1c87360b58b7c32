/*
 * Integer ids of the bindable properties, _all and viewModel, that the binding classes use.
 */
package com.lanbedex.citizenframeworklib;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
