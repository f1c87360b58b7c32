/*
 * Shows the visits for one calendar day and lets the user step between days with previous and next
 * arrows or a date picker. Navigation changes calculationDate and then goes through setDay, which
 * slides the current content off screen and schedules loadVisits after a short delay. When a
 * "DataLoaderAppointments" broadcast carries the date being shown, populateEventList reads that
 * day's visits from VisitDao on an IO thread. It then fills the map, requests missing thumbnails
 * and posts back to the main thread to build a new VisitAdapter. The selected visit is tracked
 * through previouslySelectedVisitID, the RecyclerView tag and the ListWithSelection, and local
 * broadcasts registered between onStart and onStop drive reloads, row refreshes and selection
 * changes.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AdapterItemTouchHelperCallback;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.VisitAdapter;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.interfaces.ListPanel;
import com.lanbedex.dm.framework.json.JSONReadCaseThumbnailsRequest;
import com.lanbedex.dm.framework.json.VisitsLoader;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.listeners.VisitRowClickListener;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseImageServerResponse;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ListWithSelection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment;
import com.lanbedex.dm.framework.visit.ScheduleVisitCaseSelectOverlayFragment;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONObject;
import org.raltalor.collect.android.utilities.DateFormatter;

/**
 * List panel for the visit day view; it acts as click listener for the three date controls and as
 * the old-style date-set listener that the MaterialDatePicker path also funnels into.
 */
public class VisitListFragment extends TopLevelFragment implements View.OnClickListener, ListPanel, DatePickerDialog.OnDateSetListener {

    /**
     * Bundle key for calculationDate, stored as epoch milliseconds.
     */
    private static final String CURRENT_DATE_KEY = "currentDate";
    /**
     * Bundle key under which previouslySelectedVisitID is saved and restored.
     */
    private static final String PREVIOUSLY_SELECTED_POSITION = "previouslySelectedPosition";
    /**
     * Child fragment tag of the date picker, used both to show it and to find it again after the
     * fragment is recreated.
     */
    private static final String DATE_PICKER_TAG = "visitDateSelector";

    private final DateUtil dateUtil = new DateUtil();

    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    BaseImageUtil imageUtil;
    @Inject
    BaseMenuUtil menuUtil;

    /**
     * Day whose visits are shown; every load, broadcast match and navigation step is based on it.
     */
    private Date calculationDate;

    /**
     * Visits of the shown day plus the current selection; replaced wholesale on each load by
     * populateEventList.
     */
    private ListWithSelection<Visit> caseVisits;
    /**
     * Date used to decide whether the shown day is today; compared with calculationDate by
     * Date.equals, so both must hold the same millisecond value.
     */
    private Date todayDate;
    private RecyclerView recyclerView;
    private View progressBar;
    /**
     * Case ids (SOR ids) of visits whose thumbnail is not cached yet, collected during a load and
     * sent in one thumbnail request.
     */
    private List<String> requiredThumbnails;

    /**
     * Direction of the last day change: true for next, false for previous, null when no slide is
     * pending. It picks the slide direction of the views and is reset to null once the list has
     * slid in.
     */
    private Boolean forward = null;
    private ItemTouchHelper.Callback itemTouchCallback;
    /**
     * Helper currently attached to recyclerView, kept so it can be detached before a new one is
     * attached for the next adapter.
     */
    private ItemTouchHelper listItemTouchHelper;

    private View rootView;
    private BroadcastReceiver dataChangedReceiver;
    private BroadcastReceiver reloadListReceiver;
    private BroadcastReceiver selectItemReceiver;
    private BroadcastReceiver receiverDataLoader;
    /**
     * Internal id of the visit to select when the next adapter is built, or -1 for no selection.
     */
    private long previouslySelectedVisitID = -1;

    /**
     * Main-thread handler used to debounce day changes; being static, it is shared by every
     * instance of this fragment.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Latest delayed loadVisits task posted to HANDLER by setDay.
     */
    @SuppressWarnings("squid:S3077")
    // Non-primitive fields should not be "volatile"
    private static volatile Runnable runnable;

    /**
     * Debounce delay in milliseconds: tapping next three times within 400 ms cancels the first two
     * loads, so only the third day is loaded, 400 ms after the last tap.
     */
    private static final long CLICK_DELAY = 400L;

