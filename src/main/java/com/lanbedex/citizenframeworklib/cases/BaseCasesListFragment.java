/*
 * Sets up a generic list fragment for cases, while subclasses supply the adapter and the row type.
 * It answers the base list's questions for cases: it reads the loaded flag from shared preferences
 * and asks the injected data access to load cases with the fragment's progress bar. It also
 * supplies the broadcast action, informational key, name and empty-state text.
 */
package com.lanbedex.citizenframeworklib.cases;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;

import javax.inject.Inject;

public abstract class BaseCasesListFragment<DM_ADAPTER extends BaseDMAdapter<DATA_OBJECT>, DATA_OBJECT>
        extends BaseDMListFragment<DM_ADAPTER, DATA_OBJECT> {

    public static final String INFORMATIONAL_KEY = "cases";

    @Inject
    protected CitizenDataAccess citizenDataAccess;

    @Inject
    protected CaseMenuResolver caseMenuResolver;

    @Override
    public boolean isDataLoaded() {
        return new CitizenSharedPreferences(getContext()).isCasesLoaded();
    }

    @Override
    public void loadDataFromServer(boolean forceFunction) {
        citizenDataAccess.loadCases(forceFunction, getProgressBar());
    }

    @Override
    public String getBroadcastAction() {
        // CaseDetailsActivity also registers a receiver for this same action string to learn when
        // a full case load has finished.
        return "CaseLoaded";
    }

    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }

    @Override
    public String getName() {
        return "Cases";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.cases_empty_body);
    }

}
