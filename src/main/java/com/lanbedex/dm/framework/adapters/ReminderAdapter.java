/*
 * Lists reminders in a SortedList-backed adapter, showing each one's title, case reference, date
 * and optional case photo, and toggles a reminder between open and complete when its row is
 * dismissed. Dependencies are injected in the constructor before the icons are loaded. A dismiss
 * saves the reminder, queues an upload request in the same Transaction, and sends local broadcasts
 * so other screens can react and show a snackbar. Row taps go to the click listener and then
 * record the selected position in the base adapter.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ReminderAdapter extends SortedDetailAdapter<Reminder> {

    /**
     * The three injected fields are filled by the component call in the constructor and are null
     * until that call returns.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    BaseImageUtil imageUtil;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Dismiss icons: closeIcon is shown for open reminders and openIcon for completed ones, as
     * chosen in getDismissIconForPosition.
     */
    private final Bitmap closeIcon;
    private final Bitmap openIcon;
    private final DetailsReminderAdapter.OnReminderClickListener onReminderClickListener;

    public ReminderAdapter(
            Context context,
            List<Reminder> items,
            DetailsReminderAdapter.OnReminderClickListener onReminderClickListener) {
        super(items);
        this.context = context;

        this.onReminderClickListener = onReminderClickListener;

        // Has to run before any row is bound or dismissed, because bindData uses imageUtil and
        // onItemDismiss uses uploadHandlerGroup and sharedPreferences.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        this.inflater = LayoutInflater.from(context);
        this.closeIcon = DrawableUtil.getBitmap(context, R.drawable.ic_done);
        this.openIcon = DrawableUtil.getBitmap(context, R.drawable.ic_reopen);
    }

    @Override
    public DetailItemViewHolder<Reminder> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reminder_list_row, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    protected SortedList<Reminder> createSortedList() {
        // The SortedList orders rows with compare and uses areItemsTheSame to find an existing row
        // to replace when an item is added again.
        return new SortedList<Reminder>(Reminder.class, new DMSortListCallback<Reminder>(this) {
                      @Override
                      public int compare(Reminder reminder, Reminder t1) {
                          //Reminders with different completed states are treated as equal
                          if (reminder.isComplete() != t1.isComplete()) {
                              // Returning 0 gives open and completed reminders no order relative
                              // to each other; only reminders in the same state are actually
                              // ordered.
                              return 0;
                          } else if (reminder.isComplete() && t1.isComplete()) {
                              //Completed reminders get sorted by completed date with the most recently
                              //completed being at the top.
                              return t1.getDateCompleted().compareTo(reminder.getDateCompleted());
                          } else {
                              //Open reminders get sorted by due date
                              int result = reminder.getDueDate().compareTo(t1.getDueDate());

                              //Should the due dates be the same then the reminders get sorted so that they
                              //are always in the same position and won't jump around. Sorted by reference first
                              //then title, and then finally by internal ID, as that will never change.
                              if (result == 0) {
                                  result = reminder.getReference().compareTo(t1.getReference());
                                  if (result == 0) {
                                      result = reminder.getTitle().compareTo(t1.getTitle());
                                      if (result == 0) {
                                          // The arguments are swapped again, so the higher
                                          // internal ID sorts first: for IDs 7 and 3,
                                          // Long.compare(3, 7) is -1 when reminder is 7, which
                                          // puts reminder 7 ahead.
                                          result = Long.compare(t1.getInternalID(), reminder.getInternalID());
                                      }
                                  }
                              }

                              return result;
                          }
                      }

                      @Override
                      public boolean areItemsTheSame(Reminder reminder, Reminder t1) {
                          // Identity is the internal ID alone, so an updated copy of a reminder
                          // replaces its row instead of adding a second one.
                          return reminder.getInternalID() == t1.getInternalID();
                      }

                      @Override
                      public boolean areContentsTheSame(Reminder reminder, Reminder t1) {
                          //Always want to rebind
                          return false;
                      }
                  }
        );
    }

    public class ReminderViewHolder extends DetailItemViewHolder<Reminder> {

        private final ImageView casePhoto;
        private final TextView reminderCaseReference;
        private final TextView reminderDate;
        private final TextView reminderDescription;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            casePhoto = itemView.findViewById(R.id.reminder_row_image);
            reminderCaseReference = itemView.findViewById(R.id.reminder_case_reference);
            reminderDate = itemView.findViewById(R.id.reminder_date);
            reminderDescription = itemView.findViewById(R.id.reminder_description);

            itemView.setOnClickListener(view -> {
                if (onReminderClickListener != null) {
                    // The listener gets the item and its current adapter position, and only then
                    // does the base adapter record that position as selected.
                    int position = getAdapterPosition();
                    onReminderClickListener.onClick(getItem(position), position);
                    setSelectedPosition(position);
                }
            });

        }

        @Override
        public void bindData(final Reminder reminder, int position) {
            reminderDescription.setText(reminder.getTitle());
            reminderCaseReference.setText(reminder.getReference());

            if (reminder.isComplete()) {
                // A completed reminder shows its absolute completion date, parsed from the stored
                // ISO string; an open one shows its due date relative to now.
                Date date = DateUtil.parseISODateString(reminder.getDateCompleted());
                reminderDate.setText(DateUtil.getSystemFormattedHumanReadableDate(context, date));
            } else {
                reminderDate.setText(DateUtil.getRelativeDateDifferenceForDisplay(context, reminder.getDueDate()));
            }

            // The related record is fetched inside a Transaction each time a row is bound, so
            // binding can touch the database.
            ReminderRelatable reminderRelatable = Transaction.get(new Transaction.Getter<ReminderRelatable>() {
                @Override
                public ReminderRelatable get() throws SQLException {
                    return reminder.getReminderRelatable();
                }
            });

            // The photo shows only when both the related record and its image are present.
            // Otherwise the view is set to GONE, which is needed because a recycled holder keeps
            // the visibility from its last bind.
            if (reminderRelatable != null && reminderRelatable.getImageRelatable() != null) {
                casePhoto.setVisibility(View.VISIBLE);
                imageUtil.getPhotoThumbnail(context, reminderRelatable.getImageRelatable(), casePhoto, false, null);
            } else {
                casePhoto.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemDismiss(final int position) {
        // Flips the state in memory first: a complete reminder is reopened, an open one is
        // completed with the current time.
        final Reminder reminder = getItem(position);
        if (reminder.isComplete()) {
            reminder.open();
        } else {
            reminder.complete(new Date());
        }

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // Saving and queuing the upload share one Transaction. A reminder with a null or
                // empty SOR ID is sent as OBJECT_CREATED, and one that already has an ID as
                // OBJECT_MODIFIED.
                ReminderDao.getInstance().update(reminder);

                UploadAction action = (StringUtil.isNullOrEmpty(reminder.getSORID()))
                        ? UploadAction.OBJECT_CREATED
                        : UploadAction.OBJECT_MODIFIED;
                ReminderUploadHandler.createUploadRequest(reminder, action, uploadHandlerGroup, sharedPreferences);
            }
        });

        // These action strings and the reminderID extra have to match the receivers that listen
        // for them.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("reminderDeleted"));

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

        Intent updatedIntent = new Intent("reminderStateToggled");
        updatedIntent.putExtra("reminderID", reminder.getInternalID());
        broadcastManager.sendBroadcast(updatedIntent);

        // The reminder is held in a local variable, so its state can still be read below, whatever
        // the base call does to the list.
        super.onItemDismiss(position);

        Intent snackBarIntent = new Intent("broadcastShowSnackBar");
        // Read after the toggle: a reminder that is now complete gets the completion text, one
        // that was reopened gets the reopen text.
        int snackBarString = reminder.isComplete()
                ? R.string.reminder_complete_snackbar : R.string.reminder_reopen_snackbar;
        snackBarIntent.putExtra("snackbarText", context.getString(snackBarString));
        broadcastManager.sendBroadcast(snackBarIntent);
    }

    @Override
    public Bitmap getDismissIconForPosition(int position) {
        Reminder reminder = getItem(position);

        // The icon shows what a dismiss would do: a complete reminder offers reopen and an open
        // one offers done.
        return reminder.isComplete() ? openIcon : closeIcon;
    }
}
