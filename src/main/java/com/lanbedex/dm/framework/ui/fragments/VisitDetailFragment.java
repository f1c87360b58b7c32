/*
 * Shows one stored visit as a read-only form with a map pin, toolbar buttons for calling and
 * deleting, and an optional reschedule button. onCreate loads the visit by the id in the
 * arguments. onViewCreated builds the toolbar, the button and the form generator, then updateForm
 * fills the form from the visit's dynamic data plus derived fields. onStart registers two local
 * broadcast receivers and adds toolbar buttons after a background read; onStop unregisters them
 * and strips those buttons, so each start and stop pair leaves the toolbar as it was. A delete
 * answer arrives as a broadcast, after which the receiver records an upload removal, deletes the
 * row, recomputes the relatable's next visit and closes the panel.
 */
package com.lanbedex.dm.framework.ui.fragments;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.json.VisitsLoader;
import com.lanbedex.dm.framework.listeners.DirectionsClickListener;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.models.PhoneNumberRow;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.phonenumbersbottomsheet.ClientPhoneNumberRowProvider;
import com.lanbedex.dm.framework.phonenumbersbottomsheet.PhoneNumberBottomSheet;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.LocationPermission;
import com.lanbedex.dm.framework.utils.LocationPermissionKt;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.visit.ScheduleOverlayFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalTime;

public class VisitDetailFragment extends BaseDetailFragment implements OnMapReadyCallback {

    /**
     * Action of the local broadcast that makes this fragment reread its visit from the database
     * and rebuild the form; it is public so other screens can send it.
     */
    public static final String BROADCAST_UPDATE_VISIT = "updateVisit";

    /**
     * Argument key for the visit's internal id, which newInstance sets to -1 when given a null
     * visit.
     */
    private static final String KEY_VISIT_ID = "visitID";
    private static final int MAP_ZOOM = 15;
    /**
     * Milliseconds to wait after placing the marker before the map container is made visible.
     */
    private static final int MAP_DISPLAY_DELAY = 200;
    /**
     * Tag put on every view added by addToolbarButton, so onStop can find and remove exactly those
     * and leave the toolbar's own title and navigation views.
     */
    private static final String TAG_BUTTON = "appBarButton";
    /**
     * Ties the delete confirmation dialog to deleteAlertReceiver; answers to other alerts on the
     * same broadcast carry a different code and are ignored.
     */
    private static final String DELETE_REQUEST_CODE = VisitDetailFragment.class.getSimpleName() + "_delete";

    /**
     * Its request launcher is set up in onCreate; the map overlay asks it for permission when a
     * tap finds none granted.
     */
    private final LocationPermission locationPermission = new LocationPermission();

    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    DialogUtil dialogUtil;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Set only in onMapReady, and processMarker relies on it, so markers can only be added from
     * there.
     */
    private GoogleMap map;
    /**
     * Loaded in onCreate and replaced by updateVisitReceiver; onViewCreated and updateForm call
     * methods on it without a null check.
     */
    private Visit visit;
    private Toolbar toolbar;
    /**
     * Written on the IO thread by setupMenus and read by click listeners on the main thread.
     */
    private VisitRelatable visitRelatable;
    private FormGenerator formGenerator;

