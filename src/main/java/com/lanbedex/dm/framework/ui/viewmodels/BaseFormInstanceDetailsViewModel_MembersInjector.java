/*
 * Dagger members injector for BaseFormInstanceDetailsViewModel of any XFormInstance subtype. It
 * keeps four providers, and injectMembers takes one value from each and writes them into the view
 * model's fields in a fixed order: server request util, XForm relatable loader, shared
 * preferences, file cache util. Each static helper sets a single field and can be called with a
 * value directly.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import com.lanbedex.dm.framework.data.XFormRelatableLoader;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter only carries the view model's form-instance type through; none of the
 * injected field types depend on it.
 */
public final class BaseFormInstanceDetailsViewModel_MembersInjector<XFORM_INSTANCE extends XFormInstance> implements MembersInjector<BaseFormInstanceDetailsViewModel<XFORM_INSTANCE>> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<XFormRelatableLoader> xFormRelatableLoaderProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * The providers are stored, not called, so values are fetched only when injectMembers runs.
   */
  public BaseFormInstanceDetailsViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<XFormRelatableLoader> xFormRelatableLoaderProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.xFormRelatableLoaderProvider = xFormRelatableLoaderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  /**
   * Declares its own XFORM_INSTANCE because a static method cannot use the class's type parameter;
   * the target type at the call site fixes it.
   */
  public static <XFORM_INSTANCE extends XFormInstance> MembersInjector<BaseFormInstanceDetailsViewModel<XFORM_INSTANCE>> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<XFormRelatableLoader> xFormRelatableLoaderProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new BaseFormInstanceDetailsViewModel_MembersInjector<XFORM_INSTANCE>(serverRequestUtilProvider, xFormRelatableLoaderProvider, sharedPreferencesProvider, fileCacheUtilProvider);
  }

  /**
   * Each call asks every provider once; whether that yields a new object or a shared one depends
   * on the provider.
   */
  @Override
  public void injectMembers(BaseFormInstanceDetailsViewModel<XFORM_INSTANCE> instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectXFormRelatableLoader(instance, xFormRelatableLoaderProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Direct field assignment requires the view model's fields to be non-private and visible from
   * this package.
   */
  public static <XFORM_INSTANCE extends XFormInstance> void injectServerRequestUtil(
      BaseFormInstanceDetailsViewModel<XFORM_INSTANCE> instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static <XFORM_INSTANCE extends XFormInstance> void injectXFormRelatableLoader(
      BaseFormInstanceDetailsViewModel<XFORM_INSTANCE> instance,
      XFormRelatableLoader xFormRelatableLoader) {
    instance.xFormRelatableLoader = xFormRelatableLoader;
  }

  public static <XFORM_INSTANCE extends XFormInstance> void injectSharedPreferences(
      BaseFormInstanceDetailsViewModel<XFORM_INSTANCE> instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static <XFORM_INSTANCE extends XFormInstance> void injectFileCacheUtil(
      BaseFormInstanceDetailsViewModel<XFORM_INSTANCE> instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
