/*
 * Fills AttachmentFragment's serverRequestUtil field from a Provider. injectMembers asks the
 * provider once per call and assigns the result. The static injectServerRequestUtil is also used
 * by subclass injectors, so the inherited field is set the same way for them.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachmentFragment_MembersInjector
    implements MembersInjector<AttachmentFragment> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public AttachmentFragment_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<AttachmentFragment> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider) {
    return new AttachmentFragment_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(AttachmentFragment instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(
      AttachmentFragment instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
}
