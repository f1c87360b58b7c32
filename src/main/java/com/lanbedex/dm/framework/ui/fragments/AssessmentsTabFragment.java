/*
 * Shows the assessment instances attached to one assessment relatable as a tab list and lets the
 * user start a new one. The relatable's ID and type travel through the fragment arguments and are
 * resolved from the database in onViewCreated. getAdapter, updateList and isDetailsLoaded all use
 * that object, so it must be loaded before any of them runs. While the fragment is started, a
 * local broadcast carrying an instance ID makes the adapter refresh that one row. The floating
 * action button either creates an instance directly, when exactly one assessment type is
 * available, or opens a type picker.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AssessmentsTabAdapter;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.AssessmentTypeCategory;
import com.lanbedex.dm.framework.db.AssessmentTypeCategoryDao;
import com.lanbedex.dm.framework.db.AssessmentTypeDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao;
import com.lanbedex.dm.framework.forms.types.AssessmentTypesContainerFragment;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AssessmentsTabFragment extends BaseDetailTabListFragment {

    /**
     * The type is stored as its toString text and read back with RELATABLE_TYPE.valueOf, so the
     * two forms must match.
     */
    private static final String KEY_ASSESSMENT_RELATABLE_ID = "assessmentRelatableID";
    private static final String KEY_ASSESSMENT_RELATABLE_TYPE = "assessmentRelatableType";

    /**
     * Created in getAdapter and reused by updateList and the broadcast receiver; it is null until
     * getAdapter has run, which the receiver checks before using it.
     */
    private AssessmentsTabAdapter assessmentAdapter;
    private AssessmentRelatable assessmentRelatable;

    /**
     * Refreshes one row when an instance changes elsewhere: it loads the instance named in the
     * broadcast inside a transaction and passes it to the adapter's updateItem. Nothing happens if
     * ViewUtil rejects the fragment, the lookup yields null, or no adapter exists yet.
     */
    private final BroadcastReceiver assessmentUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ViewUtil.isValidFragment(AssessmentsTabFragment.this)) {
                return;
            }
            AssessmentInstance assessmentInstance = Transaction.get(new Transaction.Getter<AssessmentInstance>() {
                @Override
                public AssessmentInstance get() throws Exception {
                    // -1 is the fallback when the broadcast carries no "assessmentID" extra.
                    long instanceID = intent.getLongExtra("assessmentID", -1);
                    return AssessmentInstanceDao.getInstance().read(instanceID);
                }
            });
            if (assessmentInstance != null && assessmentAdapter != null) {
                assessmentAdapter.updateItem(assessmentInstance);
            }
        }
    };

    /**
     * @param assessmentRelatable parent for which the assessments should be loaded
     * @param menu menu whose empty/offline messages and item ID are passed as arguments
     * @return new instance
     */
    public static AssessmentsTabFragment newInstance(AssessmentRelatable assessmentRelatable,
                                                     JSONMenu menu) {
        // Only the relatable's internal ID and type name go into the bundle, so the fragment can
        // be recreated from its arguments and reload the object itself. addMenuArguments then adds
        // the empty and offline messages and the menu item ID.
        Bundle args = new Bundle();
        args.putLong(KEY_ASSESSMENT_RELATABLE_ID, assessmentRelatable.getInternalID());
        args.putString(KEY_ASSESSMENT_RELATABLE_TYPE, assessmentRelatable.getAssessmentRelatableType().toString());

        addMenuArguments(menu, args);

        AssessmentsTabFragment fragment = new AssessmentsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Resolved before the superclass call, so the field is already set when anything invoked
        // from there reaches getAdapter, updateList or isDetailsLoaded, which all dereference it.
        // requireArguments throws if the fragment has no arguments, and valueOf throws for a type
        // name with no matching constant.
        assessmentRelatable = Transaction.get(new Transaction.Getter<AssessmentRelatable>() {
            @Override
            public AssessmentRelatable get() throws Exception {
                Bundle args = requireArguments();
                long relatableID = args.getLong(KEY_ASSESSMENT_RELATABLE_ID);
                AssessmentRelatable.RELATABLE_TYPE relatableType = AssessmentRelatable.RELATABLE_TYPE.valueOf(
                        args.getString(KEY_ASSESSMENT_RELATABLE_TYPE)
                );
                return AssessmentRelatableDao.getInstance().getAssessmentRelatable(relatableID, relatableType);
            }
        });

        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds the adapter from the relatable's instances plus one flag, multiTypes ||
     * !multiAssessments. multiTypes is true when more than one assessment type in the whole table
     * is active. multiAssessments is true when every instance has the same type name, and also for
     * an empty list. Example: with one active type and instances all of type "A", the flag is
     * false. With instances of "A" and "B" it becomes true, whatever the active count.
     */
    @Override
    protected BaseDetailAdapter<AssessmentInstance> getAdapter() {
        final List<AssessmentInstance> assessments = Transaction.get(new Transaction.Getter<List<AssessmentInstance>>() {
            @Override
            public List<AssessmentInstance> get() throws Exception {
                return assessmentRelatable.getAssessmentInstances();
            }
        });
        // Counts active types across all types, without regard to category, whereas the button's
        // listener only looks inside active categories.
        final boolean multiTypes = Transaction.get(new Transaction.Getter<List<AssessmentType>>() {
            @Override
            public List<AssessmentType> get() throws Exception {
                final List<AssessmentType> allAssessmentTypes = AssessmentTypeDao.getInstance().readAll();
                final List<AssessmentType> activeAssessmentTypes = new ArrayList<>();
                for (AssessmentType assessmentType : allAssessmentTypes) {
                    if (assessmentType.isActive()) {
                        activeAssessmentTypes.add(assessmentType);
                    }
                }

                return activeAssessmentTypes;
            }
        }).size() > 1;
        final boolean multiAssessments = Transaction.get(new Transaction.Getter<Boolean>() {
            @Override
            public Boolean get() throws Exception {
                String topLevelName = null;

                // Returns false at the first name that differs from the first instance's name; an
                // empty list leaves topLevelName null and yields true.
                for (AssessmentInstance instance : assessments) {
                    String instancePrefix = instance.getAssessmentType().getName();
                    if (topLevelName == null) {
                        topLevelName = instancePrefix;
                    } else if (!topLevelName.equals(instancePrefix)) {
                        return false;
                    }
                }
                return true;
            }
        });
        assessmentAdapter = new AssessmentsTabAdapter(getContext(), assessments, multiTypes || !multiAssessments);

        return assessmentAdapter;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void updateList() {
        // Re-reads the instances from the relatable and hands the whole list to updateAll. This
        // requires getAdapter to have run first, because assessmentAdapter is used here without a
        // null check.
        final List<AssessmentInstance> assessments = Transaction.get(new Transaction.Getter<List<AssessmentInstance>>() {
            @Override
            public List<AssessmentInstance> get() throws Exception {
                return assessmentRelatable.getAssessmentInstances();
            }
        });
        assessmentAdapter.updateAll(assessments);
    }

    /**
     * Returns false so the base class keeps the current adapter contents; updateList replaces them
     * through updateAll instead.
     */
    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }

    /**
     * Delegates to the relatable, so this too requires onViewCreated to have loaded
     * assessmentRelatable.
     */
    @Override
    protected boolean isDetailsLoaded() {
        return assessmentRelatable.isDetailsLoaded();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_assessments);
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.no_assessments_offline);
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.assessments_tab_empty;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        // On each click, reads afresh in one transaction the assessment types that are active and
        // belong to an active category. Exactly one such type skips the picker and creates an
        // instance of it at once. Zero types, or two or more, open
        // AssessmentTypesContainerFragment for the relatable with a horizontal slide-in.
        return view -> {
            final List<AssessmentType> types = Transaction.get(new Transaction.Getter<List<AssessmentType>>() {
                @Override
                public List<AssessmentType> get() throws Exception {
                    final List<AssessmentTypeCategory> categories = AssessmentTypeCategoryDao.getInstance().readAll();
                    final List<AssessmentType> assessmentTypes = new ArrayList<>();

                    LogUtil.debug(null, "There are " + categories.size() + " categories");

                    for (AssessmentTypeCategory category : categories) {
                        if (category.isActive()) {
                            // The result of getAssessmentTypes(null) is copied into a new list
                            // before it is iterated.
                            List<AssessmentType> categoryTypes = new ArrayList<>(category.getAssessmentTypes(null));

                            LogUtil.debug(null, "There are " + categoryTypes.size() + " category types");

                            for (AssessmentType type : categoryTypes) {
                                if (type.isActive()) {
                                    LogUtil.debug(null, "Adding assessment type.");
                                    assessmentTypes.add(type);
                                } else {
                                    LogUtil.debug(null, "Failed to add assessment type.");
                                }
                            }
                        }
                    }
                    return assessmentTypes;
                }
            });

            LogUtil.debug(null, "There are " + types.size() + " assessment types");

            if (types.size() == 1) {
                // if there is only one type then don't bother showing list

                    LogUtil.debug(null, "Activating single assessment type.");

                (new NewAssessmentInstanceClickListener(
                        getActivity(),
                        types.get(0),
                        assessmentRelatable,
                        null,
                        null,
                    true
                    )
                ).onClick(view);
            } else {
                // Show a list of choices:
                LogUtil.debug(null, "There are multiple assessment types: " + types.size());

                AssessmentTypesContainerFragment typesFragment = AssessmentTypesContainerFragment.Companion.newInstance(assessmentRelatable);
                NavigationEvent navigationEvent = new NavigationEvent(typesFragment, NavigationAnimation.Companion.createHorizontalSlideIn(), true);
                FragmentNavigator.Companion.getInstance().navigateMainContent(navigationEvent);
            }
        };
    }

    @Override
    protected int getFABIcon() {
        return R.drawable.ic_add;
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.actions_new_assessment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop on the same LocalBroadcastManager, so row
        // updates arrive only while the fragment is started, and each registration is matched by
        // one unregister.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        final IntentFilter intentFilter = new IntentFilter("broadcastAssessmentInstanceUpdated");
        localBroadcastManager.registerReceiver(assessmentUpdatedReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(assessmentUpdatedReceiver);
        super.onStop();
    }

}
