/*
 * Supplies the case-specific hooks of a new-form click listener: which form type and latest
 * version to use, what the form relates to, and whether an existing case form instance is being
 * copied. When handed a new FormInstance, createFormInstance wraps it in a CaseFormInstance tied
 * to the case form type and relatable, marks it editable, deletable and completable with an
 * in-progress status, stores it, and then navigates to the form. A non-null existingInstance
 * changes three things: pre-population is off, getExistingFormInstance returns its form instance,
 * and the form opens in COPIED rather than NEW mode. Reads through caseFormType and
 * existingInstance run inside Transaction.get.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.Activity;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.forms.BaseFormTypesActivity;
import com.lanbedex.dm.framework.forms.FormOriginalDataConverter;
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import java.sql.SQLException;
import java.util.Date;

public class NewFormInstanceClickListener extends BaseNewFormInstanceClickListener {

    private final CaseFormType caseFormType;
    private final FormRelatable formRelatable;

    private final CaseFormInstance existingInstance;
    private final boolean addToBackstack;

    public NewFormInstanceClickListener(
            Activity activity,
            CaseFormType caseFormType,
            FormRelatable formRelatable,
            ProgressBar progressBar,
            final CaseFormInstance existingInstance,
            boolean addToBackstack) {
        super(activity, progressBar);
        this.addToBackstack = addToBackstack;
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.caseFormType = caseFormType;
        this.formRelatable = formRelatable;
        this.existingInstance = existingInstance;
    }

    @Override
    protected boolean isPrePopulate() {
        // Pre-population applies only to brand-new forms; when copying an existing instance this
        // returns false whatever the case form type says.
        return existingInstance == null && caseFormType.isPrePopulate();
    }

    @Override
    protected FormType getFormType() {
        return Transaction.get(new Transaction.Getter<FormType>() {
            @Override
            public FormType get() throws Exception {
                return caseFormType.getFormType();
            }
        });
    }

    @Override
    protected String getRelatedID() {
        return formRelatable.getSORID();
    }

    @Override
    protected String getRelatedType() {
        return formRelatable.getFormRelatableType().toString();
    }

    @Override
    protected FormInstance getExistingFormInstance() {
        // Returns null when there is nothing to copy, and createFormInstance relies on that null
        // to pick NEW rather than COPIED mode.
        return existingInstance == null
                ? null
                : Transaction.get(new Transaction.Getter<FormInstance>() {
            @Override
            public FormInstance get() throws Exception {
                return existingInstance.getFormInstance();
            }
        });
    }

    @Override
    protected FormTypeVersion getLatestFormTypeVersion() {
        return Transaction.get(new Transaction.Getter<FormTypeVersion>() {
            @Override
            public FormTypeVersion get() throws Exception {
                // Resolves the form type and then its latest version inside one Transaction.get
                // call.
                return caseFormType.getFormType().getLatestFormTypeVersion();
            }
        });
    }

    @Override
    protected boolean instanceExists() {
        // True exactly when the listener was built with an existing instance to copy.
        return existingInstance != null;
    }

    @Override
    protected void createFormInstance(FormInstance formInstance) throws SQLException {
        // Create a new case form instance
        CaseFormInstance caseFormInstance = new CaseFormInstance();
        caseFormInstance.setFormInstance(formInstance);
        caseFormInstance.setFormRelatable(formRelatable);
        caseFormInstance.setCaseFormType(caseFormType);
        caseFormInstance.setType(caseFormType.getType());
        caseFormInstance.setEditable(true);
        caseFormInstance.setCanDelete(true);
        caseFormInstance.setCanComplete(true);
        caseFormInstance.setCreatedDateTime(new Date());
        caseFormInstance.setUsername(sharedPreferences.getCurrentAuthName());
        caseFormInstance.setCreatedByFullName(sharedPreferences.getUserFullName());

        // Looks up the INPROGRESS entry of the DMFormStatus code table; its value becomes the
        // localised status and its code the stored status.
        CodeLookupEntry statusEntry = CodeLookupCollection.getInstance().get("DMFormStatus", "INPROGRESS", true);
        String status = statusEntry.getValue();
        // The original-data JSON is built from three true flags and the literal INPROGRESS status,
        // the same literals used for the flags set above.
        caseFormInstance.setOriginalData(FormOriginalDataConverter.INSTANCE.toJSONString(true, true, true, "INPROGRESS"));
        caseFormInstance.setLocalisedStatus(status);
        caseFormInstance.setStatus(statusEntry.getCode());

        // The insert happens before showForm, so the form opens on a stored row; an SQLException
        // from the insert propagates and no navigation happens.
        CaseFormInstanceDao.getInstance().insert(caseFormInstance);
        // getExistingFormInstance runs again here, and a non-null result marks the new form as a
        // copy.
        showForm(caseFormInstance, getExistingFormInstance() != null);
    }

    private void showForm(CaseFormInstance caseFormInstance, boolean isCopy) {
        FormInstanceFragment.FormInstanceMode mode = isCopy
                ? FormInstanceFragment.FormInstanceMode.COPIED
                : FormInstanceFragment.FormInstanceMode.NEW;
        // Builds the container fragment for the stored instance and relatable, using the mode
        // chosen above.
        CaseFormInstanceContainerFragment containerFragment = CaseFormInstanceContainerFragment.Companion.newInstance(caseFormInstance, formRelatable, true, mode, false);
        // addToBackstack from the constructor is passed into the navigation event, which slides
        // the new screen in horizontally.
        NavigationEvent event = new NavigationEvent(containerFragment, NavigationAnimation.Companion.createHorizontalSlideIn(), addToBackstack);
        FragmentNavigator.Companion.getInstance().navigateMainContent(event);

        //If the form type selection screen is showing, close it.
        Activity a = getActivity();
        // Only a BaseFormTypesActivity host is finished, and only after navigation has been
        // requested; any other host activity stays open.
        if (a instanceof BaseFormTypesActivity) {
            a.finish();
        }
    }
}
