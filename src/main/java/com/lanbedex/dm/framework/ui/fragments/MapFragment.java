/*
 * Shows a list of map items on an embedded map and keeps the markers in step with the host
 * activity. A child SupportMapFragment delivers the map to onMapReady. addMarkersToMap then defers
 * plotting until the map reports it has loaded. updateMappables and processMappables read the
 * items from the activity, which must implement MapInterface, and rebuild every marker. Two maps
 * keyed by marker id, hashMap and positionMap, link each marker back to its item and list index so
 * that the click and info window listeners can reach it. Replots are triggered by onMapReady, a
 * granted location permission, a local broadcast and updatePanel.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.DetailsPanel;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.LocationPermission;
import com.lanbedex.dm.framework.utils.LocationPermissionKt;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Subclasses customise behaviour through the protected hooks getExtraIconResID, getMarkerDrawable,
 * onExtraIconClick, showCurrentLocationOnEmptyMap, onMappablesUpdated and
 * getOnMyLocationButtonClickListener; by default each of them does nothing or returns the plain
 * default.
 */
public class MapFragment extends Fragment implements DetailsPanel, OnMapReadyCallback {

    /**
     * Sentinel returned by the default getExtraIconResID; onCreateView hides the extra icon
     * container when it sees this value.
     */
    protected static final int NO_ICON = 0;
    private static final String TAG = "GoogleMapsFragment";
    /**
     * Bundle key under which the marker id held in lastClickedIdentifier survives recreation.
     */
    private static final String LAST_CLICKED_INFO_WINDOW = "lastClickedInfoWindow";
    /**
     * Argument key read by processMappables; when it is absent the default is true, so info
     * windows are shown.
     */
    private static final String SHOW_INFO_WINDOW = "showInfoWindow";
    /**
     * Padding in pixels that newLatLngBounds keeps between the fitted markers and the map edge.
     */
    private static final int PADDING = 100;
    private static final float DEFAULT_ZOOM_LEVEL = 16;
    /**
     * Wait before reopening the restored marker's info window after the markers have been
     * re-added.
     */
    private static final int MARKER_RESTORE_DELAY_MILLIS = 500; //milliseconds
    private static final int MESSAGE_ANIMATION_DURATION = 200; //milliseconds
    /**
     * Intent action; any local broadcast with this action replots the markers, but only while the
     * fragment is between onStart and onStop.
     */
    public static final String BROADCAST_PLOT_MAPPABLES = "broadcastPlotMappables";

    @Inject
    BaseImageUtil imageUtil;
    @Inject
    FragmentUtil fragmentUtil;

    private GoogleMap map;
    /**
     * Marker id to item; it is rebuilt on each processMappables. The click, info window and
     * adapter callbacks look the clicked marker up here.
     */
    private final Map<String, Mappable> hashMap = new HashMap<>();
    /**
     * Marker id to the item's index in the getDataForMap list. Indexes of skipped items are never
     * stored, so gaps are possible: if item 0 has no location, the first marker gets index 1.
     */
    private final Map<String, Integer> positionMap = new HashMap<>();
    /**
     * Marker whose info window was last opened by a click; onBackPressed closes it, and
     * processMappables resets it because the old markers are gone.
     */
    private Marker lastMarker;
    /**
     * Collects the position of every marker added in a replot; processMappables recreates it and
     * builds the camera bounds from it.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    /**
     * Id of the marker whose info window is reopened after a replot; it is restored from saved
     * state and set to null when any info window closes.
     */
    private String lastClickedIdentifier;

    /**
     * Its launcher is set up in onCreate, so onActivityCreated can call request later.
     */
    private LocationPermission locationPermission = new LocationPermission();

    /**
     * Passing false switches off the info window adapter and click listener, and stops info
     * windows from opening on a marker click.
     */
    public static MapFragment newInstance(boolean withInfoWindow) {
        MapFragment mapFragment = new MapFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_INFO_WINDOW, withInfoWindow);
        mapFragment.setArguments(bundle);