    /**
     * Handles the answer to the delete dialog; it only receives while registered, between onStart
     * and onStop.
     */
    private final BroadcastReceiver deleteAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String alertRequestCode = intent.getStringExtra("alertRequestCode");
            boolean postiveButton = intent.getBooleanExtra("positiveButton", false);
            // A missing positiveButton extra counts as false, so only an explicit yes to this
            // fragment's own dialog deletes anything.
            if (DELETE_REQUEST_CODE.equals(alertRequestCode) && postiveButton) {
                // The upload request is created before the delete, while the row still exists; the
                // delete, next-visit recalculation and rescheduleVisit broadcast all run in the
                // same Transaction.run work.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        VisitScheduleUploadHandler
                                .createUploadRequest(visit, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences);
                        VisitDao.getInstance().delete(visit);
                        updateVisitRelatable();
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("rescheduleVisit"));
                    }
                });

                // Runs after the transaction call returns, closing the detail view for the now
                // deleted visit.
                backButtonHandler();
            }
        }
    };

    /**
     * Rereads the visit by internal id and rebuilds only the form; the toolbar buttons and map
     * marker are not refreshed.
     */
    private final BroadcastReceiver updateVisitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            visit = Transaction.get(new Transaction.Getter<Visit>() {
                @Override
                public Visit get() throws Exception {
                    // Uses the id of the visit already held, so the field must be non-null when
                    // this broadcast arrives.
                    return VisitDao.getInstance().read(visit.getInternalID());
                }
            });
            updateForm();
        }
    };

    /**
     * Only the internal id goes into the arguments; the fragment reloads the row itself in
     * onCreate, so a recreated fragment reads current data.
     */
    public static VisitDetailFragment newInstance(Visit visit) {
        VisitDetailFragment result = new VisitDetailFragment();

        final Bundle bundle = new Bundle();

        bundle.putLong(KEY_VISIT_ID, visit != null ? visit.getInternalID() : -1);

        result.setArguments(bundle);

        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before anything reads sharedPreferences or uploadHandlerGroup; onViewCreated,
        // onStart and the delete receiver all use them.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        final Bundle arguments = requireArguments();
        // The visit is read synchronously so it is set before onViewCreated needs it.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                visit = VisitDao.getInstance().readAtMostOne(arguments.getLong(KEY_VISIT_ID));
            }
        });

        // The grant result is ignored; the next overlay tap checks permission again and opens
        // directions if it was granted.
        locationPermission.setupRequestLauncher(this, granted -> {
            // Do nothing
        });
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_visit_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = requireContext();

        // Cached here for the toolbar, the reschedule button and the form; setupMenus refreshes it
        // on each start.
        visitRelatable = visit.getVisitRelatable();

        // Set up Toolbar
        toolbar = view.findViewById(R.id.fragment_details_toolbar);
        int icon;

        // Multi-pane shows a close icon and keeps the layout's toolbar colour; single pane shows a
        // back arrow on the primary colour.
        boolean isMultiPane = DeviceUtil.getInstance().isMultiPane();
        if (isMultiPane) {
            icon = R.drawable.ic_close;
        } else {
            icon = R.drawable.ic_arrow_back;
        }
        // Clears any menu items the layout supplied before the title and navigation are set.
        toolbar.getMenu().clear();
        toolbar.setTitle(getString(R.string.visit_case_title));
        toolbar.setTitleTextAppearance(context, R.style.ToolbarTitle);

        toolbar.setNavigationIcon(DrawableUtil.getColouredDrawable(context, icon, R.color.white));
        toolbar.setNavigationContentDescription(R.string.close_details_panel_button);
        toolbar.setNavigationOnClickListener(getNavigationOnClickListener());

        // Set toolbar colour
        if (!isMultiPane) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
        }

        // Setup FAB
        FloatingActionButton fab = view.findViewById(R.id.fragment_details_fab);
        // When rescheduling is disabled the button is neither shown nor given a listener here.
        if (sharedPreferences.isRescheduleVisitsEnabled()) {
            ViewUtil.setFloatingActionButtonIcon(getContext(), fab, R.drawable.ic_edit);
            fab.setContentDescription(getString(R.string.actions_reschedule_visit));
            ViewUtil.showFloatingActionButton(fab, null);
            fab.setOnClickListener(v -> {
                // The visit and visitRelatable fields are read at click time, so a visit reloaded
                // by updateVisitReceiver is the one passed to the overlay.
                NavigationEvent event = new NavigationEvent(
                    ScheduleOverlayFragment.Companion.newRescheduleVisitInstance(visit, visitRelatable),
                    null,
                    true
                );
                FragmentNavigator.Companion.getInstance().showOverlay(event);
            });
        }

        // Built once per view; updateForm reuses it, so its case workers and data providers carry
        // over every rebuild.
        formGenerator = new FormGenerator();
        formGenerator.setCaseWorkers(visitRelatable.listCaseWorkers());

        HashMap<String, DynamicScreenLoader.DataProvider> dataProviderHashMap = new HashMap<>();
        // Gives the caseReference row a click handler that opens the relatable's detail screen
        // through VisitsLoader, passing the enclosing master-details fragment and the activity's
        // list progress view.
        dataProviderHashMap.put("caseReference", (row, column) -> row.setOnRowClickListener(view_ -> new VisitsLoader(getActivity(), null, sharedPreferences.getCurrentAuthName()).goToVisitRelatableDetailScreen(visit, visitRelatable, MasterDetailsFragment.Companion.findMasterDetailsFragment(this), requireActivity().findViewById(R.id.fragment_visit_list_progress))));
        formGenerator.addDataProviders(dataProviderHashMap);
        updateForm();
    }

    private void updateForm() {
        // Rebuilds the read-only form from the view_case_visit screen definition and a map from
        // field id to string value.
        LinearLayout linearLayout = requireView().findViewById(R.id.fragment_details);

        // Clearing first keeps repeated calls, such as from updateVisitReceiver, from stacking
        // duplicate rows.
        linearLayout.removeAllViews();
        DynamicScreenData dynamicScreenData = DynamicScreenLoader.read("view_case_visit");

        HashMap<String, String> dynamicDataHashMap = new HashMap<>();
        List<DynamicData> apiDataArrayList = visit.getDynamicData();

        // If two entries share a field id the later one wins, and the fixed keys written below
        // override any dynamic field with the same id.
        for (DynamicData apiData : apiDataArrayList) {
            dynamicDataHashMap.put(apiData.getFieldID(), apiData.getValue());
        }

        dynamicDataHashMap.put("caseReference", visitRelatable.getReference());
        Date visitStart = visit.getStartDateTime();
        Date visitEnd = visit.getEndDateTime();
        // visitDate comes from the start's date, while startTime and endTime keep only the time of
        // day, so a visit from 09:30 to 10:15 gives those two times and the start date.
        dynamicDataHashMap.put("visitDate", DateUtil.getISODateString(visitStart));
        LocalTime startTime = LocalTime.fromDateFields(visitStart);
        LocalTime endTime = LocalTime.fromDateFields(visitEnd);
        dynamicDataHashMap.put("startTime", DateUtil.parseTimeAsString(startTime));
        dynamicDataHashMap.put("endTime", DateUtil.parseTimeAsString(endTime));
        // A null client list stores null under with; an empty list becomes the JSON text [].
        dynamicDataHashMap.put("with", getClientList(visit.getWithClients()));

        DMLocation location = visit.getLocation();
        // The address is added whenever a location exists, but coordinates go into launchData only
        // when hasValidCoordinates passes.
        if (location != null) {
            dynamicDataHashMap.put("location", location.getAddress());
        }

        HashMap<String, Object> launchData = new HashMap<>();
        if (location != null && location.hasValidCoordinates()) {
            // The launch data ends up nested as coordinates mapping to a longitude and latitude
            // pair.
            HashMap<String, Number> coordinates = new HashMap<>();
            coordinates.put("longitude", location.getLongitude());
            coordinates.put("latitude", location.getLatitude());
            launchData.put("coordinates", coordinates);
        }

        formGenerator.generateReadOnlyForm(dynamicScreenData.getFields(), dynamicDataHashMap, linearLayout, requireContext(), null, launchData);
    }

    private void setupMenus() {
        // Reads the delete setting and phone rows off the main thread, then posts back to the main
        // looper to add the buttons; onStart calls this each time and onStop removes what it adds.
        DMExecutors.ioThread(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            boolean deleteVisitEnabled = sharedPreferences.isDeleteVisitEnabled();
            List<PhoneNumberRow> phoneNumbers = Transaction.get(new Transaction.Getter<List<PhoneNumberRow>>() {
                @Override
                public List<PhoneNumberRow> get() throws Exception {
                    // Only a ClientRelatable with an attached context yields phone rows; anything
                    // else gives an empty list, which hides the call button.
                    visitRelatable = visit.getVisitRelatable();
                    Context context = getContext();
                    if (visitRelatable instanceof ClientRelatable && context != null) {
                        return ClientPhoneNumberRowProvider.listPhoneNumberRows(context, (ClientRelatable) visitRelatable);
                    }
                    return new ArrayList<>();
                }
            });

            handler.post(() -> {
                // The fragment may have detached while the read ran, and getString would then
                // fail, so nothing is added.
                if (getContext() == null) {
                    return;
                }
                if (phoneNumbers.size() > 0) {
                    addToolbarButton(getString(R.string.visit_detail_call), R.drawable.ic_call_menu, view -> {
                        // The type is checked again at click time because visitRelatable can be
                        // replaced by a later setupMenus run.
                        if (visitRelatable instanceof ClientRelatable) {
                            PhoneNumberBottomSheet.newInstance((ClientRelatable) visitRelatable)
                                    .show(getChildFragmentManager(), null);
                        }
                    });
                }

                if (deleteVisitEnabled) {
                    addToolbarButton(getString(R.string.visit_delete_button), R.drawable.ic_delete_file, view -> deleteVisitHandler());
                }
            });
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        // Registered here and unregistered in onStop, so broadcasts sent while the fragment is
        // stopped are not received.
        broadcastManager.registerReceiver(deleteAlertReceiver, new IntentFilter("broadcastAlertChoice"));
        broadcastManager.registerReceiver(updateVisitReceiver, new IntentFilter(BROADCAST_UPDATE_VISIT));
        setupMenus();
    }

    private void addToolbarButton(String contentDescription, @DrawableRes int imageId, View.OnClickListener onClickListener) {
        // Each button is inserted at child index 0, so the delete button, added after the call
        // button, comes before it in the child order.
        final Context context = requireContext();
        ImageButton button = (ImageButton) LayoutInflater.from(context).inflate(R.layout.toolbar_button, toolbar, false);
        button.setImageDrawable(DrawableUtil.getColouredDrawable(context, imageId, R.color.light_icon));
        button.setContentDescription(contentDescription);
        // The tag is what lets onStop remove this button again.
        button.setTag(TAG_BUTTON);
        toolbar.addView(button, 0);

        button.setOnClickListener(onClickListener);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.unregisterReceiver(deleteAlertReceiver);
        broadcastManager.unregisterReceiver(updateVisitReceiver);
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift later children down and skip some.
        List<View> viewsToBeDeletedList = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && tag.equals(TAG_BUTTON)) {
                viewsToBeDeletedList.add(child);
            }
        }

        for (View viewToBeDeleted : viewsToBeDeletedList) {
            toolbar.removeView(viewToBeDeleted);
        }
        // The superclass call comes last, after the receivers and buttons are torn down.
        super.onStop();
    }

    private View.OnClickListener getNavigationOnClickListener() {
        return view -> backButtonHandler();
    }

    private void backButtonHandler() {
        // Multi-pane sends one broadcast clearing the list selection with position -1 and another
        // sliding the default panel in from the left; single pane just presses back on the
        // activity.
        if (getResources().getBoolean(R.bool.isMultiPane)) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
            Intent unselectListItem = new Intent("selectListItem");
            unselectListItem.putExtra("position", -1);
            Intent returnToDefaultDetailsView = new Intent("showDefaultDetailsPanel");
            returnToDefaultDetailsView.putExtra("inAnim", R.anim.slide_in_left);
            returnToDefaultDetailsView.putExtra("outAnim", R.anim.slide_out_right);
            broadcastManager.sendBroadcast(unselectListItem);
            broadcastManager.sendBroadcast(returnToDefaultDetailsView);
        } else {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map can report ready after the fragment has left, and requireContext would then
        // fail, so nothing is set up.
        if (!isAdded() || isRemoving()) {
            return;
        }

        this.map = map;
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The my-location layer is turned on only with permission, since the Maps library rejects
        // it otherwise.
        if (LocationPermissionKt.hasLocationPermission(requireContext())) {
            this.map.setMyLocationEnabled(true);
        }

        // Hide the map toolbar and zoom controls
        UiSettings uiSettings = this.map.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        // Needs this.map assigned above, as processMarker adds to it directly.
        processMarker(visit.getLocation());

        View view = getView();
        if (view == null) {
            return;
        }
        View overlay = view.findViewById(R.id.overlaymapview);
        if (overlay == null) {
            return;
        }

        // Without permission a tap only requests it; with permission it opens directions to the
        // visit location read at tap time.
        overlay.setOnClickListener(v -> {
            if (!LocationPermissionKt.hasLocationPermission(requireContext())) {
                locationPermission.request(requireContext());
            } else {
                DirectionsClickListener directionsClickListener = new DirectionsClickListener(getActivity(), visit.getLocation());
                directionsClickListener.onClick(v);
            }
        });
    }

    private void processMarker(final DMLocation location) {
        MarkerOptions marker = null;
        // Both coordinates must be non-null; with no marker, the camera and the container's
        // visibility are left untouched.
        if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
            marker = new MarkerOptions().position(
                    new LatLng(location.getLatitude(), location.getLongitude())
            );
        }


        // Centre the map on the visit location and reveal it after a short delay
        if (marker != null) {
            map.addMarker(marker);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), MAP_ZOOM));

            // By the time the delay ends the view may be gone, so both the view and the container
            // are looked up again and checked.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                View view = getView();
                if (view == null) {
                    return;
                }
                View mapViewContainer = view.findViewById(R.id.mapview_container);
                if (mapViewContainer != null) {
                    mapViewContainer.setVisibility(View.VISIBLE);
                }
            }, MAP_DISPLAY_DELAY);
        }
    }

    private String getClientList(ArrayList<SelectedItem> withClientList) {
        if (withClientList == null) {
            return null;
        }
        // Serialises the SelectedItem list with Gson, so the form receives it as one JSON string.
        return new Gson().toJson(withClientList);
    }

    private void deleteVisitHandler() {
        // Shows a yes or no dialog under DELETE_REQUEST_CODE; the choice comes back through
        // deleteAlertReceiver rather than a direct callback.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                requireContext(),
                DELETE_REQUEST_CODE,
                R.string.visit_delete_message,
                R.string.yes,
                R.string.no,
                null
        );
        dialog.show(getChildFragmentManager(), AlertDialogFragment.TAG);
    }

    // Recomputes the relatable's next visit when the deleted visit was the next one
    private void updateVisitRelatable() throws SQLException {
        // Fetches the relatable from the visit again rather than using the field, then reads and
        // updates its stored next visit.
        VisitRelatable visitRelatable = visit.getVisitRelatable();
        Date now = new Date();

        // Times are compared to the millisecond, and nothing changes or is saved unless the
        // deleted visit's start equals the stored next visit start.
        if (visitRelatable.getNextVisitStartDateTime() != null &&
                visitRelatable.getNextVisitStartDateTime().getTime() == visit.getStartDateTime().getTime()) {
            visitRelatable.setNextVisitStartDateTime(null);
            visitRelatable.setNextVisitEndDateTime(null);
            // Keeps the earliest visit starting strictly after now: with now 10:00 and visits at
            // 09:00, 14:00 and 11:00, 09:00 is past, 14:00 fills the empty slot and 11:00 replaces
            // it, leaving 11:00 with its own end time. With no future visit both fields stay null.
            for (Visit visit : visitRelatable.getVisits()) {
                if ((visitRelatable.getNextVisitStartDateTime() == null && visit.getStartDateTime().getTime() > now.getTime()) ||
                        (visitRelatable.getNextVisitStartDateTime() != null &&
                                visit.getStartDateTime().getTime() < visitRelatable.getNextVisitStartDateTime().getTime() &&
                                visit.getStartDateTime().getTime() > now.getTime())) {
                    visitRelatable.setNextVisitStartDateTime(visit.getStartDateTime());
                    visitRelatable.setNextVisitEndDateTime(visit.getEndDateTime());
                }
            }
            // Saved only in the branch where the next visit was recalculated.
            visitRelatable.update();
        }
    }
}
