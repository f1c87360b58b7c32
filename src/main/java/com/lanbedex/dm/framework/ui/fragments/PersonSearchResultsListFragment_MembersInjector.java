/*
 * Dagger members injector that fills the fragment's three @Inject fields from providers.
 * injectMembers takes one instance from each provider on every call, in the order upload handler
 * group, server request utility, file cache utility. It writes them straight into the
 * package-visible fields, which is why it sits in the fragment's package. The static inject
 * methods each set a single field.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonSearchResultsListFragment_MembersInjector
        implements MembersInjector<PersonSearchResultsListFragment> {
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

  /**
   * A factory equivalent to the constructor; each provider is held and queried only when
   * injectMembers runs.
   */
  public static MembersInjector<PersonSearchResultsListFragment> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new PersonSearchResultsListFragment_MembersInjector(
        uploadHandlerGroupProvider, serverRequestUtilProvider, fileCacheUtilProvider);
  }

  @Override
  public void injectMembers(PersonSearchResultsListFragment instance) {
    // Calling provider.get() here means whether the instances are shared or new follows the
    // component's provider bindings.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  public static void injectUploadHandlerGroup(
      PersonSearchResultsListFragment instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectServerRequestUtil(
      PersonSearchResultsListFragment instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(
      PersonSearchResultsListFragment instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
