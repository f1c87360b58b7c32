/*
 * Dagger members injector for ReminderListFragment. It holds one provider for each of the four
 * injected dependencies: the shared-preferences helper, the image helper, the menu helper and the
 * server request helper. injectMembers takes one instance from each provider in a fixed order and
 * assigns them straight to the fragment's fields. This direct assignment needs those fields to be
 * non-private and visible from this package. The static create method and the four static inject
 * methods let generated code build the injector or set a single field without an instance.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderListFragment_MembersInjector implements MembersInjector<ReminderListFragment> {
  /**
   * Each provider field is final and set once in the constructor; get is called on it at every
   * injection.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ReminderListFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.imageUtilProvider = imageUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * Same as calling the constructor; it exists so generated factory code can build the injector
   * statically.
   */
  public static MembersInjector<ReminderListFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<BaseMenuUtil> menuUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new ReminderListFragment_MembersInjector(sharedPreferencesProvider, imageUtilProvider, menuUtilProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ReminderListFragment instance) {
    // The fields are set in this order: shared preferences, image helper, menu helper, then server
    // request helper. If a provider's get throws, the fields after it are left unset.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
    injectMenuUtil(instance, menuUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Each static helper assigns the value without checking it, so a null from a provider is stored
   * as null.
   */
  public static void injectSharedPreferences(ReminderListFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectImageUtil(ReminderListFragment instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectMenuUtil(ReminderListFragment instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  public static void injectServerRequestUtil(ReminderListFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    // This is the last field injectMembers sets.
    instance.serverRequestUtil = serverRequestUtil;
  }
}
