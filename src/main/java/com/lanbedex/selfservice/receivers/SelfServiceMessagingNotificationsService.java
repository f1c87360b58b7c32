/*
 * Supplies the intent that messaging notifications open. Dependencies are injected when the
 * service is constructed, and the intent targets DSSNotificationInterceptorActivity with a request
 * to show the MESSAGES screen.
 */
package com.lanbedex.selfservice.receivers;

import android.content.Context;
import android.content.Intent;

import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.selfservice.activity.DSSNotificationInterceptorActivity;
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper;

public class SelfServiceMessagingNotificationsService extends BaseMessagingNotificationService {

    public SelfServiceMessagingNotificationsService() {
        SelfServiceInjectionWrapper.getInstance().getSelfServiceApplication()
                .selfServiceComponent.inject(this);
    }

    @Override
    protected Intent createNotificationIntent(Context context) {
        Intent intent = new Intent(context, DSSNotificationInterceptorActivity.class);
        intent.putExtra("navigateToScreen", "MESSAGES");
        // NO_HISTORY keeps the interceptor activity out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

}
