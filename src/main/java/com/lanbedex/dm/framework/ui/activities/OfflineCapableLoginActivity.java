/*
 * Abstract login base that only adds a package-visible, injected LoginOperationLogger field to
 * BaseLoginActivity.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.login.LoginOperationLogger;

import javax.inject.Inject;

/**
 * Base of the case-worker app's login screen, which logs each step of a login.
 */
public abstract class OfflineCapableLoginActivity extends BaseLoginActivity {

    @Inject
    LoginOperationLogger loginOperationLogger;
}
