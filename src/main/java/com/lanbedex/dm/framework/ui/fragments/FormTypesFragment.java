/*
 * Builds a sectioned grid of the form types available to one form relatable, grouping them under
 * active categories and attaching the relatable's existing form instances to each type. The
 * relatable is found from the ID and type name that newInstance stores in the fragment arguments,
 * and getFormRelatable re-reads it from the database whenever a method needs it.
 * populateLargeScreenList does the database work inside a posted runnable. That runnable then
 * posts a second one to the main looper, which either installs a FormTypeCollectionAdapter wrapped
 * in a SectionedAdapter or shows the empty message. Tapping a form type hands it to a
 * NewFormInstanceClickListener.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.FormTypeCollectionAdapter;
import com.lanbedex.dm.framework.adapters.SectionedAdapter;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list of all available assessment types.
 */
public class FormTypesFragment extends BaseFormTypesFragment {

    /**
     * Flattened list with one entry per form type across all shown categories, rebuilt on every
     * populateLargeScreenList call; the section headers index into this order.
     */
    private List<FormTypeCollectionAdapter.CaseFormInstanceCollection> formInstanceCollections;
    private FormTypeCollectionAdapter formTypeCollectionAdapter;
    private static final String KEY_FORM_RELATABLE_ID = "formRelatableID";
    private static final String KEY_FORM_RELATABLE_TYPE = "formRelatableType";

    /**
     * Started instances of the relatable, keyed by form type internal ID; created in onCreate,
     * cleared at the start of each populate pass and refilled by setInstanceCount.
     */
    private LongSparseArray<List<CaseFormInstance>> instances;

    /**
     * Returns an instance of the fragment.
     * @param formRelatableID The relatable ID.
     * @param relatableType The type of relatable this is for.
     * @return An instance.
     */
    public static FormTypesFragment newInstance(long formRelatableID, String relatableType) {
        // The relatable type is stored as the enum constant's name so that getFormRelatable can
        // turn it back with valueOf.
        FormTypesFragment fragment = new FormTypesFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_FORM_RELATABLE_ID, formRelatableID);
        args.putString(KEY_FORM_RELATABLE_TYPE, relatableType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances = new LongSparseArray<>();
    }

