/*
 * Shows a person's cases as a tab list and opens a case summary when a row is tapped while online.
 * onCreate injects dependencies and reads the Person from the arguments. getAdapter and updateList
 * both build rows from that person's cases inside a Transaction, then set each row's order from
 * the person's case-id list before giving the rows to PersonCaseTabAdapter. A tap passes a
 * connectivity check; loadCaseDetails then reads the full CaseSummary by id and moves the main
 * content to ViewCaseSummaryFragment.
 */
package com.lanbedex.dm.framework.casesummaries;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.db.CaseSummary;
import com.lanbedex.dm.framework.db.CaseSummaryDao;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonCasesTabFragment extends BaseDetailTabListFragment {

    /**
     * Argument key under which newInstance stores the Person and onCreate reads it back.
     */
    private static final String PERSON = "person";

    public static PersonCasesTabFragment newInstance(Person person, JSONMenu menu) {
        PersonCasesTabFragment fragment = new PersonCasesTabFragment();
        Bundle args = new Bundle();
        args.putParcelable(PERSON, person);
        addMenuArguments(menu, args);
        fragment.setArguments(args);
        return fragment;
    }

    private PersonCaseTabAdapter caseTabAdapter;
    private Person person;

    /**
     * When offline, a short toast is the only effect and no case is loaded.
     */
    private final PersonCaseTabAdapter.OnCaseClickListener onCaseClickListener = row -> {
        if (!ConnectionUtil.getInstance().isOnline()) {
            Toast.makeText(this.getContext(), R.string.person_details_case_no_connection, Toast.LENGTH_SHORT).show();
        } else {
            loadCaseDetails(row);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are set before the base class's
        // creation code runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set; newInstance always sets them.
        person = requireArguments().getParcelable(PERSON);
    }

    @Override
    protected BaseDetailAdapter<CaseSummaryRow> getAdapter() {
        // Stores the adapter in caseTabAdapter, which updateList uses, so getAdapter must run
        // before any updateList call.
        List<CaseSummaryRow> rows = getCases();
        sortCases(rows);
        caseTabAdapter = new PersonCaseTabAdapter(rows, onCaseClickListener);
        return caseTabAdapter;
    }

    @Override protected void updateList() {
        List<CaseSummaryRow> rows = getCases();
        sortCases(rows);
        caseTabAdapter.addAllItems(rows);
    }

    /**
     * Sets each row's order to the index of its id in the person's case-id list. For example, with
     * ids "42" then "17", row 42 gets order 0 and row 17 gets order 1. Rows whose id is not listed
     * keep the order getCases gave them, and a null list changes nothing.
     */
    private void sortCases(List<CaseSummaryRow> rows) {
        List<String> caseIds = person.getCaseIds();
        if (person.getCaseIds() != null) {
            for (int pos = 0; pos < caseIds.size(); pos++) {
                for (int j = 0; j < rows.size(); j++) {
                    CaseSummaryRow row = rows.get(j);

                    // Compares the id as a decimal string, so an entry such as "042" would not
                    // match id 42.
                    if (Long.toString(row.getId()).equals(caseIds.get(pos))) {
                        row.setOrder(pos);
                    }
                }
            }
        }
    }

    private List<CaseSummaryRow> getCases() {
        Context context = this.getContext();
        // An invalid context gives an empty list, so the tab shows its empty state.
        if (!ViewUtil.isValidContext(context)) return new ArrayList<>();
        else {
            return Transaction.get(new Transaction.Getter<List<CaseSummaryRow>>() {
                @Override
                public List<CaseSummaryRow> get() throws Exception {
                    List<CaseSummary> caseSummaries = person.getCases();
                    List<CaseSummaryRow> caseSummaryRows = new ArrayList<>();

                    for (int i = 0; i < caseSummaries.size(); i++) {
                        CaseSummary caseSummary = caseSummaries.get(i);

                        String statusDateString = caseSummary.getStatusDate();
                        String caseType = caseSummary.getLocalizedTypeString();
                        String status;

                        // With no status date, the plain localized status is shown; otherwise the
                        // formatted date is combined with the status through a string resource.
                        if (StringUtil.isNullOrEmpty(statusDateString)) {
                            status = caseSummary.getLocalizedStatusString();
                        } else {
                            String statusDate = DateUtil.getSystemFormattedHumanReadableDate(context, DateUtil.parseISODateString(statusDateString));
                            // The context is checked again here; if it is no longer valid, the
                            // status becomes an empty string.
                            status = ViewUtil.isValidContext(context) ? context.getString(R.string.person_search_case_status, caseSummary.getLocalizedStatusString(), statusDate) : "";
                        }
                        // The last argument, i, is the row's starting order, its position in
                        // person.getCases(), which sortCases replaces when the id is found in the
                        // case-id list.
                        caseSummaryRows.add(new CaseSummaryRow(caseSummary.getInternalID(), caseSummary.getReference(), caseType, status, i));
                    }
                    return caseSummaryRows;
                }
            });
        }
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.person_details_case_empty);
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.cases_empty;
    }

    private void loadCaseDetails(CaseSummaryRow caseObj) {
        // While the progress bar is visible, the tap returns without reading or navigating.
        if (this.getProgressBar().getVisibility() == View.VISIBLE) {
            return;
        }

        CaseSummary caseSummary = Transaction.get(new Transaction.Getter<CaseSummary>() {
            @Override
            public CaseSummary get() throws Exception {
                // The case is read again by id, and the result is passed to newInstance without a
                // null check.
                return CaseSummaryDao.getInstance().read(caseObj.getId());
            }
        });

        ViewCaseSummaryFragment fragment = ViewCaseSummaryFragment.newInstance(caseSummary, person.getSORID());
        FragmentNavigator.Companion.getInstance().navigateMainContent(new NavigationEvent(fragment, NavigationAnimation.Companion.createHorizontalSlideIn(), true));
    }

    @Override
    protected boolean isDetailsLoaded() {
        // Always true, so the base class treats this tab's details as already loaded.
        return true;
    }
}
