/*
 * Sets UploadReportFragment's sharedPreferences field through Dagger's MembersInjector contract.
 * The constructor and create just keep the provider. Each injectMembers call pulls one instance
 * from it and passes it to the static injectSharedPreferences, which writes the package-private
 * field. The fragment relies on this running before it reads the field.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadReportFragment_MembersInjector implements MembersInjector<UploadReportFragment> {
  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  public UploadReportFragment_MembersInjector(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<UploadReportFragment> create(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new UploadReportFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UploadReportFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(UploadReportFragment instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
