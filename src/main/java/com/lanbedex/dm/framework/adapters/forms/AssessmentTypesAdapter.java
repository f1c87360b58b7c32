/*
 * Provides the "all types" page of the form-type pager for an assessment-relatable record. The
 * base adapter asks for that page through getTypesFragment, and this class answers with an
 * AssessmentTypesFragment.
 */
package com.lanbedex.dm.framework.adapters.forms;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.ui.fragments.AssessmentTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment;

public class AssessmentTypesAdapter extends BaseFormTypesPagerAdapter {
  private final AssessmentRelatable assessmentRelatable;

  public AssessmentTypesAdapter(Context context, FragmentManager fragmentManager,
                                AssessmentRelatable assessmentRelatable, boolean showStarredForms) {
    super(context, fragmentManager, showStarredForms);
    this.assessmentRelatable = assessmentRelatable;
  }

  @Override
  BaseFormTypesFragment getTypesFragment() {
    // The fragment is built from the record's internal ID and its relatable type converted with
    // toString, so the fragment can find the record again.
    return AssessmentTypesFragment.newInstance(assessmentRelatable.getInternalID(),
            assessmentRelatable.getAssessmentRelatableType().toString());
  }
}
