/*
 * Fills the injectable fields of a BaseFormInstanceActivity from four providers by implementing
 * Dagger's MembersInjector. The constructor or create only stores the providers. Each
 * injectMembers call takes one value from every provider. It writes the three fields owned by
 * BaseActivity through BaseActivity_MembersInjector's static setters, then sets analyticsTracker
 * itself.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * FORM_TYPE is only carried through to the activity type; none of the injection steps depend on
 * it.
 */
public final class BaseFormInstanceActivity_MembersInjector<FORM_TYPE extends XFormInstance> implements MembersInjector<BaseFormInstanceActivity<FORM_TYPE>> {
  /**
   * Providers are queried on every injectMembers call, not at construction, so what each activity
   * receives depends on how each provider scopes its value.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BaseFormInstanceActivity_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider, Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory equal to the constructor; the caller's context fixes FORM_TYPE.
   */
  public static <FORM_TYPE extends XFormInstance> MembersInjector<BaseFormInstanceActivity<FORM_TYPE>> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BaseFormInstanceActivity_MembersInjector<FORM_TYPE>(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(BaseFormInstanceActivity<FORM_TYPE> instance) {
    // The first three fields belong to BaseActivity, so they go through that class's injector, and
    // this class handles only analyticsTracker.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Public and static, so a field can be set without building an injector or holding providers.
   */
  public static <FORM_TYPE extends XFormInstance> void injectAnalyticsTracker(
      BaseFormInstanceActivity<FORM_TYPE> instance, AnalyticsTracker analyticsTracker) {
    // A direct field write, so analyticsTracker must be visible from this package and not private.
    instance.analyticsTracker = analyticsTracker;
  }
}
