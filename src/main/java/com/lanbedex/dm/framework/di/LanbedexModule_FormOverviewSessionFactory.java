/*
 * Supplies FormOverviewSession by calling LanbedexModule.formOverviewSession(), which forwards to
 * the data provider.
 */
package com.lanbedex.dm.framework.di;

import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;

import dagger.internal.Factory;

public final class LanbedexModule_FormOverviewSessionFactory implements Factory<FormOverviewSession> {
  private final LanbedexModule module;

  public LanbedexModule_FormOverviewSessionFactory(LanbedexModule module) {
    this.module = module;
  }

  @Override
  public FormOverviewSession get() {
    return formOverviewSession(module);
  }

  public static LanbedexModule_FormOverviewSessionFactory create(LanbedexModule module) {
    return new LanbedexModule_FormOverviewSessionFactory(module);
  }

  public static FormOverviewSession formOverviewSession(LanbedexModule module) {
    // Unlike the OkHttpClient and card action factories, this one returns the result without a
    // null check, so null reaches the injection site.
    return module.formOverviewSession();
  }
}
