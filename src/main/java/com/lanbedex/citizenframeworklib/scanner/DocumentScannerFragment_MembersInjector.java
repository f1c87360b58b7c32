/*
 * Dagger members injector that fills DocumentScannerFragment's file cache and flash preference
 * fields from two providers. injectMembers asks each provider once per call and assigns the fields
 * through the static inject methods, which can also be called alone. The fields are written
 * directly, so they must stay reachable from this package.
 */
package com.lanbedex.citizenframeworklib.scanner;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentScannerFragment_MembersInjector implements MembersInjector<DocumentScannerFragment> {
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<ScannerFlashPreferences> scannerFlashPreferencesProvider;

  public DocumentScannerFragment_MembersInjector(Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<ScannerFlashPreferences> scannerFlashPreferencesProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.scannerFlashPreferencesProvider = scannerFlashPreferencesProvider;
  }

  public static MembersInjector<DocumentScannerFragment> create(
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<ScannerFlashPreferences> scannerFlashPreferencesProvider) {
    return new DocumentScannerFragment_MembersInjector(fileCacheUtilProvider, scannerFlashPreferencesProvider);
  }

  @Override
  public void injectMembers(DocumentScannerFragment instance) {
    // Both fields are set here, which the fragment triggers from its onCreate, so they are ready
    // before any button or frame uses them.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectScannerFlashPreferences(instance, scannerFlashPreferencesProvider.get());
  }

  public static void injectFileCacheUtil(DocumentScannerFragment instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectScannerFlashPreferences(DocumentScannerFragment instance,
      ScannerFlashPreferences scannerFlashPreferences) {
    instance.scannerFlashPreferences = scannerFlashPreferences;
  }
}
