/*
 * Shows, for one assessment relatable, each active assessment type category as a titled grid
 * section, with every type paired with the instances already started for it. onViewCreated loads
 * the relatable from the id and type name in the arguments. populateLargeScreenList builds the
 * sections and per-type collections in a posted Handler task, then posts the UI step to the main
 * looper. That step either shows an empty message or puts a SectionedAdapter on the grid, and it
 * hides the progress bar. Item clicks go to a parent fragment that implements FormTypesProvider.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AssessmentTypeInstancesAdapter;
import com.lanbedex.dm.framework.adapters.SectionedAdapter;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypesProvider;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AssessmentTypesFragment extends BaseFormTypesFragment {

    private static final String ASSESSMENT_RELATABLE_TYPE = "assessmentRelatableType";
    private static final String ASSESSMENT_RELATABLE_ID = "assessmentRelatableID";

    private RecyclerView assessmentGrid;
    private AssessmentTypeInstancesAdapter typeAdapter;
    /**
     * One collection per type in an active category that has matching types, in section order.
     * Whether it is empty decides if the empty text appears.
     */
    private List<AssessmentTypeInstancesAdapter.AssessmentInstanceCollection> assessmentInstanceCollections;
    /**
     * Loaded in onViewCreated. The populate step and the instance lookups dereference it, so they
     * must run after the view is created.
     */
    private AssessmentRelatable assessmentRelatable;
    /**
     * Maps an assessment type's internal id to the instances started for it. setInstanceCount
     * fills it, and each populate clears it first.
     */
    private LongSparseArray<List<AssessmentInstance>> instances;

    public static AssessmentTypesFragment newInstance(long assessmentRelatableID,
                                                      String assessmentRelatableType) {
        AssessmentTypesFragment fragment = new AssessmentTypesFragment();

        Bundle args = new Bundle();
        args.putLong(ASSESSMENT_RELATABLE_ID, assessmentRelatableID);
        args.putString(ASSESSMENT_RELATABLE_TYPE, assessmentRelatableType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances = new LongSparseArray<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        final long assessmentRelatableID = args.getLong(ASSESSMENT_RELATABLE_ID);
        // The string saved by newInstance must match an enum constant, or valueOf throws
        // IllegalArgumentException.
        final AssessmentRelatable.RELATABLE_TYPE type = AssessmentRelatable.RELATABLE_TYPE.valueOf(args.getString(ASSESSMENT_RELATABLE_TYPE));

        assessmentRelatable = Transaction.get(new Transaction.Getter<AssessmentRelatable>() {
            @Override
            public AssessmentRelatable get() throws SQLException {
                AssessmentRelatableDao relatableDao = AssessmentRelatableDao.getInstance();
                return relatableDao.getAssessmentRelatable(assessmentRelatableID, type);
            }
        });

        assessmentGrid = view.findViewById(R.id.fragment_assessment_grid);
    }

    @Override
    protected void populateLargeScreenList() {
        // Clearing before setInstanceCount refills the map keeps repeated populates from appending
        // the same instances twice.
        instances.clear();
        final String[] tags = assessmentRelatable.getTags();
        final List<SectionedAdapter.Section> sections = new ArrayList<>();
        assessmentInstanceCollections = new ArrayList<>();

        // A Handler built without a looper binds to the calling thread's looper, so the task below
        // runs later on that same thread.
        Handler handler = new Handler();

        handler.post(() -> {

            // The fragment or activity may be gone by the time the task runs. In that case nothing
            // is loaded and the progress bar is left as it is.
            if (!ViewUtil.isValidFragment(AssessmentTypesFragment.this) || !ViewUtil.isValidActivity(getActivity())) {
                return;
            }

            setInstanceCount();

            // Counts types added so far, so each section starts at the index of its first type in
            // assessmentInstanceCollections. For example, categories with 2 and 3 types give
            // sections at 0 and 2.
            int main = 0;

            List<AssessmentTypeCategory> typeCategories = Transaction.get(new Transaction.Getter<List<AssessmentTypeCategory>>() {
                @Override
                public List<AssessmentTypeCategory> get() throws Exception {
                    return AssessmentTypeCategoryDao.getInstance().readAll();
                }
            });

            for (AssessmentTypeCategory assessmentTypeCategory : typeCategories) {
                if (assessmentTypeCategory.isActive()) {
                    final AssessmentTypeCategory finalAssessmentTypeCategory = assessmentTypeCategory;
                    // The types are read twice, once for this count and again for the list. A
                    // category with zero matching types gets no section.
                    int count = Transaction.get(new Transaction.Getter<Integer>() {
                        @Override
                        public Integer get() throws Exception {
                            return finalAssessmentTypeCategory.getAssessmentTypes(tags).size();
                        }
                    });
                    if (count > 0) {
                        List<AssessmentType> assessmentTypes = Transaction.get(new Transaction.Getter<List<AssessmentType>>() {
                            @Override
                            public List<AssessmentType> get() throws Exception {
                                return finalAssessmentTypeCategory.getAssessmentTypes(tags);
                            }
                        });

                        String catName = assessmentTypeCategory.getLocaleName();
                        String catString = getString(R.string.form_type_category);
                        // Fills the ((NAME)) and ((NUMBER)) placeholders of the localized
                        // template. A category named Safety with 3 types puts Safety and 3 in
                        // their places.
                        catString = catString.replace("((NAME))", catName);


                        catString = catString.replace("((NUMBER))", String.valueOf(assessmentTypes.size()));
                        sections.add(new SectionedAdapter.Section(main, catString));

                        for (AssessmentType assessmentType : assessmentTypes) {
                            List<AssessmentInstance> typeInstanceList = new ArrayList<>();

                            // Each call reloads every instance of the relatable and filters by
                            // type, so the cost grows with types times instances.
                            List<Long> typeInstances = getExistingAssessmentInstancesForType(assessmentType.getInternalID());

                            AssessmentInstanceDao assessmentInstanceDao = AssessmentInstanceDao.getInstance();

                            for (Long instanceID : typeInstances) {
                                AssessmentInstance assessmentInstance = Transaction.get(new Transaction.Getter<AssessmentInstance>() {
                                    @Override
                                    public AssessmentInstance get() throws Exception {
                                        return assessmentInstanceDao.readAtMostOne(instanceID);
                                    }
                                });
                                typeInstanceList.add(assessmentInstance);
                            }

                            main++;
                            assessmentInstanceCollections.add(new AssessmentTypeInstancesAdapter.AssessmentInstanceCollection(assessmentType, typeInstanceList));
                        }

                    }
                }
            }

            // Views may only be touched on the main thread. The fragment is checked again because
            // it may have detached since the load.
            new Handler(Looper.getMainLooper()).post(() -> {

                if (!ViewUtil.isValidFragment(AssessmentTypesFragment.this)) {
                    return;
                }

                View view = getView();

                // getView is null once the view has been destroyed, and then nothing is shown.
                if (view == null) {
                    return;
                }

                ProgressBar pg = view.findViewById(R.id.fragment_assessment_types_progress);
                if (assessmentInstanceCollections.isEmpty()) {
                    TextView empty = view.findViewById(R.id.fragment_form_types_empty);
                    empty.setText(R.string.assessment_category_empty);
                    empty.setVisibility(View.VISIBLE);
                } else {
                    typeAdapter = new AssessmentTypeInstancesAdapter(getActivity(), assessmentRelatable, pg, sharedPreferences);
                    typeAdapter.setInstanceCollections(assessmentInstanceCollections);
                    SectionedAdapter sectionedAdapter = new SectionedAdapter(getContext(), R.layout.grid_section_title, R.id.assessment_type_category_name, assessmentGrid, typeAdapter);
                    // Sections go in category order, and their start positions index into the
                    // collections set on typeAdapter.
                    sectionedAdapter.setSections(sections.toArray(new SectionedAdapter.Section[0]));
                    assessmentGrid.setAdapter(sectionedAdapter);
                }

                // Hidden in both branches, whether the list is empty or filled.
                pg.setVisibility(View.GONE);
            });

        });
    }

    @Override
    protected void onListItemClick(FormTypeItem formTypeItem) {
        // Clicks are forwarded only when the parent fragment implements FormTypesProvider.
        // Otherwise they are dropped.
        Fragment fragment = getParentFragment();
        if (fragment instanceof FormTypesProvider) {
            ((FormTypesProvider) fragment).onItemClicked(formTypeItem);
        }
    }

    /**
     * Groups the relatable's started instances by their type's internal id, appending to any list
     * already in the map. For example, instances a, b of type 7 and c of type 9 give 7 → [a, b]
     * and 9 → [c].
     */
    public void setInstanceCount() {
        List<AssessmentInstance> startedInstances = Transaction.get(new Transaction.Getter<List<AssessmentInstance>>() {
            @Override
            public List<AssessmentInstance> get() throws Exception {
                return AssessmentTypesFragment.this.assessmentRelatable.getAssessmentInstances();
            }
        });
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                for (AssessmentInstance instance : startedInstances) {
                    long internalID = instance.getAssessmentType().getInternalID();
                    List<AssessmentInstance> instanceList = instances.get(internalID);

                    if (instanceList == null) {
                        instanceList = new ArrayList<>();
                    }

                    instanceList.add(instance);
                    instances.put(internalID, instanceList);
                }
            }
        });
    }

    private List<AssessmentInstance> getAssessmentInstances() {
        return Transaction.get(new Transaction.Getter<List<AssessmentInstance>>() {
            @Override
            public List<AssessmentInstance> get() throws Exception {
                return assessmentRelatable.getAssessmentInstances();
            }
        });
    }

    /**
     * Returns the internal ids of the relatable's instances whose type id equals typeInternalId,
     * in the relatable's order. It returns an empty list when none has started.
     */
    public List<Long> getExistingAssessmentInstancesForType(final long typeInternalId) {
        List<AssessmentInstance> assessmentInstances = getAssessmentInstances();
        List<Long> instanceIDs = new ArrayList<>();
        for (AssessmentInstance instance : assessmentInstances) {
            AssessmentType type = Transaction.get(new Transaction.Getter<AssessmentType>() {
                @Override
                public AssessmentType get() throws Exception {
                    return instance.getAssessmentType();
                }
            });
            // Types are matched by internal id, so two different objects for the same type still
            // match.
            if (type.getInternalID() == typeInternalId) {
                instanceIDs.add(instance.getInternalID());
            }
        }
        return instanceIDs;
    }

    @Override
    protected String getEmptyResultsText() {
        return getString(R.string.assessment_types_query_empty);
    }

}
