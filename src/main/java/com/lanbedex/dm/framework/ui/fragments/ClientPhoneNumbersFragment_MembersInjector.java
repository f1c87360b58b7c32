/*
 * Dagger members injector for ClientPhoneNumbersFragment that fills one field declared in
 * BaseDetailTabListFragment and three declared in the fragment itself. injectMembers first hands
 * the inherited preferences field to the base class's own injector. It then sets the upload
 * handler group, the fragment's own preferences field and the analytics tracker through this
 * class's static setters.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Takes two LanbedexSharedPreferences providers: one for the base class field and one for this
 * class's own sharedPreferences field.
 */
public final class ClientPhoneNumbersFragment_MembersInjector implements MembersInjector<ClientPhoneNumbersFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * Feeds the fragment's own sharedPreferences field, while sharedPreferencesProvider feeds the
   * inherited one.
   */
  private final Provider<LanbedexSharedPreferences> clientSharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The two preferences providers have the same type, so passing them in swapped order still
   * compiles but sends each value to the other field.
   */
  public ClientPhoneNumbersFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> clientSharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.clientSharedPreferencesProvider = clientSharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ClientPhoneNumbersFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> clientSharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ClientPhoneNumbersFragment_MembersInjector(
        sharedPreferencesProvider,
        uploadHandlerGroupProvider,
        clientSharedPreferencesProvider,
        analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ClientPhoneNumbersFragment instance) {
    // The base class field is set first, then the subclass fields.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, clientSharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectUploadHandlerGroup(
      ClientPhoneNumbersFragment instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  /**
   * Writes the sharedPreferences field declared in ClientPhoneNumbersFragment, which hides the
   * base class field of the same name; code inside the fragment, such as getFABIcon, reads this
   * one.
   */
  public static void injectSharedPreferences(
      ClientPhoneNumbersFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsTracker(
      ClientPhoneNumbersFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
