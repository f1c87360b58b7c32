/*
 * Fills four dependencies of an AddressDetailsFragment: upload handler group, analytics tracker,
 * shared preferences and address config. The constructor stores one provider per dependency, and
 * create is a static factory over the same arguments. injectMembers asks each provider once per
 * call, in that fixed order, and routes each value through its static setter. Each setter assigns
 * the fragment's field directly, so those fields must remain visible to this package.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.address.AddressConfig;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressDetailsFragment_MembersInjector implements MembersInjector<AddressDetailsFragment> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<AddressConfig> addressConfigProvider;

  /**
   * All four provider types differ, so passing them in the wrong order does not type-check.
   */
  public AddressDetailsFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AddressConfig> addressConfigProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.addressConfigProvider = addressConfigProvider;
  }

  public static MembersInjector<AddressDetailsFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<AddressConfig> addressConfigProvider) {
    return new AddressDetailsFragment_MembersInjector(uploadHandlerGroupProvider,
        analyticsTrackerProvider, sharedPreferencesProvider, addressConfigProvider);
  }

  @Override
  public void injectMembers(AddressDetailsFragment instance) {
    // If any get() throws, the later fields stay unset and the fragment is left partly injected.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAddressConfig(instance, addressConfigProvider.get());
  }

  public static void injectUploadHandlerGroup(AddressDetailsFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectAnalyticsTracker(AddressDetailsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSharedPreferences(AddressDetailsFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Like the other setters, this can be called on its own to give a fragment a chosen
   * AddressConfig.
   */
  public static void injectAddressConfig(AddressDetailsFragment instance,
      AddressConfig addressConfig) {
    instance.addressConfig = addressConfig;
  }
}
