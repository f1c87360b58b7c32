/*
 * Supplies the case-form title, message and button labels to the shared exit dialog. It sends the
 * save and discard choices to the parent CaseFormInstanceContainerFragment.
 */
package com.lanbedex.dm.framework.forms.instance;

import com.lanbedex.dm.framework.R;

/**
 * This fragment gives various options to user while exiting a form.
 *
 */

public class CaseFormExitDialogFragment extends BaseFormExitDialogFragment {

    @Override
    protected int getTitleResID() {
        return R.string.form_back_confirmation_title;
    }

    @Override
    protected String getMessage() {
        return getString(R.string.form_back_confirmation_message);
    }

    @Override
    protected String getSaveButtonLabel() {
        return getString(R.string.form_back_confirmation_save);
    }

    @Override
    protected String getDiscardButtonLabel() {
        return getString(R.string.form_back_confirmation_discard);
    }

    /**
     * The cast requires this dialog to be added as a child of a CaseFormInstanceContainerFragment.
     * Another parent type throws ClassCastException, and a missing parent throws
     * IllegalStateException.
     */
    private CaseFormInstanceContainerFragment getCaseFormInstanceContainerFragment() {
        return ((CaseFormInstanceContainerFragment) requireParentFragment());
    }

    @Override
    protected void onSave() {
        getCaseFormInstanceContainerFragment().onFormSaveClick();
    }

    @Override
    protected void onDiscard() {
        getCaseFormInstanceContainerFragment().onFormDiscardClick();
    }
}
