package com.lanbedex.dm.framework.messaging;

import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Resends the FCM registration to the server whenever the token is refreshed.
 */
public class MessagingTokenRefreshListener extends FirebaseMessagingService {

    private static final String TAG = "MessagingTokenRefreshListener";

    /**
     * Called when the FCM registration token is generated or refreshed.
     */
    @Override
    public void onNewToken(String token) {
        // Every new token is sent again, because the server keeps only the last token it received.
        LogUtil.info(TAG, "FCM registration token has been refreshed.");

        // Register with FCM
        MessagingRegistration registration = new MessagingRegistration();
        registration.sendRegistrationToServer(getApplicationContext());
    }
}