    /**
     * Uses an empty Bundle when none is given, so getArguments never returns null for this
     * fragment.
     */
    public static VisitListFragment newInstance(final Bundle bundle) {
        Bundle args = (bundle == null) ? new Bundle() : bundle;
        VisitListFragment fragment = new VisitListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the shown day and the selected visit id before any view exists.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            calculationDate = new Date(savedInstanceState.getLong(CURRENT_DATE_KEY));
            previouslySelectedVisitID = savedInstanceState.getLong(PREVIOUSLY_SELECTED_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection happens here, before onViewCreated reads sharedPreferences and before onResume
        // calls loadVisits.
        InjectionWrapper.getInstance()
                        .getLanbedexApplication()
                        .lanbedexComponent
                        .inject(this);

        // Created only once, so a fragment instance that gets its view rebuilt keeps its previous
        // visits and selection.
        if (caseVisits == null) {
            caseVisits = new ListWithSelection<>(new ArrayList<>());
        }

        // The empty view starts hidden; populateEventList decides later whether the empty,
        // not-downloaded or list view is shown.
        rootView = inflater.inflate(R.layout.fragment_visit_list, container, false);
        progressBar = rootView.findViewById(R.id.fragment_visit_list_progress);

        rootView.findViewById(R.id.fragment_visit_list_empty)
                .setVisibility(View.GONE);

        setupCalendarController();

        TextView dayText = rootView.findViewById(R.id.fragment_visit_list_controls_current);
        recyclerView = rootView.findViewById(R.id.fragment_visit_list);

        final Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.list_divider_full));

        // loaded is set in onViewCreated, so it is true only when this instance already had a
        // view. In that case the existing date is kept and the next load carries the old selection
        // over through keepSelection.
        if (loaded) {
            keepSelection = true;
            setupSelectedDayText(dayText);
        } else {
            // A first creation starts on today; a recreation restores the saved day and selection
            // and recomputes today.
            if (savedInstanceState == null) {
                initCalculationDate();
            } else {
                calculationDate = new Date(savedInstanceState.getLong(CURRENT_DATE_KEY));
                previouslySelectedVisitID = savedInstanceState.getLong(PREVIOUSLY_SELECTED_POSITION);
                todayDate = DateUtil.getCurrentDateWithoutTime();
                setupSelectedDayText(dayText);
            }
        }

