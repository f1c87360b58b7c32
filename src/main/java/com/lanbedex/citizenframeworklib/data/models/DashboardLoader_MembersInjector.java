/*
 * Sets DashboardLoader's two injected fields from providers. injectMembers asks each provider for
 * one value per call and assigns it straight to the package-visible fields. The static inject
 * methods let each field be set on its own.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardLoader_MembersInjector implements MembersInjector<DashboardLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<CustomDashboardLoader> customDashboardLoaderProvider;

  public DashboardLoader_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CustomDashboardLoader> customDashboardLoaderProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.customDashboardLoaderProvider = customDashboardLoaderProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DashboardLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<CustomDashboardLoader> customDashboardLoaderProvider) {
    return new DashboardLoader_MembersInjector(
        citizenDataAccessProvider, customDashboardLoaderProvider);
  }

  @Override
  public void injectMembers(DashboardLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectCustomDashboardLoader(instance, customDashboardLoaderProvider.get());
  }

  public static void injectCitizenDataAccess(
      DashboardLoader instance, CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  public static void injectCustomDashboardLoader(
      DashboardLoader instance, CustomDashboardLoader customDashboardLoader) {
    instance.customDashboardLoader = customDashboardLoader;
  }
}
