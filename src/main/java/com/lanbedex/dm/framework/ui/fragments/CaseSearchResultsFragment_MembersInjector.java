/*
 * Injects a case search results fragment's dependencies through Dagger, using seven providers kept
 * from construction. injectMembers asks each provider for a value in turn. The first four values
 * go into fields declared on the master-details parent type, through that type's static injector
 * methods. The last three go into this fragment's own fields. The per-field methods are static, so
 * another injector can set a single field without building this object.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment_MembersInjector;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CaseSearchResultsFragment_MembersInjector implements MembersInjector<CaseSearchResultsFragment> {
  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  // Providers are only stored here, so no dependency is created until injectMembers runs; the
  // parameter order matches create and the field list.
  public CaseSearchResultsFragment_MembersInjector(Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FragmentUtil> fragmentUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.menuUtilProvider = menuUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  // Static factory that passes the seven providers through to the constructor unchanged and in the
  // same order.
  public static MembersInjector<CaseSearchResultsFragment> create(
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FragmentUtil> fragmentUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new CaseSearchResultsFragment_MembersInjector(menuUtilProvider, sharedPreferencesProvider, logoutRequestUtilProvider, analyticsTrackerProvider, fragmentUtilProvider, uploadHandlerGroupProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(CaseSearchResultsFragment instance) {
    // Fields declared on the parent type are set first, through the parent's own injector; each
    // get() may return a new instance, depending on how that provider is scoped.
    MasterDetailsFragment_MembersInjector.injectMenuUtil(instance, menuUtilProvider.get());
    MasterDetailsFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    MasterDetailsFragment_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    MasterDetailsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // These three fields belong to the search results fragment itself, so the static methods below
    // assign them rather than the parent's injector.
    injectFragmentUtil(instance, fragmentUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  // Writes the value straight into the field; whatever the provider returned is stored as is, with
  // no check.
  public static void injectFragmentUtil(CaseSearchResultsFragment instance,
      FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }

  public static void injectUploadHandlerGroup(CaseSearchResultsFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectFileCacheUtil(CaseSearchResultsFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
