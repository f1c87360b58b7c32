/*
 * Shows the citizen's cases in the list screen provided by BaseCasesListFragment. Rows come from
 * citizenDataAccess.listCases and are rendered by CasesAdapter.
 */
package com.lanbedex.selfservice.fragment;

import android.os.Bundle;

import com.lanbedex.citizenframeworklib.cases.BaseCasesListFragment;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.selfservice.adapter.CasesAdapter;
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper;

import java.util.List;

public class CasesFragment extends BaseCasesListFragment<CasesAdapter, CaseData> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and fills the injected dependencies, such as the
        // citizenDataAccess used by getDataListToDisplay.
        SelfServiceInjectionWrapper.getInstance().getSelfServiceApplication().selfServiceComponent.inject(this);
    }

    @Override
    public List<CaseData> getDataListToDisplay() {
        return citizenDataAccess.listCases();
    }

    @Override
    public CasesAdapter initAdapter() {
        return new CasesAdapter(getActivity());
    }

	@Override
	protected String getScreenID() {
		// Fixed identifier that the base fragment uses for this screen.
		return "CASES";
	}
}
