/*
 * Shows each ApplicationData record as a card in a diffed list, with one card layout inflated per
 * item and filled in by the nested view holder. The view holder's bindData shows or hides each
 * text row depending on whether its value is present. It then adds actions through
 * ActionsDataBinder, one per custom URL link plus a calendar entry when the due date is still
 * ahead. Finally it reads back the first button's visibility and the overflow adapter's count to
 * decide whether the action row and the overflow spinner appear. The holder hands its action row,
 * buttons and spinner to ActionsDataBinder through the ActionButtonViewHolder getters.
 */
package com.lanbedex.citizenframeworklib.applications;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.ApplicationData;
import com.lanbedex.dm.framework.adapters.CardOverflowAdapter;
import com.lanbedex.dm.framework.adapters.binding.ActionButtonViewHolder;
import com.lanbedex.dm.framework.adapters.binding.ActionsDataBinder;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.listeners.CalendarClickListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleProgressButton;

import java.util.Date;
import java.util.List;

public class ApplicationAdapter extends BaseDMAdapter<ApplicationData>
{
    public ApplicationAdapter(Context context)
    {
        // Items are matched by application ID. Contents are always reported as different, so every
        // item that survives a list update counts as changed and is bound again.
        super(context, new DiffUtil.ItemCallback<ApplicationData>()
        {
            @Override
            public boolean areItemsTheSame(ApplicationData oldItem, ApplicationData newItem)
            {
                // The old item's application ID must be non-null, otherwise equals is called on
                // null and throws a NullPointerException.
                return oldItem.getApplicationID().equals(newItem.getApplicationID());
            }

            @Override
            public boolean areContentsTheSame(ApplicationData oldItem, ApplicationData newItem)
            {
                return false;
            }
        });
    }

