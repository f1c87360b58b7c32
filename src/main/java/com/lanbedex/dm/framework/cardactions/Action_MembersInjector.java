/*
 * Fills an Action's two injected fields, actionHandler and screenNavigator, from the providers
 * given at construction. injectMembers takes one value from each provider per call and hands it to
 * the static helpers. Those helpers assign the package-visible fields directly, so they can also
 * be called alone with a value the caller already holds.
 */
package com.lanbedex.dm.framework.cardactions;

import com.lanbedex.dm.framework.ui.ScreenNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Action_MembersInjector implements MembersInjector<Action> {
  private final Provider<ActionHandler> actionHandlerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public Action_MembersInjector(Provider<ActionHandler> actionHandlerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.actionHandlerProvider = actionHandlerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  public static MembersInjector<Action> create(Provider<ActionHandler> actionHandlerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    return new Action_MembersInjector(actionHandlerProvider, screenNavigatorProvider);
  }

  @Override
  public void injectMembers(Action instance) {
    // Each injection calls get() on both providers again.
    injectActionHandler(instance, actionHandlerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  /**
   * A null here just leaves the field null, which Action's default branch checks for before
   * calling handle.
   */
  public static void injectActionHandler(Action instance, ActionHandler actionHandler) {
    instance.actionHandler = actionHandler;
  }

  public static void injectScreenNavigator(Action instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
