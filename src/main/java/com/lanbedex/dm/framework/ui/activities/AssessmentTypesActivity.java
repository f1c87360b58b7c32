/*
 * Lists the assessment form types that can be started for one assessment relatable, which is
 * looked up from an ID and a type passed as intent extras. The relatable is loaded lazily, once,
 * by whichever of createPagerAdapter or createViewModel runs first. It is then handed to the pager
 * adapter, its tags go to the view model, and it is passed to the listener that starts a new
 * assessment instance when a type is clicked. Dependencies are injected before the base class's
 * onCreate runs.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.forms.AssessmentTypesAdapter;
import com.lanbedex.dm.framework.adapters.forms.BaseFormTypesPagerAdapter;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao;
import com.lanbedex.dm.framework.forms.AssessmentFormTypesViewModel;
import com.lanbedex.dm.framework.forms.BaseFormTypesActivity;
import com.lanbedex.dm.framework.forms.BaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.FormTypeItem;
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import java.sql.SQLException;

import javax.inject.Inject;

public class AssessmentTypesActivity extends BaseFormTypesActivity {
    /**
     * Intent extras read by createRelatable: the ID as a long, and the type as the exact name of a
     * RELATABLE_TYPE constant.
     */
    public static final String KEY_ASSESSMENT_RELATABLE_ID = "assessmentRelatableID";
    public static final String KEY_ASSESSMENT_RELATABLE_TYPE = "assessmentRelatableType";

    private AssessmentRelatable assessmentRelatable;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that fileCacheUtil is already set when the base
        // class's setup runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFormTypesPagerAdapter createPagerAdapter(final boolean showStarredForms) {
        // The adapter receives the relatable, so it has to be loaded first.
        createRelatable();
        return new AssessmentTypesAdapter(this, getSupportFragmentManager(), assessmentRelatable, showStarredForms);
    }

    private void createRelatable() {
        // The null check makes the database lookup happen only once per activity instance, even
        // though two methods call this.
        if (assessmentRelatable == null) {
            Intent intent = getIntent();
            // If the ID extra is absent, -1 is used.
            final long assessmentRelatableID = intent.getLongExtra(KEY_ASSESSMENT_RELATABLE_ID, -1);
            final String assessmentRelatableType = intent.getStringExtra(KEY_ASSESSMENT_RELATABLE_TYPE);
            assessmentRelatable = Transaction.get(new Transaction.Getter<AssessmentRelatable>() {
                @Override
                public AssessmentRelatable get() throws SQLException {
                    // valueOf throws if the type extra is missing or does not name a constant. How
                    // that exception surfaces depends on Transaction.get.
                    return AssessmentRelatableDao.getInstance().getAssessmentRelatable(assessmentRelatableID,
                            AssessmentRelatable.RELATABLE_TYPE.valueOf(assessmentRelatableType));
                }
            });
        }
    }

    @Override
    protected BaseFormTypesViewModel createViewModel() {
        // This may be the first caller, so it loads the relatable itself before reading its tags.
        createRelatable();
        AssessmentFormTypesViewModel.Factory factory = new AssessmentFormTypesViewModel.Factory(getApplication());
        // ViewModelProvider scoped to this activity returns the existing view model if one is
        // already held, but setTags is still applied on every call.
        AssessmentFormTypesViewModel result = new ViewModelProvider(this, factory).get(AssessmentFormTypesViewModel.class);
        result.setTags(assessmentRelatable.getTags());
        return result;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public void onItemClicked(final FormTypeItem item) {
        // Items that are not AssessmentType are ignored.
        if (item instanceof AssessmentType) {
            ProgressBar progressBar = findViewById(R.id.fragment_assessment_types_progress);
            AssessmentType assessmentType = (AssessmentType) item;
            NewAssessmentInstanceClickListener listener = new NewAssessmentInstanceClickListener(this, assessmentType, assessmentRelatable,
                    progressBar, null);
            // A new listener is built for each click and fired at once with no view. The progress
            // bar is the one in the types layout.
            listener.onClick(null);
        }
    }

    @Override
    public String getStarredEmptyText() {
        return getString(R.string.assessment_types_starred_empty);
    }

    @Override
    protected String getFormType() {
        // Fixed type key for assessments, as the base class asks for.
        return "assessment";
    }
}
