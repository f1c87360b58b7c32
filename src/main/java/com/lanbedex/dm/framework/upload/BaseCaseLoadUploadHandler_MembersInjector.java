/*
 * Injects both dependencies of BaseCaseLoadUploadHandler for any item type. It is built with one
 * provider per field, and injectMembers gets a server request util and then a shared preferences
 * object and writes each into the handler's package-visible field. The static inject methods let
 * another injector set one field without the other.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter only carries the item type through, so one injector type fits every concrete
 * case-load handler.
 */
public final class BaseCaseLoadUploadHandler_MembersInjector<CASE_ITEM extends Uploadable> implements MembersInjector<BaseCaseLoadUploadHandler<CASE_ITEM>> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseCaseLoadUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static <CASE_ITEM extends Uploadable> MembersInjector<BaseCaseLoadUploadHandler<CASE_ITEM>> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseCaseLoadUploadHandler_MembersInjector<CASE_ITEM>(serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseCaseLoadUploadHandler<CASE_ITEM> instance) {
    // Fields are set in this order, each from a fresh get on its provider.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static <CASE_ITEM extends Uploadable> void injectServerRequestUtil(
      BaseCaseLoadUploadHandler<CASE_ITEM> instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static <CASE_ITEM extends Uploadable> void injectSharedPreferences(
      BaseCaseLoadUploadHandler<CASE_ITEM> instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
