/*
 * Extends the person mapping with a person's allegations and cases. insertPerson first stores the
 * person through JSONPerson, then records each allegation against it. insertCaseList is a separate
 * step that upserts a CaseSummary per listed case, ties it to the person and saves the resulting
 * case ID list on the person. The shared preferences used for allegations are injected on each
 * insertPerson call, not at construction.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.CaseSummary;
import com.lanbedex.dm.framework.db.CaseSummaryDao;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class JSONSearchDetails extends JSONPerson {
    private List<JSONAllegation> allegations;
    private List<JSONPersonCase> caseList;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Override
    public Person insertPerson(Context context, boolean loadDetails) throws SQLException {
        // Injection has to come before the allegation loop, since sharedPreferences is not set
        // until it runs.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
        Person person = super.insertPerson(context, loadDetails);
        if (allegations != null) {
            for (JSONAllegation loadedAllegation : allegations) {
                loadedAllegation.assignAllegationDetails(context, person, null, true, false, sharedPreferences);
            }
        }
        insertCustomData(person);
        return person;
    }
    /**
     * Call after the person is stored, since the person row is updated at the end; with no case
     * list, the person's case IDs are left unchanged.
     */
    public void insertCaseList(Context context, Person person) throws SQLException {
        CaseSummaryDao caseSummaryDao = CaseSummaryDao.getInstance();
        PersonDao personDao = PersonDao.getInstance();
        if (caseList != null) {
            List<String> caseIds = new ArrayList<>();
            for (JSONPersonCase personCase:caseList) {
                CaseSummary caseSummary = caseSummaryDao.readAtMostOneBySORCaseID(personCase.getCaseID());
                // A new summary is inserted empty so it has an internal ID before the header step
                // links case workers to it.
                if (caseSummary == null) {
                    caseSummary = new CaseSummary();
                    caseSummaryDao.insert(caseSummary);
                }
                personCase.createCaseSummaryHeader(context, caseSummary);
                caseSummary.setPerson(person);
                caseSummaryDao.update(caseSummary);
                personCase.insertCustomData(caseSummary);
                // Case IDs are internal IDs as text: summaries with IDs 4 and 9 give the list "4",
                // "9".
                caseIds.add(Long.toString(caseSummary.getInternalID()));
            }
            person.setCaseIds(caseIds);
            personDao.update(person);
        }
    }
}
