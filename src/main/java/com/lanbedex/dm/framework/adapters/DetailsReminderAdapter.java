/*
 * Shows reminders as rows with a title and a relative due date, sorted by due date, then title,
 * then highest internal ID. Binding sets the title at once, works out the date text on an I/O
 * thread and posts it back through a main-thread handler. Dismissing a row completes the reminder,
 * saves it and queues it for upload in one transaction, and logs an analytics event. It then sends
 * local broadcasts for the removal and a snackbar message before the superclass handling runs.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DetailsReminderAdapter extends SortedDetailAdapter<Reminder> {

    private final OnReminderClickListener onReminderClickListener;
    private final LayoutInflater inflater;
    private final Context context;
    private final Bitmap doneIcon;
    /**
     * Lets work finished on the I/O thread update views, which must happen on the main thread.
     */
    private final Handler mainHandler;

    /**
     * Filled by the inject call in the constructor, so they can be used in any later method.
     */
    @Inject LanbedexSharedPreferences sharedPreferences;
    @Inject UploadHandlerGroup uploadHandlerGroup;
    @Inject AnalyticsTracker analyticsTracker;

    public DetailsReminderAdapter(Context context, List<Reminder> reminderList, OnReminderClickListener onReminderClickListener) {
        super(reminderList);
        this.context = context;
        this.onReminderClickListener = onReminderClickListener;
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        doneIcon = DrawableUtil.getBitmap(context, R.drawable.ic_done);
        inflater = LayoutInflater.from(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected SortedList<Reminder> createSortedList() {
        return new SortedList<Reminder>(Reminder.class, new DMSortListCallback<Reminder>(this) {
            @Override
            public int compare(Reminder o1, Reminder o2) {
                // Two reminders due at the same moment titled "Call" and "Visit" sort by title; if
                // the titles also match, internal ID 9 comes before 5, because Long.compare is
                // given the IDs in reverse order.
                int result = o1.getDueDate().compareTo(o2.getDueDate());
                if (result == 0) {
                    result = o1.getTitle().compareTo(o2.getTitle());
                    if (result == 0) {
                        long o1InternalID = o1.getInternalID();
                        long o2InternalID = o2.getInternalID();
                        result = Long.compare(o2InternalID, o1InternalID);
                    }
                }
                return result;
            }

            @Override
            public boolean areItemsTheSame(Reminder reminder1, Reminder reminder2) {
                return reminder1.getInternalID() == reminder2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(Reminder reminder1, Reminder reminder2) {
                // Always false, so every update of a matching reminder rebinds its row.
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReminderViewHolder(inflater.inflate(R.layout.details_panel_reminders, parent, false));
    }

    public class ReminderViewHolder extends DetailItemViewHolder<Reminder> {

        private final TextView reminderText;
        private final TextView reminderDate;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            reminderText = itemView.findViewById(R.id.reminder_text);
            reminderDate = itemView.findViewById(R.id.reminder_date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener taps do nothing; otherwise the listener gets the reminder
                    // and its current position, and a row with no position is ignored.
                    if (onReminderClickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        Reminder reminder = getItem(adapterPosition);
                        onReminderClickListener.onClick(reminder, adapterPosition);
                    }
                }
            });
        }

        public void bindData(Reminder reminder, int color) {
            reminderText.setText(reminder.getTitle());

            // The date text is computed off the main thread, and only the setText call is posted
            // back.
            DMExecutors.ioThread(() -> {
                final String relativeTimeString = DateUtil.getRelativeDateDifferenceForDisplay(context, reminder.getDueDate());
                mainHandler.post(() -> {
                    if (reminderDate != null) reminderDate.setText(relativeTimeString);
                });
            });
        }
    }

    public interface OnReminderClickListener {
        void onClick(Reminder reminder, int position);
    }

    @Override
    public void onItemDismiss(final int position) {
        // The reminder is read at this position before the superclass handling runs at the end.
        final Reminder reminder = getItem(position);
        // The completion time is the moment of dismissal.
        reminder.complete(new Date());
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                ReminderDao.getInstance().update(reminder);
                // A reminder with no SOR ID is queued as created, otherwise as modified; the
                // database update and the upload request share one transaction.
                UploadAction uploadAction = StringUtil.isNullOrEmpty(reminder.getSORID()) ? UploadAction.OBJECT_CREATED : UploadAction.OBJECT_MODIFIED;
                ReminderUploadHandler.createUploadRequest(reminder, uploadAction, uploadHandlerGroup, sharedPreferences);
            }
        });
        logReminderDoneEvent();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Receivers are told by action name only: the first broadcast carries no extras, and the
        // second carries the snackbar text under "snackbarText".
        localBroadcastManager.sendBroadcast(new Intent("reminderDeleted"));
        Intent snackInfo = new Intent("broadcastShowSnackBar");
        snackInfo.putExtra("snackbarText", context.getString(R.string.reminder_complete_snackbar));
        localBroadcastManager.sendBroadcast(snackInfo);
        super.onItemDismiss(position);
    }

    @Override
    public Bitmap getDismissIconForPosition(int position) {
        // Every position shows the same done icon.
        return doneIcon;
    }

    private static final String Reminders_Done = "ReminderDone";

    private void logReminderDoneEvent() {
        // The event is sent with an empty parameter bundle.
        Bundle params = new Bundle();
        analyticsTracker.trackEvent(Reminders_Done, params);
    }
}
