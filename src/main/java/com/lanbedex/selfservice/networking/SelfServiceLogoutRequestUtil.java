/*
 * Logout helper that tells the base logout flow where to go afterwards: the
 * SelfServiceLoginActivity screen, started as a fresh task.
 */
package com.lanbedex.selfservice.networking;

import android.content.Context;
import android.content.Intent;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.login.CitizenLogoutRequestUtil;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;

public class SelfServiceLogoutRequestUtil extends CitizenLogoutRequestUtil {

    public SelfServiceLogoutRequestUtil(Context activity, CitizenDataAccess citizenDataAccess) {
        super(activity, citizenDataAccess);
    }

    @Override
    public Intent getLoginScreenIntent(Context activity) {
        Intent intent =  new Intent(activity, SelfServiceLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // cannot return to screens from the logged-in session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
