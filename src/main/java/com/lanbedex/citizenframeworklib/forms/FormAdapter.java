/*
 * Backs a list that mixes draft CitizenFormInstance rows and SubmittedForm rows, both seen through
 * FormInstanceListRow. Each bound row shows the localised type, a date, a combined
 * summary/reference/status text, and a delete icon only when canDelete is true. Tapping a draft
 * logs resume analytics and reopens it in CitizenFormInstanceActivity, while tapping a submitted
 * form opens SubmittedFormDetailsActivity. Delete taps are handed to the OnDeleteClickListener
 * given at construction.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsActivity;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

public class FormAdapter extends BaseDMAdapter<FormInstanceListRow> {

    private final Activity activity;
    /**
     * True shows the full system-formatted date and time; false shows a short relative date. Both
     * come from getOrderDate.
     */
    private final boolean showDateTime;
    private final OnDeleteClickListener onDeleteClickListener;
    /**
     * Supplied by the creator rather than injected, and used only for the resume events in
     * trackResumeEvent.
     */
    private AnalyticsTracker analyticsTracker;
    private final float primaryTextSize;
    private final float secondaryTextSize;
    private final int primaryTextColor;
    private final int secondaryTextColor;

    FormAdapter(Activity activity,
                boolean showDateTime,
                AnalyticsTracker analyticsTracker,
                OnDeleteClickListener onDeleteClickListener) {
        // Two rows are the same item only when both have the same concrete class and the same
        // internal ID. So a CitizenFormInstance with ID 5 and a SubmittedForm with ID 5 count as
        // different rows.
        super(activity, new DiffUtil.ItemCallback<FormInstanceListRow>() {
            @Override
            public boolean areItemsTheSame(FormInstanceListRow oldItem,
                                           FormInstanceListRow newItem) {
                boolean sameType = (oldItem instanceof CitizenFormInstance) && (newItem instanceof CitizenFormInstance) ||
                        (oldItem instanceof SubmittedForm) && (newItem instanceof SubmittedForm);
                if (!sameType) {
                    return false;
                }
                return oldItem.getInternalID() == newItem.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(FormInstanceListRow oldItem,
                                              FormInstanceListRow newItem) {
                // Always treated as changed so every row is rebound.
                return false;
            }
        });
        this.activity = activity;
        this.showDateTime = showDateTime;
        this.analyticsTracker = analyticsTracker;
        this.onDeleteClickListener = onDeleteClickListener;
        Resources resources = activity.getResources();
        primaryTextSize = resources.getDimension(R.dimen.list_primary_text_size);
        secondaryTextSize = resources.getDimension(R.dimen.list_secondary_text_size);
        primaryTextColor = ContextCompat.getColor(activity, R.color.list_primary_text);
        secondaryTextColor = ContextCompat.getColor(activity, R.color.list_secondary_text);
    }

    @Override
    public BaseDMViewHolder<FormInstanceListRow> onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // viewType is ignored: both row kinds inflate the same row_list layout and use a single
        // holder class.
        View formsRow = getLayoutInflater().inflate(R.layout.row_list, parent, false);
        return new FormViewHolder(formsRow);
    }

    /**
     * Interface to allow handling of row delete
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(FormInstanceListRow instance);
    }

    private class FormViewHolder extends BaseDMViewHolder<FormInstanceListRow> {

        private final TextView formName;
        private final TextView dateTimeView;
        private final TextView formProgress;
        private final ImageView deleteButton;
        private final View row;

        /**
         * The selector background is set once per holder, since it does not depend on the bound
         * row.
         */
        FormViewHolder(View rowView) {
            super(rowView);
            row = rowView;
            formName = rowView.findViewById(R.id.row_list_heading);
            dateTimeView = rowView.findViewById(R.id.row_list_subtitle);
            formProgress = rowView.findViewById(R.id.row_list_body);
            deleteButton = rowView.findViewById(R.id.row_list_icon);
            rowView.setBackgroundResource(R.drawable.citizen_list_selector);
        }

        @Override
        public void bindData(FormInstanceListRow forminstanceListRow, int position) {

            // The click listener is assigned on every bind, not in the constructor, because
            // holders are reused for rows of either kind.
            if (forminstanceListRow instanceof CitizenFormInstance) {
                final CitizenFormInstance citizenFormInstance = ((CitizenFormInstance) forminstanceListRow);
                // The loading message is read at bind time inside Transaction.get, so the click
                // lambda only uses the captured string.
                final String loadingMessage = Transaction.get(new Transaction.Getter<String>() {
                    @Override
                    public String get() throws Exception {
                        return citizenFormInstance.getCaseFormType().getLoadingMessage();
                    }
                });

                row.setOnClickListener(v -> {
                    trackResumeEvent(citizenFormInstance);
                    // Passes false and a null case ID, unlike the new-form listener, which passes
                    // true and its caseID.
                    CitizenFormInstanceActivity
                            .launchActivity(activity,
                                    citizenFormInstance,
                                    false,
                                    loadingMessage,
                                    null);
                });
            } else if (forminstanceListRow instanceof SubmittedForm) {
                row.setOnClickListener(v -> {
                    SubmittedFormDetailsActivity
                            .launchActivity(activity,
                                    ((SubmittedForm) forminstanceListRow));
                });
            }

            // Both branches set visibility because a recycled view keeps whatever state its
            // previous row left on the button.
            if (forminstanceListRow.canDelete()) {
                deleteButton.setImageResource(R.drawable.ic_delete_file);
                deleteButton.setContentDescription(getContext().getString(
                        R.string.forms_delete_content_description));
                // The whole row object is passed back, so the receiver can tell a draft from a
                // submitted form.
                deleteButton.setOnClickListener(v -> onDeleteClickListener
                        .onDeleteClick(forminstanceListRow));
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            String formNameString = forminstanceListRow.getLocalisedType();
            formName.setText(formNameString);
            formName.setVisibility(View.VISIBLE);

            // Both branches make the date view visible, so only the format differs.
            if (showDateTime) {
                String orderDate = DateUtil.getSystemFormattedHumanReadableDateTime(
                        activity, forminstanceListRow.getOrderDate());
                dateTimeView.setText(orderDate);
                dateTimeView.setVisibility(View.VISIBLE);
            } else {
                String timeInfoString = DateUtil
                        .relativeDateInShortFormat(activity, forminstanceListRow.getOrderDate());
                dateTimeView.setText(timeInfoString);
                dateTimeView.setVisibility(View.VISIBLE);
            }

            // Update progress

            String localisedStatus = forminstanceListRow.getLocalisedStatus();


            // Join the summary, reference and status with newlines

            CharSequence formProgressString = StringUtil
                    .combineLines(activity, new CharSequence[]{forminstanceListRow.getSummary(),
                            forminstanceListRow.getReference(),
                            localisedStatus});
            // The progress text is replaced on every bind, so values from a recycled row do not
            // carry over.
            formProgress.setText(formProgressString);
        }

        /**
         * Chooses the event names from the instance type, checking FORM, then APPLICATION, and
         * treating anything else as a report. For example, an APPLICATION whose analytics form
         * type is "X" logs "Application_Resumed_All" with bundle key "lanbedex_applicationType"
         * set to "X", then "Application_Resumed_X" with an empty bundle.
         */
        private void trackResumeEvent(CitizenFormInstance citizenFormInstance) {
            String analyticsFormType = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return CitizenFormInstanceActivity.getAnalyticsFormType(citizenFormInstance.getCaseFormType());
                }
            });
            String analyticsKey, analyticsEventType;
            String formInstanceValue = citizenFormInstance
                    .getType();
            if ("FORM".equals(formInstanceValue)) {
                analyticsKey = "form";
                analyticsEventType = "Form";
            } else if ("APPLICATION".equals(formInstanceValue)) {
                analyticsKey = "application";
                analyticsEventType = "Application";
            } else {
                analyticsKey = "report";
                analyticsEventType = "Report";
            }
            Bundle bundle = new Bundle();
            bundle.putString("lanbedex_" + analyticsKey + "Type", analyticsFormType);
            analyticsTracker
                    .trackEvent(analyticsEventType + "_Resumed_All", bundle);
            analyticsTracker
                    .trackEvent(analyticsEventType + "_Resumed_" + analyticsFormType, new Bundle());
        }
    }
}
