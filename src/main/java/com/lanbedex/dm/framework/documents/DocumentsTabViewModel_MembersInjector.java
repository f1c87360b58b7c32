/*
 * Dagger members injector that fills the two package-visible injected fields of
 * DocumentsTabViewModel after the object already exists. injectMembers pulls one value from each
 * stored provider and hands it to the matching static setter. Those static setters can also be
 * called directly with ready-made values, bypassing the providers.
 */
package com.lanbedex.dm.framework.documents;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentsTabViewModel_MembersInjector implements MembersInjector<DocumentsTabViewModel> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<DocumentFilterPreference> filterPreferenceProvider;

  public DocumentsTabViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<DocumentFilterPreference> filterPreferenceProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.filterPreferenceProvider = filterPreferenceProvider;
  }

  public static MembersInjector<DocumentsTabViewModel> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<DocumentFilterPreference> filterPreferenceProvider) {
    return new DocumentsTabViewModel_MembersInjector(serverRequestUtilProvider, filterPreferenceProvider);
  }

  @Override
  public void injectMembers(DocumentsTabViewModel instance) {
    // Fields are set in a fixed order: the request utility first, then the filter preference. If
    // the first provider throws, the second field is never assigned.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFilterPreference(instance, filterPreferenceProvider.get());
  }

  public static void injectServerRequestUtil(DocumentsTabViewModel instance,
      BaseServerRequestUtil serverRequestUtil) {
    // This is a plain field assignment, so the target field must not be private, and any earlier
    // value is overwritten.
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFilterPreference(DocumentsTabViewModel instance,
      DocumentFilterPreference filterPreference) {
    instance.filterPreference = filterPreference;
  }
}
