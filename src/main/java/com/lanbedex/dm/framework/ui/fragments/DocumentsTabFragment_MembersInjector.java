/*
 * Fills the injected fields of a DocumentsTabFragment from two providers. injectMembers first
 * hands one shared-preferences value to the BaseDetailTabListFragment injector, which sets the
 * superclass field. It then writes the filter preference into the fragment's own filterPreference
 * field. Each provider's get is called once per injectMembers call.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.documents.DocumentFilterPreference;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentsTabFragment_MembersInjector implements MembersInjector<DocumentsTabFragment> {
  // Supplies the value for the superclass field, which is set through
  // BaseDetailTabListFragment_MembersInjector.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<DocumentFilterPreference> filterPreferenceProvider;

  public DocumentsTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<DocumentFilterPreference> filterPreferenceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.filterPreferenceProvider = filterPreferenceProvider;
  }

  public static MembersInjector<DocumentsTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<DocumentFilterPreference> filterPreferenceProvider) {
    return new DocumentsTabFragment_MembersInjector(sharedPreferencesProvider, filterPreferenceProvider);
  }

  @Override
  public void injectMembers(DocumentsTabFragment instance) {
    // Superclass fields are set before the subclass field, following the class hierarchy from the
    // base down.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFilterPreference(instance, filterPreferenceProvider.get());
  }

  // Static so that other generated code can set this one field directly without building an
  // injector instance.
  public static void injectFilterPreference(DocumentsTabFragment instance,
      DocumentFilterPreference filterPreference) {
    instance.filterPreference = filterPreference;
  }
}