    @Override
    public BaseDMViewHolder<ApplicationData> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent gives the card its layout params, and attachToRoot is false because
        // the list attaches the view itself.
        View itemView = getLayoutInflater().inflate(R.layout.application_case_item, parent, false);
        return new ApplicationItemViewHolder(itemView);
    }

    /**
     * Child views are looked up once in the constructor and refilled on every bindData call.
     * Holders are reused for different items, so bindData resets the visibility and padding of
     * every view it changes.
     */
    private static class ApplicationItemViewHolder extends BaseDMViewHolder<ApplicationData> implements ActionButtonViewHolder
    {
        /**
         * Taken from the item view and used for string resources, dimensions, date formatting and
         * the calendar builder.
         */
        private final Context context;

        private final TextView header;
        private final TextView status;
        private final TextView confirmationNumber;
        private final TextView submitted;
        private final TextView lastAccessed;
        private final TextView dueDateView;
        private final TextView customDataView;

        private final View actionsRow;

        private final Spinner overflowSpinner;
        private final Button firstActionButton;
        private final Button secondActionButton;

        public ApplicationItemViewHolder(View itemView)
        {
            super(itemView);
            context = itemView.getContext();

            header = itemView.findViewById(R.id.header);
            status = itemView.findViewById(R.id.status);
            confirmationNumber = itemView.findViewById(R.id.confirmationNumber);
            submitted = itemView.findViewById(R.id.submitted);
            lastAccessed = itemView.findViewById(R.id.lastAccessed);
            dueDateView = itemView.findViewById(R.id.dueDate);
            customDataView = itemView.findViewById(R.id.application_custom_data);

            actionsRow = itemView.findViewById(R.id.application_actions_row);

            overflowSpinner = itemView.findViewById(R.id.overflow_menu);
            firstActionButton = itemView.findViewById(R.id.application_action_first);
            secondActionButton = itemView.findViewById(R.id.application_action_second);
        }

        @Override
        public void bindData(ApplicationData applicationData, int position)
        {
            String title = applicationData.getApplicationTypeLocalizedString();
            String statusString = applicationData.getApplicationStatusLocalizedString();
            String customData = applicationData.getCustomData();

            header.setText(title);
            status.setText(statusString);
            // Null or empty custom data hides the row; otherwise the text is rendered as HTML and
            // made selectable.
            if (StringUtil.isNullOrEmpty(customData))
            {
                customDataView.setVisibility(View.GONE);
            }
            else
            {
                customDataView.setText(Html.fromHtml(customData));
                customDataView.setVisibility(View.VISIBLE);
                customDataView.setTextIsSelectable(true);
            }

            if (!StringUtil.isNullOrEmpty(applicationData.getReference()))
            {
                // The reference is inserted into the application_confirmationNumber resource
                // string with String.format.
                confirmationNumber.setText(String.format(context.getString(R.string.application_confirmationNumber), applicationData.getReference()));
                confirmationNumber.setVisibility(View.VISIBLE);
            }
            else
            {
                confirmationNumber.setVisibility(View.GONE);
            }

            if (applicationData.getDateSubmitted() != null)
            {
                // The same long-format date with a relative part is used for the submitted, last
                // accessed and due date rows.
                String formattedSubmittedText = DateUtil.getDateInLongFormatWithRelativeInBrackets(context, applicationData.getDateSubmitted());
                String submittedText = String.format(context.getString(R.string.application_submittedon), formattedSubmittedText);
                submitted.setText(submittedText);
                submitted.setVisibility(View.VISIBLE);
            }
            else
            {
                submitted.setVisibility(View.GONE);
            }

            if (applicationData.getDateLastAccessed() != null)
            {
                String formattedLastAccessedText = DateUtil.getDateInLongFormatWithRelativeInBrackets(context, applicationData.getDateLastAccessed());
                String lastAccessedText = String.format(context.getString(R.string.application_lastAccessed), formattedLastAccessedText);
                lastAccessed.setText(lastAccessedText);
                lastAccessed.setVisibility(View.VISIBLE);
            }
            else
            {
                lastAccessed.setVisibility(View.GONE);
            }

            Date dueDate = applicationData.getDueDate();
            Resources resources = context.getResources();
            int defaultCardPadding = resources.getDimensionPixelSize(R.dimen.card_padding);
            // Padding and button visibility may still hold values from the item this holder showed
            // before. They are cleared here so that only the steps further down decide them for
            // this item.
            dueDateView.setPadding(0, 0, 0, 0);
            lastAccessed.setPadding(0, 0,0, 0);
            submitted.setPadding(0, 0, 0, 0);
            confirmationNumber.setPadding(0, 0, 0, 0);
            getFirstActionButton().setVisibility(View.GONE);
            getSecondActionButton().setVisibility(View.GONE);

            // A new overflow adapter is built on every bind, so actions left over from a previous
            // item never carry into this one.
            final CardOverflowAdapter adapter = new CardOverflowAdapter(context);
            getOverflowSpinner().setAdapter(adapter);
            getOverflowSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Position 0 is the resting entry and never runs an action. A higher selection
                    // runs that entry's click listener, and the spinner is then set back to 0 so
                    // the same entry can be chosen again.
                    if (position > 0)
                    {
                        final View.OnClickListener onClickListener = adapter.getItem(position).getOnClickListener();

                        if (onClickListener != null)
                        {
                            onClickListener.onClick(view);
                        }

                        parent.setSelection(0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                    // Ignore
                }
            });

            // An exception while reading or adding links is logged and the rest of the card still
            // binds. Links added before the failure stay on the card.
            try
            {
                final List<CustomURLLink> citizenURLLinks = applicationData.getCustomURLLinks();

                // A null link list is treated as empty, so no link actions are added.
                final int linksSize = citizenURLLinks == null ? 0 : citizenURLLinks.size();
                for (int i = 0; i < linksSize; i++)
                {
                    CustomURLLink link = citizenURLLinks.get(i);

                    String url = link.getURL();
                    // Each link becomes an action labelled with its label that opens its URL
                    // through OnURLClickListener.
                    ActionsDataBinder.addAction(this, link.getLabel(), new OnURLClickListener(url));
                }
            }
            catch (Exception e)
            {
                LogUtil.error("ApplicationAdapter", "Error parsing JSON.", e);
            }

            if (dueDate != null)
            {
                final String formattedDueDateText = DateUtil.getDateInLongFormatWithRelativeInBrackets(context, dueDate);

                String dueDateText = String.format(context.getString(R.string.application_dueDate), formattedDueDateText);
                dueDateView.setText(dueDateText);
                dueDateView.setVisibility(View.VISIBLE);

                Date now = new Date();
                // The calendar action is offered only when the due date is strictly later than
                // now. A due date whose time has already passed today still shows in the due date
                // row but gets no calendar action.
                if (dueDate.after(now))
                {
                    CalendarClickListener.Builder builder = new CalendarClickListener.Builder(context);

                    String titleText = String.format(context.getString(R.string.applications_calendar_title), title);
                    builder.setTitle(titleText);

                    builder.setAllDay(true);

                    // The event is all-day: the start is the due date with its time removed by
                    // DateUtil.getDateWithoutTime, and the end is derived from that start by
                    // DateUtil.addDay.
                    Date dueDateStart = DateUtil.getDateWithoutTime(dueDate);
                    Date dueDateEnd = DateUtil.addDay(dueDateStart, true);
                    builder.setStartDateTime(dueDateStart);
                    builder.setEndDateTime(dueDateEnd);

                    ActionsDataBinder.addAction(this, context.getString(R.string.applications_add_to_calendar), builder.build());
                }
            }
            else
            {
                dueDateView.setVisibility(View.GONE);
            }

            // Finds the lowest visible body row, checked in the order custom data, due date, last
            // accessed, submitted, then confirmation number. For example, with no custom data and
            // no due date but a last accessed date, lastAccessed is picked. The value stays null
            // when all five rows are hidden.
            View lastBodyElement = null;
            if (this.customDataView.getVisibility() == View.VISIBLE)
            {
                lastBodyElement = this.customDataView;
            }
            else if (dueDateView.getVisibility() == View.VISIBLE)
            {
                lastBodyElement = dueDateView;
            }
            else if (lastAccessed.getVisibility() == View.VISIBLE)
            {
                lastBodyElement = lastAccessed;
            }
            else if (submitted.getVisibility() == View.VISIBLE)
            {
                lastBodyElement = submitted;
            }
            else if (confirmationNumber.getVisibility() == View.VISIBLE)
            {
                lastBodyElement = confirmationNumber;
            }

            // The first button's visibility is taken as the sign that at least one action was
            // added. When there is none, the action row is hidden and the lowest body row gets the
            // card padding at its bottom, so the text does not sit against the card edge.
            if (getFirstActionButton().getVisibility() == View.VISIBLE)
            {
                getActionsRow().setVisibility(View.VISIBLE);
            }
            else
            {
                getActionsRow().setVisibility(View.GONE);

                if (lastBodyElement != null)
                {
                    lastBodyElement.setPadding(0, 0, 0, defaultCardPadding);
                }
            }

            // The count must exceed 1 because entry 0 is not an action, so a count of 1 means the
            // overflow has nothing to offer.
            if (adapter.getCount() > 1)
            {
                getOverflowSpinner().setVisibility(View.VISIBLE);
            }
            else
            {
                getOverflowSpinner().setVisibility(View.GONE);
            }
        }

        @Override
        public View getActionsRow()
        {
            return actionsRow;
        }

        @Override
        public Button getFirstActionButton()
        {
            return firstActionButton;
        }

        @Override
        public Button getSecondActionButton()
        {
            return secondActionButton;
        }

        @Override
        public Spinner getOverflowSpinner()
        {
            return overflowSpinner;
        }

        /**
         * This holder has no progress button, so callers through ActionButtonViewHolder receive
         * null here.
         */
        @Override
        public CircleProgressButton getProgressButton()
        {
            // Not required
            return null;
        }
    }
}
