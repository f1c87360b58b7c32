/*
 * Lists assessment instances newest first for a details tab, using a SortedList so rows stay
 * ordered by created date as items are added or updated. Each row is bound to a fresh view model
 * that receives the adapter's main-thread handler. Tapping a row opens that assessment's details
 * fragment through the main content navigator. The copy button asks for confirmation, then starts
 * a new assessment seeded from the tapped one inside a transaction. When the type label is hidden,
 * each row's layout constraints are rewritten once as its holder is created.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.databinding.DetailsPanelAssessmentsBinding;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.forms.instance.AssessmentDetailsLoader;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceViewModel;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.List;

public class AssessmentsTabAdapter extends SortedDetailAdapter<AssessmentInstance> {

    /**
     * Decides for every holder whether the type label shows; when false the row layout is
     * re-anchored in the holder constructor.
     */
    private final boolean showType;

    private final LayoutInflater inflater;
    /**
     * Handler on the context's main looper, handed to every view model in bindData; it stays null,
     * like the inflater, when the context is not valid.
     */
    private final Handler mainHandler;

    public AssessmentsTabAdapter(Context context, List<AssessmentInstance> assessments, boolean showType) {
        super(assessments);

        if (ViewUtil.isValidContext(context)) {
            this.inflater = LayoutInflater.from(context);
            mainHandler = new Handler(context.getMainLooper());
        } else {
            this.inflater = null;
            mainHandler = null;
        }
        this.showType = showType;
    }

    @Override
    protected SortedList<AssessmentInstance> createSortedList() {
        return new SortedList<>(AssessmentInstance.class, new DMSortListCallback<AssessmentInstance>(this) {
            @Override
            public int compare(final AssessmentInstance assessment1, final AssessmentInstance assessment2) {
                // Arguments are reversed to sort newest first: for assessment1 created at 10:00
                // and assessment2 at 09:00, 09:00.compareTo(10:00) is negative, so assessment1 is
                // placed ahead.
                return assessment2.getCreatedDateTime().compareTo(assessment1.getCreatedDateTime());
            }

            @Override
            public boolean areItemsTheSame(final AssessmentInstance item1, final AssessmentInstance item2) {
                // Row identity is the internal ID, so an updated copy of an assessment whose
                // created date is unchanged replaces its row instead of adding a second one.
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(AssessmentInstance oldItem, AssessmentInstance newItem) {
                // Always false, so any re-added item with a matching ID is reported as changed and
                // its row is rebound.
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder<AssessmentInstance> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Rows are inflated with the adapter's inflater, which comes from the constructor context
        // rather than the parent's.
        return new AssessmentViewHolder(DetailsPanelAssessmentsBinding.inflate(inflater, parent, false));
    }


    private class AssessmentViewHolder extends DetailItemViewHolder<AssessmentInstance> {

        private final DetailsPanelAssessmentsBinding binding;
        private Context context;

        private AssessmentViewHolder(final DetailsPanelAssessmentsBinding binding) {
            super(binding.getRoot());
            context = binding.getRoot().getContext();
            this.binding = binding;
            binding.assessmentType.setVisibility(showType ? View.VISIBLE : View.GONE);
            if (!showType) {
                // With the type label gone, the date is pinned to the parent's start and the copy
                // button to the parent's top, and the date takes the primary text colour and list
                // primary size.
                ConstraintSet set = new ConstraintSet();
                set.clone(binding.assessmentTab);
                set.clear(binding.assessmentDate.getId(), ConstraintSet.END);
                set.clear(binding.assessmentCopy.getId(), ConstraintSet.TOP);

                set.connect(binding.assessmentDate.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                set.connect(binding.assessmentCopy.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.applyTo(binding.assessmentTab);
                binding.assessmentDate.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                // getDimension returns pixels, hence COMPLEX_UNIT_PX; passing the value as sp
                // would scale the size a second time.
                binding.assessmentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.list_primary_text_size));
            }

            binding.assessmentTab.setOnClickListener(v -> {
                // Ignores taps on a row that is being removed or is not yet laid out.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                // Navigation happens only when the adapter's shared click checker allows it.
                if (canClickCheck()) {
                    final AssessmentInstance item = AssessmentsTabAdapter.this.getItem(getAdapterPosition());
                    // The loader picks the details fragment for this assessment, which is shown in
                    // the main content area with a horizontal slide-in.
                    final Fragment fragment = AssessmentDetailsLoader.INSTANCE.loadDetailsFragment(item);
                    NavigationEvent event = new NavigationEvent(fragment, NavigationAnimation.Companion.createHorizontalSlideIn(), true);
                    FragmentNavigator.Companion.getInstance().navigateMainContent(event);
                }
            });


            binding.assessmentCopy.setOnClickListener(view -> {
                if (canClickCheck()) {
                    AlertUtil alertUtil = new AlertUtil();
                    Context context = AssessmentViewHolder.this.context;
                    // Only the yes choice runs the copy transaction; the no choice has no listener
                    // and just closes the alert.
                    alertUtil.showChoiceAlert(context, context.getString(R.string.assessment_copy_message), context.getString(R.string.assessment_copy_yes), (dialog, which) -> Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            // Position is read again when the work runs after the dialog, since
                            // the row may have been removed in the meantime.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            AssessmentInstance sourceAssessment = AssessmentsTabAdapter.this.getItem(getAdapterPosition());
                            AssessmentRelatable relatable = sourceAssessment.getAssessmentRelatable();

                            // Copying starts only when the holder's context is an Activity;
                            // otherwise the confirmed work does nothing.
                            if (AssessmentViewHolder.this.context instanceof Activity) {
                                final AssessmentType assessmentType = sourceAssessment.getAssessmentType();
                                // The source assessment's type and relatable are reused, and the
                                // source assessment itself is passed to the creation listener.
                                NewAssessmentInstanceClickListener creationListener = new NewAssessmentInstanceClickListener((Activity) AssessmentViewHolder.this.context, assessmentType, relatable, null, sourceAssessment, true);
                                // The listener runs directly, with the copy button as the clicked
                                // view, inside the transaction.
                                creationListener.onClick(view);
                            }
                        }

                    }), context.getString(R.string.assessment_copy_no), null);
                }
            });
        }

        @Override
        public void bindData(AssessmentInstance data, final int position) {
            // A new view model is made on each bind, so a recycled row never keeps the previous
            // item's model.
            final AssessmentInstanceViewModel viewModel = new AssessmentInstanceViewModel(mainHandler, data);
            binding.setViewModel(viewModel);
            // Forces the binding to apply now rather than on the next frame, so a recycled row
            // does not briefly show old values.
            binding.executePendingBindings();
        }
    }
}
