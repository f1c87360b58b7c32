/*
 * Builds one spinner row per CaseFormInstanceCollection, filled by a FormHistorySpinnerAdapter
 * over that type's existing forms. At bind time the type's localised name is read inside a
 * transaction. A NewFormInstanceClickListener tied to the activity, type, relatable and shared
 * progress bar is created on each bind. The collections are supplied from outside through
 * setInstanceCollections.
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
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * One row for every form type, showing its started forms in a history spinner; the row's "new"
 * action starts a form of that type.
 */
public class FormTypeCollectionAdapter extends RecyclerView.Adapter<FormTypeCollectionAdapter.FormTypeViewHolder> {

    private final Activity activity;
    private final FormRelatable relatable;
    private final ProgressBar progressBar;
    private final LanbedexSharedPreferences sharedPreferences;
    /**
     * Starts empty, so the row count is 0 until collections are set.
     */
    private List<CaseFormInstanceCollection> instanceCollections = new ArrayList<>();

    public FormTypeCollectionAdapter(Activity activity, FormRelatable relatable, ProgressBar progressBar,
                                     LanbedexSharedPreferences sharedPreferences) {
        this.activity = activity;
        this.relatable = relatable;
        this.progressBar = progressBar;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public FormTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a Spinner, because the view holder casts the item view to one.
        View view = LayoutInflater.from(activity).inflate(R.layout.assessment_type, parent, false);
        return new FormTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FormTypeViewHolder holder, int position) {
        CaseFormInstanceCollection collection = instanceCollections.get(position);
        CaseFormType caseFormType = collection.getCaseFormType();
        // The localised name is read inside Transaction.get and then used as the spinner's title
        // text.
        String caseFormTypeName = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return caseFormType.getLocaleName();
            }
        });
        // Built fresh on every bind. The null source means a blank form is started, not a copy.
        // The last flag is the inverse of the filtered-form-types preference.
        NewFormInstanceClickListener newFormInstanceClickListener = new NewFormInstanceClickListener(activity,
                caseFormType, relatable, progressBar, null, !sharedPreferences.isFilteredFormTypesEnabled());
        holder.formTypeSpinner.setAdapter(new FormHistorySpinnerAdapter(activity, collection.getCaseFormInstances(),
                caseFormTypeName, newFormInstanceClickListener));
    }

    @Override
    public int getItemCount() {
        return instanceCollections.size();
    }

    public void setInstanceCollections(List<CaseFormInstanceCollection> instanceCollections) {
        // Stores the caller's list as given and sends no notification, so the caller must refresh
        // the adapter for the rows to change.
        this.instanceCollections = instanceCollections;
    }

    static class FormTypeViewHolder extends RecyclerView.ViewHolder {
        private final Spinner formTypeSpinner;

        FormTypeViewHolder(View itemView) {
            super(itemView);
            // The whole row is the spinner, so no child lookup is needed.
            formTypeSpinner = (Spinner) itemView;
        }
    }

    /**
     * A form type with its forms on this relatable.
     */
    public static class CaseFormInstanceCollection {

        private final CaseFormType caseFormType;
        /**
         * Held as given; this same list is handed to the spinner adapter.
         */
        private final List<CaseFormInstance> caseFormInstances;

        public CaseFormInstanceCollection(CaseFormType caseFormType, List<CaseFormInstance> caseFormInstances) {
            this.caseFormType = caseFormType;
            this.caseFormInstances = caseFormInstances;
        }

        public CaseFormType getCaseFormType() {
            return caseFormType;
        }

        public List<CaseFormInstance> getCaseFormInstances() {
            return caseFormInstances;
        }
    }
}
