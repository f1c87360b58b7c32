/*
 * Shows one reminder's reference, title and date, with done/reopen, edit and delete buttons. The
 * fragment's arguments hold only the reminder's internal ID. onViewCreated reads the reminder
 * through Transaction.get and ReminderDao, then sets up the toolbar, the icons and the click
 * listeners. Between onStart and onStop, a local broadcast receiver listens for "reminderUpdate".
 * When an update carries this fragment's ID, it re-reads the reminder and refreshes the three text
 * views through setReminderContent. The done button's label and icon are set only in
 * onViewCreated.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.listeners.DeleteReminderListener;
import com.lanbedex.dm.framework.listeners.EditReminderListener;
import com.lanbedex.dm.framework.listeners.ToggleOpenReminderListener;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.ToolbarExtensionsKt;

import java.util.Date;

public class ReminderDetailFragment extends BaseDetailFragment {
    /**
     * This name is used both as the argument key and as the intent extra read by
     * editReminderReceiver.
     */
    private static final String KEY_REMINDER_ID = "reminderID";

    /**
     * These three views are assigned in onViewCreated and rewritten by setReminderContent,
     * including from the receiver.
     */
    private TextView referenceView;
    private TextView dateView;
    private TextView contentView;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; newInstance
     * supplies the arguments.
     */
    public ReminderDetailFragment() {
    }

    /**
     * Only the ID is stored, so each read goes to ReminderDao for current data rather than a copy
     * held in the bundle.
     */
    public static ReminderDetailFragment newInstance(Reminder reminder) {
        ReminderDetailFragment fragment = new ReminderDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_REMINDER_ID, reminder.getInternalID());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reminder_details, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // The read runs on the calling thread. The code below assumes the ID still resolves,
        // because it calls isComplete on the result.
        Reminder assignedReminder = Transaction.get(new Transaction.Getter<Reminder>() {
            @Override
            public Reminder get() throws Exception {
                ReminderDao reminderDao = ReminderDao.getInstance();
                return reminderDao.read(ReminderDetailFragment.this.requireArguments().getLong(KEY_REMINDER_ID));
            }
        });

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (DeviceUtil.getInstance().isMultiPane()) {
            // In multi-pane layouts this fragment shows no toolbar of its own.
            toolbar.setVisibility(View.GONE);
        } else {
            // In single-pane mode the toolbar is shown with an empty title and a back navigation
            // icon.
            toolbar.setTitle("");
            toolbar.setVisibility(View.VISIBLE);

            ToolbarExtensionsKt.setNavigationIconBack(toolbar, requireActivity(), null);
        }

        referenceView = view.findViewById(R.id.fragment_reminder_details_reference);
        dateView = view.findViewById(R.id.fragment_reminder_details_date);
        contentView = view.findViewById(R.id.fragment_reminder_details_text);

        TextView doneButton = view.findViewById(R.id.fragment_reminder_details_done);
        TextView editButton = view.findViewById(R.id.fragment_reminder_details_edit);
        TextView deleteButton = view.findViewById(R.id.fragment_reminder_details_delete);

        // All three icons are tinted with the same colour; the done icon switches to a reopen icon
        // for a completed reminder.
        int iconColour = R.color.dark_toolbar_icon;
        Context context = getContext();
        Drawable doneDrawable = DrawableUtil.getColouredDrawable(
                context,
                assignedReminder.isComplete() ? R.drawable.ic_reopen_large : R.drawable.ic_done_large,
                iconColour);
        Drawable editDrawable = DrawableUtil.getColouredDrawable(context, R.drawable.ic_edit_large, iconColour);
        Drawable deleteDrawable = DrawableUtil.getColouredDrawable(context, R.drawable.ic_delete_large, iconColour);

        // The label follows the same completion check as the icon.
        doneButton.setText(assignedReminder.isComplete() ? R.string.reminder_reopen : R.string.reminder_done);
        doneButton.setCompoundDrawablesWithIntrinsicBounds(null, doneDrawable, null, null);
        editButton.setCompoundDrawablesWithIntrinsicBounds(null, editDrawable, null, null);
        deleteButton.setCompoundDrawablesWithIntrinsicBounds(null, deleteDrawable, null, null);

        // The listeners keep the reminder object as it was loaded at this moment.
        doneButton.setOnClickListener(new ToggleOpenReminderListener(assignedReminder, context, true));
        FragmentActivity activity = getActivity();
        editButton.setOnClickListener(new EditReminderListener(activity, assignedReminder));
        deleteButton.setOnClickListener(new DeleteReminderListener(activity, assignedReminder));

        setReminderContent(assignedReminder);
    }

    /**
     * A completed reminder shows its completion date, parsed from an ISO string and formatted for
     * the system locale. An open one shows its due date relative to now.
     */
    private void setReminderContent(Reminder assignedReminder) {
        referenceView.setText(assignedReminder.getReference());
        contentView.setText(assignedReminder.getTitle());

        String date;
        if (assignedReminder.isComplete()) {
            Date completedDate = DateUtil.parseISODateString(assignedReminder.getDateCompleted());
            date = DateUtil.getSystemFormattedHumanReadableDate(getContext(), completedDate);
        } else {
            date = DateUtil.getRelativeDateDifferenceForDisplay(getContext(), assignedReminder.getDueDate(), true);
        }
        dateView.setText(date);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and removed in onStop, so it only acts while the
        // fragment is started; the two calls must stay paired.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(editReminderReceiver, new IntentFilter("reminderUpdate"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(editReminderReceiver);
        super.onStop();
    }

    private final BroadcastReceiver editReminderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A missing extra gives -1; updates for any other reminder are ignored.
            final long reminderID = intent.getLongExtra(KEY_REMINDER_ID, -1);
            // The arguments are read again here, so this needs the fragment to still be attached
            // to its arguments.
            if (reminderID != requireArguments().getLong(KEY_REMINDER_ID)) {
                return;
            }
            Reminder assignedReminder = Transaction.get(new Transaction.Getter<Reminder>() {
                @Override
                public Reminder get() throws Exception {
                    ReminderDao reminderDao = ReminderDao.getInstance();
                    return reminderDao.read(reminderID);
                }
            });
            // A null read leaves the views showing the old content.
            if (assignedReminder == null) {
                return;
            }
            setReminderContent(assignedReminder);
        }
    };
}
