/*
 * Builds an AppInformationPreferences from a Context provider: get asks the provider for a Context
 * and creates a fresh instance on each call with no caching here, while newInstance lets callers
 * pass a Context directly.
 */
package com.lanbedex.citizenframeworklib.appnotice;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInformationPreferences_Factory implements Factory<AppInformationPreferences> {
  private final Provider<Context> contextProvider;

  public AppInformationPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInformationPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AppInformationPreferences_Factory create(Provider<Context> contextProvider) {
    return new AppInformationPreferences_Factory(contextProvider);
  }

  public static AppInformationPreferences newInstance(Context context) {
    return new AppInformationPreferences(context);
  }
}
