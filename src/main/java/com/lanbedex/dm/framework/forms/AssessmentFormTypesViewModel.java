package com.lanbedex.dm.framework.forms;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for the assessment form types
 */
public class AssessmentFormTypesViewModel extends BaseFormTypesViewModel {
    /** Optional filter to include AssessmentTypes or AssessmentTypeCategories with any of the provided tags */
    private String[] tags;

    /**
     * The constructor is private, so instances come only from the nested Factory; the "assessment"
     * filter type keeps its starred forms apart from case forms.
     */
    private AssessmentFormTypesViewModel(@NonNull final Application application) {
        super(application, "assessment");
    }

    /** Load the assessment types along with their categories to produce a list of form type items to show. */
    @Override
    protected List<FormTypeItem> loadFormTypes() {
        // Result is flat: each category row is followed directly by its visible assessment types.
        final List<FormTypeItem> fti = new ArrayList<>();
        final List<AssessmentTypeCategory> cats = Transaction.get(new Transaction.Getter<List<AssessmentTypeCategory>>() {
            @Override
            public List<AssessmentTypeCategory> get() throws Exception {
                return AssessmentTypeCategoryDao.getInstance().readAll();
            }
        });

        // Categories are read in one transaction and their types in another, so the lazy type
        // lookups run inside a transaction of their own.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                List<FormTypeItem> atl = new ArrayList<>();
                for (final AssessmentTypeCategory atc: cats) {
                    // The buffer is reused per category and must be cleared first, or types from
                    // the previous category would leak into this one.
                    atl.clear();
                    if (!atc.isActive()) {
                        continue;
                    }
                    // A null tags array is passed through as is; the filtering it means is decided
                    // by getAssessmentTypes.
                    final List<AssessmentType> at = atc.getAssessmentTypes(tags);
                    for (final AssessmentType a: at) {
                        if (a.isActive()) {
                            // Each type gets its parent category set here so later code can reach
                            // it without another lookup.
                            a.setAssessmentTypeCategory(atc);
                            atl.add(a);
                        }
                    }
                    // A category with no active matching types is left out entirely, so no empty
                    // headers appear.
                    if (!atl.isEmpty()) {
                        fti.add(atc);
                        fti.addAll(atl);
                    }
                }
            }
        });


        return fti;
    }

    /**
     * Filter for AssessmentType or AssessmentTypeCategory matches any of the provided tags
     * @param tags array of Strings to search for in AssessmentType's and AssessmentTypeCategory's list of tags.
     */
    public void setTags(String[] tags) {
        // Takes effect only on the next load; lists already published are not refiltered.
        this.tags = tags;
    }

    /** Factory class for generating instances of AssessmentFormTypesViewModel */
    static public class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull private final Application application;

        public Factory(@NonNull final Application application) {
            this.application = application;
        }

        /**
         * The requested modelClass is ignored; this factory always builds an
         * AssessmentFormTypesViewModel.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AssessmentFormTypesViewModel(application);
        }
    }
}
