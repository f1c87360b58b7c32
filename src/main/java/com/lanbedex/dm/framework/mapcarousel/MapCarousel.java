/*
 * Combines a Google map with a horizontal pager of cards: each item with coordinates gets a text
 * marker, and swiping to a card or tapping a marker highlights that marker and centers the camera
 * on it. The map arrives asynchronously, so items and significant locations can be set before it
 * exists. Until the map callback stores googleMap, addMapMarkers returns early; the callback then
 * calls it again, rebuilding every marker and both marker-id lookup maps from scratch. The host
 * must forward its lifecycle calls to the embedded MapView. The camera center and zoom survive
 * view state restoration through SavedState.
 */
package com.lanbedex.dm.framework.mapcarousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.ui.fragments.MapFragment.Mappable;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationPermissionKt;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Subclasses customise behaviour only through the empty protected hooks: onMapReady,
 * getDefaultLocation, onInitialCameraMove and the camera animation start and end callbacks.
 * sharedPreferences must be injected before inflation finishes, because onFinishInflate reads it;
 * a null field there throws.
 */
public abstract class MapCarousel<ITEM extends MapFragment.Mappable> extends FrameLayout {

    /**
     * Wait applied by showAllMarkers before fitting the camera, in milliseconds.
     */
    private static final int SHOW_ALL_MARKERS_DELAY_MILLIS = 2000;
    /**
     * Pixel padding passed to newLatLngBounds so edge markers are not drawn against the map
     * border.
     */
    private static final int SHOW_ALL_MARKERS_BOUNDS_PADDING = 100;
    /**
     * In dp; getVisibleBounds converts it to pixels, so at density 2 it becomes 40 px.
     */
    private static final int MAP_DEFAULT_PADDING = 20;
    /**
     * Draw order for overlapping markers: selected (1.0) above significant locations (0.9) above
     * unselected carousel markers (0.8).
     */
    private static final float MARKER_SELECTED_Z_POSITION = 1.0f;
    private static final float MARKER_UNSELECTED_Z_POSITION = 0.8f;
    private static final float SIGNIFICANT_LOCATION_Z_POSITION = 0.9f;
    /**
     * Holds items in the order given to setItems, which is also the pager's page order, so a page
     * position indexes this list.
     */
    private final List<ITEM> items = new ArrayList<>();
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    protected final List<Mappable> significantLocations = new ArrayList<>();
    private MapView mapView;
    private ViewPager pager;
    private GoogleMap googleMap;
    /**
     * Keyed by Marker id and filled only for carousel items; it is cleared and refilled on every
     * addMapMarkers call.
     */
    private HashMap<String, ITEM> markerMap = new HashMap<>();
    /**
     * Kept apart from markerMap so click handling and the info window adapter can tell
     * significant-location markers from carousel markers.
     */
    private HashMap<String, Mappable> significantLocationsMarkerMap = new HashMap<>();
    /**
     * Contains carousel-item markers only; selection styling, collapse and showAllMarkers iterate
     * this list, so significant locations are never restyled or fitted.
     */
    private List<Marker> markers = new ArrayList<>();
    private boolean carouselEnabled = true;
    private MapMarkerClickListener onMarkerClickListener;
    /**
     * Non-null only after onRestoreInstanceState; onPermissionGranted gives it priority over every
     * other start position.
     */
    private LatLng savedCenter = null;
    private float currentZoom;
    private float defaultOfficesMapZoomLevel;
    private static final int MESSAGE_ANIMATION_DURATION = 200;

    /**
     * Bottom map padding in pixels for the area covered by other views; getVisibleBounds reapplies
     * it.
     */
    private int obstructedHeight = 0;

    public MapCarousel(Context context) {
        this(context, null);
    }

    public MapCarousel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapCarousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, the view's onSaveInstanceState and onRestoreInstanceState would not run,
        // and the camera position would be lost on recreation.
        setSaveEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Read before the map callback, because goToLocation falls back to this zoom when none is
        // given.
        defaultOfficesMapZoomLevel = sharedPreferences.getDefaultOfficesMapZoomLevel();
        LayoutInflater.from(this.getContext()).inflate(R.layout.map_carousel, this, true);
        mapView = findViewById(R.id.map);
        pager = findViewById(R.id.mappable_pager);
        // Lets pages draw into the pager's padding, so neighbouring cards can appear at the edges.
        pager.setClipToPadding(false);

