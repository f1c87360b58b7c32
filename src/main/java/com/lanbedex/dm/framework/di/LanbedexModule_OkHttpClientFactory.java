/*
 * Supplies OkHttpClient from LanbedexModule.okHttpClient(), which calls
 * DataProvider.getOkHttpClient. Each get() asks the module again, so whether one client is shared
 * depends on what the data provider returns; a null client throws through
 * checkNotNullFromProvides.
 */
package com.lanbedex.dm.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class LanbedexModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final LanbedexModule module;

  public LanbedexModule_OkHttpClientFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(module);
  }

  public static LanbedexModule_OkHttpClientFactory create(LanbedexModule module) {
    return new LanbedexModule_OkHttpClientFactory(module);
  }

  public static OkHttpClient okHttpClient(LanbedexModule module) {
    return Preconditions.checkNotNullFromProvides(module.okHttpClient());
  }
}
