/*
 * Click handler that opens the edit-reminder overlay for the reminder it was built with, using a
 * fresh DialogUtil on each click.
 */
package com.lanbedex.dm.framework.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.utils.DialogUtil;

public class EditReminderListener implements View.OnClickListener
{
    private final FragmentActivity activity;
    private final Reminder reminder;

    public EditReminderListener(FragmentActivity activity, Reminder reminder)
    {
        this.activity = activity;
        this.reminder = reminder;
        // Injection runs after both fields are set, and the application's component must already
        // exist when this listener is constructed.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showEditReminderOverlay(reminder);
    }
}
