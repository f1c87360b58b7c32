/*
 * Fills the two injectable fields of a RelationshipTabAdapter, the upload handler group and the
 * shared preferences, from Dagger Provider objects held since construction. Each injectMembers
 * call asks every provider for a new get(), so whether adapters share the same instances depends
 * on how those providers are scoped. The static per-field methods write the fields directly and
 * can also be called one at a time.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelationshipTabAdapter_MembersInjector implements MembersInjector<RelationshipTabAdapter> {
  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public RelationshipTabAdapter_MembersInjector(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RelationshipTabAdapter> create(
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new RelationshipTabAdapter_MembersInjector(uploadHandlerGroupProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RelationshipTabAdapter instance) {
    // Upload handler group is set before shared preferences, and each provider's get() runs once
    // per injected adapter.
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectUploadHandlerGroup(RelationshipTabAdapter instance,
      UploadHandlerGroup uploadHandlerGroup) {
    // Plain field assignment, so the adapter's field has to stay non-private and in this package
    // for this to compile.
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }

  public static void injectSharedPreferences(RelationshipTabAdapter instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
