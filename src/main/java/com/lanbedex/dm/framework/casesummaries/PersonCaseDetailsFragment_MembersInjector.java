/*
 * Sets a PersonCaseDetailsFragment's fragmentUtil field from a provider: injectMembers takes one
 * value per call and passes it to the static helper, which can also assign a value the caller
 * supplies.
 */
package com.lanbedex.dm.framework.casesummaries;

import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonCaseDetailsFragment_MembersInjector implements MembersInjector<PersonCaseDetailsFragment> {
  private final Provider<FragmentUtil> fragmentUtilProvider;

  public PersonCaseDetailsFragment_MembersInjector(Provider<FragmentUtil> fragmentUtilProvider) {
    this.fragmentUtilProvider = fragmentUtilProvider;
  }

  public static MembersInjector<PersonCaseDetailsFragment> create(
      Provider<FragmentUtil> fragmentUtilProvider) {
    return new PersonCaseDetailsFragment_MembersInjector(fragmentUtilProvider);
  }

  @Override
  public void injectMembers(PersonCaseDetailsFragment instance) {
    // A new get() call is made for every injection.
    injectFragmentUtil(instance, fragmentUtilProvider.get());
  }

  public static void injectFragmentUtil(PersonCaseDetailsFragment instance,
      FragmentUtil fragmentUtil) {
    // Assigns directly, so fragmentUtil must stay non-private and visible in this package.
    instance.fragmentUtil = fragmentUtil;
  }
}