        // Populates the list only when the broadcast's date equals calculationDate in
        // milliseconds, so results for a day the user has already navigated away from are ignored.
        // A missing extra reads as 0.
        receiverDataLoader = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (getView() != null && ViewUtil.isValidFragment(VisitListFragment.this)) {
                    final long date = intent.getLongExtra("dataLoaderAppointmentsDate", 0);
                    if (calculationDate.getTime() == date) {
                        populateEventList();

                        // Marks the visit by its internal id in caseVisits when a selection was
                        // restored from state or from refreshFromDB.
                        if (previouslySelectedVisitID != -1) {
                            if (caseVisits != null) {
                                caseVisits.setSelected(previouslySelectedVisitID);
                            }
                        }
                    }
                }
            }
        };
        dayText.setOnClickListener(this);
        return rootView;
    }

    /**
     * Writes the navigation label for calculationDate into the given text view.
     */
    private void setupSelectedDayText(final TextView dayText) {
        dayText.setText(dateUtil.getNavigationDayString(getActivity(), calculationDate));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Receivers are built here but registered only in onStart, which runs after this method.
        selectItemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // A missing extra gives -1; the value is narrowed to int and handled by
                // selectItem.
                final long position = intent.getLongExtra("position", -1);
                selectItem((int) position);
            }
        };

        // Only redraws the rows of the existing adapter; nothing is reloaded from the database.
        dataChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                updateList();
            }
        };
        // Reloads the day from the database without keeping the current selection after a visit is
        // scheduled or rescheduled.
        reloadListReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                refreshFromDB(false);
            }
        };

        // From now on a rebuilt view of this instance takes the "already loaded" path in
        // onCreateView.
        loaded = true;

        // A picker restored by the child fragment manager after recreation no longer has the
        // listener added in onClick, so it is found by tag and the listener is attached again.
        final Fragment fragmentDatePicker = getChildFragmentManager().findFragmentByTag(DATE_PICKER_TAG);
        if (fragmentDatePicker instanceof MaterialDatePicker) {
            ((MaterialDatePicker<Long>) fragmentDatePicker).addOnPositiveButtonClickListener(this::onDateSet);
        }

        // The add button exists only when scheduling visits is enabled; it opens the case
        // selection overlay through FragmentNavigator.
        if (sharedPreferences.isScheduleVisitEnabled()) {
            FloatingActionButton fab = view.findViewById(R.id.fragment_list_fab);
            fab.setImageResource(R.drawable.ic_add);
            fab.setVisibility(View.VISIBLE);
            fab.setContentDescription(getString(R.string.schedule_visit));
            fab.setOnClickListener(clickedView -> {
                final ScheduleVisitCaseSelectOverlayFragment scheduleVisitCaseSelectOverlayFragment =
                        ScheduleVisitCaseSelectOverlayFragment.Companion.newInstance();
                final NavigationEvent event = new NavigationEvent(scheduleVisitCaseSelectOverlayFragment,  null, true);
                FragmentNavigator.Companion.getInstance().showOverlay(event);
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each receiver registered here is unregistered in onStop, so broadcasts reach the
        // fragment only while it is started.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        final IntentFilter reloadListFilter = new IntentFilter();
        reloadListFilter.addAction("changeExpectations");
        final IntentFilter dismissCards = new IntentFilter();
        dismissCards.addAction("scheduleNewVisit");
        dismissCards.addAction("rescheduleVisit");
        IntentFilter dataLoaderFilter = new IntentFilter("DataLoaderAppointments");
        // "changeExpectations" refreshes rows, while "scheduleNewVisit" and "rescheduleVisit"
        // trigger a full reload of the day.
        localBroadcastManager.registerReceiver(dataChangedReceiver, reloadListFilter);
        localBroadcastManager.registerReceiver(reloadListReceiver, dismissCards);
        localBroadcastManager.registerReceiver(selectItemReceiver, new IntentFilter("selectListItem"));
        localBroadcastManager.registerReceiver(receiverDataLoader, dataLoaderFilter);
        localBroadcastManager.registerReceiver(visitUpdateReceiver, new IntentFilter("updateVisit"));
        localBroadcastManager.registerReceiver(visitRowUpdateReceiver, new IntentFilter("scheduleDialogDismiss"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the shown day on every resume; the resulting broadcast then drives
        // populateEventList.
        loadVisits();
    }

    @Override
    public void onStop() {
        // Mirrors onStart; all six receivers must be unregistered here, or a later onStart would
        // register them a second time.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        localBroadcastManager.unregisterReceiver(selectItemReceiver);
        localBroadcastManager.unregisterReceiver(dataChangedReceiver);
        localBroadcastManager.unregisterReceiver(reloadListReceiver);
        localBroadcastManager.unregisterReceiver(receiverDataLoader);
        localBroadcastManager.unregisterReceiver(visitUpdateReceiver);
        localBroadcastManager.unregisterReceiver(visitRowUpdateReceiver);
        super.onStop();
    }

    /**
     * Wires the previous and next arrows to onClick, which tells them apart by view id.
     */
    private void setupCalendarController() {
        ImageView previous = rootView.findViewById(R.id.fragment_visit_list_controls_previous);
        ImageView next = rootView.findViewById(R.id.fragment_visit_list_controls_next);

        previous.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * Handles "updateVisit": -1 (or a missing extra) writes all listed visits back to the
     * database, any other id only that visit.
     */
    private BroadcastReceiver visitUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            long visitId = intent.getLongExtra("visitID", -1);
            updateVisit(visitId);
        }
    };

    /**
     * Handles "scheduleDialogDismiss" by redrawing the row of the given visit. If several entries
     * match, the last one found sets the position; with no match or no adapter nothing is redrawn.
     */
    private BroadcastReceiver visitRowUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            int position = -1;
            long visitId = intent.getLongExtra("visitID", -1);

            // The position comes from the adapter's indexOf, not from caseVisits, because
            // notifyItemChanged works on adapter positions.
            if (visitId != -1 && recyclerView.getAdapter() != null) {
                for (Visit visit : caseVisits.getList()) {
                    if (visit.getInternalID() == visitId) {
                        position = ((BaseDetailAdapter) recyclerView.getAdapter()).indexOf(visit);
                    }
                }
            }


            if (position != -1) {
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    };

    /**
     * Persists visits on an IO thread and then refreshes the list on the main thread; the handler
     * is bound to the main looper whatever thread calls this.
     */
    private void updateVisit(final long visitId) {
        final Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(() -> {
                    for (final Visit visit : caseVisits.getList()) {
                        // Each matching visit is updated in its own transaction, so one failing
                        // update does not roll back the others already written.
                        if (visitId == -1 || visit.getInternalID() == visitId) {
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws Exception {
                                    VisitDao.getInstance()
                                            .update(visit);
                                }
                            });
                        }
                    }

                    // Called after the loop, so the list is redrawn once for the whole batch.
                    onDataSetChanged(handler);
                });
    }

    /**
     * Call {@link BaseDetailAdapter#notifyDataSetChanged()} on the main thread.
     *
     * @param handler The UI thread-associated Handler callback
     */
    private void onDataSetChanged(final Handler handler) {
        // The adapter is looked up inside the posted task because the view may have been destroyed
        // while the IO work ran.
        handler.post(() -> {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter()
                            .notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the clicked visit's details. It works only when the fragment sits inside a
     * MasterDetailsFragment, whose back stack is cleared first so the details replace whatever was
     * shown.
     */
    private final VisitAdapter.OnVisitClickListener onVisitClickListener = visit -> {
        MasterDetailsFragment masterDetailsFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(VisitListFragment.this);
        if (masterDetailsFragment != null) {
            masterDetailsFragment.clearBackstack();
            VisitRowClickListener visitRowClickListener = new VisitRowClickListener(recyclerView, visit.getInternalID(), masterDetailsFragment, caseVisits);
            visitRowClickListener.onClick(recyclerView);
        }
    };

    /**
     * One-shot flag: when set, the next populateEventList copies the previous selection into the
     * new list and then clears it.
     */
    private boolean keepSelection;
    /**
     * Becomes true in onViewCreated and is never reset, so it records whether this instance has
     * already built a view.
     */
    private boolean loaded = false;

    @Override
    public void onClick(View v) {
        final Activity activity = getActivity();
        if (v.getId() == R.id.fragment_visit_list_controls_current) {
            // MaterialDatePicker works with UTC milliseconds, so the local year, month and day of
            // calculationDate are copied into a UTC calendar. That way the picker opens on and
            // highlights the same calendar day.
            final Calendar cReference = Calendar.getInstance();
            final Calendar cUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cReference.setTime(calculationDate);
            cUTC.set(cReference.get(Calendar.YEAR), cReference.get(Calendar.MONTH), cReference.get(Calendar.DAY_OF_MONTH));
            final Date date = cUTC.getTime();
            final MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(new CalendarConstraints.Builder().setOpenAt(date.getTime()).build())
                    .setTitleText(R.string.date_select)
                    .setSelection(date.getTime())
                    .build();

            // Positive clicks arrive in onDateSet(Long); cancelling leaves calculationDate
            // unchanged.
            datePicker.addOnPositiveButtonClickListener(this::onDateSet);

            datePicker.show(getChildFragmentManager(), DATE_PICKER_TAG);
        } else {
            // Any branch other than the date label is either the previous or the next arrow.
            RecyclerView.Adapter adapter = (recyclerView == null) ? null : recyclerView.getAdapter();
            Visit currentVisit = caseVisits.getSelection();
            // When a visit is selected, the details panel is reset to its default with the back
            // stack cleared, so details of a visit from the old day are not left open.
            boolean fireShowDetails = ((activity != null && currentVisit != null) || (adapter != null && ((VisitAdapter) adapter).getSelectedItem() != null));

            if (fireShowDetails) {
                Intent showDetails = new Intent("showDefaultDetailsPanel");
                showDetails.putExtra("clearBackStack", true);
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(showDetails);
            }

            // Any id other than the next arrow counts as previous; the result both moves the date
            // and picks the slide direction.
            forward = v.getId() == R.id.fragment_visit_list_controls_next;

            // DateUtil.addDay receives the direction flag, and setDay then animates and schedules
            // the load for the new day.
            calculationDate = DateUtil.addDay(calculationDate, forward);

            setDay();
        }
    }

    /**
     * Turns the picker's selection into local year, month and day and reuses the DatePickerDialog
     * callback, so both pickers share one code path.
     */
    private void onDateSet(Long selection) {
        final long dateInMillis = DateFormatter.parseDatePickerSelection(selection);
        final Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(dateInMillis));
        onDateSet(null, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Switches the screen to the new calculationDate: it slides out the current content, updates
     * the label, clears the selection and schedules a debounced load.
     */
    private void setDay() {
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.fragment_visit_list);
        }
        // The view slid out is the empty view if visible, else the not-downloaded view if visible,
        // else the list, so whatever the user currently sees leaves the screen.
        View viewForAnimation = getEmptyView();
        View imOfflineView = getNotDownloadedView();

        if (viewForAnimation.getVisibility() != View.VISIBLE) {
            if (imOfflineView.getVisibility() == View.VISIBLE) {
                viewForAnimation = imOfflineView;
            } else {
                viewForAnimation = recyclerView;
            }
        }

        if (viewForAnimation != null) {
            final View viewToAnimate = viewForAnimation;
            SimpleAnimationListener animationListener = new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    viewToAnimate.setVisibility(View.VISIBLE);
                    viewToAnimate.setVerticalScrollBarEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After sliding out, a list loses its adapter so the previous day's rows
                    // cannot reappear; populateEventList installs a new adapter for the new day.
                    viewToAnimate.setVisibility(View.GONE);

                    if (viewToAnimate instanceof RecyclerView) {
                        ((RecyclerView) viewToAnimate).setAdapter(null);
                    }
                }
            };
            // The exit direction follows forward, and the new content later enters from the
            // opposite side.
            ViewUtil.moveViewOffScreen(getActivity(), forward, viewForAnimation, animationListener);
        }

        Activity activity = getActivity();
        String day = dateUtil.getNavigationDayString(activity, calculationDate);
        TextView dayText = rootView.findViewById(R.id.fragment_visit_list_controls_current);
        dayText.setText(day);

        // The old row index and visit id are meaningless for the new day, so both are cleared
        // before the new adapter is built.
        recyclerView.setTag(-1);
        previouslySelectedVisitID = -1;
        RecyclerView.Adapter adapter = (recyclerView == null) ? null : recyclerView.getAdapter();
        Visit currentVisit = caseVisits.getSelection();
        Visit currentAdapterItem = (adapter == null) ? null : ((VisitAdapter) adapter).getSelectedItem();

        // In multi-pane layouts the visible details panel belongs to the old day, so it is reset
        // to its default when something was selected.
        if (DeviceUtil.getInstance()
                      .isMultiPane()
                && ((currentVisit != null) || (currentAdapterItem != null))
                && menuUtil != null) {
            Intent showDetails = new Intent("showDefaultDetailsPanel");
            LocalBroadcastManager.getInstance(requireContext())
                                 .sendBroadcast(showDetails);
        }

        // Cancels every pending task on the shared handler, including an earlier delayed load, so
        // only the last day change within CLICK_DELAY loads.
        HANDLER.removeCallbacksAndMessages(null);
        runnable = () -> loadVisits();
        HANDLER.postDelayed(runnable, CLICK_DELAY);
    }

    /**
     * Drops any pending delayed load so it does not run against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        HANDLER.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sets both dates to the same object, so the todaySelected check in populateEventList is true
     * until the user navigates.
     */
    private void initCalculationDate() {
        todayDate = DateUtil.getCurrentDateWithoutTime();
        calculationDate = todayDate;
    }

    /**
     * Starts loading the visits of calculationDate with the progress view and current user; this
     * fragment reacts to the results through receiverDataLoader.
     */
    private void loadVisits() {
        new VisitsLoader(getContext(), rootView.findViewById(R.id.fragment_visit_list_progress), sharedPreferences.getCurrentAuthName()).loadVisits(calculationDate);
    }

    /**
     * Rebuilds the list for calculationDate from the local database. It reads and prepares visits
     * off the main thread, then swaps the adapter and visibility on the main thread.
     */
    private void populateEventList() {
        final Activity activity = getActivity();
        if (ViewUtil.isValidActivity(activity) && ViewUtil.isValidFragment(this)) {
            View emptyView = getEmptyView();
            View imOfflineView = getNotDownloadedView();

            // Date.equals compares milliseconds, so this holds only when both dates were produced
            // the same way, as in initCalculationDate.
            final boolean todaySelected = calculationDate.equals(todayDate);
            final ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
            final boolean online = connectionUtil.isOnline();
            // Offline, any day other than today shows the not-downloaded view and an empty map
            // unless BootstrapProperties allows local data; today is always read from the
            // database.
            if (!online && !todaySelected && !BootstrapProperties.getInstance()
                    .useLocalData()) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                imOfflineView.setVisibility(View.VISIBLE);
                animateViewEnter(imOfflineView);

                // The map is only updated when the activity implements MapInterface, as in the
                // online branch.
                if (activity instanceof MapInterface) {
                    MapInterface mapInterface = ((MapInterface) activity);
                    mapInterface.setDataForMap(new ArrayList<>());
                    if (getResources().getBoolean(R.bool.isMultiPane)) {
                        mapInterface.plotMarkers();
                    }
                }
            } else {
                // Handler for delivering the finished load back to the main thread from the IO
                // task.
                final Handler handler = new Handler(Looper.getMainLooper());
                if (recyclerView == null) {
                    recyclerView = rootView.findViewById(R.id.fragment_visit_list);
                }

                // The database reads, relatable reloads and thumbnail check run on an IO thread;
                // everything touching views is posted back through handler.
                DMExecutors.ioThread(() -> {
                            final List<String> imageKeys = new ArrayList<>();
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws SQLException {
                                    List<Visit> eventList = VisitDao.getInstance()
                                            .listForDate(VisitListFragment.this.calculationDate);

                                    for (final Visit visit : eventList) {
                                        visit.reloadRelatable();
                                        visit.reloadWithClientNames(activity);
                                        visit.reloadSpecialCautions();
                                    }

                                    // The old selection is captured before caseVisits is replaced,
                                    // because the new list starts with no selection.
                                    Visit previousSelection = VisitListFragment.this.caseVisits == null ? null : VisitListFragment.this.caseVisits.getSelection();
                                    VisitListFragment.this.caseVisits = new ListWithSelection<>(eventList);

                                    // keepSelection is true only after the view was rebuilt on an
                                    // already loaded instance; it is then consumed so later loads
                                    // start unselected.
                                    if (keepSelection) {
                                        VisitListFragment.this.caseVisits.setSelected(previousSelection);
                                    }

                                    keepSelection = false;
                                    VisitListFragment.this.requiredThumbnails = new ArrayList<>();

                                    // Only visits with an image whose thumbnail is not cached are
                                    // collected; the image keys go to the response handler and the
                                    // SOR ids to the request.
                                    for (final Visit visit : VisitListFragment.this.caseVisits.getList()) {
                                        final ImageRelatable imageRelatable = visit.getVisitRelatable()
                                                                                   .getImageRelatable();
                                        if (imageRelatable != null) {
                                            if (!VisitListFragment.this.imageUtil.hasCachedThumbnail(activity, imageRelatable)) {
                                                imageKeys.add(imageRelatable.getKey());
                                                VisitListFragment.this.requiredThumbnails.add(imageRelatable.getSORID());
                                            }
                                        }
                                    }
                                }
                            });

                            // Only visits with valid coordinates are handed to the map; markers
                            // are plotted right away only in multi-pane layouts, where the map is
                            // on screen.
                            if (activity instanceof MapInterface) {
                                final List<MapFragment.Mappable> mappables = new ArrayList<>();
                                for (final Visit visit : caseVisits.getList()) {
                                    final DMLocation location = visit.getLocation();
                                    if (location != null && location.hasValidCoordinates()) {
                                        mappables.add(visit);
                                    }
                                }

                                MapInterface mapInterface = ((MapInterface) activity);
                                mapInterface.setDataForMap(mappables);

                                if (ViewUtil.isValidFragment(this) && getResources().getBoolean(R.bool.isMultiPane)) {
                                    mapInterface.plotMarkers();
                                }
                            }

                            boolean listEmpty = caseVisits.getList()
                                    .isEmpty();

                            // A thumbnail request is sent only when at least one thumbnail is
                            // missing; serverResponse later caches them and redraws the list.
                            if (requiredThumbnails.size() > 0) {
                                serverResponse.setImageRelatables(imageKeys);
                                final JSONReadCaseThumbnailsRequest jsonRequest = new JSONReadCaseThumbnailsRequest();
                                jsonRequest.setCaseIDs(VisitListFragment.this.requiredThumbnails);
                                serverRequestUtil.init(activity, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
                                serverRequestUtil.readCaseThumbnails(jsonRequest);
                            }

                            boolean isEmptyList = listEmpty;

                            // The fragment is checked again on the main thread because it may have
                            // become invalid while the IO work ran.
                            handler.post(() -> {
                                // A new adapter and touch helper are built for every load; the
                                // previous helper is detached first so only one helper handles
                                // swipes on the list.
                                if (recyclerView != null && ViewUtil.isValidFragment(VisitListFragment.this)) {
                                    BaseDetailAdapter<Visit> adapter = getAdapter();
                                    itemTouchCallback = new AdapterItemTouchHelperCallback(getContext(), adapter, false, true);
                                    final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
                                    if (listItemTouchHelper != null) {
                                        listItemTouchHelper.attachToRecyclerView(null);
                                    }
                                    listItemTouchHelper = itemTouchHelper;
                                    itemTouchHelper.attachToRecyclerView(recyclerView);
                                    recyclerView.setAdapter(adapter);

                                    // Slides the list in after a day change from the side opposite
                                    // to the exit. Clearing forward at the end makes later loads
                                    // without navigation appear without animation.
                                    if (forward != null) {
                                        ViewUtil.moveViewOnScreen(activity, !forward, recyclerView, new SimpleAnimationListener() {
                                            @Override
                                            public void onAnimationStart(final Animation animation) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(final Animation animation) {
                                                recyclerView.setVerticalScrollBarEnabled(true);
                                                forward = null;
                                            }
                                        });
                                    }

                                    // Hides the progress view before choosing what to show.
                                    progressBar.setVisibility(View.GONE);

                                    // Visibility rules: a non-empty list shows the list. An empty
                                    // list offline without local data shows the empty view for
                                    // today and the not-downloaded view for other days; an empty
                                    // list in any other case shows the empty view. Whichever
                                    // placeholder is visible then gets an accessibility focus
                                    // event so the state is announced.
                                    if (isEmptyList) {
                                        if (!online && !BootstrapProperties.getInstance()
                                                .useLocalData()) {
                                            if (todaySelected) {
                                                imOfflineView.setVisibility(View.GONE);
                                                animateViewEnter(emptyView);
                                            } else {
                                                emptyView.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.GONE);
                                                animateViewEnter(imOfflineView);
                                            }
                                        } else {
                                            imOfflineView.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            animateViewEnter(emptyView);
                                        }
                                    } else {
                                        imOfflineView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.GONE);

                                        recyclerView.setVisibility(View.VISIBLE);
                                    }

                                    // a11y
                                    if (emptyView.getVisibility() == View.VISIBLE) {
                                        emptyView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                    } else if (imOfflineView.getVisibility() == View.VISIBLE) {
                                        imOfflineView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                    }
                                }
                            });
                        });
            }
        }
    }

    /**
     * Handles the thumbnail response: only a response with "data", while the fragment is attached
     * and its activity not finishing, is cached through imageUtil. It then redraws the list and
     * asks the details panel to refresh via "updateDetails".
     */
    private final BaseImageServerResponse serverResponse = new BaseImageServerResponse() {
        @Override
        public void parseImages(JSONObject jsonFilesResponse) {
            if (jsonFilesResponse != null && jsonFilesResponse.has("data")) {
                final Fragment fragment = VisitListFragment.this;
                if (!fragment.isDetached()) {
                    final Activity activity = fragment.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        imageUtil.parseCaseImageThumbnails(activity, jsonFilesResponse);
                        updateList();
                        LocalBroadcastManager.getInstance(activity)
                                             .sendBroadcast(new Intent("updateDetails"));
                    }
                }
            }
        }
    };

    /**
     * Builds a fresh VisitAdapter over the current caseVisits with the click and swipe listeners,
     * and selects the row of previouslySelectedVisitID when present.
     */
    private BaseDetailAdapter<Visit> getAdapter() {
        VisitAdapter visitAdapter = new VisitAdapter(requireActivity(), caseVisits, recyclerView, onVisitClickListener, onVisitSwipeListener);
        setSelectedVisitID(visitAdapter);
        return visitAdapter;
    }

    /**
     * Linear search for the first row whose visit has the remembered id; with no match or an id of
     * -1 the adapter keeps its default selection.
     */
    private void setSelectedVisitID(VisitAdapter visitAdapter) {
        if (previouslySelectedVisitID != -1) {
            for (int position = 0; position < visitAdapter.getItemCount(); position++) {
                if (visitAdapter.getItem(position).getInternalID() == previouslySelectedVisitID) {
                    visitAdapter.setSelectedPosition(position);
                    break;
                }
            }
        }
    }

    /**
     * Shows a placeholder view: it slides in opposite to forward after a day change, otherwise it
     * simply becomes visible.
     */
    private void animateViewEnter(final View enterView) {
        if (enterView != null && getActivity() != null) {
            if (forward == null) {
                enterView.setVisibility(View.VISIBLE);
            } else {
                ViewUtil.moveViewOnScreen(getActivity(), !forward, enterView, new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        enterView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Uses the given animation resource when the base class returns none, and renders the view on
     * a hardware layer while the transition runs, going back to no layer when it ends.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        if (animation != null) {
            final View contentView = getView();
            if (contentView != null) {
                contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(final Animation animation) {
                    if (contentView != null) {
                        contentView.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            });
        }
        return animation;
    }

    /**
     * Saves the shown day and the selected visit id, which onCreate and onCreateView read back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (calculationDate != null) {
            bundle.putLong(CURRENT_DATE_KEY, calculationDate.getTime());
        }
        bundle.putLong(PREVIOUSLY_SELECTED_POSITION, previouslySelectedVisitID);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Returns the empty view, replacing its message only when getEmptyStateMessage returns
     * non-empty text; otherwise the text from the layout stays.
     */
    private View getEmptyView() {
        View emptyView = rootView.findViewById(R.id.fragment_visit_list_empty);

        String emptyStateMessage = getEmptyStateMessage();
        if (!StringUtil.isNullOrEmpty(emptyStateMessage)) {
            TextView emptyStateTextView = emptyView.findViewById(R.id.fragment_visit_list_empty_message);
            emptyStateTextView.setText(emptyStateMessage);
        }

        return emptyView;
    }

    /**
     * Returns the not-downloaded view, replacing its message only when getOfflineStateMessage
     * returns non-empty text.
     */
    private View getNotDownloadedView() {
        View imOfflineView = rootView.findViewById(R.id.fragment_visit_list_not_downloaded);

        String offlineStateMessage = getOfflineStateMessage();
        if (!StringUtil.isNullOrEmpty(offlineStateMessage)) {
            TextView offlineMessageTextView = imOfflineView.findViewById(R.id.fragment_visit_list_not_downloaded_message);
            offlineMessageTextView.setText(offlineStateMessage);
        }

        return imOfflineView;
    }


    /**
     * Clears the tag, the list selection and the remembered id, then redraws; this does nothing
     * until the view exists.
     */
    @Override
    public void cleanUp() {
        if (recyclerView != null) {
            recyclerView.setTag(null);
            caseVisits.setSelected(null);
            previouslySelectedVisitID = -1;
            updateList();
        }
    }

    /**
     * Redraws all rows of the current adapter without reloading data; does nothing before an
     * adapter is set.
     */
    @Override
    public void updateList() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter()
                    .notifyDataSetChanged();
        }
    }

    /**
     * Reloads the shown day. When maintainSelection is set, the tag's row index is turned into a
     * visit id, for example tag 2 over five visits gives the id of the third visit. That id is
     * then reselected after the reload.
     */
    @Override
    public void refreshFromDB(boolean maintainSelection) {
        long previouslySelectedEventID = -1;
        // Only an Integer tag within the list's bounds counts; -1 or null leaves the id at -1.
        if (maintainSelection && recyclerView != null) {
            Object currentlySelectedPosition = recyclerView.getTag();
            if (currentlySelectedPosition instanceof Integer) {
                final int selectedRow = (Integer) currentlySelectedPosition;
                if (selectedRow >= 0 && selectedRow < caseVisits.getList().size()) {
                    previouslySelectedEventID = caseVisits.getList().get(selectedRow).getInternalID();
                }
            }
        }
        // populateEventList works asynchronously, so caseVisits here is still the old list until
        // its main-thread task runs.
        populateEventList();
        updateList();

        // When called on the main thread, the adapter is built in a task posted to the main looper
        // that runs after this method returns. By then previouslySelectedVisitID already holds the
        // captured id (or -1).
        if (recyclerView != null) {
            recyclerView.setTag(null);
            caseVisits.setSelected(null);
            previouslySelectedVisitID = previouslySelectedEventID;
        }

        // The value restored here is the internal id of the visit in the selected row, and the
        // adapter built after the load selects it through previouslySelectedVisitID.
        if (previouslySelectedEventID != -1) {
            caseVisits.setSelected(previouslySelectedEventID);

            Visit selection = caseVisits.getSelection();
            if (selection != null) {
                int position = caseVisits.getList()
                        .indexOf(selection);
                recyclerView.smoothScrollToPosition(position);
                recyclerView.setTag(position);
            }
        }
    }

    /**
     * The argument is stored as the remembered selection and handed to caseVisits.setSelected, the
     * same call used elsewhere with visit internal ids. The selection's index in the list then
     * drives scrolling and the tag.
     */
    @Override
    public void selectItem(int position) {
        previouslySelectedVisitID = position;
        caseVisits.setSelected(previouslySelectedVisitID);
        Visit selection = caseVisits.getSelection();
        if (selection != null) {
            // We can assume the offset from the Visit in the ListWithSelection is also correct for the Visit in the adapter
            int selectedPosition = caseVisits.getList()
                                             .indexOf(selection);
            // The tag keeps the selected row index, which refreshFromDB reads back to preserve the
            // selection.
            recyclerView.smoothScrollToPosition(selectedPosition);
            recyclerView.setTag(selectedPosition);
        } else {
            recyclerView.setTag(null);
        }

        updateList();
    }

    /**
     * Builds the new date from today's date with the year, month and day replaced, and navigates
     * only when the result is a different day from calculationDate.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Date today = DateUtil.getCurrentDateWithoutTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.set(Calendar.YEAR, year); // Use the suggestedYear passed in
        calendar.set(Calendar.MONTH, month); // Use the suggestedMonth passed in
        calendar.set(Calendar.DAY_OF_MONTH, day); // Use the suggestedDay passed in

        Date newDate = calendar.getTime();
        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTime(calculationDate);
        // Comparing year and day of year ignores time of day, so picking the day already shown
        // does nothing.
        if (calendar.get(Calendar.DAY_OF_YEAR) != compareCalendar.get(Calendar.DAY_OF_YEAR)
                || calendar.get(Calendar.YEAR) != compareCalendar.get(Calendar.YEAR)) {
            // forward is set before setDay so both the exit and the enter slides follow the
            // direction of the jump, for example picking an earlier day gives false.
            forward = (newDate.getTime() > calculationDate.getTime());
            calculationDate = newDate;
            final Activity activity = getActivity();
            // setDay touches views and fragment managers, so it runs only while the fragment is
            // attached, not being removed and its activity not finishing.
            if (activity != null && !isDetached() && !isRemoving() && !activity.isFinishing()) {
                setDay();
            }
        }
    }

    /**
     * A swipe opens the reschedule overlay for the visit at that position. The item is read
     * through a new adapter over caseVisits, so the position must index the current list.
     */
    private final VisitAdapter.OnVisitSwipeListener onVisitSwipeListener = position -> {
        Visit visit = getAdapter().getItem(position);
        VisitRelatable relatable = visit.getVisitRelatable();
        final NavigationEvent event = new NavigationEvent(
                ScheduleOverlayFragment.Companion.newRescheduleVisitInstance(visit, relatable),
                null, true
        );
        FragmentNavigator.Companion.getInstance().showOverlay(event);

    };
}
