/*
 * Lists form types and starts a new form instance attached to a FormRelatable that is looked up
 * from the launching intent. The injector runs before super.onCreate, so fileCacheUtil is already
 * set when base-class setup begins. The pager adapter and the view model are both built through
 * overrides that each call createRelatable first. After a successful lookup, the relatable is
 * loaded only once and shared by the adapter, the view model's tags and the click listener.
 * Tapping a CaseFormType hands it to NewFormInstanceClickListener.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.forms.BaseFormTypesPagerAdapter;
import com.lanbedex.dm.framework.adapters.forms.FormTypesAdapter;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao;
import com.lanbedex.dm.framework.forms.BaseFormTypesActivity;
import com.lanbedex.dm.framework.forms.BaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.CaseFormTypesViewModel;
import com.lanbedex.dm.framework.forms.FormTypeItem;
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import javax.inject.Inject;

/**
 * Activity which handles the process for opening a new form.  It displays the form types.
 */
public class FormTypesActivity extends BaseFormTypesActivity {
    /**
     * Intent extra keys. The ID is read as a long and defaults to -1 when absent. The type string
     * must equal the name of a FormRelatable.RELATABLE_TYPE constant.
     */
    public static final String KEY_FORM_RELATABLE_ID = "formRelatableID";
    public static final String KEY_FORM_RELATABLE_TYPE = "formRelatableType";

    /**
     * FormRelatable to attach the new FormInstance to.
     */
    private FormRelatable formRelatable;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFormTypesPagerAdapter createPagerAdapter(final boolean showStarredForms) {
        createRelatable();
        return new FormTypesAdapter(this, getSupportFragmentManager(), formRelatable, showStarredForms);
    }

    /**
     * Creates the FormRelatable which the form instance will be associated to.
     */
    private void createRelatable() {
        // Both createPagerAdapter and createViewModel call this, in whatever order the base class
        // uses, and the null check keeps the database lookup to one. A null result leaves the
        // field null, so the next call looks it up again.
        if (formRelatable == null) {
            final Intent intent = getIntent();
            final long formRelatableID = intent.getLongExtra(KEY_FORM_RELATABLE_ID, -1);
            final String formRelatableType = intent.getStringExtra(KEY_FORM_RELATABLE_TYPE);
            formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>() {
                @Override
                public FormRelatable get() throws Exception {
                    // Enum.valueOf throws if the type extra is missing or names no constant. The
                    // exception is raised inside the Getter, so how it surfaces is up to
                    // Transaction.get.
                    return FormRelatableDao.getInstance().getFormRelatable(formRelatableID, FormRelatable.RELATABLE_TYPE.valueOf(formRelatableType));
                }
            });
        }
    }

    @Override
    protected BaseFormTypesViewModel createViewModel() {
        createRelatable();
        CaseFormTypesViewModel.Factory factory = new CaseFormTypesViewModel.Factory(this.getApplication());
        // ViewModelProvider returns the view model this activity already holds, for example after
        // a rotation. setTags still runs on every call, so the tags follow the current relatable,
        // which must be non-null by this point.
        CaseFormTypesViewModel viewModel = new ViewModelProvider(this, factory).get(CaseFormTypesViewModel.class);
        viewModel.setTags(formRelatable.getTags());
        return viewModel;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public void onItemClicked(final FormTypeItem item) {
        // Items other than CaseFormType are ignored. onClick is called directly with a null view
        // because the tap arrives as an item, not as a view click.
        if (item instanceof CaseFormType) {
            ProgressBar progressBar = findViewById(R.id.fragment_assessment_types_progress);
            NewFormInstanceClickListener listener = new NewFormInstanceClickListener(this, (CaseFormType) item, formRelatable, progressBar, null);
            listener.onClick(null);
        }
    }

    @Override
    public String getStarredEmptyText() {
        return getString(R.string.form_types_starred_empty);
    }

    @Override
    protected String getFormType() {
        return "form";
    }
}
