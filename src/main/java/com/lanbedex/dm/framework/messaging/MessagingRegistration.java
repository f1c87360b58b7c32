/*
 * Sends this device's FCM registration token to the app server and records success in preferences.
 * The constructor injects the request util and preferences. sendRegistrationToServer returns at
 * once when the Notifications boolean resource is false. Otherwise it asks Firebase for the token
 * asynchronously and, when that succeeds, posts the token through serverRequestUtil with a
 * callback that checks the reply.
 */
package com.lanbedex.dm.framework.messaging;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Inject;

import org.json.JSONObject;

public class MessagingRegistration {

    private static final String TAG          = "MessagingRegistration";
    private static final String SUCCESS      = "success";

    @Inject BaseServerRequestUtil serverRequestUtil;
    @Inject LanbedexSharedPreferences sharedPreferences;

    public MessagingRegistration(){
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void sendRegistrationToServer(Context context) {
        // Check that the phone is allowed and set up for notifications
        if(!context.getResources().getBoolean(R.bool.Notifications)) {
            return;
        }

        // Define what to do once the server has stored the FCM token
        ServerResponse registeredWithFCMtask = (result) -> {
            JSONObject status = result.getJsonResponse();
            if(status != null && status.has(SUCCESS) && status.optBoolean(SUCCESS)) {
                LogUtil.debug(TAG, "FCM registration token updated on server.");
                sharedPreferences.setPushRegistrationRequired(false);
            }
        };

        // Go through registration process
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String token = task.getResult();
                // init comes before the token update and receives the application context and the
                // same callback.
                serverRequestUtil.init(context.getApplicationContext(), registeredWithFCMtask, null, HTTPExecutionMode.ASYNCHRONOUS);
                serverRequestUtil.updateGCMRegistrationToken(token, registeredWithFCMtask);
            } else {
                LogUtil.error(this.getClass().getSimpleName(), "Failed to get firebase token.", task.getException());
            }
        });
    }
}
