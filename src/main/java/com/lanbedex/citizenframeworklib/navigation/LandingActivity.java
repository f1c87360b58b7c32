/*
 * Activity that hosts the navigation fragments. It injects itself before super.onCreate, so
 * injected members are set before BaseNavigationActivity's onCreate runs. NavigationUtil swaps
 * fragments in place only when the current activity is a LandingActivity.
 */
package com.lanbedex.citizenframeworklib.navigation;

import android.os.Bundle;

import com.lanbedex.citizenframeworklib.base.BaseNavigationActivity;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.utils.LogUtil;

public class LandingActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        LogUtil.debug("LOGIN", "Landing screen loaded.");
        super.onCreate(savedInstanceState);
    }
}
