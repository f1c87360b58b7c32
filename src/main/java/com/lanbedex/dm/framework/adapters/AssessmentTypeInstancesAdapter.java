/*
 * Lists assessment types in a RecyclerView, one row per AssessmentInstanceCollection, where each
 * row's root view is a Spinner. The adapter starts with an empty list and shows nothing until
 * setInstanceCollections supplies one. On each bind it reads the type's localised name inside
 * Transaction.get. It then builds a NewAssessmentInstanceClickListener for that type, using the
 * shared activity, relatable and progress bar. Finally it gives the Spinner a fresh
 * AssessmentHistorySpinnerAdapter over the collection's instance list.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AssessmentTypeInstancesAdapter} creates a {@link RecyclerView.ViewHolder} for every
 * Assessment Type and nests Instances underneath.
 */
public class AssessmentTypeInstancesAdapter extends RecyclerView.Adapter<AssessmentTypeInstancesAdapter.AssessmentViewHolder> {

    private final Activity activity;
    private AssessmentRelatable relatable;
    private final ProgressBar progressBar;
    private LanbedexSharedPreferences sharedPreferences;
    private List<AssessmentInstanceCollection> instanceCollections;

    /**
     * Starts with an empty, non-null list, so getItemCount returns 0 instead of failing before any
     * collections are set.
     */
    public AssessmentTypeInstancesAdapter(Activity activity, AssessmentRelatable relatable, ProgressBar progressBar, LanbedexSharedPreferences sharedPreferences) {
        this.activity = activity;
        this.relatable = relatable;
        this.progressBar = progressBar;
        this.sharedPreferences = sharedPreferences;
        this.instanceCollections = new ArrayList<>();
    }

    @Override
    public AssessmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(
                R.layout.assessment_type, parent, false);
        return new AssessmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssessmentViewHolder holder, int position) {
        // Load the instances for this assessment type
        AssessmentInstanceCollection collection = instanceCollections.get(position);
        AssessmentType assessmentType = collection.getAssessmentType();

        // Use the Assessment Type name as the displayed label
        String assessmentTypeName = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return assessmentType.getLocaleName();
            }
        });

        // Set the listener so that clicking on this row creates a new AssessmentInstance
        NewAssessmentInstanceClickListener newAssessmentInstanceClickListener = new NewAssessmentInstanceClickListener(activity, assessmentType, relatable, progressBar, null, !sharedPreferences.isFilteredFormTypesEnabled());

        // A new spinner adapter is built on every bind, so a recycled holder never keeps the
        // previous type's data. The collection's own list object is passed, and
        // AssessmentHistorySpinnerAdapter appends a null placeholder to it when it is empty, so an
        // empty collection holds one null after its first bind.
        AssessmentHistorySpinnerAdapter spinnerAdapter = new AssessmentHistorySpinnerAdapter(activity, collection.getAssessmentInstances(), assessmentTypeName, newAssessmentInstanceClickListener);
        holder.assessmentSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public int getItemCount() {
        return instanceCollections.size();
    }

    public void setInstanceCollections(List<AssessmentInstanceCollection> instanceCollections) {
        // Only swaps the reference and notifies no observers, so the caller must call
        // notifyDataSetChanged or the rows shown stay stale.
        this.instanceCollections = instanceCollections;
    }

    static class AssessmentViewHolder extends RecyclerView.ViewHolder {
        private final Spinner assessmentSpinner;

        AssessmentViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a Spinner; any other root type makes this cast throw
            // ClassCastException when holders are created.
            assessmentSpinner = (Spinner) itemView;
        }
    }

    /**
     * {@link AssessmentInstanceCollection} is used to add AssessmentType and the local instances
     */
    public static class AssessmentInstanceCollection {

        private final AssessmentType assessmentType;
        private final List<AssessmentInstance> assessmentInstances;

        /**
         * Keeps the given list by reference, so the null placeholder that the spinner adapter
         * appends to an empty list is also returned by getAssessmentInstances.
         */
        public AssessmentInstanceCollection(AssessmentType assessmentType, List<AssessmentInstance> assessmentInstances) {
            this.assessmentType = assessmentType;
            this.assessmentInstances = assessmentInstances;
        }

        public AssessmentType getAssessmentType() {
            return assessmentType;
        }

        public List<AssessmentInstance> getAssessmentInstances() {
            return assessmentInstances;
        }

    }
}
