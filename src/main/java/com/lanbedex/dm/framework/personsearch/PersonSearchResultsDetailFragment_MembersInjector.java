/*
 * Injects seven providers into PersonSearchResultsDetailFragment. injectMembers first sets the
 * analytics tracker declared on BaseTabbedDetailFragment through that class's injector. It then
 * sets the six fields declared on this fragment, each through a static setter that assigns the
 * field directly. Two providers have the same type, AnalyticsTracker: one feeds the base class
 * field and the other the subclass field. Each gets its own get() call.
 */
package com.lanbedex.dm.framework.personsearch;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment_MembersInjector;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersonSearchResultsDetailFragment_MembersInjector implements MembersInjector<PersonSearchResultsDetailFragment> {
  // Feeds the analytics tracker field declared on BaseTabbedDetailFragment, not the one on this
  // fragment.
  private final Provider<AnalyticsTracker> baseAnalyticsTrackerProvider;

  private final Provider<BaseImageUtil> imageUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  // Feeds this fragment's own analyticsTracker field, which sendAddClientRequest uses to record
  // the add event.
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  // Parameter order matters: both tracker providers share one type, so swapping them still
  // compiles but sends each provider's value to the other field.
  public PersonSearchResultsDetailFragment_MembersInjector(
      Provider<AnalyticsTracker> baseAnalyticsTrackerProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.baseAnalyticsTrackerProvider = baseAnalyticsTrackerProvider;
    this.imageUtilProvider = imageUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<PersonSearchResultsDetailFragment> create(
      Provider<AnalyticsTracker> baseAnalyticsTrackerProvider,
      Provider<BaseImageUtil> imageUtilProvider, Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Passes the providers through in the same order as the constructor expects.
    return new PersonSearchResultsDetailFragment_MembersInjector(baseAnalyticsTrackerProvider, imageUtilProvider, menuUtilProvider, sharedPreferencesProvider, uploadHandlerGroupProvider, serverRequestUtilProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(PersonSearchResultsDetailFragment instance) {
    // The superclass field is set first, before any of the fields declared on this fragment.
    BaseTabbedDetailFragment_MembersInjector.injectAnalyticsTracker(instance, baseAnalyticsTrackerProvider.get());
    injectImageUtil(instance, imageUtilProvider.get());
    injectMenuUtil(instance, menuUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    // A separate get() from the base tracker's, so the two fields hold the same object only if the
    // binding is scoped to give one.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  // Static setters let a caller set one field without building an injector; each is a direct
  // assignment with no null check.
  public static void injectImageUtil(PersonSearchResultsDetailFragment instance,
      BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectMenuUtil(PersonSearchResultsDetailFragment instance,
      BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  public static void injectSharedPreferences(PersonSearchResultsDetailFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectUploadHandlerGroup(PersonSearchResultsDetailFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectServerRequestUtil(PersonSearchResultsDetailFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectAnalyticsTracker(PersonSearchResultsDetailFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
