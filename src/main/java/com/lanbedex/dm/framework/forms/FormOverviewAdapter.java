package com.lanbedex.dm.framework.forms;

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

/**
 * A RecyclerView adapter to display questions and answers given in a form from ODK.
 *
 * This class translates HierarchyElement objects returned by an ODK FormController, to a list of
 * HierarchyElements and displays them in a Selection Set format allowing to reach any question or answer
 * more quickly than having to scroll through a linear list.
 */
public class FormOverviewAdapter extends RecyclerView.Adapter<FormOverviewAdapter.FormOverviewViewHolder> {

    //region adapter entry type constants
    private static final int DIVIDER = 1;
    /**
     * View type numbers must stay distinct from DIVIDER, since onCreateViewHolder chooses holders
     * by them.
     */
    private static final int QUESTION = 2;
    //endregion

    private final List<HierarchyElement> elements = new ArrayList<>();
    private final Context context;
    private final OnRowClickListener onRowClickListener;

    /**
     * Instance of the adapter for binding a RecyclerView and the source data.
     *
     * @param context Required context for accessing images or view resources.
     * @param onRowClickListener RecyclerView.Adapter.OnRowClickListener receives index of selected selection set entry
     */
    public FormOverviewAdapter(Context context, OnRowClickListener onRowClickListener) {
        this.context = context;
        this.onRowClickListener = onRowClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Dividers are found by runtime type, so any FormOverviewDivider shows as a divider row.
        if (elements.get(position) instanceof FormOverviewDivider) {
            return DIVIDER;
        } else {
            return QUESTION;
        }
    }

    /**
     * Load the RecyclerView list with form question overview data.
     *
     * @param listItems Data objects in from FormController source.
     *
     * Note: Does not perform any Async processing; call from the main thread.
     */
    public void setListItems(List<HierarchyElement> listItems) {
        // The list is copied, so later changes to listItems do not reach the adapter.
        elements.clear();
        elements.addAll(listItems);
        // Rebinds every row; there is no item-level diff.
        notifyDataSetChanged();
    }

    /** @return Number of data elements entries within the RecyclerView list. */
    public int getCount() {
        return elements.size();
    }

    /**
     * A delegate to perform actions when the user taps on a SelectionItem
     */
    public interface OnRowClickListener {
        /** @param selectionItem Element of the tapped row in the selection set */
        void onRowClick(HierarchyElement selectionItem);
    }

    /**
     * RecyclerView.ViewHolder class to handle question entries
     */
    public class QuestionViewHolder extends FormOverviewViewHolder {

        /** Primary (question) text view contains the form index value */
        private final TextView questionView = itemView.findViewById(R.id.form_overview_question);

        /** Secondary (answer) text view contains result of question */
        private final TextView answerView = itemView.findViewById(R.id.form_overview_answer);

        /** Image view associated with an answer or question */
        private final ImageView imageAnswerView = itemView.findViewById(R.id.form_overview_image);

        /**
         * RecyclerView.ViewHolder class for displaying selection set item.
         * @param inflater Provided by the ViewHolder's parent for the inflate method to load the view
         * @param onRowClickListener Callback delegate to perform actions when the view is touched
         */
        QuestionViewHolder(LayoutInflater inflater, final ViewGroup parent, OnRowClickListener onRowClickListener) {
            super(inflater.inflate(R.layout.form_overview_item, parent, false));

            // The position is read at click time; if no position is set it is -1 and the click
            // is ignored.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onRowClickListener.onRowClick(elements.get(position));
                }
            });
        }

        /**
         * Allow class to bind data used with the production of the view.
         *
         * @param selectionSetItem Form overview item for display.
         * @param position index within recycler view
         */
        public void bind(HierarchyElement selectionSetItem, int position) {
            String questionText = selectionSetItem.getPrimaryText();
            if (selectionSetItem.isMandatory()) {
                String mandatoryString = context.getString(R.string.question_mandatory_indicator);
                // Mandatory questions get the indicator folded into the label string before HTML
                // parsing.
                questionText = context.getString(R.string.question_mandatory_label, questionText, mandatoryString);
            }
            // The question text is treated as HTML, so markup in it is rendered.
            questionView.setText(Html.fromHtml(questionText));
            answerView.setText(selectionSetItem.getSecondaryText());
            if (selectionSetItem.isMaskedValue()) {
                // Both branches set the method so recycled views never keep masking from another
                // row.
                answerView.setTransformationMethod(new PasswordTransformationMethod());
            }
            else {
                answerView.setTransformationMethod(null);
            }
            // A null drawable clears any image left over from a recycled row.
            imageAnswerView.setImageDrawable(selectionSetItem.getImageAnswer());
        }
    }

    /**
     * RecyclerView ViewHolder class to display and handle group dividers in a selection list.
     */
    public class DividerViewHolder extends FormOverviewViewHolder {
        private final TextView labelView = itemView.findViewById(R.id.form_overview_divider_label);
        private final View dividerView = itemView.findViewById(R.id.form_overview_divider);

        /**
         * RecyclerView.ViewHolder class for displaying group divider
         * @param inflater Provided by the ViewHolder's parent for the inflate method to load the view
         */
        DividerViewHolder(LayoutInflater inflater, final ViewGroup parent) {
            super(inflater.inflate(R.layout.form_overview_divider, parent, false));
        }

        @Override
        public void bind(HierarchyElement element, int posn) {
            if (element instanceof FormOverviewDivider) {
                String groupTitle = ((FormOverviewDivider) element).getGroupTitle();
                // Empty or null titles hide the label instead of leaving a blank row.
                if (groupTitle != null && !groupTitle.equals("")) {
                    labelView.setText(groupTitle);
                    labelView.setVisibility(View.VISIBLE);
                } else {
                    labelView.setVisibility(View.GONE);
                }
                if (posn == 0) {
                    // The first row hides its line but keeps its space, so there is no line at the
                    // top.
                    dividerView.setVisibility(View.INVISIBLE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public FormOverviewViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than DIVIDER gets a question row.
        if (viewType == DIVIDER) {
            return new DividerViewHolder(inflater, parent);
        } else {
            return new FormOverviewAdapter.QuestionViewHolder(inflater, parent, onRowClickListener);
        }
    }

    @Override
    public void onBindViewHolder(FormOverviewViewHolder holder, int position) {
        HierarchyElement selectionSetItem = elements.get(position);
        holder.bind(selectionSetItem, position);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Base view holder that binds a HierarchyElement to its row view.
     */
    public static abstract class FormOverviewViewHolder extends RecyclerView.ViewHolder {
        FormOverviewViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        public abstract void bind(HierarchyElement selectionSetItem, int position);
    }
}
