/*
 * Sets the BaseServerRequestUtil field of a FormCalloutLoader from a Dagger Provider.
 * injectMembers calls get() on the provider once per call and hands the result to the static
 * injectBaseServerRequestUtil. That static method writes the package-visible field directly, so it
 * can be used without an injector instance.
 */
package com.lanbedex.dm.framework.forms.callouts;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormCalloutLoader_MembersInjector implements MembersInjector<FormCalloutLoader> {
  private final Provider<BaseServerRequestUtil> baseServerRequestUtilProvider;

  public FormCalloutLoader_MembersInjector(
      Provider<BaseServerRequestUtil> baseServerRequestUtilProvider) {
    this.baseServerRequestUtilProvider = baseServerRequestUtilProvider;
  }

  public static MembersInjector<FormCalloutLoader> create(
      Provider<BaseServerRequestUtil> baseServerRequestUtilProvider) {
    return new FormCalloutLoader_MembersInjector(baseServerRequestUtilProvider);
  }

  @Override
  public void injectMembers(FormCalloutLoader instance) {
    injectBaseServerRequestUtil(instance, baseServerRequestUtilProvider.get());
  }

  public static void injectBaseServerRequestUtil(
      FormCalloutLoader instance, BaseServerRequestUtil baseServerRequestUtil) {
    instance.baseServerRequestUtil = baseServerRequestUtil;
  }
}
