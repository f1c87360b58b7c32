package com.lanbedex.dm.framework.forms;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.Transaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for the list of case form types the current user can fill in and their saved starred forms.
 */
public class CaseFormTypesViewModel extends BaseFormTypesViewModel {

    /**
     * Optional tag filter passed to getCaseFormTypes; null is passed through unchanged.
     */
    private String[] tags;

    /**
     * View model to provide a list of forms for the user to fill out and a list of starred forms
     * @param application Injected application class to provide context to the StarredFormPreference
     */
    public CaseFormTypesViewModel(@NonNull final Application application) {
        // The "form" filter type keeps case form stars apart from assessment stars.
        super(application, "form");
    }


    /** Loads the available Case FormType and FormTypeCategory records */
    @Override
    protected List<FormTypeItem> loadFormTypes() {
        final List<FormTypeItem> fti = new ArrayList<>();
        final CaseFormTypeCategoryDao dao = CaseFormTypeCategoryDao.getInstance();
        // With no DAO instance an empty list is returned, so the view just shows no forms.
        if (dao == null) {
            return new ArrayList<>();
        }
        // Categories are read in one transaction; their types are read in a second one below.
        final List<CaseFormTypeCategory> cfc = Transaction.get(new Transaction.Getter<List<CaseFormTypeCategory>>() {
            @Override
            public List<CaseFormTypeCategory> get() throws Exception {
                return dao.readAll();
            }
        });
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                List<FormTypeItem> cftl = new ArrayList<>();
                for (final CaseFormTypeCategory cfcat : cfc) {
                    // The buffer is cleared for each category so types never carry over between
                    // categories.
                    cftl.clear();
                    if (!cfcat.isActive()) {
                        continue;
                    }
                    final List<CaseFormType> cf = cfcat.getCaseFormTypes(tags);
                    for (final CaseFormType c : cf) {
                        // Both checks must pass; canShowType is the hook subclasses override to
                        // hide types.
                        if (c.isActive() && canShowType(c)) {
                            c.setCaseFormTypeCategory(cfcat);
                            cftl.add(c);
                        }
                    }
                    // Categories with no visible types are dropped, so no category header appears
                    // without rows.
                    if (!cftl.isEmpty()) {
                        fti.add(cfcat);
                        fti.addAll(cftl);
                    }
                }
            }
        });
        return fti;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * Runs inside the loading transaction, which is why it may throw SQLException; the default
     * shows every type.
     */
    protected boolean canShowType(@NonNull final CaseFormType caseFormType) throws SQLException {
        return true;
    }

    /**
     * Factory for providing instances of CaseFormTypesViewModel
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application application;

        /**
         * Construct a Factory instance
         * @param application Argument to provide access to dependency injection for the current user ID
         */
        public Factory(@NonNull final Application application) {
            this.application = application;
        }

        /**
         * modelClass is not checked; a CaseFormTypesViewModel is always returned.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CaseFormTypesViewModel(application);
        }
    }
}
