/*
 * Fills MessageAdapter's three @Inject fields from Dagger providers: the menu util, the shared
 * preferences and the action validator. injectMembers asks each provider for a value once per call
 * and writes it straight into the package-private field through the matching static method. Those
 * static methods can also be called one by one to set a single field. The field writes only work
 * because this class shares MessageAdapter's package.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAdapter_MembersInjector implements MembersInjector<MessageAdapter> {
  private final Provider<BaseMenuUtil> menuUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<ActionValidator> actionValidatorProvider;

  public MessageAdapter_MembersInjector(
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<ActionValidator> actionValidatorProvider) {
    this.menuUtilProvider = menuUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.actionValidatorProvider = actionValidatorProvider;
  }

  public static MembersInjector<MessageAdapter> create(
      Provider<BaseMenuUtil> menuUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<ActionValidator> actionValidatorProvider) {
    // Only stores the providers; nothing is requested from them until injectMembers runs.
    return new MessageAdapter_MembersInjector(
        menuUtilProvider, sharedPreferencesProvider, actionValidatorProvider);
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    // Each provider's get() runs once per injection, so whether two adapters share one instance
    // depends on the provider's scope, not on this class.
    injectMenuUtil(instance, menuUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectActionValidator(instance, actionValidatorProvider.get());
  }

  public static void injectMenuUtil(MessageAdapter instance, BaseMenuUtil menuUtil) {
    instance.menuUtil = menuUtil;
  }

  public static void injectSharedPreferences(
      MessageAdapter instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectActionValidator(
      MessageAdapter instance, ActionValidator actionValidator) {
    instance.actionValidator = actionValidator;
  }
}
