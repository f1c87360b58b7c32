/*
 * Sets the person search list fragment's three @Inject fields from Dagger providers. injectMembers
 * asks each provider for a value once per call and writes them in a fixed order: upload handler
 * group, then server request util, then file cache util. The static inject methods each write one
 * field by direct access, so those fields must not be private in the fragment.
 */
package com.lanbedex.dm.framework.personsearch;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonSearchResultsListFragment_MembersInjector implements MembersInjector<PersonSearchResultsListFragment> {
  // Holds providers rather than values, so each injectMembers call fetches from them again.
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public PersonSearchResultsListFragment_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  // Factory with the same parameter order as the constructor.
  public static MembersInjector<PersonSearchResultsListFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new PersonSearchResultsListFragment_MembersInjector(uploadHandlerGroupProvider, serverRequestUtilProvider, fileCacheUtilProvider);
  }

  // The fragment's image loading and photo receiver read these fields, so this must run before
  // either is used.
  @Override
  public void injectMembers(PersonSearchResultsListFragment instance) {
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectUploadHandlerGroup(PersonSearchResultsListFragment instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectServerRequestUtil(PersonSearchResultsListFragment instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(PersonSearchResultsListFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
