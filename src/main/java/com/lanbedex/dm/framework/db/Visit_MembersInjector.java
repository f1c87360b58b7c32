/*
 * Dagger members injector for Visit. It holds a provider for each of the two helpers, and
 * injectMembers takes a value from each one and assigns it straight to Visit's package-visible
 * fields. The static inject methods let each field be set on its own.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Visit_MembersInjector implements MembersInjector<Visit> {
  private final Provider<BaseImageUtil> imageUtilProvider;
  private final Provider<FragmentUtil> fragmentUtilProvider;

  public Visit_MembersInjector(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.fragmentUtilProvider = fragmentUtilProvider;
  }

  public static MembersInjector<Visit> create(
      Provider<BaseImageUtil> imageUtilProvider,
      Provider<FragmentUtil> fragmentUtilProvider) {
    return new Visit_MembersInjector(imageUtilProvider, fragmentUtilProvider);
  }

  @Override
  public void injectMembers(Visit instance) {
    // Each provider is asked again on every injection; imageUtil is set before fragmentUtil.
    injectImageUtil(instance, imageUtilProvider.get());
    injectFragmentUtil(instance, fragmentUtilProvider.get());
  }

  public static void injectImageUtil(Visit instance, BaseImageUtil imageUtil) {
    instance.imageUtil = imageUtil;
  }

  public static void injectFragmentUtil(Visit instance, FragmentUtil fragmentUtil) {
    instance.fragmentUtil = fragmentUtil;
  }
}
