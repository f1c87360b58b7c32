/*
 * Abstract hooks through which framework code gets the case search fragment, the detail and visit
 * fragments, case arguments and the case screen ID from an app-specific subclass.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.casesummaries.CaseLoadedCallback;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment;

public abstract class FragmentUtil {

    public abstract Fragment getCaseSearchResultsListFragment();

    public abstract Fragment createDetailsFragment(long id);

    public abstract Bundle createViewCasesArguments(long id);

    /**
     * The loaded case is handed back through the CaseLoadedCallback instead of being returned. The
     * context and the callback are marked NonNull.
     */
    public abstract void loadCaseDetails(@NonNull Context context,
                                         String caseId,
                                         @NonNull CaseLoadedCallback callback);

    /**
     * Returns a tabbed detail fragment for a visit within its parent relatable, with a button
     * label and an editing flag that the caller chooses.
     */
    public abstract BaseTabbedDetailFragment getVisitDetailFragment(Visit visit, VisitRelatable parentRelatable,
                                                                    String buttonText, boolean isEditing);

    public abstract String getCaseScreenID();

}
