/*
 * Keeps a relatable's form instances in a SortedList ordered by creation time, newest first, and
 * binds each one to a detail row. Row data is read through Transaction.get. Tapping a row loads
 * its details fragment inside a transaction and hands it to FragmentNavigator with a horizontal
 * slide. The copy button builds a NewFormInstanceClickListener seeded with the tapped form. Both
 * click paths first pass canClickCheck and then resolve the item from the holder's current adapter
 * position.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.databinding.DetailsPanelFormsBinding;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.instance.CaseFormDetailsLoader;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.List;

/**
 * Lists a relatable's forms newest first; tapping one opens its details, and forms of a type that
 * allows it can be copied into a new form.
 */
public class FormTabAdapter extends SortedDetailAdapter<CaseFormInstance> {

    /**
     * Used to inflate rows and format dates; a copied form can only be started when it is an
     * Activity.
     */
    private final Context context;

    public FormTabAdapter(Context context, List<CaseFormInstance> caseFormInstances) {
        super(caseFormInstances);
        this.context = context;
    }

    @Override
    protected SortedList<CaseFormInstance> createSortedList() {
        return new SortedList<>(CaseFormInstance.class, new DMSortListCallback<CaseFormInstance>(this) {
            @Override
            public int compare(CaseFormInstance form1, CaseFormInstance form2) {
                // The arguments are swapped, so comparing form2 to form1 gives descending order. A
                // form created later sorts ahead of an older one.
                return form2.getCreatedDateTime().compareTo(form1.getCreatedDateTime());
            }

            @Override
            public boolean areItemsTheSame(CaseFormInstance form1, CaseFormInstance form2) {
                // Identity is the internal ID alone. Re-adding the same form with the same
                // creation time therefore replaces its row instead of adding a second one.
                return form1.getInternalID() == form2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(CaseFormInstance oldItem, CaseFormInstance newItem) {
                // Always false, so every update of an existing item counts as changed and its row
                // is rebound.
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder<CaseFormInstance> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FormViewHolder(DetailsPanelFormsBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    private class FormViewHolder extends DetailItemViewHolder<CaseFormInstance> {
        private final DetailsPanelFormsBinding binding;

        FormViewHolder(DetailsPanelFormsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.caseFormTab.setOnClickListener(v -> {
                if (canClickCheck()) {
                    // The position is read at click time rather than captured at bind, so the item
                    // matches this row even after the list has been re-sorted.
                    CaseFormInstance item = getItem(getAdapterPosition());
                    // The details fragment is built inside Transaction.get because loading it
                    // reads the form's stored data.
                    Fragment fragment = Transaction.get(new Transaction.Getter<Fragment>() {
                        @Override
                        public Fragment get() throws Exception {
                            return CaseFormDetailsLoader.INSTANCE.loadDetailsFragment(item);
                        }
                    });
                    FragmentNavigator.Companion.getInstance().navigateMainContent(
                            new NavigationEvent(fragment, NavigationAnimation.Companion.createHorizontalSlideIn(), true));
                }
            });
            binding.formCopy.setOnClickListener(view -> {
                // NewFormInstanceClickListener needs an Activity; with any other context the copy
                // tap does nothing.
                if (canClickCheck() && context instanceof Activity) {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            CaseFormInstance source = getItem(getAdapterPosition());
                            // The tapped form is passed as the source to copy from, along with its
                            // own type and relatable, so the new form lands on the same relatable.
                            // The null sits in the slot where FormTypeCollectionAdapter passes its
                            // progress bar.
                            new NewFormInstanceClickListener((Activity) context, source.getCaseFormType(),
                                    source.getFormRelatable(), null, source, true).onClick(view);
                        }
                    });
                }
            });
        }

        @Override
        public void bindData(CaseFormInstance form, int position) {
            // The type and the summary are both fetched through Transaction.get before any view is
            // set, so the row is filled from values that have already been read.
            CaseFormType caseFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
                @Override
                public CaseFormType get() throws Exception {
                    return form.getCaseFormType();
                }
            });
            String summary = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return form.getFormInstance().getSummary();
                }
            });
            binding.caseFormType.setText(caseFormType.getLocaleName());
            binding.caseFormDate.setText(DateUtil.getSystemFormattedHumanReadableDate(context, form.getCreatedDateTime()));
            binding.caseFormProgress.setText(form.getLocalisedStatus());
            binding.formReference.setText(form.getReference());
            binding.formSummary.setText(summary);
            // The copy button is shown only when the form's type allows copying. GONE also frees
            // the space it would take.
            binding.formCopy.setVisibility(caseFormType.isCopyEnabled() ? View.VISIBLE : View.GONE);
        }
    }
}
