/*
 * Shows the signed-in client's case list on top of BaseCasesListFragment's load-and-display cycle.
 * onCreate injects the preferences field from the application's CitizenComponent, while the case
 * menu resolver and data access come from the base class. A server load is started through the
 * resolver. Rows for display are read from local data access and then turned into rows by the same
 * resolver. The adapter gets a status icon resolver and a click listener that opens the case
 * details screen.
 */
package com.lanbedex.citizenframeworklib.cases;

import android.os.Bundle;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.citizenframeworklib.di.CitizenComponent;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CasesListFragment extends BaseCasesListFragment<CaseAdapter, CaseRow> {

    @Inject
    CitizenSharedPreferences citizenSharedPreferences;

    /**
     * A case row responds to clicks only when the resolver lists at least one details screen for
     * that case; with none, the adapter is told the row is not clickable.
     */
    private class CaseClickListener implements CaseAdapter.CaseClickListener {

        @Override
        public boolean isClickable(CaseData caseData) {
            return !caseMenuResolver.listCaseDetailsScreens(caseData).isEmpty();
        }

        @Override
        public void onCaseClick(CaseData caseData) {
            CaseDetailsActivity.launchActivity(requireContext(), caseData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills citizenSharedPreferences, which initAdapter reads; if initAdapter ran before this
        // injection, it would meet a null field.
        CitizenComponent injectionComponent = CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent;
        injectionComponent.inject(this);
    }

    @Override
    public void loadDataFromServer(final boolean forceRefresh) {
        caseMenuResolver.loadClientCaseList(forceRefresh, getProgressBar());
    }

    @Override
    public List<CaseRow> getDataListToDisplay() {
        // Reads cases from the local data access layer; fresh server data arrives through
        // loadDataFromServer instead.
        final List<CaseData> caseList = citizenDataAccess.listCases();
        return caseMenuResolver.parseCaseListRows(caseList);
    }

    @Override
    public CaseAdapter initAdapter() {
        final List<String> iconCodeLookupTables = new ArrayList<>();

        // When the preference is off, the code list stays empty and the icon resolver receives
        // false. When it is on, every code in the DMCaseStatus lookup table is passed, in table
        // order.
        boolean showCaseStatusIcons = citizenSharedPreferences.showCaseStatusIcon();
        if (showCaseStatusIcons) {
            for (CodeLookupEntry entry : CodeLookupCollection.getInstance().getTable("DMCaseStatus")) {
                iconCodeLookupTables.add(entry.getCode());
            }
        }
        final CaseStatusIconResolver iconResolver = new CaseStatusIconResolver(requireContext(), showCaseStatusIcons, iconCodeLookupTables);

        final CaseAdapter.CaseClickListener clickListener = new CaseClickListener();
        return new CaseAdapter(getContext(), clickListener, iconResolver);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.client_cases_empty);
    }

    @Override
    protected BaseDMListFragment.ContentType getContentType() {
        return BaseDMListFragment.ContentType.LIST;
    }

    @Override
    protected String getScreenID() {
        return caseMenuResolver.casesListScreenID();
    }

    @Override
    protected int getOfflineResourceID() {
        return R.string.client_case_offline;
    }

    @Override
    protected String getDefaultOfflineMessage() {
        // Builds the message from getOfflineResourceID, so the default offline message and that
        // resource id always name the same string.
        return getString(getOfflineResourceID());
    }
}
