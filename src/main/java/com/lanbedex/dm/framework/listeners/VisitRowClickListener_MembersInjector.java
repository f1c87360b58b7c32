/*
 * Supplies a VisitRowClickListener's fragmentUtil and sharedPreferences fields from two Dagger
 * providers. injectMembers takes one value from each provider and passes it to the matching static
 * setter, which assigns the listener's field directly. The static setters can also be called on
 * their own with a ready value.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitRowClickListener_MembersInjector implements MembersInjector<VisitRowClickListener> {
  private final Provider<FragmentUtil> fragmentUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public VisitRowClickListener_MembersInjector(Provider<FragmentUtil> fragmentUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.fragmentUtilProvider = fragmentUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<VisitRowClickListener> create(
      Provider<FragmentUtil> fragmentUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new VisitRowClickListener_MembersInjector(fragmentUtilProvider, sharedPreferencesProvider);
  }

  /**
   * Fragment util is set before shared preferences, so a provider that throws leaves the later
   * field unset.
   */
  @Override
  public void injectMembers(VisitRowClickListener instance) {
    injectFragmentUtil(instance, fragmentUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectFragmentUtil(VisitRowClickListener instance, FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }

  public static void injectSharedPreferences(VisitRowClickListener instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
