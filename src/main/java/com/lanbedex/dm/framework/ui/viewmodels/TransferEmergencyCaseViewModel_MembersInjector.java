/*
 * Fills the two @Inject fields of TransferEmergencyCaseViewModel from providers. Each
 * injectMembers call takes one value from each provider and assigns it through the static helpers.
 * Those helpers write the fields directly, which works only because the view model declares them
 * without the private modifier.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import com.lanbedex.dm.framework.json.TransferredCaseLoader;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferEmergencyCaseViewModel_MembersInjector
    implements MembersInjector<TransferEmergencyCaseViewModel> {
  /**
   * The providers are kept instead of values, so get() is called again on every injectMembers
   * call.
   */
  private final Provider<BaseServerRequestUtil> baseServerRequestUtilProvider;

  private final Provider<TransferredCaseLoader> transferredCaseLoaderProvider;

  public TransferEmergencyCaseViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
      Provider<TransferredCaseLoader> transferredCaseLoaderProvider) {
    this.baseServerRequestUtilProvider = baseServerRequestUtilProvider;
    this.transferredCaseLoaderProvider = transferredCaseLoaderProvider;
  }

  public static MembersInjector<TransferEmergencyCaseViewModel> create(
      Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
      Provider<TransferredCaseLoader> transferredCaseLoaderProvider) {
    return new TransferEmergencyCaseViewModel_MembersInjector(
        baseServerRequestUtilProvider, transferredCaseLoaderProvider);
  }

  @Override
  public void injectMembers(TransferEmergencyCaseViewModel instance) {
    // The two assignments are independent of each other, so their order does not matter.
    injectBaseServerRequestUtil(instance, baseServerRequestUtilProvider.get());
    injectTransferredCaseLoader(instance, transferredCaseLoaderProvider.get());
  }

  public static void injectBaseServerRequestUtil(
      TransferEmergencyCaseViewModel instance, BaseServerRequestUtil baseServerRequestUtil) {
    instance.baseServerRequestUtil = baseServerRequestUtil;
  }

  public static void injectTransferredCaseLoader(
      TransferEmergencyCaseViewModel instance, TransferredCaseLoader transferredCaseLoader) {
    instance.transferredCaseLoader = transferredCaseLoader;
  }
}
