/*
 * Shows a form's hierarchy elements as a RecyclerView list with two row kinds: divider rows for
 * FormOverviewDivider elements and question rows for every other element. setListItems replaces
 * the adapter's own copy of the list and redraws every row. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching holder, and bind fills that holder from the element at
 * its position. Question rows report taps through the OnRowClickListener passed to the
 * constructor.
 */
package com.lanbedex.dm.framework.forms.overview;

import android.content.Context;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;

import java.util.ArrayList;
import java.util.List;

import org.raltalor.collect.android.logic.HierarchyElement;

public class FormOverviewAdapter extends RecyclerView.Adapter<FormOverviewAdapter.FormOverviewViewHolder> {

    private static final int DIVIDER = 1;
    private static final int QUESTION = 2;
    private final Context context;
    private final OnRowClickListener onRowClickListener;

    /**
     * Owned by the adapter: setListItems copies the caller's elements in, so later adds or
     * removals on the caller's list do not show until setListItems is called again.
     */
    private final List<HierarchyElement> elements = new ArrayList<>();

    public FormOverviewAdapter(Context context, OnRowClickListener onRowClickListener) {
        this.context = context;
        this.onRowClickListener = onRowClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        HierarchyElement hierarchyElement = elements.get(position);
        return (hierarchyElement instanceof FormOverviewDivider) ? DIVIDER : QUESTION;
    }

    /**
     * The whole list is replaced, so notifyDataSetChanged rebinds every visible row.
     */
    public void setListItems(List<HierarchyElement> formHierarchy) {
        elements.clear();
        elements.addAll(formHierarchy);
        notifyDataSetChanged();
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getCount() {
        return elements.size();
    }

    @NonNull
    @Override
    public FormOverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return (viewType == DIVIDER)
                ? new DividerViewHolder(inflater, parent)
                : new QuestionViewHolder(inflater, parent, onRowClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FormOverviewViewHolder holder, int position) {
        HierarchyElement hierarchyElement = elements.get(position);
        holder.bind(hierarchyElement, position);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public interface OnRowClickListener {
        void onRowClick(HierarchyElement hierarchyElement);
    }

    public abstract static class FormOverviewViewHolder extends RecyclerView.ViewHolder {
        FormOverviewViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(HierarchyElement element, int position);
    }

    /**
     * Non-static, so the click handler can read the adapter's current elements and bind can use
     * its context.
     */
    public class QuestionViewHolder extends FormOverviewViewHolder {

        private final TextView questionView;
        private final TextView answerView;
        private final ImageView imageAnswerView;

        QuestionViewHolder(LayoutInflater inflater, ViewGroup parent, OnRowClickListener onRowClickListener) {
            super(inflater.inflate(R.layout.form_overview_item, parent, false));

            questionView = itemView.findViewById(R.id.form_overview_question);
            answerView = itemView.findViewById(R.id.form_overview_answer);
            imageAnswerView = itemView.findViewById(R.id.form_overview_image);
            itemView.setOnClickListener(view -> {
                // While a layout is pending, for example right after setListItems, the position
                // can be NO_POSITION (-1), and elements.get(-1) would throw. The element is looked
                // up when the tap happens, so the listener gets whatever element now sits at that
                // position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                onRowClickListener.onRowClick(elements.get(getAdapterPosition()));
            });
        }

        @Override
        public void bind(HierarchyElement element, int position) {
            String questionPrimaryText = element.getPrimaryText();
            // For mandatory elements the question_mandatory_label format string combines the text
            // with the indicator string.
            if (element.isMandatory()) {
                Object[] arguments = {questionPrimaryText, context.getString(R.string.question_mandatory_indicator)};
                questionPrimaryText = context.getString(R.string.question_mandatory_label, arguments);
            }
            // The primary text is parsed as HTML, so markup in it is rendered and not shown as
            // plain text.
            questionView.setText(Html.fromHtml(questionPrimaryText));

            String formattedAnswerText = element.getSecondaryText();
            answerView.setText(formattedAnswerText);

            // Holders are recycled, so the mask must be cleared as well as set, or a row that once
            // showed a masked answer would keep hiding later answers.
            if (element.isMaskedValue()) {
                answerView.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                answerView.setTransformationMethod(null);
            }

            imageAnswerView.setImageDrawable(element.getImageAnswer());
        }
    }

    public class DividerViewHolder extends FormOverviewViewHolder {

        private final TextView labelView;
        private final View dividerView;

        DividerViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.form_overview_divider, parent, false));

            labelView = itemView.findViewById(R.id.form_overview_divider_label);
            dividerView = itemView.findViewById(R.id.form_overview_divider);
        }

        @Override
        public void bind(HierarchyElement element, int position) {
            // Only dividers have a title; any other element hides the label and leaves the divider
            // line as it was.
            if (element instanceof FormOverviewDivider) {
                String title = ((FormOverviewDivider) element).getGroupTitle();
                // A null or empty title hides the label with GONE, so the label takes no space.
                if (title == null || title.equals("")) {
                    labelView.setVisibility(View.GONE);
                } else {
                    labelView.setText(title);
                    labelView.setVisibility(View.VISIBLE);
                }
                // The first row shows no line above it, and INVISIBLE still keeps the line's
                // space.
                if (position == 0) {
                    dividerView.setVisibility(View.INVISIBLE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
    }
}
