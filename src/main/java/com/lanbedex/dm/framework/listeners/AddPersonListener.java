/*
 * Click handler for adding a person to a case. The constructor looks up the saved person's related
 * case once, inside a database transaction, and keeps the result. Each click first broadcasts a
 * reloadActionBar intent through LocalBroadcastManager, then branches on connectivity and on that
 * cached lookup. Offline shows a toast, a missing case shows an alert, and otherwise the person
 * search overlay opens with the person's data and temp ID.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.SavedPerson;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

public class AddPersonListener implements View.OnClickListener {
    private ConnectionUtil connectionUtil;
    private final FragmentActivity activity;
    /**
     * Null when getRelatable threw. It is resolved only once, at construction, so later changes to
     * the person's case are not seen by this listener.
     */
    private PersonRelatable personRelatable;
    @Inject LanbedexSharedPreferences sharedPreferences;
    private final SavedPerson savedPerson;


    public AddPersonListener(final FragmentActivity activity, final SavedPerson savedPerson) {
        this.activity = activity;
        this.savedPerson = savedPerson;
        // Any exception from the lookup is swallowed and becomes a null relatable, which onClick
        // reports as "no case found" instead of crashing.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() {
                try {
                    personRelatable = savedPerson.getRelatable();
                } catch (Exception exception) {
                    personRelatable = null;
                }
            }
        });
        connectionUtil = ConnectionUtil.getInstance();
        // Injection runs after the final fields are set and fills sharedPreferences through the
        // application component.
        InjectionWrapper
                .getInstance()
                .getLanbedexApplication()
                .lanbedexComponent
                .inject(this);
    }

    /**
     * Reloads the action bar and opens the person search overlay, or tells the user why it cannot be opened
     */
    @Override
    public void onClick(View v) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(new Intent("reloadActionBar")));
        // Connectivity is checked before the case, so an offline user sees the offline toast even
        // when no case exists.
        if (connectionUtil.isConnected()) {
            // Check if there is a case for the person
            if (personRelatable == null) {
                AlertUtil alertUtil = new AlertUtil();
                alertUtil.showNotificationAlert(activity, activity.getString(R.string.add_new_person_no_case_found), activity.getString(R.string.common_label_ok));
            } else {
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showPersonSearchOverlay(personRelatable, savedPerson.getData().toString(), savedPerson.getTempID());
            }

        } else {
            Toast.makeText(activity, R.string.add_person_offline, Toast.LENGTH_LONG).show();
        }
    }
}
