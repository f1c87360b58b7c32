/*
 * Fills the six @Inject fields of PersonSearchResultsDetailFragment for Dagger. One Provider is
 * held per dependency, and injectMembers takes a value from each and assigns it through the
 * matching static inject method. Because those methods write the fields directly from this
 * package, the fields must not be private.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonSearchResultsDetailFragment_MembersInjector
    implements MembersInjector<PersonSearchResultsDetailFragment> {
  /**
   * Each provider is asked for a value every time injectMembers runs, so whether instances are
   * shared depends on how the provider is scoped.
   */
  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public PersonSearchResultsDetailFragment_MembersInjector(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory equal to the constructor; the argument order must match the constructor's
   * order, since all parameters are distinct Provider types passed by position.
   */
  public static MembersInjector<PersonSearchResultsDetailFragment> create(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new PersonSearchResultsDetailFragment_MembersInjector(
        imageUtilProvider,
        menuUtilProvider,
        sharedPreferencesProvider,
        uploadHandlerGroupProvider,
        serverRequestUtilProvider,
        analyticsTrackerProvider);
  }

  /**
   * Called from onCreate through the component's inject(this); the six fields are set in a fixed
   * order, and none of the assignments depends on another.
   */
  @Override
  public void injectMembers(PersonSearchResultsDetailFragment instance) {
    injectImageUtil(instance, imageUtilProvider.get());
    injectMenuUtil(instance, menuUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Each static inject method assigns one field and can be called alone to set or replace a single
   * dependency on an existing fragment.
   */
  public static void injectImageUtil(
      PersonSearchResultsDetailFragment instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectMenuUtil(
      PersonSearchResultsDetailFragment instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  public static void injectSharedPreferences(
      PersonSearchResultsDetailFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(
      PersonSearchResultsDetailFragment instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectServerRequestUtil(
      PersonSearchResultsDetailFragment instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectAnalyticsTracker(
      PersonSearchResultsDetailFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
