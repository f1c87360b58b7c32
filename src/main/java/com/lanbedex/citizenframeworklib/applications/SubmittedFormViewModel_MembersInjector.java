/*
 * Fills the injectable fields of a SubmittedFormViewModel from five providers, calling get on each
 * provider once per injectMembers call. The base class fields are set through the base class's
 * static helpers first, then the subclass's own citizenDataAccess is set. The two data access
 * slots are kept as separate providers because the base class and the subclass each hold one, and
 * assigning one field does not set the other.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.forms.BaseCitizenFormViewModel_MembersInjector;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmittedFormViewModel_MembersInjector implements MembersInjector<SubmittedFormViewModel> {
  private final Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  /**
   * Feeds the subclass field via injectCitizenDataAccess below; whether it yields the same object
   * as citizenDataAccessProvider depends on how that binding is scoped.
   */
  private final Provider<CitizenDataAccess> citizenDataAccessProvider2;

  public SubmittedFormViewModel_MembersInjector(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider2) {
    this.citizenServerRequestUtilProvider = citizenServerRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.citizenSharedPreferencesProvider = citizenSharedPreferencesProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.citizenDataAccessProvider2 = citizenDataAccessProvider2;
  }

  public static MembersInjector<SubmittedFormViewModel> create(
      Provider<CitizenServerRequestUtil> citizenServerRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<CitizenSharedPreferences> citizenSharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider2) {
    return new SubmittedFormViewModel_MembersInjector(citizenServerRequestUtilProvider, fileCacheUtilProvider, citizenSharedPreferencesProvider, citizenDataAccessProvider, citizenDataAccessProvider2);
  }

  /**
   * Base fields are set before the subclass field; for an unscoped binding each get may build a
   * new object.
   */
  @Override
  public void injectMembers(SubmittedFormViewModel instance) {
    BaseCitizenFormViewModel_MembersInjector.injectServerRequestUtil(instance, citizenServerRequestUtilProvider.get());
    BaseCitizenFormViewModel_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    BaseCitizenFormViewModel_MembersInjector.injectSharedPreferences(instance, citizenSharedPreferencesProvider.get());
    BaseCitizenFormViewModel_MembersInjector.injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider2.get());
  }

  /**
   * Static so this one field can be set on its own; the direct assignment needs the field to stay
   * non-private and in this package.
   */
  public static void injectCitizenDataAccess(SubmittedFormViewModel instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
