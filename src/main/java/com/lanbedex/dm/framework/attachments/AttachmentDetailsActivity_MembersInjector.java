/*
 * Fills the injected fields of an AttachmentDetailsActivity from six Dagger providers that are
 * held from construction onward. injectMembers sets fields from the top of the hierarchy down. It
 * first sets the three BaseActivity fields through BaseActivity_MembersInjector, then the file
 * cache belonging to FormOverlayActivity_MembersInjector, and then this activity's own preferences
 * and upload handler group. Each provider's get() is called once per injectMembers call, so
 * whether two activities share an instance depends on the bindings behind the providers.
 */
package com.lanbedex.dm.framework.attachments;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity_MembersInjector;
import com.lanbedex.dm.framework.ui.activities.FormOverlayActivity_MembersInjector;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentDetailsActivity_MembersInjector implements MembersInjector<AttachmentDetailsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  /**
   * Same type as fileCacheUtilProvider but a separate binding: this one feeds the
   * FormOverlayActivity-level field, not the BaseActivity one.
   */
  private final Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider;

  /**
   * Kept apart from sharedPreferencesProvider because it fills the field declared on
   * AttachmentDetailsActivity itself rather than the base-class field.
   */
  private final Provider<LanbedexSharedPreferences> activitySharedPreferencesProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public AttachmentDetailsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> activitySharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.formOverlayFileCacheUtilProvider = formOverlayFileCacheUtilProvider;
    this.activitySharedPreferencesProvider = activitySharedPreferencesProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  /**
   * Static factory equivalent to the constructor. Argument order matters because two pairs share a
   * type, and swapping them still compiles while wiring the wrong instance into each field.
   */
  public static MembersInjector<AttachmentDetailsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> formOverlayFileCacheUtilProvider,
      Provider<LanbedexSharedPreferences> activitySharedPreferencesProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new AttachmentDetailsActivity_MembersInjector(
        sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, formOverlayFileCacheUtilProvider, activitySharedPreferencesProvider, uploadHandlerGroupProvider);
  }

  @Override
  public void injectMembers(AttachmentDetailsActivity instance) {
    // The BaseActivity fields come first, so the base layer is populated before any subclass-level
    // field is written.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // This injects the second BaseFileCacheUtil binding into the field handled by the
    // FormOverlayActivity injector, separate from the one set on the line above.
    FormOverlayActivity_MembersInjector.injectFileCacheUtil(instance, formOverlayFileCacheUtilProvider.get());
    // This calls the local static helper, so it sets AttachmentDetailsActivity.sharedPreferences,
    // not the BaseActivity field set earlier.
    injectSharedPreferences(instance, activitySharedPreferencesProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  /**
   * Static so that code holding an instance can set this one field alone. It assigns the argument
   * directly with no null check.
   */
  public static void injectSharedPreferences(AttachmentDetailsActivity instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Plain field assignment: whatever is passed, including null, replaces the current upload
   * handler group.
   */
  public static void injectUploadHandlerGroup(AttachmentDetailsActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
