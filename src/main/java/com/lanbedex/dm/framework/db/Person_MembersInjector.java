/*
 * Fills Person's injected sharedPreferences field from a provider. injectMembers fetches a value
 * from the provider on each call and passes it to the static setter. The setter writes the
 * package-private field directly, so this class must stay in Person's package.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Person_MembersInjector implements MembersInjector<Person> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public Person_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<Person> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new Person_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(Person instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(Person instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
