/*
 * Dagger MembersInjector that fills MessagesFragment's notificationService field. It keeps the
 * provider it is given at construction, and each injectMembers call takes one value from that
 * provider and assigns it through the static injectNotificationService. That method writes the
 * package-private field directly, so it works only from this package.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesFragment_MembersInjector implements MembersInjector<MessagesFragment> {

  private final Provider<BaseMessagingNotificationService> notificationServiceProvider;

  public MessagesFragment_MembersInjector(
      Provider<BaseMessagingNotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  public static MembersInjector<MessagesFragment> create(
      Provider<BaseMessagingNotificationService> notificationServiceProvider) {
    return new MessagesFragment_MembersInjector(notificationServiceProvider);
  }

  @Override
  public void injectMembers(MessagesFragment instance) {
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  public static void injectNotificationService(MessagesFragment instance,
      BaseMessagingNotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
