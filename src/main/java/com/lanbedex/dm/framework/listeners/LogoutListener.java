/*
 * Click handler that has the application component inject a BaseLogoutRequestUtil at construction
 * and calls its logout method with true on every click.
 */
package com.lanbedex.dm.framework.listeners;

import android.view.View;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import javax.inject.Inject;

/**
 * Sends a logout request when the user presses the logout button.
 */
public class LogoutListener implements View.OnClickListener
{
    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;

    public LogoutListener()
    {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void onClick(View view)
    {
        logoutRequestUtil.logout(true);
    }
}