    /**
     * Returns null when either argument key is missing. The type string must exactly match a
     * RELATABLE_TYPE constant name, otherwise Enum.valueOf throws IllegalArgumentException.
     * Callers wrap this in Transaction.get because the DAO lookup can throw SQLException.
     */
    protected FormRelatable getFormRelatable() throws SQLException {
        FormRelatable relatable = null;
        Bundle args = getArguments();
        if(args != null && args.containsKey(KEY_FORM_RELATABLE_ID) && args.containsKey(KEY_FORM_RELATABLE_TYPE)) {
            long relatableID = args.getLong(KEY_FORM_RELATABLE_ID);
            FormRelatable.RELATABLE_TYPE relatableType = FormRelatable.RELATABLE_TYPE.valueOf(args.getString(KEY_FORM_RELATABLE_TYPE));
            FormRelatableDao formRelatableDao = FormRelatableDao.getInstance();
            relatable = formRelatableDao.getFormRelatable(relatableID, relatableType);
        }
        return relatable;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void populateLargeScreenList() {
        // Cleared first because setInstanceCount appends to existing lists; without this, repeated
        // populates would list each instance again.
        instances.clear();
        FormRelatable relatable = Transaction.get(new Transaction.Getter<FormRelatable>() {
            @Override
            public FormRelatable get() throws Exception {
                return getFormRelatable();
            }
        });
        final String[] tags = relatable.getTags();
        // A one-element array lets the posted lambda increment the counter, since captured locals
        // must be effectively final.
        final int[] sectionIndex = {0};

        Transaction.Getter<List<CaseFormTypeCategory>> categoriesList = new Transaction.Getter<List<CaseFormTypeCategory>>() {
            @Override
            public List<CaseFormTypeCategory> get() throws Exception {
                return CaseFormTypeCategoryDao.getInstance().readAll();
            }
        };

        List<SectionedAdapter.Section> sectionList = new ArrayList<>();
        formInstanceCollections = new ArrayList<>();

        // Returns before posting anything if the view is gone, so the progress bar stays as it is
        // and no adapter is built.
        View contentView = getView();
        if(contentView == null) {
            return;
        }
        RecyclerView grid = contentView.findViewById(R.id.fragment_assessment_grid);

        // The no-argument Handler posts to the looper of the calling thread, so category and
        // instance loading runs after the current message finishes rather than inside this call.
        new Handler().post(() -> {
            // The fragment or its activity may have been torn down between posting and running;
            // the work is dropped in that case.
            if(!ViewUtil.isValidFragment(this) || !ViewUtil.isValidActivity(getActivity())) {
                return;
            }

            setInstanceCount();

            for (CaseFormTypeCategory category : Transaction.get(categoriesList)) {
                if (!category.isActive()) {
                    continue;
                }
                final CaseFormTypeCategory cat = category;
                // The form types for the tags are read once to count them and again to use them;
                // categories with no matching types get no section header.
                if (Transaction.get(new Transaction.Getter<Integer>() {
                    @Override
                    public Integer get() throws Exception {
                        return cat.getCaseFormTypes(tags).size();
                    }
                }) > 0) {
                    List<CaseFormType> caseFormTypes = Transaction.get(new Transaction.Getter<List<CaseFormType>>() {
                        @Override
                        public List<CaseFormType> get() throws Exception {
                            return cat.getCaseFormTypes(tags);
                        }
                    });
                    String categoryName = cat.getLocaleName();
                    // The label resource holds the placeholders ((NAME)) and ((NUMBER)); a
                    // category with three matching types gets its locale name and "3" substituted.
                    String categoryLabel = getString(R.string.form_type_category)
                            .replace("((NAME))", categoryName)
                            .replace("((NUMBER))", String.valueOf(caseFormTypes.size()));
                    // The section position is the number of form types already added, so each
                    // header lands before the first item of its category: with 3 types in the
                    // first category and 2 in the second, sections sit at positions 0 and 3.
                    sectionList.add(new SectionedAdapter.Section(sectionIndex[0], categoryLabel));
                    for (CaseFormType caseFormType : caseFormTypes) {
                        List<CaseFormInstance> formInstances = new ArrayList<>();
                        // getExistingFormInstancesForType re-reads the relatable's case forms on
                        // each call; the returned IDs are then read back one by one into full
                        // instances.
                        List<Long> formTypeIDs = getExistingFormInstancesForType(caseFormType.getInternalID());
                        CaseFormInstanceDao caseFormTypeDao = CaseFormInstanceDao.getInstance();
                        for (Long instanceID : formTypeIDs) {
                            formInstances.add(Transaction.get(new Transaction.Getter<CaseFormInstance>() {
                                @Override
                                public CaseFormInstance get() throws Exception {
                                    return caseFormTypeDao.readAtMostOne(instanceID);
                                }
                            }));
                        }
                        //Update the form instance collection
                        sectionIndex[0]++;
                        formInstanceCollections.add(new FormTypeCollectionAdapter.CaseFormInstanceCollection(caseFormType, formInstances));
                    }
                }
            }

            // Adapter and view changes happen on the main thread; the view is looked up again
            // because the fragment may have lost it while loading.
            new Handler(Looper.getMainLooper()).post(() -> {
                View view = getView();
                if(view == null) {
                    return;
                }
                ProgressBar progressBar = view.findViewById(R.id.fragment_assessment_types_progress);
                // Empty when no active category has any form type matching the relatable's tags.
                if (formInstanceCollections.isEmpty()) {
                    TextView emptyTV = view.findViewById(R.id.fragment_form_types_empty);
                    emptyTV.setText(R.string.case_form_category_empty);
                    emptyTV.setVisibility(View.VISIBLE);
                } else {
                    //Create the adapter and sectioning
                    formTypeCollectionAdapter = new FormTypeCollectionAdapter(getActivity(), relatable, progressBar, sharedPreferences);
                    formTypeCollectionAdapter.setInstanceCollections(formInstanceCollections);
                    SectionedAdapter sectionedAdapter = new SectionedAdapter(getContext(), R.layout.grid_section_title, R.id.assessment_type_category_name, grid, formTypeCollectionAdapter);
                    sectionedAdapter.setSections(sectionList.toArray(new SectionedAdapter.Section[0]));
                    grid.setAdapter(sectionedAdapter);
                }
                // Hidden in both branches once the view exists, so the spinner does not outlive
                // the loading.
                progressBar.setVisibility(View.GONE);
            });
        });
    }

    @Override
    protected void onListItemClick(FormTypeItem item) {
        // Other FormTypeItem kinds are ignored.
        if(item instanceof CaseFormType) {
            View view = getView();
            // The progress bar is null when the view is gone, and it is passed to the listener as
            // is.
            ProgressBar progressBar = view == null ? null : view.findViewById(R.id.fragment_assessment_types_progress);
            CaseFormType formType = (CaseFormType)item;
            FragmentActivity activity = getActivity();
            FormRelatable relatable = Transaction.get(new Transaction.Getter<FormRelatable>() {
                @Override
                public FormRelatable get() throws Exception {
                    return getFormRelatable();
                }
            });
            // The listener's final flag is the opposite of the filtered form types preference;
            // onClick is invoked directly with a null view rather than being attached to a widget.
            NewFormInstanceClickListener clickListener = new NewFormInstanceClickListener(activity, formType, relatable, progressBar, null, !sharedPreferences.isFilteredFormTypesEnabled());
            clickListener.onClick(null);
        }
    }

    /**
     * Gets the instances for the relatable.
     */
    public void setInstanceCount() {
        // Groups the relatable's started case forms by form type ID into instances. Example:
        // instances a and b of type 5 and c of type 7 give {5: [a, b], 7: [c]}.
        FormRelatable formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>() {
            @Override
            public FormRelatable get() throws Exception {
                return getFormRelatable();
            }
        });
        List<CaseFormInstance> startedInstances = Transaction.get(new Transaction.Getter<List<CaseFormInstance>>() {
            @Override
            public List<CaseFormInstance> get() throws Exception {
                return formRelatable.getCaseForms();
            }
        });

        // Each list is fetched or created, then put back under its type ID, so existing lists are
        // appended to rather than replaced.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                for(CaseFormInstance instance : startedInstances) {
                    long formTypeID = instance.getCaseFormType().getInternalID();
                    List<CaseFormInstance> instancesList = instances.get(formTypeID);
                    if(instancesList == null) {
                        instancesList = new ArrayList<>();
                    }
                    instancesList.add(instance);
                    instances.put(formTypeID, instancesList);
                }
            }
        });
    }

    /**
     * Returns the internal IDs of the relatable's instances whose form type internal ID equals
     * typeID, in the order getCaseForms gives them, or an empty list if none match.
     */
    public List<Long> getExistingFormInstancesForType(long typeID) {
        List<CaseFormInstance> caseInstances = getCaseFormInstances();
        List<Long> result = new ArrayList<>();
        for (CaseFormInstance instance : caseInstances) {
            if (Transaction.get(new Transaction.Getter<CaseFormType>() {
                @Override
                public CaseFormType get() throws Exception {
                    return instance.getCaseFormType();
                }
            }).getInternalID() == typeID) {
                result.add(instance.getInternalID());
            }
        }
        return result;
    }

    /**
     * Reads the relatable and its case forms within one Transaction.get call.
     */
    private List<CaseFormInstance> getCaseFormInstances() {
        return Transaction.get(new Transaction.Getter<List<CaseFormInstance>>() {
            @Override
            public List<CaseFormInstance> get() throws Exception {
                return getFormRelatable().getCaseForms();
            }
        });
    }

    @Override
    protected String getEmptyResultsText() {
        return getString(R.string.form_types_query_empty);
    }
}
