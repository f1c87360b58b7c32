/*
 * Shows a read-only summary of one case and lets the user reopen a closed case or assign an open
 * one to themselves. onCreate re-reads the CaseSummary from the local store by the internal ID
 * that newInstance put in the arguments. inflateUI then fills a dynamic form from that summary.
 * Reopen and assign each go through a confirmation dialog whose choice comes back as a local
 * broadcast. A confirmed action sends an asynchronous server request, and a successful reply is
 * parsed and stored, after which the main screen is opened on the case or the client list. The
 * broadcast receivers are only registered between onStart and onStop.
 */
package com.lanbedex.dm.framework.casesummaries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseSummary;
import com.lanbedex.dm.framework.db.CaseSummaryDao;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.CaseWorkerDao;
import com.lanbedex.dm.framework.db.CaseWorkerLink;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.CasesLoader;
import com.lanbedex.dm.framework.json.JSONCaseAssignRequest;
import com.lanbedex.dm.framework.json.JSONCaseReopenRequest;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.NavigationItem;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ToolbarExtensionsKt;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ViewCaseSummaryFragment extends Fragment
{
    /**
     * Key passed to DynamicScreenLoader.read in inflateUI to get the form's field definitions.
     */
    private static final String SCREEN_ID = "case_summary_details";

    private static final String CLIENT_SOR_ID = "clientSorId";

    /**
     * Compared with equals against getStatus, so the match is case-sensitive: "Closed" or "open"
     * enable neither action.
     */
    private static final String CASE_STATUS_CLOSE = "CLOSED";
    private static final String CASE_STATUS_OPEN = "OPEN";

    /**
     * CASE_SUMMARY is only an argument key. CASE_REFERENCE is used both as a key in the form value
     * map and as a data provider key, so the reference row gets its click handler.
     */
    private static final String CASE_SUMMARY = "caseSummary";
    private static final String CASE_REFERENCE = "caseReference";

    /**
     * Both dialogs report through one broadcast action, so these codes are the only way
     * alertBroadcastReceiver tells an assign confirmation from a reopen confirmation.
     */
    private static final String ASSIGN_REQUEST_CODE = "ViewCaseSummaryFragment_assign";
    private static final String REOPEN_REQUEST_CODE = "ViewCaseSummaryFragment_reopen";

    @Inject
    BaseMenuUtil menuUtil;
    @Inject
    FragmentUtil fragmentUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    /**
     * Fully qualified class name, resolved with Class.forName in navigateToCase to build the
     * Intent for the main screen.
     */
    @Inject
    @Named("mainScreenClassName")
    String mainScreenClass;
    /**
     * Set in onCreate, and every later method dereferences it without a null check.
     */
    private CaseSummary caseSummary;
    private String clientSorId;
    private ViewCaseSummaryViewModel viewModel;

    /**
     * Only the internal ID goes into the arguments, not the object, so the summary is read again
     * from the store when the fragment is recreated. caseSummary must not be null here.
     */
    public static ViewCaseSummaryFragment newInstance(final CaseSummary caseSummary, final String clientSorId)
    {
        ViewCaseSummaryFragment fragment = new ViewCaseSummaryFragment();
        Bundle args = new Bundle();

        args.putLong(CASE_SUMMARY, caseSummary.getInternalID());
        args.putString(CLIENT_SOR_ID, clientSorId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives broadcast from the alert dialog allowing confirmation/cancellation.
     */
    private final BroadcastReceiver alertBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing positive extra defaults to false, so a cancelled dialog, a negative answer
            // or an unknown request code does nothing.
            String requestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE);
            boolean positiveButton = intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false);

            if (ASSIGN_REQUEST_CODE.equals(requestCode) && positiveButton)
            {
                onCaseAssignClick();
            }
            else if (REOPEN_REQUEST_CODE.equals(requestCode) && positiveButton)
            {
                onCaseReopenClick();
            }
        }
    };

    /**
     * Reloads the case thumbnail when a photo-update broadcast arrives. It skips the reload if the
     * view is already gone or has no image view.
     */
    private final BroadcastReceiver photoUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            View rootView = getView();

            if (rootView == null)
            {
                return;
            }

            ImageView imageView = rootView.findViewById(R.id.fragment_case_details_image);

            if (imageView != null)
            {
                BaseImageUtil imageUtil = new BaseImageUtil();
                imageUtil.getPhotoThumbnail(getContext(), caseSummary, imageView, true, null);
            }
        }
    };

    /**
     * One callback shared by the reopen and assign requests, because both call
     * serverRequestUtil.init with it. The success path is therefore the same for either action.
     */
    private final ServerResponse onServerResponse = new ServerResponse()
    {
        @Override
        public void onServerResponse(HTTPResult serverResponse)
        {
            // A reply that arrives after the user has left this screen is dropped.
            if (getContext() == null) return;

            if (serverResponse.isSuccess())
            {
                // Parsing stores the returned case details locally, and that has to happen before
                // the read below can find the case by its SOR ID.
                final CasesLoader casesLoader = new CasesLoader(getContext(), null, sharedPreferences.getCurrentAuthName());

                casesLoader.parseCaseDetailsResponse(serverResponse.getJsonResponse());

                Case currentCase = Transaction.get(new Transaction.Getter<Case>() {
                    @Override
                    public Case get() throws Exception
                    {
                        // "AtMostOne" allows a null result if parsing stored nothing for this SOR
                        // ID. navigateToCase then skips the CASES route.
                        return CaseDao.getInstance().readAtMostOneBySORCaseID(caseSummary.getSORID());
                    }
                });

                // Navigate to the downloaded case
                navigateToCase(currentCase);
            }
            else
            {
                // A failure is shown only while the fragment is visible and the message is
                // non-empty. In any other case it is dropped without feedback.
                String errorMessage = serverResponse.getErrorMessage();
                boolean errorMessageNullOrEmpty = StringUtil.isNullOrEmpty(errorMessage);

                if (isVisible() && !errorMessageNullOrEmpty)
                {
                    AlertUtil alertUtil = new AlertUtil();
                    alertUtil.showServerErrorAlert(getContext(), errorMessage);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before anything reads the injected fields, because sharedPreferences and
        // menuUtil are used from onViewCreated onward.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // requireArguments throws if the fragment was built without newInstance.
        Bundle bundle = requireArguments();
        caseSummary = Transaction.get(new Transaction.Getter<CaseSummary>() {
            @Override
            public CaseSummary get() throws Exception
            {
                return CaseSummaryDao.getInstance().read(bundle.getLong(CASE_SUMMARY));
            }
        });

        clientSorId = bundle.getString(CLIENT_SOR_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_view_case_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment, so a pending details load continues across
        // view recreation.
        viewModel = new ViewModelProvider(this).get(ViewCaseSummaryViewModel.class);

        // Fires once the view model has loaded full details. It pushes PersonCaseDetailsFragment
        // for the given caseId with a horizontal slide-in.
        viewModel.getDetailsLoadedEvent().observe(getViewLifecycleOwner(), caseId -> {
            PersonCaseDetailsFragment fragment = PersonCaseDetailsFragment.Companion.newInstance(caseId);
            NavigationAnimation animation = NavigationAnimation.Companion.createHorizontalSlideIn();
            NavigationEvent event = new NavigationEvent(fragment, animation, true);
            FragmentNavigator.Companion.getInstance().navigateMainContent(event);
        });

        inflateUI();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(caseSummary.getReference());
        ToolbarExtensionsKt.setNavigationIconBack(toolbar, requireActivity(), null);

        toolbar.inflateMenu(R.menu.case_summary);
        Menu menu = toolbar.getMenu();

        // These calls can only hide items. An item already hidden in the menu resource stays
        // hidden even when its condition is true.
        setMenuItemEnabled(R.id.case_reopen, menu, showReopenCaseMenu());
        setMenuItemEnabled(R.id.case_assign, menu, showAssignCaseMenu());

        toolbar.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();

            if (itemId == R.id.case_reopen)
            {
                showCaseReopenAlert();
                return true;
            }

            if (itemId == R.id.case_assign)
            {
                // A case the user already holds gets a toast instead of the confirmation dialog,
                // so no assign request is sent.
                if (caseSummary.isCaseAssignedToCurrentUser())
                {
                    Toast.makeText(getContext(), getString(R.string.case_assigned_to_user), Toast.LENGTH_LONG).show();
                }
                else
                {
                    showCaseAssignAlert();
                }

                return true;
            }

            // Returning false for any other item leaves it to default menu handling.
            return false;
        });
    }


    @Override
    public void onStart()
    {
        super.onStart();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(requireContext());
        // Pairs with onStop. A broadcast sent while the fragment is stopped, including a dialog
        // answer, is missed.
        bm.registerReceiver(photoUpdateReceiver, new IntentFilter(Constants.BROADCAST_UPDATE_CASE_PHOTO));

        // Both confirmation dialogs answer on this one action. The request code extra decides
        // which action runs.
        IntentFilter intentFilter = new IntentFilter("broadcastAlertChoice");
        bm.registerReceiver(alertBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop()
    {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(requireActivity());
        bm.unregisterReceiver(photoUpdateReceiver);
        bm.unregisterReceiver(alertBroadcastReceiver);

        super.onStop();
    }

    private void inflateUI()
    {
        View rootView = getView();

        if (rootView == null) return;

        Context context = getContext();

        // Keys in the values map must match the field IDs in the screen definition to show up in
        // the form.
        List<FormField> fields = DynamicScreenLoader.read(SCREEN_ID).getFields();
        final HashMap<String, String> values = new HashMap<>();
        values.put(CASE_REFERENCE, caseSummary.getReference());
        values.put("type", caseSummary.getType());

        DMLocation location = caseSummary.getLocation();

        // A summary without a location leaves the address value null instead of failing.
        values.put("caseAddress", location != null ? location.getAddress() : null);
        values.put("dateOpened", caseSummary.getDateOpened());
        values.put("dateClosed", caseSummary.getDateClosed());
        values.put("status", caseSummary.getStatus());
        values.put("statusDate", caseSummary.getStatusDate());

        List<DynamicData> dynamicData = caseSummary.getDynamicData();

        // Dynamic data is added last, so it overrides a built-in key with the same field ID. For
        // example, a dynamic field "status" replaces the summary's status.
        for (DynamicData data : dynamicData)
        {
            values.put(data.getFieldID(), data.getValue());
        }

        LinearLayout formLayout = rootView.findViewById(R.id.fragment_dynamic_overlay_content);

        // Maps a name to a callback that customises the matching rows as FormGenerator builds
        // them.
        HashMap<String, DynamicScreenLoader.DataProvider> dataProviders = new HashMap<>();
        // Allow the user to view full case details, loading them on row click.

        dataProviders.put(CASE_REFERENCE, (row, formField) -> {
            // The reference row only becomes clickable when the summary allows full case details.
            // Otherwise it stays plain text.
            if (caseSummary.isViewFullCaseDetails())
            {
                row.setOnRowClickListener(v -> viewModel.loadCaseDetails(fragmentUtil, caseSummary.getSORID()));
            }
        });

        String currentCaseworkerName = sharedPreferences.getCurrentAuthName();

        dataProviders.put("caseworker", (row, formField) -> {
            List<CaseWorker> list = new ArrayList<>();

            // Only the field IDs "caseOwner" and "assignedTo" fill the list. Any other caseworker
            // field leaves the list empty, and the row is left as generated.
            if (formField.getFieldID().equals("caseOwner"))
            {
                CaseWorker caseOwner = Transaction.get(new Transaction.Getter<CaseWorker>() {
                    @Override
                    public CaseWorker get() throws Exception
                    {
                        CaseWorkerLink caseOwnerLink = caseSummary.getCaseOwner();

                        if (caseOwnerLink == null) return null;

                        return CaseWorkerDao.getInstance().read(caseOwnerLink.getWorkerID());
                    }
                });

                if (caseOwner != null) list.add(caseOwner);
            }
            else if (formField.getFieldID().equals("assignedTo"))
            {
                List<CaseWorker> assignedCaseWorkers = Transaction.get(new Transaction.Getter<List<CaseWorker>>() {
                    @Override
                    public List<CaseWorker> get() throws Exception
                    {
                        List<CaseWorkerLink> assignedCaseWorkerLinks = caseSummary.getAssignedCaseWorkerLinks();

                        // With no assigned links the getter returns null, and nothing is added
                        // below.
                        if (assignedCaseWorkerLinks == null) return null;

                        List<CaseWorker> assignedCaseWorkers = new ArrayList<>();

                        CaseWorkerDao dao = CaseWorkerDao.getInstance();

                        for (CaseWorkerLink caseWorkerLink : assignedCaseWorkerLinks)
                        {
                            CaseWorker caseWorker = dao.read(caseWorkerLink.getWorkerID());
                            assignedCaseWorkers.add(caseWorker);
                        }

                        return assignedCaseWorkers;
                    }
                });

                if (assignedCaseWorkers != null) list.addAll(assignedCaseWorkers);
            }

            // The row is formatted only when at least one worker was found. The current user's
            // name is passed through to the formatter.
            if (list.size() > 0) DynamicScreenLoader.formatCaseWorkerField(list, row, row.getValueView(), currentCaseworkerName, formField);
        });

        FormGenerator formGenerator = new FormGenerator();
        formGenerator.addDataProviders(dataProviders);

        // This is snapshot form
        formGenerator.generateReadOnlyForm(fields, values, formLayout, context, null);

        // The progress indicator is hidden only after the form has been generated.
        rootView.findViewById(R.id.fragment_dynamic_screen_progress).setVisibility(View.GONE);
    }

    /**
     * Changes visibility, not enabled state. It acts only on an item that exists and is currently
     * visible, and hides it when flag is false.
     */
    private void setMenuItemEnabled(@IdRes int menuID, Menu menu, boolean flag)
    {
        MenuItem menuItem = menu.findItem(menuID);

        if (menuItem != null && menuItem.isVisible())
        {
            menuItem.setVisible(flag);
        }
    }

    /**
     * Allow a 'live' case to be assigned.
     *
     */
    private boolean showAssignCaseMenu()
    {
        // Status "OPEN" with the assign preference on gives true. A null, empty or "CLOSED" status
        // gives false.
        return !StringUtil.isNullOrEmpty(caseSummary.getStatus())
            && (caseSummary.getStatus().equals(CASE_STATUS_OPEN)
            && sharedPreferences.showAssignCaseMenu());
    }

    /**
     * Allow a closed case to be re-opened.
     *
     */
    private boolean showReopenCaseMenu()
    {
        // Status "CLOSED" with the reopen preference on gives true. A null, empty or "OPEN" status
        // gives false.
        return !StringUtil.isNullOrEmpty(caseSummary.getStatus())
            && (caseSummary.getStatus().equals(CASE_STATUS_CLOSE)
            && sharedPreferences.showReopenCaseMenu());
    }

    private void onCaseReopenClick()
    {
        Context context = getContext();

        // requireView throws if the view is gone. The progress bar is handed to the request
        // utility to show while the call runs.
        ProgressBar pg = requireView().findViewById(R.id.case_details_progress);

        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

        // When offline the user only gets a toast. No request is queued or retried.
        if (!connectionUtil.isOnline())
        {
            Toast.makeText(context, R.string.case_reopen_offline_message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            JSONCaseReopenRequest reopenRequest = new JSONCaseReopenRequest(sharedPreferences.getCurrentAuthName(), caseSummary.getSORID());
            // init must come before reopenCase. It points the shared request utility at this
            // fragment's callback and progress bar for this call.
            serverRequestUtil.init(context, onServerResponse, pg, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.reopenCase(reopenRequest);
        }
    }

    private void onCaseAssignClick()
    {
        Context context = getContext();

        ProgressBar pg = requireView().findViewById(R.id.case_details_progress);

        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

        if (!connectionUtil.isOnline())
        {
            Toast.makeText(context, R.string.case_assign_offline_message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            JSONCaseAssignRequest assignRequest = new JSONCaseAssignRequest(sharedPreferences.getCurrentAuthName(), caseSummary.getSORID());
            // As with reopen, init must come before the request. The reply goes to
            // onServerResponse.
            serverRequestUtil.init(context, onServerResponse, pg, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.assignCase(assignRequest);
        }
    }

    /**
     * Asks user to confirm reopening the case.
     */
    private void showCaseReopenAlert()
    {
        // The dialog is hosted by the child fragment manager. Its answer comes back through
        // alertBroadcastReceiver, not a direct callback.
        AlertDialogFragment.newInstance(requireContext(), REOPEN_REQUEST_CODE, R.string.case_reopen_confirmation_message, R.string.yes,
            R.string.no, null).show(getChildFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * Asks user to confirm assigning the case.
     */
    private void showCaseAssignAlert()
    {
        // The answer arrives tagged with ASSIGN_REQUEST_CODE and leads to onCaseAssignClick only
        // on the positive button.
        AlertDialogFragment.newInstance(requireContext(), ASSIGN_REQUEST_CODE, R.string.case_assign_confirmation_message, R.string.yes,
            R.string.no, null).show(getChildFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * CASES takes priority over CLIENTS, when the case is stored. If neither route applies,
     * nothing happens and the user stays on this screen. Any failure, including an unknown main
     * class name, is rethrown unchecked.
     */
    private void navigateToCase(Uploadable item)
    {
        try
        {
            FragmentActivity activity = requireActivity();
            Class<?> cls = Class.forName(mainScreenClass);
            Intent intent = new Intent(activity, cls);

            String caseScreenID = fragmentUtil.getCaseScreenID();

            // The CASES route needs both a stored case and a CASES entry in the default menu.
            if (item != null && hasNavigationItem("CASES"))
            {
                // The screen arguments carry the stored case's internal ID so the main screen can
                // open it.
                Bundle screenArguments = fragmentUtil.createViewCasesArguments(item.getInternalID());
                intent.putExtra("navigateToScreen", caseScreenID);
                intent.putExtra("screenArguments", screenArguments);
                startActivity(intent);
                // The slide-out transition is applied after the new activity has been started.
                ViewUtil.slideOutActivity(activity);
            }
            else if (hasNavigationItem("CLIENTS"))
            {
                Bundle screenArguments = new Bundle();
                // The CLIENTS route preselects the client whose SOR ID was given to newInstance.
                screenArguments.putString("initialSelectedClient", clientSorId);
                intent.putExtra("navigateToScreen", "CLIENTS");
                intent.putExtra("screenArguments", screenArguments);
                startActivity(intent);
                ViewUtil.slideOutActivity(activity);
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does a linear scan of the default menu items for an exact screen type match. With no
     * menuUtil it returns false, so navigateToCase takes neither route.
     */
    private boolean hasNavigationItem(final String screenType)
    {
        boolean found = false;

        if (menuUtil != null)
        {
            List<NavigationItem> defaultNavigationItems = menuUtil.getDefaultMenuItems(requireContext());

            for (int i = 0, size = defaultNavigationItems.size(); i < size; i++)
            {
                NavigationItem item = defaultNavigationItems.get(i);

                if (item.getScreenType().equals(screenType))
                {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }
}
