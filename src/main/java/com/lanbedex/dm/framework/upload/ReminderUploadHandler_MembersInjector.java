/*
 * Injects the server request helper into a reminder upload handler for Dagger. The provider given
 * to the constructor or to create is asked for a value on each injectMembers call. The static
 * injectServerRequestUtil then writes that value straight into the handler's package-visible
 * field, which is why that field cannot be private.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderUploadHandler_MembersInjector implements MembersInjector<ReminderUploadHandler> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public ReminderUploadHandler_MembersInjector(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {  
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  public static MembersInjector<ReminderUploadHandler> create(Provider<BaseServerRequestUtil> serverRequestUtilProvider) {  
      return new ReminderUploadHandler_MembersInjector(serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(ReminderUploadHandler instance) {  
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  public static void injectServerRequestUtil(ReminderUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }
  
}
