/*
 * Exposes the module's provideDialogUtil as a Dagger Factory with no further dependencies. Every
 * get() calls the module afresh.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.utils.DialogUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanbedexModule_ProvideDialogUtilFactory implements Factory<DialogUtil> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideDialogUtilFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public DialogUtil get() {
    return provideDialogUtil(module);
  }

  public static LanbedexModule_ProvideDialogUtilFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideDialogUtilFactory(module);
  }

  public static DialogUtil provideDialogUtil(LanbedexModule instance) {
    // checkNotNullFromProvides makes provision fail with a NullPointerException if the module
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDialogUtil());
  }
}
