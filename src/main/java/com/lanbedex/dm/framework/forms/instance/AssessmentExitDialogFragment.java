/*
 * Supplies the assessment-specific title, message and button labels to the shared exit dialog. It
 * routes the save and discard choices to the parent assessment container fragment.
 */
package com.lanbedex.dm.framework.forms.instance;

import com.lanbedex.dm.framework.R;

/**
 * This fragment gives various options to user while exiting a form.
 *
 */

public class AssessmentExitDialogFragment extends BaseFormExitDialogFragment {

    @Override
    protected int getTitleResID() {
        return R.string.assessment_back_confirmation_title;
    }

    @Override
    protected String getMessage() {
        return getString(R.string.assessment_back_confirmation_message);
    }

    @Override
    protected String getSaveButtonLabel() {
        return getString(R.string.assessment_back_confirmation_save);
    }

    @Override
    protected String getDiscardButtonLabel() {
        return getString(R.string.assessment_back_confirmation_discard);
    }

    /**
     * Casts the parent fragment, so this dialog must be shown as a child of an
     * AssessmentInstanceContainerFragment. Any other parent type throws ClassCastException, and
     * having no parent throws IllegalStateException.
     */
    private AssessmentInstanceContainerFragment getAssessmentInstanceContainerFragment() {
        return ((AssessmentInstanceContainerFragment) requireParentFragment());
    }

    @Override
    protected void onSave() {
        getAssessmentInstanceContainerFragment().onAssessmentSaveClick();
    }

    @Override
    protected void onDiscard() {
        getAssessmentInstanceContainerFragment().onAssessmentDiscardClick();
    }
}
