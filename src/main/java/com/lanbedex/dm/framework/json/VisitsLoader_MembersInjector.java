/*
 * Dagger members injector for VisitsLoader: it holds one Provider per injected field and, in
 * injectMembers, takes a value from each provider and writes it into the instance's
 * package-private field. The static inject methods can also set a single field directly, which is
 * why this class sits in the same package as VisitsLoader.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VisitsLoader_MembersInjector implements MembersInjector<VisitsLoader> {
  // Providers are stored rather than values, so each injectMembers call asks them again; whether
  // that yields a new object depends on the binding's scope.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<VisitRelatable.RELATABLE_TYPE> parentTypeProvider;

  private final Provider<FragmentUtil> fragmentUtilProvider;

  public VisitsLoader_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<VisitRelatable.RELATABLE_TYPE> parentTypeProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.parentTypeProvider = parentTypeProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
  }

  // Static factory that only forwards its five providers to the constructor.
  public static MembersInjector<VisitsLoader> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<VisitRelatable.RELATABLE_TYPE> parentTypeProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    return new VisitsLoader_MembersInjector(sharedPreferencesProvider, fileCacheUtilProvider, serverRequestUtilProvider, parentTypeProvider, fragmentUtilProvider);
  }

  // Fields are set in declaration order, so a provider that throws leaves the later fields unset.
  @Override
  public void injectMembers(VisitsLoader instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectParentType(instance, parentTypeProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
  }

  public static void injectSharedPreferences(VisitsLoader instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFileCacheUtil(VisitsLoader instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectServerRequestUtil(VisitsLoader instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  // parentType is one enum value and decides which relatable type VisitsLoader requests and
  // preloads documents for.
  public static void injectParentType(VisitsLoader instance,
      VisitRelatable.RELATABLE_TYPE parentType) {
    instance.parentType = parentType;
  }

  public static void injectFragmentUtil(VisitsLoader instance, FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }
}
