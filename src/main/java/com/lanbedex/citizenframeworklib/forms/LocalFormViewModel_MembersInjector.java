/*
 * Dagger members injector for LocalFormViewModel; injectMembers takes one LocalFormLoader from the
 * provider and writes it to the view model's localFormLoader field.
 */
package com.lanbedex.citizenframeworklib.forms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalFormViewModel_MembersInjector implements MembersInjector<LocalFormViewModel> {
  private final Provider<LocalFormLoader> localFormLoaderProvider;

  public LocalFormViewModel_MembersInjector(Provider<LocalFormLoader> localFormLoaderProvider) {
    this.localFormLoaderProvider = localFormLoaderProvider;
  }

  public static MembersInjector<LocalFormViewModel> create(
      Provider<LocalFormLoader> localFormLoaderProvider) {
    return new LocalFormViewModel_MembersInjector(localFormLoaderProvider);
  }

  @Override
  public void injectMembers(LocalFormViewModel instance) {
    injectLocalFormLoader(instance, localFormLoaderProvider.get());
  }

  public static void injectLocalFormLoader(LocalFormViewModel instance,
      LocalFormLoader localFormLoader) {
    // Writes the field directly, so localFormLoader must not be private in LocalFormViewModel.
    instance.localFormLoader = localFormLoader;
  }
}
