/*
 * Fills the four @Inject fields of RefreshDataViewModel from providers, following Dagger's
 * MembersInjector contract. injectMembers calls get on each provider at the time of injection, so
 * each view model receives whatever the provider gives out then. The static inject methods assign
 * straight to the view model's package-private fields, which works only because this class is in
 * the same package. RefreshDataViewModel asks its component to inject it in its constructor,
 * before it uses any of these fields.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.networking.requests.ConfigurationRequest;
import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshDataViewModel_MembersInjector implements MembersInjector<RefreshDataViewModel> {
  /**
   * Each provider is held for the injector's lifetime, and get is called only inside
   * injectMembers.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigurationRequest> configurationRequestProvider;

  private final Provider<OfflineDataRequest> offlineDataRequestProvider;

  private final Provider<LoginOperationLogger> loginOperationLoggerProvider;

  /**
   * The parameter order must match create and the order of injection in injectMembers.
   */
  public RefreshDataViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<ConfigurationRequest> configurationRequestProvider,
      Provider<OfflineDataRequest> offlineDataRequestProvider,
      Provider<LoginOperationLogger> loginOperationLoggerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configurationRequestProvider = configurationRequestProvider;
    this.offlineDataRequestProvider = offlineDataRequestProvider;
    this.loginOperationLoggerProvider = loginOperationLoggerProvider;
  }

  /**
   * A static factory that builds the injector from the four providers without adding anything.
   */
  public static MembersInjector<RefreshDataViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<ConfigurationRequest> configurationRequestProvider,
      Provider<OfflineDataRequest> offlineDataRequestProvider,
      Provider<LoginOperationLogger> loginOperationLoggerProvider) {
    return new RefreshDataViewModel_MembersInjector(sharedPreferencesProvider, configurationRequestProvider, offlineDataRequestProvider, loginOperationLoggerProvider);
  }

  @Override
  public void injectMembers(RefreshDataViewModel instance) {
    // The order matters little because each assignment is independent, but all four must finish
    // before the view model's constructor calls initOperationLogger or setState.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectConfigurationRequest(instance, configurationRequestProvider.get());
    injectOfflineDataRequest(instance, offlineDataRequestProvider.get());
    injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
  }

  /**
   * Static, so a caller with its own instance can set the field directly without holding a
   * provider.
   */
  public static void injectSharedPreferences(RefreshDataViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectConfigurationRequest(RefreshDataViewModel instance,
      ConfigurationRequest configurationRequest) {
    instance.configurationRequest = configurationRequest;
  }

  public static void injectOfflineDataRequest(RefreshDataViewModel instance,
      OfflineDataRequest offlineDataRequest) {
    instance.offlineDataRequest = offlineDataRequest;
  }

  public static void injectLoginOperationLogger(RefreshDataViewModel instance,
      LoginOperationLogger loginOperationLogger) {
    instance.loginOperationLogger = loginOperationLogger;
  }
}
