/*
 * Spinner adapter for the form history of one assessment type. The collapsed view shows the type
 * name, a count of saved forms and a "new" action. Each drop-down row shows one form's date and
 * status and opens its details when tapped. An empty list gets a single null placeholder, so
 * `getCount` is never zero while `getRealCount` still reports the real number of forms.
 */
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
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.instance.CaseFormDetailsLoader;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.List;

public class FormHistorySpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<CaseFormInstance> forms;
    private final String assessmentTypeName;
    private final int emptyColor;
    /**
     * Count text colour when at least one form exists; `emptyColor` is used when there are none.
     */
    private final int hasItemsColour;
    private final View.OnClickListener newFormClickListener;

    public FormHistorySpinnerAdapter(final Context context, final List<CaseFormInstance> forms, final String assessmentTypeName, final View.OnClickListener newFormClickListener) {
        this.context = context;
        this.forms = forms;
        this.layoutInflater = LayoutInflater.from(context);
        this.assessmentTypeName = assessmentTypeName;

        // Mutates the caller's list, which must therefore accept `add`. Afterwards an empty list
        // holds one null, so `getCount` is 1 and `getRealCount` is 0.
        if(forms.isEmpty()) {
            forms.add(null);
        }

        this.emptyColor = ContextCompat.getColor(context, R.color.no_forms_counter);
        this.hasItemsColour = ContextCompat.getColor(context, R.color.forms_count_text);

        this.newFormClickListener = newFormClickListener;
    }

    @Override
    public int getCount() {
        return forms.size();
    }

    /**
     * Skips the placeholder: [null] gives 0, and two saved forms give 2.
     */
    private int getRealCount() {
        int count = 0;
        for(CaseFormInstance caseFormInstance : forms) {
            if(caseFormInstance != null) {
                count++;
            }
        }

        return count;
    }

    @Override
    public CaseFormInstance getItem(int position) {
        return forms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A fresh header is inflated on every call and `convertView` is ignored, so the count and
        // listeners always reflect the current list.
        convertView = layoutInflater.inflate(R.layout.form_history_spinner_top, parent, false);
        final TextView nameTV = convertView.findViewById(R.id.form_history_spinner_top_name);
        final View list = convertView.findViewById(R.id.form_history_spinner_top_list);
        final TextView countTV = convertView.findViewById(R.id.form_history_spinner_top_count);
        final TextView newTV = convertView.findViewById(R.id.form_history_spinner_top_new);
        final View newPanel = convertView.findViewById(R.id.form_history_spinner_top_new_panel);
        final ImageView clipboardIV= convertView.findViewById(R.id.form_history_spinner_top_clipboard);

        nameTV.setText(assessmentTypeName);
        final int count = getRealCount();
        countTV.setText(String.valueOf(count));
        // With zero real forms the clipboard icon is greyed and the count uses the empty colour.
        clipboardIV.setImageResource(count > 0 ? R.drawable.clipboard : R.drawable.clipboard_grayed);
        countTV.setTextColor(count > 0 ? hasItemsColour : emptyColor);
        newTV.setOnClickListener(newFormClickListener);
        newPanel.setOnClickListener(newFormClickListener);

        // `count` is captured when the view is built. The drop-down opens only when forms exist
        // and the parent is a `Spinner`, so with just the placeholder the tap does nothing.
        list.setOnClickListener(clickedView -> {
            if(count > 0) {
                if(parent instanceof Spinner) {
                    parent.performClick();
                }
            }
        });

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;
        final CaseFormInstance currentItem = getItem(position);
        // The placeholder row is a bare empty `TextView` with no holder in its tag.
        if(currentItem == null) {
            return new TextView(context);
        }

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_assessment_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind so it captures this position's form. Loading the
        // details fragment and navigating with a horizontal slide-in both happen inside
        // `Transaction.run`.
        viewHolder.formTab.setOnClickListener(v -> Transaction.run(new Transaction.Work() {

            @Override
            public void work() {
                final Fragment fragment = CaseFormDetailsLoader.INSTANCE
                        .loadDetailsFragment(currentItem);

                final NavigationEvent navigationEvent = new NavigationEvent(fragment,
                        NavigationAnimation.Companion.createHorizontalSlideIn(), true);

                FragmentNavigator.Companion
                        .getInstance()
                        .navigateMainContent(navigationEvent);
            }
        }));

        // The members line is always hidden in this list.
        viewHolder.formMembers.setVisibility(View.GONE);
        viewHolder.formDate.setText(DateUtil.getSystemFormattedHumanReadableDate(context, currentItem.getCreatedDateTime()));
        viewHolder.formProgress.setText(currentItem.getLocalisedStatus());

        // The divider shows on every row except the last; with three items, positions 0 and 1 show
        // it and position 2 hides it.
        if(position < getCount()-1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row tag so recycled drop-down rows skip the lookups.
     */
    private static class ViewHolder {

        private final RelativeLayout formTab;
        private final TextView formMembers;
        private final TextView formDate;
        private final TextView formProgress;
        private final View divider;

        public ViewHolder(final View view) {
            this.formTab = view.findViewById(R.id.assessment_tab);
            this.formMembers = view.findViewById(R.id.assessment_members);
            this.formDate = view.findViewById(R.id.assessment_date);
            this.formProgress = view.findViewById(R.id.assessment_progress);
            this.divider = view.findViewById(R.id.assessment_divider);
        }
    }
}
