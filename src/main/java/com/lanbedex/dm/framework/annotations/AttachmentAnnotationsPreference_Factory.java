/*
 * Supplies AttachmentAnnotationsPreference objects to Dagger. get pulls a SharedPreferences from
 * the stored provider and hands it to newInstance, which calls the constructor; create wraps a
 * provider in a new factory.
 */
package com.lanbedex.dm.framework.annotations;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentAnnotationsPreference_Factory
    implements Factory<AttachmentAnnotationsPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AttachmentAnnotationsPreference_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AttachmentAnnotationsPreference get() {
    // The provider is queried on every call, so each get builds a separate preference object.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AttachmentAnnotationsPreference_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AttachmentAnnotationsPreference_Factory(sharedPreferencesProvider);
  }

  /**
   * Lets callers that already hold a SharedPreferences build the object without a provider.
   */
  public static AttachmentAnnotationsPreference newInstance(SharedPreferences sharedPreferences) {
    return new AttachmentAnnotationsPreference(sharedPreferences);
  }
}
