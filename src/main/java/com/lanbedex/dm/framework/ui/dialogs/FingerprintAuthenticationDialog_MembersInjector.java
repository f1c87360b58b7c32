/*
 * Sets the lanbedexSharedPreferences field of a FingerprintAuthenticationDialog from one provider,
 * stored at construction and read on each injectMembers call.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintAuthenticationDialog_MembersInjector implements MembersInjector<FingerprintAuthenticationDialog> {
  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public FingerprintAuthenticationDialog_MembersInjector(Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  /**
   * Only wraps the constructor, returning the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<FingerprintAuthenticationDialog> create(
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new FingerprintAuthenticationDialog_MembersInjector(lanbedexSharedPreferencesProvider);

  }

  @Override
  public void injectMembers(FingerprintAuthenticationDialog instance) {
    // Called from onCreate through the application component, before any view or callback reads
    // lanbedexSharedPreferences.
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
  }

  /**
   * Plain field assignment. onAuthenticated reads this field to fetch the encrypted device key, so
   * a null value here fails there with a NullPointerException.
   */
  public static void injectLanbedexSharedPreferences(FingerprintAuthenticationDialog instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
  }
}
