/*
 * Builds LoginAuthenticatorConfig objects for Dagger from a Context provider. get reads a Context
 * from the provider on every call and passes it to newInstance, which runs the constructor, while
 * create just wraps the provider in a new factory.
 */
package com.lanbedex.dm.framework.login;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginAuthenticatorConfig_Factory implements Factory<LoginAuthenticatorConfig> {
  private final Provider<Context> contextProvider;

  public LoginAuthenticatorConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginAuthenticatorConfig get() {
    return newInstance(contextProvider.get());
  }

  public static LoginAuthenticatorConfig_Factory create(Provider<Context> contextProvider) {
    return new LoginAuthenticatorConfig_Factory(contextProvider);
  }

  public static LoginAuthenticatorConfig newInstance(Context context) {
    return new LoginAuthenticatorConfig(context);
  }
}
