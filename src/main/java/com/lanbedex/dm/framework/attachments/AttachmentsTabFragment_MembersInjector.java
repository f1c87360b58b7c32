/*
 * Fills an AttachmentsTabFragment's fields, including the one it gets from
 * BaseDetailTabListFragment. The first shared-preferences provider goes to the superclass
 * injector's setter, then this class sets its own file cache, shared preferences and analytics
 * tracker. Two separate shared-preferences providers exist because two separate field writes are
 * made, one through each class's injector.
 */
package com.lanbedex.dm.framework.attachments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentsTabFragment_MembersInjector implements
    MembersInjector<AttachmentsTabFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Feeds the write made through AttachmentsTabFragment, not the superclass one; both providers
   * give the same type but are held and queried separately.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AttachmentsTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<AttachmentsTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AttachmentsTabFragment_MembersInjector(sharedPreferencesProvider, fileCacheUtilProvider, sharedPreferencesProvider2, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(AttachmentsTabFragment instance) {
    // Inherited field first, then this class's fields, so the superclass part is set before the
    // subclass part.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Writes sharedPreferences through the AttachmentsTabFragment type using the second provider;
    // if the two providers return different objects, the fragment ends up holding both.
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectFileCacheUtil(AttachmentsTabFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(AttachmentsTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(AttachmentsTabFragment instance,
      AnalyticsTracker analyticsTracker) {
    // Assigned last; nothing here orders it against the other fields beyond call order.
    instance.analyticsTracker = analyticsTracker;
  }
}
