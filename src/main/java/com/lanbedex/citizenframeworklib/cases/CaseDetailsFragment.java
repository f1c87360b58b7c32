/*
 * Shows the tabs for one case inside CaseDetailsActivity, using the case ID passed in the fragment
 * arguments. When the view is created, it reads the case again from storage. If the case is
 * missing or has no detail screens, it skips the base tab setup and sends the user to the cases
 * screen after a short delay. Otherwise the base class builds the tabs with the resolver's pager
 * adapter. It shows the informational toolbar action only for list tabs that ask for it, and
 * checks again whenever an informational-change broadcast arrives.
 */
package com.lanbedex.citizenframeworklib.cases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.CitizenDetailsTabListFragment;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment;

import javax.inject.Inject;

public class CaseDetailsFragment extends BaseTabbedDetailFragment {

    /**
     * This delay, in milliseconds, is waited before leaving for the cases screen.
     */
    private static final int SCREEN_CLOSE_DELAY = 300;

    private static final String CASE_ID = "caseID";

    private CaseData caseModel;

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    CaseMenuResolver caseMenuResolver;

    /**
     * Only the case ID goes into the arguments. The model itself is read again in onViewCreated,
     * so the arguments stay small and the data is current.
     */
    public static CaseDetailsFragment newInstance(CaseData caseModel) {
        CaseDetailsFragment fragment = new CaseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CASE_ID, caseModel.getCaseID());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the injected fields are already set while
        // the base class's onCreate runs.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = requireArguments();

        // Can be null if the case is no longer stored; the accessibility step and the screen check
        // below both handle that.
        caseModel = citizenDataAccess.readCase(bundle.getString(CASE_ID));

        // The reference is announced after 1000 ms. The null check runs when the callback fires
        // and covers a case that was not found.
        view.postDelayed(() -> {
            if (view != null && caseModel != null) {
                view.announceForAccessibility(caseModel.getReference());
            }
        }, 1000);

        // With no stored case or no detail screens the base view setup is skipped and the user is
        // sent to the "CASES" screen after 300 ms.
        if (caseModel == null || caseMenuResolver.listCaseDetailsScreens(caseModel).isEmpty()) {
            // A main-looper handler runs the navigation on the UI thread. goToScreen opens the
            // landing screen with "CASES" and finishes the activity.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(
                    () -> ((CaseDetailsActivity) requireActivity()).goToScreen("CASES"),
                    SCREEN_CLOSE_DELAY);
        } else {
            // caseModel is non-null on this branch, and the toolbar title and pager adapter
            // getters read it.
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    protected int getToolbarMenu() {
        return R.menu.case_details;
    }

    @Override
    protected View.OnClickListener getNavigationOnClickListener() {
        return v -> requireActivity().onBackPressed();
    }

    @Override
    protected Drawable getToolbarIcon() {
        return ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back);
    }

    @Override
    protected String getToolbarIconContentDescription() {
        return getString(R.string.nav_button_back);
    }

    @Override
    protected String getToolbarTitle() {
        return caseModel.getReference();
    }

    @Override
    public BaseDetailsPagerAdapter getPagerAdapter() {
        return caseMenuResolver.createDetailsPagerAdapter(getChildFragmentManager(), caseModel);
    }

    @Override
    protected boolean onToolbarMenuClick(MenuItem item) {
        BaseDetailTabFragment fragment = getSelectedFragment();
        // The informational action is handled here only when the selected tab is a list tab. Any
        // other item, or any other tab, goes to the base class.
        if (item.getItemId() == R.id.action_show_informational && fragment instanceof CitizenDetailsTabListFragment) {
            ((CitizenDetailsTabListFragment) fragment).showListInformational();
            return true;
        }
        return super.onToolbarMenuClick(item);
    }

    @Override
    protected void onFragmentSelected(Fragment fragment) {
        boolean showInformational = false;
        if (fragment instanceof CitizenDetailsTabListFragment) {
            CitizenDetailsTabListFragment tabListFragment = (CitizenDetailsTabListFragment) fragment;
            showInformational = tabListFragment.showInformationalButton();
        }
        // The item is hidden unless the selected tab is a list tab that asks for the button. This
        // relies on the case_details menu containing that item.
        getToolbar().getMenu().findItem(R.id.action_show_informational).setVisible(showInformational);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("broadcastInformationalChange");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(informationalChangeReceiver, filter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(informationalChangeReceiver);
        super.onStop();
    }

    private final BroadcastReceiver informationalChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An informational change may alter whether the current tab wants the button, so the
            // selection logic is run again for the selected tab.
            onFragmentSelected(getSelectedFragment());
        }
    };

}