        // Order inside the callback: store the map, cap zoom-out, install the info window adapter
        // and position the camera, place markers, then call the subclass hook last so it sees a
        // fully built map.
        mapView.getMapAsync((googleMap) -> {
            this.googleMap = googleMap;
            googleMap.setMinZoomPreference(sharedPreferences.getMinPlacesMapZoomLevel());

            onPermissionGranted();
            addMapMarkers();
            this.onMapReady(googleMap);
        });
    }

    protected void onMapReady(GoogleMap googleMap) {
    }

    /**
     * Replaces the whole list and rebuilds all markers; before the map is ready the rebuild is
     * skipped and happens in the map callback.
     */
    public void setSignificantLocations(List<Mappable> significantLocations) {
        this.significantLocations.clear();
        this.significantLocations.addAll(significantLocations);
        addMapMarkers();
    }

    /**
     * The pager adapter is built only when the carousel is enabled, so setCarouselEnabled has to
     * be called before this to have any effect. Markers are rebuilt in either case.
     */
    public void setItems(List<ITEM> items,
                         MappableViewHolderCreator<ITEM> createViewHolder,
                         MapMarkerClickListener onMarkerClickListener,
                         MapCardClickListener<ITEM> onCardClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
        this.items.clear();
        this.items.addAll(items);
        if (carouselEnabled) {
            MapCarouselPagerAdapter<ITEM> adapter =
                    new MapCarouselPagerAdapter<>(getContext(), createViewHolder, onCardClickListener);
            adapter.setItems(items);
            pager.setAdapter(adapter);
            // Clearing first keeps repeated setItems calls from stacking listeners that would each
            // reselect the item.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Indexes the list passed in, whose order matches the adapter's pages.
                    Mappable item = items.get(position);
                    setSelectedItem(item);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        addMapMarkers();
    }

    /**
     * Finds the marker entry whose item equals the given one. It then restyles every carousel
     * marker: the matching marker gets the selected icon and z 1.0, and the camera animates to it;
     * all others get the unselected style. Markers whose text is null or empty are skipped
     * entirely, so such a selection neither restyles nor moves the camera. If the item has no
     * marker, nothing changes.
     */
    private void setSelectedItem(Mappable item) {
        Context context = getContext();
        for (Map.Entry<String, ITEM> entry : markerMap.entrySet()) {
            String currentMarkerId = entry.getKey();
            if (entry.getValue().equals(item)) {
                IconGenerator iconGen = new IconGenerator(context);
                for (Marker marker : markers) {
                    Mappable mappable = markerMap.get(marker.getId());

                    if (mappable == null) {
                        continue;
                    }

                    String locationText = mappable.getMarkerText(context);
                    if (StringUtil.isNullOrEmpty(locationText)) {
                        continue;
                    }
                    Bitmap bitmap;
                    if (marker.getId().equals(currentMarkerId)) {
                        // Center on selected marker
                        CameraPosition.Builder cameraUpdate = new CameraPosition.Builder().target(marker.getPosition());
                        // Reuses the current zoom so that selecting a card only pans the map.
                        Float currentZoom = googleMap == null ? null : googleMap.getCameraPosition().zoom;
                        if (currentZoom != null) {
                            cameraUpdate.zoom(currentZoom);
                        }

                        if (googleMap != null) {
                            // The end hook runs on both finish and cancel, so a subclass always
                            // gets an end call to match each start call.
                            onCameraAnimateStart();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraUpdate.build()), new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    onCameraAnimateEnd();
                                }

                                @Override
                                public void onCancel() {
                                    onCameraAnimateEnd();
                                }
                            });
                        }

                        // Selected icon

                        bitmap = generateSelectedIcon(iconGen, locationText);
                        marker.setZIndex(MARKER_SELECTED_Z_POSITION);
                    } else {
                        // Unselected icon
                        marker.setZIndex(MARKER_UNSELECTED_Z_POSITION);
                        bitmap = generateUnselectedIcon(iconGen, locationText);
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
        }
    }

    /**
     * googleMap.clear removes every marker, so the lookup maps and the marker list are emptied
     * too; otherwise stale ids would point at removed markers. Any selected-marker styling is lost
     * and markers return to the unselected style.
     */
    private void addMapMarkers() {
        // Skipped until the map is ready and the context is usable; the map callback in
        // onFinishInflate runs it again.
        if (googleMap == null || !ViewUtil.isValidContext(getContext())) {
            return;
        }

        googleMap.clear();
        markerMap.clear();
        significantLocationsMarkerMap.clear();
        markers.clear();

        // Tapping an open info window just closes it.
        googleMap.setOnInfoWindowClickListener(Marker::hideInfoWindow);


        // Returning true consumes the tap, so the map's default behaviour of centering and showing
        // the info window does not happen. That is why significant locations open their window
        // explicitly. Taps on carousel markers notify the listener and select the matching card
        // instead.
        googleMap.setOnMarkerClickListener(marker -> {
            String markerId = marker.getId();
            Mappable mappable = markerMap.get(markerId);
            if (mappable == null) {
                Mappable significantLocation = significantLocationsMarkerMap.get(markerId);
                if (significantLocation == null) {
                    // we clicked something else other than poi/marker. don't launch detail view
                } else {
                    marker.showInfoWindow();
                }
            } else {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(mappable);
                }

                int position = items.indexOf(mappable);

                if (carouselEnabled) {
                    PagerAdapter pagerAdapter = pager.getAdapter();
                    // With one page the pager is already on position 0, so selecting it again
                    // would not fire onPageSelected; the marker is highlighted directly instead.
                    if (pagerAdapter != null && pagerAdapter.getCount() == 1) {
                        setSelectedItem(mappable);
                    } else if (position > -1) {
                        pager.setCurrentItem(position);
                    }
                    // Makes the cards visible after a marker tap, even if the pager was hidden
                    // before.
                    pager.setVisibility(VISIBLE);
                }
            }

            return true;
        });

        IconGenerator iconGen = new IconGenerator(getContext());

        // place carousel icons
        for (ITEM item : items) {
            DMLocation location = item.getLocation();

            // getLocation must not return null here. Items that hide their marker or lack either
            // coordinate get no marker and cannot be selected from the map.
            if (!item.showMarker()
                    || location.getLatitude() == null
                    || location.getLongitude() == null) {
                continue;
            }
            MarkerOptions options = createTextMarker(item.getMarkerText(getContext()), location, iconGen);
            options.zIndex(MARKER_UNSELECTED_Z_POSITION); // marker_unselected_z
            Marker marker = googleMap.addMarker(options);
            markerMap.put(marker.getId(), item);
            markers.add(marker);
        }

        // place significant locations
        for (Mappable significantLocation : significantLocations) {
            DMLocation location = significantLocation.getLocation();
            if (!significantLocation.showMarker()
                    || location.getLatitude() == null
                    || location.getLongitude() == null) {
                continue;
            }
            MarkerOptions options;
            String locationText = significantLocation.getMarkerText(getContext());
            if (StringUtil.isNullOrEmpty(locationText)) {
                options = new MarkerOptions()
                        .position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .title(locationText);
            } else {
                options = createTextMarker(locationText, location, iconGen);
            }
            options.zIndex(SIGNIFICANT_LOCATION_Z_POSITION);
            Marker marker = googleMap.addMarker(options);
            // A null marker is skipped so that no null id is put in the lookup map.
            if (marker == null) {
                continue;
            }
            significantLocationsMarkerMap.put(marker.getId(), significantLocation);
        }
    }

    /**
     * Latitude and longitude are unboxed here, so callers must have checked them for null first,
     * as both loops in addMapMarkers do.
     */
    private MarkerOptions createTextMarker(String text, DMLocation location, IconGenerator iconGen) {
        Bitmap bitmap = generateUnselectedIcon(iconGen, text);
        return new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .title(text);
    }

    /**
     * The generator is shared across calls, so each style method resets both text appearance and
     * color; this lets one generator alternate between the selected and unselected styles inside a
     * single loop.
     */
    private Bitmap generateUnselectedIcon(IconGenerator iconGen, String text) {
        iconGen.setTextAppearance(R.style.map_carousel_marker);
        iconGen.setColor(ContextCompat.getColor(getContext(), R.color.map_carousel_marker_background));
        return iconGen.makeIcon(text);
    }

    private Bitmap generateSelectedIcon(IconGenerator iconGen, String text) {
        iconGen.setTextAppearance(R.style.map_carousel_marker_selected);
        iconGen.setColor(ContextCompat.getColor(getContext(), R.color.map_carousel_marker_selected_background));
        return iconGen.makeIcon(text);
    }

    /**
     * Installs the info window adapter, then moves the camera to the first start point available.
     * The order is: restored center and zoom, the subclass default location, the device location,
     * the center of the carousel markers, then the fallback coordinates from the bootstrap
     * properties. Every choice except the restored center uses the default zoom. Nothing happens
     * without a map, and when the device location is null the method returns before
     * onInitialCameraMove.
     */
    public void onPermissionGranted() {
        Context context = getContext();
        if (googleMap == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Only significant-location markers get a custom window. For other markers both methods
        // return null, which makes the map use its default window.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                final String markerId = marker.getId();
                Mappable mappable = significantLocationsMarkerMap.get(markerId);

                if (mappable == null) {
                    return null;
                }

                return mappable.getInfoWindow(getContext(), layoutInflater, null);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        DMLocation mapStart = getDefaultLocation();
        Set<Map.Entry<String, ITEM>> entrySet = markerMap.entrySet();


        if (savedCenter != null) {
            goToLocation(savedCenter.latitude, savedCenter.longitude, currentZoom);
        } else if (mapStart != null) {
            goToLocation(mapStart.getLatitude(), mapStart.getLongitude(), defaultOfficesMapZoomLevel);
        } else if (LocationPermissionKt.hasLocationPermission(context)) {
            Location location = LocationUtil.getInstance(context).getLocation(context);
            if (location == null) {
                return;
            }
            goToLocation(location.getLatitude(), location.getLongitude());
        } else if (entrySet.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map.Entry<String, ITEM> entry : entrySet) {
                Mappable mappable = entry.getValue();
                DMLocation restaurantLocation = mappable.getLocation();
                builder.include(new LatLng(restaurantLocation.getLatitude(), restaurantLocation.getLongitude()));
            }

            // Centers on the bounding box of the carousel markers at the default zoom, rather than
            // fitting all of them on screen.
            LatLngBounds bounds = builder.build();
            LatLng baseLocation = bounds.getCenter();
            goToLocation(baseLocation.latitude, baseLocation.longitude);
        } else {
            goToLocation(BootstrapProperties.getInstance().fallbackMapStartLatitude(), BootstrapProperties.getInstance().fallbackMapStartLongitude());
        }

        onInitialCameraMove();
    }

    /**
     * Returning null means there is no fixed start point, so onPermissionGranted falls through to
     * the device location or the later options.
     */
    protected DMLocation getDefaultLocation() {
        return null;
    }

    /**
     * Runs after the initial camera placement, unless the device-location branch returned early.
     */
    protected void onInitialCameraMove() {

    }

    protected void onCameraAnimateStart() {

    }

    protected void onCameraAnimateEnd() {

    }

    /**
     * Uses the zoom level from preferences, read in onFinishInflate.
     */
    public void goToLocation(double latitude, double longitude) {
        if (googleMap != null) {
            goToLocation(latitude, longitude, defaultOfficesMapZoomLevel);
        }
    }

    /**
     * The my-location layer is switched on only when permission is held. moveCamera jumps without
     * animating and fires neither camera animation hook.
     */
    public void goToLocation(double latitude, double longitude, float zoom) {
        if (googleMap != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            CameraPosition.Builder builder = new CameraPosition.Builder().target(latLng).zoom(zoom);
            if (LocationPermissionKt.hasLocationPermission(getContext())) {
                googleMap.setMyLocationEnabled(true);
            }
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    /**
     * Resets every carousel marker with text to the unselected icon. It does not touch z indices
     * or the pager's current page, so the previously selected marker keeps z 1.0.
     */
    public void collapse() {
        Context context = getContext();
        IconGenerator iconGen = new IconGenerator(context);
        for (Marker marker : markers) {
            Mappable mappable = markerMap.get(marker.getId());

            if (mappable == null) {
                continue;
            }

            String locationText = mappable.getMarkerText(context);
            if (StringUtil.isNullOrEmpty(locationText)) {
                continue;
            }
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(generateUnselectedIcon(iconGen, locationText)));
        }
    }

    /**
     * The host must forward each of these lifecycle calls to the MapView, as the Maps SDK
     * requires; onCreate must come first, or the map will not render.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    /**
     * Read only in setItems and in marker-click handling.
     */
    public void setCarouselEnabled(boolean carouselEnabled) {
        this.carouselEnabled = carouselEnabled;
    }

    /**
     * Returns null before the map is ready. As a side effect it replaces the map padding, using 20
     * dp on the left, top and right sides and obstructedHeight at the bottom.
     */
    public LatLngBounds getVisibleBounds() {
        if (googleMap == null) {
            return null;
        }
        int mapPadding = (int) ViewUtil.dpToPixels(getResources(), MAP_DEFAULT_PADDING);
        googleMap.setPadding(mapPadding, mapPadding, mapPadding, obstructedHeight);
        Projection projection = googleMap.getProjection();
        VisibleRegion region = projection.getVisibleRegion();
        return region.latLngBounds;
    }

    /**
     * The text and click listener are updated on every call, but the slide-in plays only when the
     * card is not already visible. Visibility is switched on at animation start so the card does
     * not flash in place before sliding.
     */
    protected void showMessageCard(String message, OnClickListener onClickListener) {
        View messageCard = findViewById(R.id.map_message_container);
        TextView messageCardTextView = findViewById(R.id.map_message_text);
        messageCardTextView.setText(message);

        messageCard.setOnClickListener(onClickListener);

        if (messageCard.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                messageCard.setVisibility(VISIBLE);
            }
        });
        animation.setDuration(MESSAGE_ANIMATION_DURATION);

        messageCard.startAnimation(animation);
    }

    /**
     * The card is set to GONE only when the slide-out ends, so the animation stays visible; calls
     * made while the card is already hidden do nothing.
     */
    protected void hideMessageCard() {
        View messageCard = findViewById(R.id.map_message_container);

        if (messageCard.getVisibility() != View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                messageCard.setVisibility(GONE);
            }
        });
        animation.setDuration(MESSAGE_ANIMATION_DURATION);

        messageCard.startAnimation(animation);
    }

    /**
     * Turns gestures and the my-location layer on or off together; without permission only
     * gestures change.
     */
    public void setMapCanMove(boolean canMove) {
        if (googleMap != null) {
            googleMap.getUiSettings().setAllGesturesEnabled(canMove);
            if (LocationPermissionKt.hasLocationPermission(getContext())) {
                googleMap.setMyLocationEnabled(canMove);
            }
        }
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    /**
     * Pads only the bottom and zeroes the other sides. If the map is not ready yet, the stored
     * value takes effect only at the next getVisibleBounds call.
     */
    public void setObstructionHeight(int obstructedHeight) {
        this.obstructedHeight = obstructedHeight;
        if (googleMap != null) {
            googleMap.setPadding(0, 0, 0, obstructedHeight);
        }
    }

    /**
     * After 2000 ms on the main thread, fits the camera to every carousel marker present at that
     * moment with 100 px padding. markers is filled only while a map exists, so googleMap is
     * non-null whenever the list is non-empty. Significant locations are not included.
     */
    public void showAllMarkers() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (markers == null || markers.size() <= 0) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }

            LatLngBounds bounds = builder.build();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, SHOW_ALL_MARKERS_BOUNDS_PADDING);
            googleMap.moveCamera(cu);

        }, SHOW_ALL_MARKERS_DELAY_MILLIS);
    }

    /**
     * Stores the center of the visible bounds and the current zoom. Any exception, including
     * getVisibleBounds returning null before the map is ready, is swallowed, and the fields keep
     * their default zero values. Computing the bounds also resets the map padding.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        try {
            LatLng currentLatLng = getVisibleBounds().getCenter();
            ss.currentLatitude = currentLatLng.latitude;
            ss.currentLongitude = currentLatLng.longitude;
            ss.currentZoom = googleMap.getCameraPosition().zoom;
        } catch (Exception e) {
        }

        return ss;
    }

    /**
     * The cast expects the state produced by onSaveInstanceState above. If the map exists the
     * camera moves now; otherwise savedCenter and currentZoom are picked up by onPermissionGranted
     * when the map arrives.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss);
        savedCenter = new LatLng(ss.currentLatitude, ss.currentLongitude);
        currentZoom = ss.currentZoom;

        if (googleMap != null) {
            goToLocation(savedCenter.latitude, savedCenter.longitude, currentZoom);
        }
    }

    /**
     * After the superclass state, the parcel holds latitude, longitude and zoom, and the
     * constructor reading it must follow the same order as writeToParcel.
     */
    private static class SavedState extends BaseSavedState {

        private double currentLatitude;
        private double currentLongitude;
        private float currentZoom;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);

            currentLatitude = in.readDouble();
            currentLongitude = in.readDouble();
            currentZoom = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeDouble(currentLatitude);
            out.writeDouble(currentLongitude);
            out.writeFloat(currentZoom);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
