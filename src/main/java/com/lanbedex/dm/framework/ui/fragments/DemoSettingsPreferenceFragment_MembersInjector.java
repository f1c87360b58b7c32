/*
 * Sets the notification service and preferences fields of a DemoSettingsPreferenceFragment from
 * two providers. create or the constructor keeps the providers. injectMembers then fetches one
 * value from each provider and hands it to the matching static setter, which can also be called
 * alone.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoSettingsPreferenceFragment_MembersInjector implements MembersInjector<DemoSettingsPreferenceFragment> {
  private final Provider<BaseMessagingNotificationService> messagingNotificationServiceProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DemoSettingsPreferenceFragment_MembersInjector(
      Provider<BaseMessagingNotificationService> messagingNotificationServiceProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.messagingNotificationServiceProvider = messagingNotificationServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DemoSettingsPreferenceFragment> create(
      Provider<BaseMessagingNotificationService> messagingNotificationServiceProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DemoSettingsPreferenceFragment_MembersInjector(messagingNotificationServiceProvider, sharedPreferencesProvider);
  }

  /**
   * The fragment's notification click handler tests messagingNotificationService for null. A
   * provider that yields null therefore makes that preference show a failure toast instead of
   * sending.
   */
  @Override
  public void injectMembers(DemoSettingsPreferenceFragment instance) {
    injectMessagingNotificationService(instance, messagingNotificationServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectMessagingNotificationService(DemoSettingsPreferenceFragment instance,
      BaseMessagingNotificationService messagingNotificationService) {
    instance.messagingNotificationService = messagingNotificationService;
  }

  /**
   * Assigns without any check. The fragment's notification and offline-mode listeners call methods
   * on this field directly, so it must be non-null before they fire.
   */
  public static void injectSharedPreferences(DemoSettingsPreferenceFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
