/*
 * Sets the sharedPreferences field of a PasswordUnlockDialogFragment from a stored provider.
 * injectMembers is the MembersInjector entry point and hands the value to the static
 * injectSharedPreferences, which assigns the field directly, so that field must stay visible to
 * this package.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordUnlockDialogFragment_MembersInjector implements MembersInjector<PasswordUnlockDialogFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public PasswordUnlockDialogFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PasswordUnlockDialogFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new PasswordUnlockDialogFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PasswordUnlockDialogFragment instance) {
    // A fresh get() runs on each injection, and the provider alone decides whether that returns a
    // shared instance.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(PasswordUnlockDialogFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
