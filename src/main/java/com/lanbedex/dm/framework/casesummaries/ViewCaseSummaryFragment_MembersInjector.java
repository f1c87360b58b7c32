/*
 * Fills the five injected fields of ViewCaseSummaryFragment from providers. injectMembers takes
 * one fresh value from each provider on every call and assigns them in a fixed order. The static
 * setters each write one field and can also be called on their own.
 */
package com.lanbedex.dm.framework.casesummaries;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * One provider per injected field, held for the life of the injector.
 */
public final class ViewCaseSummaryFragment_MembersInjector implements MembersInjector<ViewCaseSummaryFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<String> mainScreenClassProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  public ViewCaseSummaryFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider, Provider<String> mainScreenClassProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.menuUtilProvider = menuUtilProvider;
    this.mainScreenClassProvider = mainScreenClassProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ViewCaseSummaryFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseMenuUtil> menuUtilProvider, Provider<String> mainScreenClassProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    return new ViewCaseSummaryFragment_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider, menuUtilProvider, mainScreenClassProvider, fragmentUtilProvider);
  }

  /**
   * Each call asks every provider again, so whether instances are shared depends on the providers.
   */
  @Override
  public void injectMembers(ViewCaseSummaryFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectMenuUtil(instance, menuUtilProvider.get());
    injectMainScreenClass(instance, mainScreenClassProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
  }

  public static void injectSharedPreferences(ViewCaseSummaryFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(ViewCaseSummaryFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectMenuUtil(ViewCaseSummaryFragment instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  /**
   * The qualifier marks which String binding supplies the main screen class name.
   */
  @Named("mainScreenClassName")
  public static void injectMainScreenClass(ViewCaseSummaryFragment instance,
      String mainScreenClass) {
    instance.mainScreenClass = mainScreenClass;
  }

  public static void injectFragmentUtil(ViewCaseSummaryFragment instance,
      FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }
}
