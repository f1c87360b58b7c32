/*
 * Shows the user's applications in a refreshable list backed by ApplicationAdapter. Rows come from
 * citizenDataAccess.listApplications, and loadDataFromServer asks
 * citizenDataAccess.loadApplications to fetch them. The FAB shows whenever a non-empty
 * applications URL is stored in CitizenSharedPreferences. A tap opens that URL if URLUtil accepts
 * it, and otherwise shows a toast.
 */
package com.lanbedex.citizenframeworklib.applications;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.ApplicationData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.List;

import javax.inject.Inject;

public class ApplicationsFragment extends BaseDMListFragment<ApplicationAdapter, ApplicationData>
{
    /**
     * Returned by getInformationalKey, and public so that other code can refer to the same key.
     */
    public static final String INFORMATIONAL_KEY = "applications";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // citizenDataAccess is null until this line, and loading and listing both depend on it.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Override
    public void loadDataFromServer(final boolean silent)
    {
        // A silent load passes a null progress bar, so no progress view is shown.
        ProgressBar progressBar = silent ? null : getProgressBar();
        citizenDataAccess.loadApplications(silent, progressBar);
    }

    @Override
    public List<ApplicationData> getDataListToDisplay()
    {
        return this.citizenDataAccess.listApplications();
    }

    @Override
    public ApplicationAdapter initAdapter()
    {
        return new ApplicationAdapter(getActivity());
    }

    @Override
    public String getBroadcastAction()
    {
        return "ApplicationsLoaded";
    }

    @Override
    protected String getEmptyText()
    {
        return getString(R.string.applications_empty_body);
    }

    @Override
    protected String getInformationalKey()
    {
        return INFORMATIONAL_KEY;
    }

    @Override
    public boolean isDataLoaded()
    {
        // Reads a stored flag through a new CitizenSharedPreferences on each call instead of
        // keeping any state in the fragment.
        return new CitizenSharedPreferences(getContext()).isApplicationCasesLoaded();
    }

    @Override
    public String getName()
    {
        return "Applications";
    }

    @Override
    public boolean isFabVisible()
    {
        Context context = getContext();
        // The FAB is hidden when the context is not valid or the stored URL is null or empty.
        if (ViewUtil.isValidContext(context))
        {
            CitizenSharedPreferences preferences = new CitizenSharedPreferences(context);
            String applicationUrl = preferences.getApplicationsUrl();
            return !StringUtil.isNullOrEmpty(applicationUrl);
        }
        else
        {
            return false;
        }
    }

    @Override
    public int getFABIconResID()
    {
        return R.drawable.ic_add;
    }

    @Override
    public String getFABContentDescription()
    {
        return this.getString(R.string.content_description_application_fab);
    }

    @Override
    public void onFABClick(View view)
    {
        CitizenSharedPreferences preferences = new CitizenSharedPreferences(getContext());
        String applicationUrl = preferences.getApplicationsUrl();

        // This check is stricter than the one in isFabVisible. A non-empty URL that URLUtil
        // rejects still shows the FAB, but tapping it only shows the invalid-URL toast.
        if (URLUtil.isValidUrl(applicationUrl))
        {
            new OnURLClickListener(preferences.getApplicationsUrl()).onClick(view);
        }
        else
        {
            Toast.makeText(getContext(), getText(R.string.applications_invalid_url), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getScreenID()
    {
        return "APPLICATIONS";
    }

    @Override
    public boolean isFragmentRefreshable()
    {
        return true;
    }
}
