/*
 * Dagger members injector for VisitListFragment that keeps one Provider for each of its four
 * injected fields. injectMembers asks each provider for a value and writes it straight into the
 * fragment, in the order image utility, menu utility, server request utility, then shared
 * preferences. The static inject methods set a single field on their own, so one field can be
 * filled without the others.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitListFragment_MembersInjector implements MembersInjector<VisitListFragment> {
  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public VisitListFragment_MembersInjector(Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory that only passes the four providers to the constructor in the same order.
   */
  public static MembersInjector<VisitListFragment> create(
      Provider<BaseImageUtil> imageUtilProvider, Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new VisitListFragment_MembersInjector(imageUtilProvider, menuUtilProvider, serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(VisitListFragment instance) {
    injectImageUtil(instance, imageUtilProvider.get());
    injectMenuUtil(instance, menuUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectImageUtil(VisitListFragment instance, BaseImageUtil imageUtil) {
    // Direct field writes like this one require the fragment's injected fields to be visible in
    // this package rather than private.
    instance.imageUtil = imageUtil;
  }

  public static void injectMenuUtil(VisitListFragment instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  public static void injectServerRequestUtil(VisitListFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(VisitListFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
