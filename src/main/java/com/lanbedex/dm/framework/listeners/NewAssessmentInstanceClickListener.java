/*
 * Subclass of BaseNewFormInstanceClickListener that gives assessment-specific answers to its
 * hooks: the form type and latest form type version come from the assessment type, the related ID
 * and type come from the relatable, and an existing instance, if any, supplies a form to copy.
 * createFormInstance wraps the given form in a new in-progress AssessmentInstance, inserts it
 * through AssessmentInstanceDao, and sends the main content to the assessment container in NEW or
 * COPIED mode. Database reads go through Transaction.get.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.Activity;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.forms.FormOriginalDataConverter;
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

/**
 * Creates a new Assessment instance for the provided assessment type and relatable.
 */
public class NewAssessmentInstanceClickListener extends BaseNewFormInstanceClickListener
{
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    //TODO remove nullability!
    private final AssessmentType assessmentType;
    private final AssessmentRelatable assessmentRelatable;
    private final AssessmentInstance existingInstance;
    private final boolean addToBackStack;

    public NewAssessmentInstanceClickListener(Activity activity, AssessmentType assessmentType, AssessmentRelatable assessmentRelatable, ProgressBar progressBar, AssessmentInstance existingInstance, boolean addToBackStack)
    {
        //TODO can assessmentType ever be null?
        super(activity, progressBar);
        this.addToBackStack = addToBackStack;
        // Injection runs only after the superclass constructor has returned, so neither this
        // class's nor the base class's injected fields are set while that constructor runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.assessmentType = assessmentType;
        this.assessmentRelatable = assessmentRelatable;
        this.existingInstance = existingInstance;
    }

    @Override
    protected boolean isPrePopulate()
    {
        // Only a fresh instance whose type allows it is pre-populated. With an existing instance
        // the check stops early, and isPrePopulate is never called.
        return existingInstance == null && assessmentType.isPrePopulate();
    }

    @Override
    protected FormType getFormType()
    {
        return Transaction.get(new Transaction.Getter<FormType>()
        {
            @Override
            public FormType get() throws Exception
            {
                return assessmentType.getFormType();
            }
        });
    }

    @Override
    protected String getRelatedID()
    {
        return assessmentRelatable.getSORID();
    }

    @Override
    protected String getRelatedType()
    {
        return assessmentRelatable.getAssessmentRelatableType().toString();
    }

    @Override
    protected FormInstance getExistingFormInstance()
    {
        return Transaction.get(new Transaction.Getter<FormInstance>()
        {
            @Override
            public FormInstance get() throws Exception
            {
                // Null when no existing instance was supplied; otherwise the form instance of the
                // assessment being copied.
                return existingInstance == null ? null : existingInstance.getFormInstance();
            }
        });
    }

    @Override
    protected FormTypeVersion getLatestFormTypeVersion()
    {
        return Transaction.get(new Transaction.Getter<FormTypeVersion>()
        {
            @Override
            public FormTypeVersion get() throws Exception
            {
                // Always the latest version of the type's form, whether or not an existing
                // instance was given.
                return assessmentType.getFormType().getLatestFormTypeVersion();
            }
        });
    }

    @Override
    protected boolean instanceExists()
    {
        // Depends only on the constructor argument, not on the database.
        return existingInstance != null;
    }

    @Override
    protected void createFormInstance(FormInstance formInstance) throws SQLException
    {
        // The new assessment starts editable, deletable and completable, stamped with the current
        // time and the signed-in user's auth name and full name.
        AssessmentInstance thisAssessment = new AssessmentInstance();
        thisAssessment.setFormInstance(formInstance);
        thisAssessment.setAssessmentRelatable(assessmentRelatable);
        thisAssessment.setAssessmentType(assessmentType);
        thisAssessment.setEditable(true);
        thisAssessment.setCanDelete(true);
        thisAssessment.setCanComplete(true);
        thisAssessment.setCreatedDateTime(new Date());
        thisAssessment.setUsername(sharedPreferences.getCurrentAuthName());
        thisAssessment.setCreatedByFullName(sharedPreferences.getUserFullName());

        //Default status
        CodeLookupEntry inProgressStatus = CodeLookupCollection.getInstance().get("DMAssessmentStatus", "INPROGRESS", true);
        String localisedStatus = inProgressStatus.getValue();
        // The original data records the INPROGRESS status together with three true flags, whose
        // meaning is defined by FormOriginalDataConverter.
        thisAssessment.setOriginalData(FormOriginalDataConverter.INSTANCE.toJSONString(true, true, true, "INPROGRESS"));
        thisAssessment.setLocalisedStatus(localisedStatus);
        thisAssessment.setStatus(inProgressStatus.getCode());

        // The insert happens before navigation, so the container fragment gets an assessment that
        // is already stored.
        AssessmentInstanceDao.getInstance().insert(thisAssessment);

        //Now open the next form
        FormInstanceFragment.FormInstanceMode mode = getExistingFormInstance() == null ? FormInstanceFragment.FormInstanceMode.NEW : FormInstanceFragment.FormInstanceMode.COPIED;
        AssessmentInstanceContainerFragment formInstanceFragment = AssessmentInstanceContainerFragment.Companion.newInstance(thisAssessment, assessmentRelatable, true, mode, false);
        NavigationEvent navigationEvent = new NavigationEvent(
                formInstanceFragment,
                NavigationAnimation.Companion.createHorizontalSlideIn(),
                addToBackStack);
        // addToBackStack from the constructor decides whether this navigation is placed on the
        // back stack.
        FragmentNavigator.Companion.getInstance().navigateMainContent(navigationEvent);
    }
}
