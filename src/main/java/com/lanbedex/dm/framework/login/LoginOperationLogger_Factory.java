/*
 * Creates LoginOperationLogger objects for Dagger without any inputs. The factory holds no state,
 * so create always returns one shared factory, built by the holder class on first use, while get
 * makes a new logger each time.
 */
package com.lanbedex.dm.framework.login;

import dagger.internal.Factory;

public final class LoginOperationLogger_Factory implements Factory<LoginOperationLogger> {
  @Override
  public LoginOperationLogger get() {
    return newInstance();
  }

  public static LoginOperationLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginOperationLogger newInstance() {
    return new LoginOperationLogger();
  }

  private static final class InstanceHolder {
    private static final LoginOperationLogger_Factory INSTANCE = new LoginOperationLogger_Factory();
  }
}
