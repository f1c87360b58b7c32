/*
 * Shows the open reminders of one reminder-relatable item as a detail tab and keeps that list
 * current while the tab is resumed. newInstance stores only the item's internal ID and type name,
 * and onViewCreated reloads the item from its DAO before handing off to the base class. getAdapter
 * builds the DetailsReminderAdapter that updateList and the broadcast receivers later change, so
 * those calls depend on getAdapter having run with a valid context. The receivers are registered
 * in onResume and removed in onPause, so changes broadcast while paused are not applied here.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.DetailsReminderAdapter;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatableDao;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.List;

public class ReminderTabFragment extends BaseDetailTabListFragment {
    /**
     * Argument keys for the item's identity. The type is stored as the enum's name and parsed back
     * with valueOf in onViewCreated.
     */
    private static final String KEY_REMINDER_RELATABLE_ID = "reminderRelatableID";
    private static final String KEY_REMINDER_RELATABLE_TYPE = "reminderRelatableType";

    private ReminderRelatable reminderRelatable;
    private DetailsReminderAdapter detailsReminderAdapter;

    /**
     * Puts the item's ID and type name into the arguments rather than the object itself, then adds
     * the menu arguments through addMenuArguments.
     */
    public static ReminderTabFragment newInstance(ReminderRelatable reminderRelatable, JSONMenu menu) {
        Bundle args = new Bundle();
        args.putLong(KEY_REMINDER_RELATABLE_ID, reminderRelatable.getInternalID());
        args.putString(KEY_REMINDER_RELATABLE_TYPE, reminderRelatable.getReminderRelatableType().toString());
        addMenuArguments(menu, args);

        ReminderTabFragment fragment = new ReminderTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final long relatableID = args.getLong(KEY_REMINDER_RELATABLE_ID);
        // valueOf throws if the stored string names no constant, and throws a NullPointerException
        // if the type argument is missing.
        final ReminderRelatable.RELATABLE_TYPE relatableType = ReminderRelatable.RELATABLE_TYPE.valueOf(args.getString(KEY_REMINDER_RELATABLE_TYPE));

        // The item is loaded before the base class's view setup runs, because getAdapter,
        // updateList and the FAB listener all dereference reminderRelatable.
        reminderRelatable = Transaction.get(new Transaction.Getter<ReminderRelatable>() {
            @Override
            public ReminderRelatable get() throws Exception {
                return ReminderRelatableDao.getInstance().getReminderRelatable(relatableID, relatableType);
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        // Each registration here is matched by an unregisterReceiver in onPause, so the three
        // receivers are live only between onResume and onPause.
        localBroadcastManager.registerReceiver(reminderUpdateReceiver,
                new IntentFilter("reminderUpdate"));

        localBroadcastManager.registerReceiver(reminderAddedReceiver,
                new IntentFilter("broadcastReminderAdded"));

        localBroadcastManager.registerReceiver(reminderDeleteReceiver,
                new IntentFilter("reminderDeleted"));
    }

    @Override
    protected void updateList() {
        // Re-queries the item's open reminders and replaces the adapter's whole contents. This
        // throws if getAdapter returned null earlier, because detailsReminderAdapter is then
        // unset.
        List<Reminder> newList = Transaction.get(new Transaction.Getter<List<Reminder>>() {
            @Override
            public List<Reminder> get() throws Exception {
                return reminderRelatable.listOpenReminders();
            }
        });

        detailsReminderAdapter.updateAll(newList);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(reminderUpdateReceiver);
        localBroadcastManager.unregisterReceiver(reminderAddedReceiver);
        localBroadcastManager.unregisterReceiver(reminderDeleteReceiver);
        // The receivers are unregistered before the base class pauses.
        super.onPause();
    }

    @Override
    protected BaseDetailAdapter<Reminder> getAdapter() {
        // The reminders are read before the context check, so the query runs even when no adapter
        // is built.
        List<Reminder> reminders = Transaction.get(new Transaction.Getter<List<Reminder>>() {
            @Override
            public List<Reminder> get() throws Exception {
                return reminderRelatable.listOpenReminders();
            }
        });

        Context context = getContext();
        // With no valid context the method returns null and leaves detailsReminderAdapter unset.
        if (ViewUtil.isValidContext(context)) {
            detailsReminderAdapter = new DetailsReminderAdapter(context, reminders, onReminderClickListener);
            return detailsReminderAdapter;
        }

        return null;
    }

    /**
     * Tapping a row opens the edit overlay for that reminder. The position argument is not used.
     */
    private final DetailsReminderAdapter.OnReminderClickListener onReminderClickListener = new DetailsReminderAdapter.OnReminderClickListener() {

        @Override
        public void onClick(Reminder reminder, int position) {
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showEditReminderOverlay(reminder);
        }
    };

    @Override
    protected boolean isDetailsLoaded() {
        return true;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil util = new DialogUtil();
                // The FAB opens the set-reminder overlay for the item this tab shows. A reminder
                // that is added there reaches this list only through the "broadcastReminderAdded"
                // receiver.
                util.showSetReminderOverlay(reminderRelatable);
            }
        };
    }

    @Override
    protected int getFABIcon() {
        return R.drawable.ic_add;
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.actions_add_reminder);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_reminders);
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.reminders_tab_empty;
    }

    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    /**
     * Receives notification when a reminder added broadcast has been sent.
     * Adds the new Reminder to the list.
     */
    private final BroadcastReceiver reminderAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The ID is read from the "reminderID" extra, which defaults to -1 when absent, and
            // the reminder is loaded inside a transaction.
            Reminder newReminder = Transaction.get(new Transaction.Getter<Reminder>() {
                @Override
                public Reminder get() throws Exception {
                    long reminderID = intent.getLongExtra("reminderID", -1);
                    return ReminderDao.getInstance().read(reminderID);
                }
            });

            // The reminder is appended, and the empty state is then re-evaluated so that the empty
            // placeholder clears once the first reminder arrives.
            detailsReminderAdapter.addItem(newReminder);
            updateEmptyState();
        }
    };

    /**
     * Receives notification when a reminder update broadcast has been sent.
     * Updates the specified reminder in the list.
     */
    private final BroadcastReceiver reminderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The ID is read outside the getter and held in a final local so that the anonymous
            // getter can capture it.
            final long id = intent.getLongExtra("reminderID", -1);
            Reminder updateReminder = Transaction.get(new Transaction.Getter<Reminder>() {
                @Override
                public Reminder get() throws Exception {
                    return ReminderDao.getInstance().read(id);
                }
            });

            // The adapter replaces its matching entry with the freshly loaded copy.
            detailsReminderAdapter.updateItem(updateReminder);
        }
    };

    /**
     * Used to receive broadcasts when an existing reminder is deleted
     */
    private final BroadcastReceiver reminderDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver leaves the adapter untouched and only re-evaluates the empty state.
            updateEmptyState();
        }
    };
}
