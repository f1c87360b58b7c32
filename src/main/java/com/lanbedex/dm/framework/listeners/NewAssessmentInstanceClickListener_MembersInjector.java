/*
 * Dagger members injector for NewAssessmentInstanceClickListener, which declares its own
 * sharedPreferences, serverRequestUtil and fileCacheUtil fields on top of the base class's
 * injected members. It therefore holds two providers per type. The first three feed the base class
 * through BaseNewFormInstanceClickListener_MembersInjector, and the three suffixed 2 feed this
 * subclass's own fields. injectMembers fills the base members first, then the subclass fields.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewAssessmentInstanceClickListener_MembersInjector implements MembersInjector<NewAssessmentInstanceClickListener> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider2;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider2;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  /**
   * Argument order matters: the first three providers go to the base class and the last three to
   * the subclass. Positions one and four, two and five, and three and six share a type, so a
   * swapped order would still compile.
   */
  public NewAssessmentInstanceClickListener_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider2 = sharedPreferencesProvider2;
    this.serverRequestUtilProvider2 = serverRequestUtilProvider2;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
  }

  public static MembersInjector<NewAssessmentInstanceClickListener> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider2,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2) {
    return new NewAssessmentInstanceClickListener_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider, fileCacheUtilProvider, sharedPreferencesProvider2, serverRequestUtilProvider2, fileCacheUtilProvider2);
  }

  @Override
  public void injectMembers(NewAssessmentInstanceClickListener instance) {
    // Base class members are injected before this class's own. Each field calls its provider
    // separately, so one injection makes six get() calls.
    BaseNewFormInstanceClickListener_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseNewFormInstanceClickListener_MembersInjector.injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    BaseNewFormInstanceClickListener_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // These three calls write the subclass's fields, the ones the listener's createFormInstance
    // reads through sharedPreferences.
    injectSharedPreferences(instance, sharedPreferencesProvider2.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider2.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
  }

  public static void injectSharedPreferences(NewAssessmentInstanceClickListener instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Assigns the field directly, so each injected field on the listener cannot be private; the
    // same holds for the two setters below.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(NewAssessmentInstanceClickListener instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(NewAssessmentInstanceClickListener instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
