/*
 * Dagger members injector that fills a MessagesAdapter's screenNavigator and cardActionValidator
 * fields from two providers. injectMembers pulls one value from each provider and passes it to the
 * matching static setter. The setters assign the fields directly, so those fields must stay
 * visible within this package. Every injectMembers call invokes get() again on both providers.
 */
package com.lanbedex.citizenframeworklib.messages;

import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.ui.ScreenNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesAdapter_MembersInjector implements MembersInjector<MessagesAdapter> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<ActionValidator> cardActionValidatorProvider;

  public MessagesAdapter_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ActionValidator> cardActionValidatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.cardActionValidatorProvider = cardActionValidatorProvider;
  }

  public static MembersInjector<MessagesAdapter> create(
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ActionValidator> cardActionValidatorProvider) {
    return new MessagesAdapter_MembersInjector(screenNavigatorProvider, cardActionValidatorProvider);
  }

  @Override
  public void injectMembers(MessagesAdapter instance) {
    // The navigator is set before the validator, but neither setter reads the other field, so the
    // order carries no dependency.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectCardActionValidator(instance, cardActionValidatorProvider.get());
  }

  public static void injectScreenNavigator(MessagesAdapter instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectCardActionValidator(MessagesAdapter instance,
      ActionValidator cardActionValidator) {
    instance.cardActionValidator = cardActionValidator;
  }
}
