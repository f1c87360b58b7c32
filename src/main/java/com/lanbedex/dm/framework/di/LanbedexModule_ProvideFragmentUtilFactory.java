/*
 * Delivers a FragmentUtil by calling the module's provideFragmentUtil. The factory has no other
 * inputs and caches nothing between get() calls.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideFragmentUtilFactory implements Factory<FragmentUtil> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideFragmentUtilFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public FragmentUtil get() {
    return provideFragmentUtil(module);
  }

  public static LanbedexModule_ProvideFragmentUtilFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideFragmentUtilFactory(module);
  }

  public static FragmentUtil provideFragmentUtil(LanbedexModule instance) {
    // The module's result is checked, so a null FragmentUtil fails here with a
    // NullPointerException rather than at the first use.
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentUtil());
  }
}
