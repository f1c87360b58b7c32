/*
 * Form type list shown inside CitizenFormTypesActivity, reusing FormTypesFragment with starring
 * turned off and the information icon turned on. Tapping a CaseFormType runs a
 * CitizenNewFormClickListener with the list's progress bar and then closes the host activity.
 * Tapping the description logs a help event for case form types and always opens a text screen.
 * The type string passed to newInstance sets the event's prefix.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.ViewTextActivity;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.FormTypesFragment;

import javax.inject.Inject;

public class CitizenFormTypesFragment extends FormTypesFragment {

    private static final String TYPE = "type";

    @Inject AnalyticsTracker analyticsTracker;

    @Override
    protected boolean allowStarring(){
        return false;
    }

    @Override
    protected boolean showFormInformationIcon(){
        return true;
    }

    public static Fragment newInstance(String type) {
        Fragment fragment = new CitizenFormTypesFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the base fragment's sharedPreferences field,
        // also filled by this injection, is already set when the base onCreate runs.
        CitizenInjectionWrapper.getInstance().getCitizenComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListItemClick(FormTypeItem item) {
        // Items that are not CaseFormType are ignored.
        if(item instanceof CaseFormType){
            View view = getView();
            ProgressBar progressBar = null;
            // Without a view the progress bar stays null and the listener receives null.
            if(view != null) {
                progressBar = view.findViewById(R.id.fragment_assessment_types_progress);
            }
            CaseFormType type = (CaseFormType) item;
            FragmentActivity activity = requireActivity();
            CitizenNewFormClickListener clickListener = new CitizenNewFormClickListener(activity, type, progressBar, null);
            // The host must be a CitizenFormTypesActivity, or the cast throws ClassCastException.
            clickListener.onClick(requireView());
            ((CitizenFormTypesActivity) activity).onFormTypeSelected();
        }
    }

    @Override
    protected void onDescriptionClick(FormTypeItem item){
        if(item instanceof CaseFormType){
            Bundle arguments = requireArguments();
            String queryType = arguments.getString(TYPE);
            String caseName;
            // "FORM" maps to "Form" and "APPLICATION" to "Application"; any other type string maps
            // to "Report".
            if(queryType.equals("FORM")){
                caseName = "Form";
            }else if(queryType.equals("APPLICATION")){
                caseName = "Application";
            }else{
                caseName = "Report";
            }
            String name = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return CitizenFormInstanceActivity.getAnalyticsFormType((CaseFormType) item);
                }
            });
            // For example, type "FORM" and analytics name "X" give the event name "Form_Help_X".
            String eventName = caseName + "_Help_" + name;
            analyticsTracker.trackEvent(eventName, new Bundle());
        }
        // The description screen opens for every item, whether or not an event was logged.
        ViewTextActivity.launchActivity(requireContext(), item.getDisplayText(), item.getDescriptionText());
    }
}
