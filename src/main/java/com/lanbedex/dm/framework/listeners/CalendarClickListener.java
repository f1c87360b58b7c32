/*
 * Click handler that opens the device's calendar editor with a prefilled event. Instances are
 * built through the nested Builder, which collects the title, description, location, start and end
 * dates and the all-day flag. onClick copies these into an ACTION_EDIT intent for the event item
 * MIME type and starts it, showing a toast if starting fails.
 */
package com.lanbedex.dm.framework.listeners;

import static android.provider.CalendarContract.EXTRA_EVENT_ALL_DAY;
import static android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.Date;

public final class CalendarClickListener implements View.OnClickListener {
    @Nullable
    private final String subject;
    @Nullable
    private final String location;
    @Nullable
    private final String notes;
    @Nullable
    private final Date startDate;
    @Nullable
    private final Date endDate;
    @NonNull
    private final Context context;
    private final boolean allDay;

    /**
     * Private, so instances come only from Builder.build(); build passes location before notes,
     * matching this parameter order.
     */
    private CalendarClickListener(@NonNull Context context,
                                  @Nullable String subject,
                                  @Nullable String location,
                                  @Nullable String notes,
                                  @Nullable Date startDate,
                                  @Nullable Date endDate,
                                  boolean allDay) {
        this.subject = subject;
        this.location = location;
        this.notes = notes;
        this.startDate = startDate;
        this.endDate = endDate;
        this.context = context;
        this.allDay = allDay;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        // Times are sent as epoch milliseconds from Date.getTime, and a null date adds no time
        // extra to the intent.
        if (startDate != null) {
            intent.putExtra(EXTRA_EVENT_BEGIN_TIME, startDate.getTime());
        }
        if (endDate != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());
        }
        // Title, description and location are put even when null. The all-day flag is always sent
        // and is false unless set on the builder.
        intent.putExtra(Events.TITLE, subject);
        intent.putExtra(Events.DESCRIPTION, notes);
        intent.putExtra(Events.EVENT_LOCATION, location);
        intent.putExtra(EXTRA_EVENT_ALL_DAY, allDay);
        try {
            ViewUtil.startActivity(context, intent, true);
        } catch (Exception exception) {
            Toast.makeText(context, R.string.error_no_calendar, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Collects optional event fields. Every setter returns the builder for chaining, and unset
     * fields stay null, or false for allDay.
     */
    public static class Builder {
        @Nullable
        private Date startDateTime;
        @Nullable
        private Date endDateTime;
        @Nullable
        private String title;
        @Nullable
        private String description;
        @Nullable
        private String eventLocation;
        private boolean allDay;
        @NonNull
        private final Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setStartDateTime(@Nullable Date startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        public Builder setEndDateTime(@Nullable Date endDateTime) {
            this.endDateTime = endDateTime;
            return this;
        }

        public Builder setTitle(@Nullable String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string immediately with the builder's context; a later setTitle call
         * replaces it, and the reverse holds too.
         */
        public Builder setTitleResource(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setDescription(@Nullable String description) {
            this.description = description;
            return this;
        }

        public Builder setEventLocation(@Nullable String eventLocation) {
            this.eventLocation = eventLocation;
            return this;
        }

        public Builder setAllDay(boolean allDay) {
            this.allDay = allDay;
            return this;
        }

        /**
         * Each call creates a new listener from the builder's current values, so one builder can
         * produce several listeners.
         */
        public CalendarClickListener build() {
            return new CalendarClickListener(context,
                    title,
                    eventLocation,
                    description,
                    startDateTime,
                    endDateTime,
                    allDay);
        }
    }
}
