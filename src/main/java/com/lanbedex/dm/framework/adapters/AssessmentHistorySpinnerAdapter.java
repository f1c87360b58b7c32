package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.instance.AssessmentDetailsLoader;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

/**
 * {@link AssessmentHistorySpinnerAdapter} shows the history of
 * {@link com.lanbedex.dm.framework.db.AssessmentInstance} items of one assessment type in a spinner.
 */
public class AssessmentHistorySpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<AssessmentInstance> assessments;
    private final LayoutInflater layoutInflater;
    private final String assessmentTypeName;
    private final int emptyColor;
    private final int hasItemsColour;
    private final View.OnClickListener newAssessmentClickListener;

    /**
     * The assessments list is changed in place: a null placeholder is added when it is empty, so
     * the caller's list must be mutable.
     */
    public AssessmentHistorySpinnerAdapter(Context context, List<AssessmentInstance> assessments, String assessmentTypeName, View.OnClickListener newAssessmentClickListener) {
        this.context = context;
        this.assessments = assessments;
        this.layoutInflater = LayoutInflater.from(context);
        this.assessmentTypeName = assessmentTypeName;

        if (assessments.isEmpty()) {
            // The placeholder keeps getCount at 1 so the spinner still shows its top view;
            // getRealCount skips it.
            assessments.add(null);
        }

        this.emptyColor = ContextCompat.getColor(context, R.color.no_forms_counter);
        this.hasItemsColour = ContextCompat.getColor(context, R.color.forms_count_text);
        this.newAssessmentClickListener = newAssessmentClickListener;
    }

    @Override
    public int getCount() {
        return assessments.size();
    }

    /**
     * Counts real assessments only, leaving out the null placeholder.
     */
    private int getRealCount() {
        int count = 0;
        for (AssessmentInstance assessment : assessments) {
            if (assessment != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public AssessmentInstance getItem(int position) {
        return assessments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The top view is inflated again on every call; convertView is not reused.
        View view = layoutInflater.inflate(R.layout.form_history_spinner_top, parent, false);
        View newPanel = view.findViewById(R.id.form_history_spinner_top_new_panel);
        View listPanel = view.findViewById(R.id.form_history_spinner_top_list);
        TextView name = view.findViewById(R.id.form_history_spinner_top_name);
        TextView count = view.findViewById(R.id.form_history_spinner_top_count);
        TextView newFormButton = view.findViewById(R.id.form_history_spinner_top_new);
        ImageView clipboardImage = view.findViewById(R.id.form_history_spinner_top_clipboard);

        // Set the assessment type name in the top view label
        name.setText(assessmentTypeName);
        // Set the count of assessments
        int assessmentCount = getRealCount();
        count.setText(String.valueOf(assessmentCount));

        // set if we should use grey or normal images depending on if there is at least one form
        int clipboardResId = assessmentCount > 0 ? R.drawable.clipboard : R.drawable.clipboard_grayed;
        clipboardImage.setImageResource(clipboardResId);

        // set if we should use grey or normal text colour depending on if there is at least one form
        int color = assessmentCount > 0 ? hasItemsColour : emptyColor;
        count.setTextColor(color);

        // Set the new assessment click listener on the new button and panel
        newFormButton.setOnClickListener(newAssessmentClickListener);
        newPanel.setOnClickListener(newAssessmentClickListener);

        // Clicking on the assessments list in the spinner will trigger a drop down
        listPanel.setOnClickListener(v -> {
            // only show if there are assessment items
            if (assessmentCount > 0 && parent instanceof Spinner) {
                // The drop-down opens only when the spinner has real items; an empty type opens
                // nothing.
                parent.performClick();
            }
        });
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Get the relevant assessment
        final AssessmentInstance currentItem = getItem(position);
        // A null item is the placeholder for an empty list
        if (currentItem == null) {
            // The placeholder row is an empty TextView that is never recycled into a ViewHolder.
            return new TextView(context);
        }
        ViewHolder viewHolder;
        // if there is no converted view, then inflate a new row
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_assessment_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // recycle the view holder that's already there
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Anonymous Listener to change details fragment to be of a specific AssessmentInstance
        viewHolder.assessmentTab.setOnClickListener(v -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() {
                // Loading and navigation run inside a Transaction so the details fragment can read
                // the database.
                Fragment detailsFragment = AssessmentDetailsLoader.INSTANCE.loadDetailsFragment(currentItem);
                NavigationEvent event = new NavigationEvent(
                        detailsFragment,
                        NavigationAnimation.Companion.createHorizontalSlideIn(),
                        true);
                FragmentNavigator.Companion.getInstance().navigateMainContent(event);
            }
        }));

        // If there are no assessed clients, then dont show a list of members
        String members = currentItem.getAssessedClients();
        if (StringUtil.isNullOrEmpty(members)) {
            viewHolder.assessmentMembers.setVisibility(View.GONE);
        } else {
            viewHolder.assessmentMembers.setText(members);
            viewHolder.assessmentMembers.setVisibility(View.VISIBLE);
        }

        // Show the date of the assessment instance
        viewHolder.assessmentDate.setText(
                DateUtil.getSystemFormattedHumanReadableDate(context, currentItem.getCreatedDateTime()));

        // display the assessment status
        viewHolder.assessmentProgress.setText(currentItem.getLocalisedStatus());

        // If we're not the last item in the list, then show the divider
        if (position < (getCount() - 1)) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    private class ViewHolder {
        /**
         * Cast by findViewById's generic return; the layout's assessment_tab must be a
         * RelativeLayout.
         */
        private final RelativeLayout assessmentTab;
        private final TextView assessmentMembers;
        private final TextView assessmentDate;
        private final TextView assessmentProgress;
        private final View divider;

        public ViewHolder(View view) {
            assessmentTab = view.findViewById(R.id.assessment_tab);
            assessmentMembers = view.findViewById(R.id.assessment_members);
            assessmentDate = view.findViewById(R.id.assessment_date);
            assessmentProgress = view.findViewById(R.id.assessment_progress);
            divider = view.findViewById(R.id.assessment_divider);
        }
    }
}
