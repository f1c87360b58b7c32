/*
 * Shows dialogs through a FragmentManager and overlay screens through the FragmentNavigator
 * singleton. Dialogs go through showDialog, which logs an IllegalStateException from
 * DialogFragment.show instead of throwing it. Each of the four overlay methods wraps its fragment
 * in a NavigationEvent built with the same null and true arguments. The constructor asks the
 * injection component to fill this object's injected fields.
 */
package com.lanbedex.dm.framework.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.personsearch.AddPersonOverlayFragment;
import com.lanbedex.dm.framework.personsearch.DisplayMode;
import com.lanbedex.dm.framework.personsearch.PersonSearchOverlayFragment;
import com.lanbedex.dm.framework.reminders.ReminderOverlayFragment;
import com.lanbedex.dm.framework.ui.dialogs.DataUploadDialog;

public class DialogUtil {

    public DialogUtil() {
        // InjectionWrapper's component must be available whenever a DialogUtil is constructed.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
    }

    public void showDialog(FragmentManager fragmentManager, DialogFragment dialog) {
        // Show the dialog.
        try {
            // Every dialog is added under the tag "dialog". show throws IllegalStateException when
            // the FragmentManager has already saved its state; in that case the dialog is not
            // shown and the error is logged under the class name.
            dialog.show(fragmentManager, "dialog");
        } catch (IllegalStateException ex) {
            LogUtil.error(getClass().getSimpleName(), ex);
        }
    }

    public void showDataUploadDialog(FragmentManager fragmentManager) {
        DataUploadDialog dialog = DataUploadDialog.newInstance();
        showDialog(fragmentManager, dialog);
    }

    /**
     * Both reminder methods build a ReminderOverlayFragment, one from a relatable and one from an
     * existing Reminder.
     */
    public void showSetReminderOverlay(ReminderRelatable relatable) {
        FragmentNavigator.Companion.getInstance().showOverlay(
                new NavigationEvent(ReminderOverlayFragment.Companion.newInstance(relatable), null, true));
    }

    public void showEditReminderOverlay(Reminder reminder) {
        FragmentNavigator.Companion.getInstance().showOverlay(
                new NavigationEvent(ReminderOverlayFragment.Companion.newInstance(reminder), null, true));
    }

    /**
     * The relatable, person type and search term are passed unchanged to the search overlay's
     * factory.
     */
    public void showPersonSearchOverlay(PersonRelatable relatable, String personType, String searchTerm) {
        FragmentNavigator.Companion.getInstance().showOverlay(
                new NavigationEvent(PersonSearchOverlayFragment.Companion.newInstance(relatable, personType, searchTerm),
                        null, true));
    }

    public void showAddPersonOverlay(PersonRelatable relatable, DisplayMode displayMode, String personId) {
        // The add-person overlay appears only when DynamicScreenLoader.readIfExists finds an
        // "add_person" screen; otherwise the call does nothing and gives no signal.
        if (DynamicScreenLoader.readIfExists("add_person") != null) {
            FragmentNavigator.Companion.getInstance().showOverlay(
                    new NavigationEvent(AddPersonOverlayFragment.Companion.newInstance(relatable, displayMode, personId),
                            null, true));
        }
    }
}
