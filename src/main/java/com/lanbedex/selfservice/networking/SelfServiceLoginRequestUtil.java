/*
 * Login request helper for this app that reads the menu configuration from the login response
 * stream with Gson. It then saves the application menus and the case details menus separately in
 * SelfServiceSharedPreferences.
 */
package com.lanbedex.selfservice.networking;

import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity;
import com.lanbedex.citizenframeworklib.login.CitizenLoginRequestUtil;
import com.lanbedex.citizenframeworklib.login.JSONInitialData;
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

public class SelfServiceLoginRequestUtil extends CitizenLoginRequestUtil<JSONInitialData> {

    public SelfServiceLoginRequestUtil(CitizenLoginActivity activity, ProgressBar progressBar) {
        super(activity, progressBar);
        // Injection runs after the superclass constructor, so the base setup finishes before the
        // dependencies are set.
        SelfServiceInjectionWrapper.getInstance().getSelfServiceApplication().selfServiceComponent.inject(this);
    }

    @Override
    protected void parseMenuConfig(JsonReader reader) {
        // Gson consumes the JSON from the reader already positioned by the caller.
        JSONSelfServiceMenus jsonSelfServiceMenus = new Gson().fromJson(reader, JSONSelfServiceMenus.class);

        SelfServiceSharedPreferences instance = SelfServiceSharedPreferences.getInstance();
        instance.saveAppMenus(jsonSelfServiceMenus.getAppMenus());
        // The app menus and the case menus are stored through separate calls, so each can be read
        // back on its own.
        instance.saveCaseDetailsMenu(jsonSelfServiceMenus.getCaseMenus());
    }
}
