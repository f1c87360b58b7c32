/*
 * Adapts the module's provideNotificationService to Dagger's Factory interface. It needs no other
 * bindings, and every get() calls the module again.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;

import dagger.internal.Factory;

public final class LanbedexModule_ProvideNotificationServiceFactory implements Factory<BaseMessagingNotificationService> {
  private final LanbedexModule module;

  public LanbedexModule_ProvideNotificationServiceFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public BaseMessagingNotificationService get() {
    return provideNotificationService(module);
  }

  public static LanbedexModule_ProvideNotificationServiceFactory create(LanbedexModule module) {
    return new LanbedexModule_ProvideNotificationServiceFactory(module);
  }

  public static BaseMessagingNotificationService provideNotificationService(LanbedexModule instance) {
    // The result is returned without a null check, so a null service from the module reaches the
    // injection site as null.
    return instance.provideNotificationService();
  }
}
