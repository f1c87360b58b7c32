/*
 * Supplies the assessment-specific parts of the form details overlay. Only the assessment's
 * internal ID travels in the intent. On first use the instance is read back inside a Transaction
 * and kept in a field. Later calls, including the save, all work on that one object. The
 * assessment's type supplies the view and edit form names. The clients are reached through the
 * assessment's relatables.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * The details of an assessment.
 */
public class AssessmentDetailsOverlayActivity extends BaseFormDetailsOverlayActivity {
    private static final String KEY_ASSESSMENT_ID = "assessmentID";

    /**
     * Null until getAssessmentInstance first loads it. It is never reloaded after that, so edits
     * made during a save stay on this object.
     */
    private AssessmentInstance assessmentInstance;

    /**
     * The mode is stored under "screenMode" as a FormMode: true gives EDIT and false gives VIEW.
     * The caller's instance is not passed along; only its internal ID is.
     */
    public static void startActivity(Context context, AssessmentInstance assessmentInstance, boolean editMode) {
        Intent intent = new Intent(context, AssessmentDetailsOverlayActivity.class);
        intent.putExtra(KEY_ASSESSMENT_ID, assessmentInstance.getInternalID());
        intent.putExtra("screenMode", editMode ? FormGenerator.FormMode.EDIT : FormGenerator.FormMode.VIEW);
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    /**
     * Loads lazily. A missing ID extra makes the lookup use -1.
     */
    private AssessmentInstance getAssessmentInstance() {
        if (assessmentInstance == null) {
            assessmentInstance = Transaction.get(new Transaction.Getter<AssessmentInstance>() {
                @Override
                public AssessmentInstance get() throws Exception {
                    return AssessmentInstanceDao.getInstance().read(getIntent().getLongExtra(KEY_ASSESSMENT_ID, -1));
                }
            });
        }
        return assessmentInstance;
    }

    @Override
    protected String getViewFormName() {
        // The form name is read each time it is asked for, inside its own Transaction.get, by
        // walking from the cached instance to its assessment type.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getAssessmentInstance().getAssessmentType().getViewFormName();
            }
        });
    }

    @Override
    protected String getEditFormName() {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getAssessmentInstance().getAssessmentType().getEditFormName();
            }
        });
    }

    @Override
    protected String getViewScreenTitle() {
        return getString(R.string.assessment_details_title);
    }

    @Override
    protected String getEditScreenTitle() {
        return getString(R.string.edit_assessment_details_title);
    }

    @Override
    protected boolean isEditable() {
        return getAssessmentInstance().isEditable();
    }

    @Override
    protected DynamicDataRelatable getDynamicDataRelatable() {
        return getAssessmentInstance();
    }

    @Override
    protected List<Client> listClients() {
        return Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                // Goes from the assessment to its assessment relatable, then to that relatable's
                // client relatable, inside one Transaction.get.
                return getAssessmentInstance().getAssessmentRelatable().getClientRelatable().getClients();
            }
        });
    }

    @Override
    protected void updateDatabase() throws SQLException {
        // Uses the field directly rather than the getter. In
        // BaseFormDetailsOverlayActivity.saveItem, getDynamicDataRelatable has already loaded it
        // earlier in the same Transaction.run.
        AssessmentInstanceDao.getInstance().update(assessmentInstance);
    }
}
