/*
 * Dagger members injector for ViewAttachmentsActivity, fed by five providers. injectMembers first
 * sets the three BaseActivity fields through BaseActivity_MembersInjector. Next it sets the
 * activity's own fileCacheUtil, which hides the base field of the same name and so has its own
 * provider. It sets uploadHandlerGroup last.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewAttachmentsActivity_MembersInjector implements MembersInjector<ViewAttachmentsActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> subFileCacheUtilProvider;

  private final Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  /**
   * The providers are only stored here; none is called until injectMembers runs.
   */
  public ViewAttachmentsActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> subFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.subFileCacheUtilProvider = subFileCacheUtilProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor; the two
   * BaseFileCacheUtil providers share a type, so callers must keep each in its own slot.
   */
  public static MembersInjector<ViewAttachmentsActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> subFileCacheUtilProvider,
      Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new ViewAttachmentsActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, subFileCacheUtilProvider, uploadHandlerGroupProvider);
  }

  /**
   * Each call asks every provider again, and base-class fields are written before the subclass
   * fields.
   */
  @Override
  public void injectMembers(ViewAttachmentsActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFileCacheUtil(instance, subFileCacheUtilProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  /**
   * Both setters write package-private fields directly, which requires this class to share the
   * activity's package.
   */
  public static void injectFileCacheUtil(ViewAttachmentsActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectUploadHandlerGroup(ViewAttachmentsActivity instance,
      UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
