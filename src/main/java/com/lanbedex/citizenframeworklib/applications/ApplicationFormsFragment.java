/*
 * Lists the user's submitted application forms by specialising FormsFragment with the form type
 * "APPLICATION". onCreate first runs the superclass and then injects dependencies, after which
 * loading goes through citizenDataAccess.loadSubmittedApplications. A FAB click is acted on only
 * when at least 500 ms have passed since the previous tap. When it is acted on, the single valid
 * form type opens directly if it has no description text, and every other case is handed to the
 * superclass.
 */
package com.lanbedex.citizenframeworklib.applications;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.forms.CitizenNewFormClickListener;
import com.lanbedex.citizenframeworklib.forms.FormsFragment;
import com.lanbedex.citizenframeworklib.navigation.CustomNavigator;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for self service forms.
 */
public class ApplicationFormsFragment extends FormsFragment
{
    /**
     * Minimum gap in milliseconds between a FAB tap and the tap before it for the new tap to be
     * acted on.
     */
    private static final int CLICK_TIME_STAMP = 500;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // customNavigator and the inherited injected fields stay null until this call, so
        // getScreenID relies on it having run.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Inject
    CustomNavigator customNavigator;

    @Override
    protected String getType()
    {
        // The type string used to look up the valid case form types when the FAB is clicked.
        return "APPLICATION";
    }

    @Override
    protected String getEmptyText()
    {
        return getString(R.string.application_forms_empty);
    }

    @Override
    protected String getTypesScreenTitle()
    {
        return getString(R.string.screen_title_applications_forms_types);
    }

    /**
     * Load applications from server.
     *
     * @param silent If true, this request is in the background, and will not trigger the progress view.
     */
    @Override
    public void loadDataFromServer(boolean silent)
    {
        // A silent load passes a null progress bar, so no progress view is shown.
        ProgressBar progress = silent ? null : getProgressBar();
        citizenDataAccess.loadSubmittedApplications(silent, progress);
    }


    /**
     * The value -1 marks that no tap has happened yet, so the first tap is always acted on.
     */
    private long lastClickTimeStamp = -1;

    /**
     * Invoked when the user clicks on the FAB.
     * <p>
     * If there's only one type of form, we can just directly open the new form. Otherwise open the form types list.
     */
    @Override
    protected void onFABClick(final View view)
    {
        Date clickedDate = new Date();
        long clickTimeStamp = clickedDate.getTime();

        // The gap is measured from the last tap, including taps that were ignored, because the
        // timestamp below is updated either way. For taps at 0, 300 and 600 ms, only the first is
        // acted on, since each later gap is 300 ms.
        if (lastClickTimeStamp == -1 || clickTimeStamp - lastClickTimeStamp >= CLICK_TIME_STAMP)
        {
            // Valid form types for "APPLICATION" are read through Transaction.get.
            List<CaseFormType> typeList = Transaction.get(new Transaction.Getter<List<CaseFormType>>()
            {
                @Override
                public List<CaseFormType> get() throws Exception
                {
                    return FormsLoader.listValidCaseFormTypes(ApplicationFormsFragment.this.getType());
                }
            });

            boolean canCreateDirectly = typeList.size() == 1;

            if (canCreateDirectly)
            {
                // Check if it has a description first
                for (CaseFormType type : typeList)
                {
                    String description = type.getDescriptionText();
                    if (!StringUtil.isNullOrEmpty(description))
                    {
                        canCreateDirectly = false;
                    }
                }
            }

            if (canCreateDirectly)
            {
                // Opens a new form of the single type right away, using the fragment's root view
                // as the click source and its progress bar.
                new CitizenNewFormClickListener(requireActivity(), typeList.get(0), getProgressBar(), null).onClick(requireView());
            }
            else
            {
                super.onFABClick(view);
            }
        }

        lastClickTimeStamp = clickTimeStamp;
    }

    @Override
    protected void updateEmptyState(CaptionView captionView)
    {
        BootstrapProperties bootstrapProperties = BootstrapProperties.getInstance();
        // Text is aligned to the start only when the bootstrap property asks for it; otherwise the
        // caption view is left as it is.
        boolean alignTextLeft = bootstrapProperties.isAlignApplicationsEmptyStateLeft();

        if (alignTextLeft)
        {
            captionView.alignText(Gravity.START);
        }
    }

    @Override
    public String getFABContentDescription()
    {
        // Fragment.getString throws when the fragment has no context, so an empty description is
        // returned when the context is not valid.
        if (ViewUtil.isValidContext(getContext()))
        {
            return this.getString(R.string.add_application);
        }
        else
        {
            return "";
        }
    }

    @Override
    public boolean isFabVisible()
    {
        // The FAB appears only when form definitions exist.
        return hasFormDefinitions();
    }

    @Override
    protected String getScreenID()
    {
        return customNavigator.getApplicationFormsScreenID();
    }

    @Override
    protected boolean requiresConnectedAccount()
    {
        return false;
    }
}