        return mapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) { //we have been recreated from a saved state
            lastClickedIdentifier = savedInstanceState.getString(LAST_CLICKED_INFO_WINDOW);
        }

        // Not retained, so on recreation the map and both id maps start empty and only
        // lastClickedIdentifier comes back through the bundle.
        setRetainInstance(false);

        // Fills imageUtil and fragmentUtil through the application's component.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // On grant, initMap runs, but it does nothing until onMapReady has set map; onMapReady
        // checks the permission itself for that ordering.
        locationPermission.setupRequestLauncher(MapFragment.this, granted -> {
            if (granted) {
                initMap();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.google_map_fragment, container, false);

        FragmentManager childFragmentManager = getChildFragmentManager();
        // Looks the map fragment up by tag so that a recreated view reuses the existing child
        // instead of adding a second one.
        SupportMapFragment supportMapFragment = (SupportMapFragment) childFragmentManager.findFragmentByTag("mapFragment");
        if (supportMapFragment == null) {
            supportMapFragment = new SupportMapFragment();

            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.map, supportMapFragment, "mapFragment");
            fragmentTransaction.commit();
            // Runs the add at once so that findFragmentById below can already find the child.
            childFragmentManager.executePendingTransactions();
        }

        View extraIconContainer = view.findViewById(R.id.fragment_map_extra_icon_container);
        int extraIconResID = getExtraIconResID();
        // A subclass that returns a drawable id gets a visible, clickable icon that is passed to
        // onExtraIconClick.
        if (extraIconResID == NO_ICON) {
            extraIconContainer.setVisibility(View.GONE);
        } else {
            ImageView extraIcon = (ImageView) view.findViewById(R.id.fragment_map_extra_icon);
            extraIcon.setImageResource(extraIconResID);

            extraIconContainer.setOnClickListener(v -> onExtraIconClick(extraIcon));
            extraIconContainer.setVisibility(View.VISIBLE);
        }

        // getMapAsync later calls onMapReady on this fragment. A missing child fragment surfaces
        // as the NullPointerException below, which shows a toast only on multi-pane layouts.
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (InflateException e) {
            LogUtil.info(TAG, "Map already isLoaded so reusing the same view object");
        } catch (NullPointerException e) {
            FragmentActivity activity = getActivity();
            Resources resources = activity == null ? null : activity.getResources();
            if (activity != null && resources != null && resources.getBoolean(R.bool.isMultiPane)) {
                Toast.makeText(activity, R.string.google_play_version_update_message, Toast.LENGTH_LONG).show();
            }

            LogUtil.error(TAG, e);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so broadcasts sent
        // while the fragment is stopped are not seen.
        final IntentFilter intentFilter = new IntentFilter(BROADCAST_PLOT_MAPPABLES);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(plotMappablesReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(plotMappablesReceiver);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleOfflineMessage();
    }

    /**
     * Returns quietly when there is no view yet or the layout lacks the message view.
     */
    private void toggleOfflineMessage() {
        View view = getView();
        if (view == null) return;

        TextView offlineMessage = view.findViewById(R.id.map_offline_message);
        if (offlineMessage == null) return;

        if (ConnectionUtil.getInstance().isOnline()) {
            offlineMessage.setVisibility(View.GONE);
        } else {
            offlineMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Here map is usually still null, so initMap is a no-op; onMapReady enables the location
        // layer once the map arrives.
        if (LocationPermissionKt.hasLocationPermission(getContext())) {
            initMap();
        } else {
            locationPermission.request(getContext());
        }
    }

    /**
     * Precondition: the location permission is granted. It enables the my-location layer and
     * triggers a replot, but only once the map exists.
     */
    private void initMap() {
        if (map != null) {
            //noinspection MissingPermission
            map.setMyLocationEnabled(true);
            map.setOnMyLocationButtonClickListener(getOnMyLocationButtonClickListener());

            addMarkersToMap(true);
        }
    }

    private BroadcastReceiver plotMappablesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addMarkersToMap(true);
        }
    };

    /**
     * Does not plot straight away. It registers an OnMapLoadedCallback that calls updateMappables
     * when the map has loaded. A later call replaces an earlier callback, so only the last animate
     * value counts.
     */
    public synchronized void addMarkersToMap(final boolean animate) {
        if (map != null) {
            LogUtil.debug(TAG, "Setting onMapLoadedCallback");
            toggleOfflineMessage();

            map.setOnMapLoadedCallback(() -> {
                LogUtil.debug(TAG, "Hitting onMapLoadedCallback");
                updateMappables(animate);
            });
        } else {
            LogUtil.warn(TAG, "map fragment is null");
        }
    }

    /**
     * hideProgress comes first so that the spinner is hidden even on the early returns. An
     * activity that does not implement MapInterface leaves the map untouched.
     */
    void updateMappables(boolean animate) {
        hideProgress();

        if (map == null) return;

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()
                || activity instanceof MapInterface == false) return;

        List<Mappable> mappables = ((MapInterface) activity).getDataForMap();
        // With no items, the old markers are cleared and onMappablesUpdated still runs, so
        // subclasses hear about the empty case too.
        if (mappables == null || mappables.isEmpty()) {
            handleNoMappables();
            onMappablesUpdated();
            return;
        }

        processMappables(animate);
    }

    /**
     * Everything from the previous plot is cleared first, so marker ids left over from earlier
     * markers no longer resolve in the listeners.
     */
    private void processMappables(boolean animate) {
        if (map != null) {
            map.clear();
        }
        hashMap.clear();
        positionMap.clear();

        Activity activity = getActivity();
        final IconGenerator iconGenerator = new IconGenerator(activity);

        if (activity == null || activity.isFinishing()) return;

        // The marker background is either the subclass drawable from getMarkerDrawable or the
        // default marker color.
        iconGenerator.setTextAppearance(activity, R.style.marker_text);
        Drawable markerDrawable = getMarkerDrawable();
        if (markerDrawable == null) {
            iconGenerator.setColor(ContextCompat.getColor(activity, R.color.marker_background));
        } else {
            iconGenerator.setBackground(markerDrawable);
        }

        List<Mappable> mappables = ((MapInterface) activity).getDataForMap();
        // Passed as null; processMarker builds fresh options for each item with usable coordinates
        // and leaves it null otherwise.
        final MarkerOptions markerOptions = null;
        builder = new LatLngBounds.Builder();
        int size = mappables.size();
        final View view = getView();
        if (view == null) {
            return;
        }
        // The map view's parent is passed to Mappable.getInfoWindow for inflation.
        ViewGroup container = (ViewGroup) view.getParent();

        for (int i = 0; i < size; i++) {
            final Mappable mappable = mappables.get(i);
            processMarker(mappable, markerOptions, iconGenerator, i);
        }

        // if the user specifically passed a value for SHOW_INFO_WINDOW argument use that value
        // otherwise assume that we should show info windows if possible. so always show info windows
        // unless the user explicitly requested not to show them.
        final Bundle arguments = getArguments();
        // Missing arguments count as true, matching the default used by getBoolean.
        final boolean showInfoWindowOnClick = arguments == null || arguments.getBoolean(SHOW_INFO_WINDOW, true);
        if (showInfoWindowOnClick) {
            setInfoWindowAdapter(container);
            setInfoWindowClickListener();
        }

        lastMarker = null;
        // The item decides. Returning true consumes the click, so the map does none of its default
        // handling. The fragment then closes the previous window and opens this one itself, but
        // only if info windows are enabled. Returning false leaves the default handling to the
        // map.
        map.setOnMarkerClickListener(marker -> {
            String id = marker.getId();
            Mappable mappable = hashMap.get(id);
            boolean result = mappable.onMarkerClickListener(getContext());
            if (result) {
                if (lastMarker != null) {
                    lastMarker.hideInfoWindow();
                }
                lastMarker = marker;
                if (showInfoWindowOnClick) {
                    marker.showInfoWindow();
                }
            }
            return result;
        });

        // Closing any info window forgets the marker to restore, so a later replot does not reopen
        // it.
        map.setOnInfoWindowCloseListener(marker -> {
            lastClickedIdentifier = null;
        });

        // Subclasses are notified before the camera animation starts.
        onMappablesUpdated();

        // The camera moves only when at least one marker was added, so builder.build has a point;
        // with animate false the current view is kept.
        if (!hashMap.isEmpty() && animate) {
            try {
                bounds = builder.build();

                // Bounds that are too tight are widened first, so a single marker does not zoom in
                // as far as the map allows.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(adjustBoundsForMaxZoomLevel(bounds), PADDING);

                map.animateCamera(cu);
            } catch (Exception e) {
                LogUtil.error(TAG, "error occurred while trying to adjust and animate the bounds for the map instance", e);
            }
        }
    }

    /**
     * Jumps without animation. The position is built even when map is null, but the camera moves
     * only when the map exists.
     */
    public void goTo(JSONCoordinates coordinates, float zoom) {
        CameraPosition position = new CameraPosition.Builder()
                .target(coordinates.toLatLng()) // Sets the center of the map
                .zoom(zoom)             // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /**
     * Keeps the current zoom; before the map is ready it does nothing.
     */
    public void goTo(JSONCoordinates coordinates) {
        if (map != null) {
            float zoom = map.getCameraPosition().zoom;
            goTo(coordinates, zoom);
        }
    }

    /**
     * Returns null until onMapReady has run.
     */
    public LatLngBounds getVisibleBounds() {
        if (map == null) {
            return null;
        } else {
            return map.getProjection().getVisibleRegion().latLngBounds;
        }
    }

    /**
     * Returns 0 until the map is ready or when it has no camera position.
     */
    public float getCurrentZoomLevel() {
        if (map == null) {
            return 0;
        } else {
            CameraPosition position = map.getCameraPosition();
            return position == null ? 0 : position.zoom;
        }
    }

    /**
     * Hook: return false to leave the camera alone when there are no items.
     */
    protected boolean showCurrentLocationOnEmptyMap() {
        return true;
    }

    /** @noinspection MissingPermission*/
    private void handleNoMappables() {
        // If a location is known, the camera moves to it at zoom level 16. Clearing afterwards
        // only removes markers, not the camera move.
        if (map != null) {
            LogUtil.info(TAG, "No data available for map");
            if (showCurrentLocationOnEmptyMap()) {
                Location location = LocationUtil.getInstance(getContext()).getLocation(getActivity());
                if (location != null) {
                    CameraPosition position = new CameraPosition.Builder()
                            .target(new LatLng(location.getLatitude(), location.getLongitude()))
                            .zoom(DEFAULT_ZOOM_LEVEL)
                            .build();

                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                }
            }

            map.clear();
            hashMap.clear();
            positionMap.clear();
        }
    }

    /**
     * Only an item whose location has both latitude and longitude gets options; otherwise
     * markerOptions stays as passed, null from processMappables, and the item is skipped. Items
     * with marker text get a generated text icon and a title; items without text keep the default
     * pin.
     */
    private void processMarker(Mappable mappable, MarkerOptions markerOptions, IconGenerator iconGenerator, int index) {
        DMLocation location = mappable.getLocation();
        if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
            markerOptions = new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()));

            String markerText = mappable.getMarkerText(getActivity());

            if (!StringUtil.isNullOrEmpty(markerText)) {
                // These style and color calls replace the settings processMappables made, for this
                // icon and for any icon generated after it.
                iconGenerator.setTextAppearance(R.style.mapMarkerText);
                iconGenerator.setColor(ContextCompat.getColor(requireContext(), R.color.map_location_marker));
                markerOptions = markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(markerText))).title(markerText);
            }
        }

        // An item whose showMarker returns false gets no marker, no bounds point and no map
        // entries.
        if (markerOptions != null & mappable.showMarker()) {
            final Marker marker = map.addMarker(markerOptions);
            builder.include(marker.getPosition());

            String identifier = marker.getId();
            hashMap.put(identifier, mappable);
            positionMap.put(identifier, index);

            // Reopens the info window of the marker saved as lastClickedIdentifier after a short
            // delay.
            if (identifier.equals(lastClickedIdentifier)) {
                new Handler().postDelayed(() -> {
                    if (marker != null) {
                        marker.showInfoWindow();
                    }
                }, MARKER_RESTORE_DELAY_MILLIS);
            }
        }
    }

    /**
     * Widens a span smaller than 0.002 degrees. For example, with a latitude span of 0.0005,
     * latOper is 0.002 - 0.00025 = 0.00175, so the span becomes 0.0005 + 2 × 0.00175 = 0.004.
     * Because of the else-if, only latitude is widened when both spans are small.
     */
    @NonNull
    private LatLngBounds adjustBoundsForMaxZoomLevel(LatLngBounds bounds) {
        //Limits the maximum zoom-in level when the map gets zoomed-in with animation
        //by widening bounding boxes that are smaller than BOUNDING_BOX_DIMENSION_TO degrees.
        //effective values will be bouding box dimensions that equals to square of ~400 meters
        final double BOUNDING_BOX_DIMENSION_TO = 0.002;
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;
        double latDiff = Math.abs(southwest.latitude - northeast.latitude);
        double lngDiff = Math.abs(southwest.longitude - northeast.longitude);

        if (latDiff < BOUNDING_BOX_DIMENSION_TO) {
            double latOper = BOUNDING_BOX_DIMENSION_TO - latDiff / 2;
            LatLng newSouthwest = new LatLng(southwest.latitude - latOper, southwest.longitude);
            LatLng newNortheast = new LatLng(northeast.latitude + latOper, northeast.longitude);
            bounds = new LatLngBounds(newSouthwest, newNortheast);
        } else if (lngDiff < BOUNDING_BOX_DIMENSION_TO) {
            double langOper = BOUNDING_BOX_DIMENSION_TO - lngDiff / 2;
            LatLng newSouthwest = new LatLng(southwest.latitude, southwest.longitude - langOper);
            LatLng newNortheast = new LatLng(northeast.latitude, northeast.longitude + langOper);
            bounds = new LatLngBounds(newSouthwest, newNortheast);
        }
        return bounds;
    }

    /**
     * The view the item returns replaces the whole info window, so getInfoContents is never needed
     * and returns null. The lookup assumes the clicked marker came from the current plot.
     */
    private void setInfoWindowAdapter(final ViewGroup container) {
        if (map == null) {
            LogUtil.error(TAG, "Cannot create info window. Map is null.");
        } else {
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    String identifier = marker.getId();
                    Mappable mappable = hashMap.get(identifier);
                    return mappable.getInfoWindow(getActivity(), inflater, container);
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }
    }

    /**
     * Gives the item its list index from positionMap and this fragment, so it can react, for
     * example by opening details.
     */
    private void setInfoWindowClickListener() {
        map.setOnInfoWindowClickListener(marker -> {
            String identifier = marker.getId();
            int position = positionMap.get(identifier);
            Mappable mappable = hashMap.get(identifier);

            mappable.onInfoWindowClickListener(position, getActivity(), this);
        });
    }

    /**
     * Replots with animation whenever the details panel is asked to refresh.
     */
    @Override
    public void updatePanel() {
        addMarkersToMap(true);
    }

    @Override
    public void loadToolbarMenu() {
        // Override this when extending this class...
    }

    /**
     * The text and click listener are updated on every call, but the slide-in runs only when the
     * card is not already visible. The card becomes visible as the animation starts.
     */
    protected void showMessageCard(final String message, final View.OnClickListener onClickListener) {
        final View view = getView();
        if (view == null) return;

        final View cardContainer = view.findViewById(R.id.map_message_container);
        TextView textView = (TextView) view.findViewById(R.id.map_message_text);
        textView.setText(message);
        cardContainer.setOnClickListener(onClickListener);

        if (cardContainer.getVisibility() != View.VISIBLE) {
            Animation bottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            bottomUp.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    cardContainer.setVisibility(View.VISIBLE);
                }
            });
            bottomUp.setDuration(MESSAGE_ANIMATION_DURATION);
            cardContainer.startAnimation(bottomUp);
        }
    }

    /**
     * Assumes the view exists. The card is set to GONE only when the slide-out ends, so it stays
     * visible during the animation.
     */
    protected void hideMessageCard() {
        final View cardContainer = getView().findViewById(R.id.map_message_container);

        if (cardContainer.getVisibility() == View.VISIBLE) {
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
            fadeOut.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    cardContainer.setVisibility(View.GONE);
                }
            });
            fadeOut.setDuration(MESSAGE_ANIMATION_DURATION);

            cardContainer.startAnimation(fadeOut);
        }
    }

    /**
     * Hook: return a drawable id to show the extra icon.
     */
    protected int getExtraIconResID() {
        return NO_ICON;
    }

    /**
     * Hook: return null to use the plain colored marker background.
     */
    protected Drawable getMarkerDrawable() {
        return null;
    }

    /**
     * Hook called with the icon view when its container is tapped.
     */
    protected void onExtraIconClick(ImageView extraIcon) {
        // Deriving classes that want to override this ...
    }

    /**
     * Stores the map, which the rest of the fragment waits for, then enables the UI and
     * my-location layer when permitted, and replots.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Specifying the type of map
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (LocationPermissionKt.hasLocationPermission(getContext())) {
            map.setMyLocationEnabled(true);
            map.setOnMyLocationButtonClickListener(getOnMyLocationButtonClickListener());

        }

        // Specifying the ui settings for the map
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setCompassEnabled(true);

        addMarkersToMap(true);
    }

    /**
     * Override this when you want to have custom on click.
     */
    protected GoogleMap.OnMyLocationButtonClickListener getOnMyLocationButtonClickListener() {
        // Refreshes the location and warns when no provider is available. Returning false lets the
        // map carry out its default move to the user's position.
        return () -> {
            LocationUtil.getInstance(getContext()).getLocation(getActivity());

            if (!LocationUtil.getInstance(getContext()).hasProvider(getContext())) {
                Toast.makeText(getContext(), R.string.current_location_button_disabled, Toast.LENGTH_LONG).show();
            }

            return false;
        };
    }

    /**
     * Null until onMapReady has run.
     */
    protected GoogleMap getMap() {
        return map;
    }

    protected void showProgress() {
        setProgressVisibility(true);
    }

    protected void hideProgress() {
        setProgressVisibility(false);
    }

    /**
     * Does nothing without a view; it assumes the layout contains the progress container.
     */
    private void setProgressVisibility(boolean visible) {
        final View view = getView();
        if (view == null) return;

        final View progressContainer = view.findViewById(R.id.map_progress_container);

        if (visible) {
            progressContainer.setVisibility(View.VISIBLE);
        } else {
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when it consumed the back press by closing an open info window; otherwise the
     * caller should handle it.
     */
    public boolean onBackPressed() {
        if (lastMarker != null && lastMarker.isInfoWindowShown()) {
            lastMarker.hideInfoWindow();
            return true;
        }
        return false;
    }

    protected void onMappablesUpdated() {
        // Override this when extending...
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(LAST_CLICKED_INFO_WINDOW, lastClickedIdentifier);
        super.onSaveInstanceState(outState);
    }

    /**
     * An item the fragment can plot; the fragment calls back into it for marker clicks, info
     * windows and info window clicks.
     */
    public interface Mappable {

        /**
         * False keeps the item off the map even when it has coordinates.
         */
        boolean showMarker();

        /**
         * True selects the marker and lets the fragment open its info window; false leaves the
         * click to the map.
         */
        boolean onMarkerClickListener(Context context);

        /**
         * position is the item's index in the getDataForMap list.
         */
        void onInfoWindowClickListener(int position, Context context, Fragment fragment);

        /**
         * The returned view is used as the complete info window.
         */
        View getInfoWindow(Context context, LayoutInflater inflater, ViewGroup container);

        /**
         * Return text to show on the marker.
         */
        String getMarkerText(Context context);

        /**
         * A null location, or one missing latitude or longitude, means no marker.
         */
        DMLocation getLocation();
    }
}
