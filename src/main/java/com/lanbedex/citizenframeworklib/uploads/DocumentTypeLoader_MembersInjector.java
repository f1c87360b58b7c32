/*
 * Sets the single sharedPreferences field of DocumentTypeLoader from a provider, taking one value
 * from the provider on each injectMembers call; the static method assigns the field directly.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentTypeLoader_MembersInjector implements MembersInjector<DocumentTypeLoader> {
  private final Provider<CitizenSharedPreferences> sharedPreferencesProvider;

  public DocumentTypeLoader_MembersInjector(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DocumentTypeLoader> create(
      Provider<CitizenSharedPreferences> sharedPreferencesProvider) {
    return new DocumentTypeLoader_MembersInjector(sharedPreferencesProvider);
  }

  /**
   * Called from the loader's constructor path, so the field is set before any save method runs.
   */
  @Override
  public void injectMembers(DocumentTypeLoader instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(DocumentTypeLoader instance,
      CitizenSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
