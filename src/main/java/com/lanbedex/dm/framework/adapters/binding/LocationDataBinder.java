package com.lanbedex.dm.framework.adapters.binding;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.listeners.MapClickListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LocationPermissionKt;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.ProgressImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;

/**
 * Contains code to display a map and other location-related elements for a message.
 */
public final class LocationDataBinder {

    private static final String MAP_ID = "imageBinaryID";
    private static final String LOCATION_KEY = "location";
    public static final String COORDINATES_KEY = "coordinates";
    public static final String LAT_KEY = "latitude";
    public static final String LNG_KEY = "longitude";
    public static final String ADDRESS_KEY = "address";
    private static final int MAP_ZOOM = 14;

    /**
     * Display location and populate a google map on the MessageHolder.
     * The live google map is only used if preferMap is set to true and the
     * message has no map image; otherwise the map image is shown.
     *
     * @param context The context.
     * @param messageItem The message item.
     * @param holder An instance of BaseMessageViewHolder.
     * @param preferMap Indicate if a live map should be shown instead of the map image.
     *
     * Note that the map view will only be populated if the message contains a valid
     * set of coordinates in the JSONObject for the location object. If coordinates
     * are invalid, the map view is set to gone.
     */
    public static void addMap(Context context, @NonNull MessageItem messageItem, @NonNull final BaseMessageViewHolder holder,
                              final boolean preferMap) {
        final JSONObject messageDetails = messageItem.getDetails();
        JSONObject location = messageDetails.optJSONObject(LOCATION_KEY);
        // optString returns an empty string, not null, when the key is absent, so the emptiness
        // check below covers both cases.
        String mapId = (location == null) ? null : location.optString(MAP_ID);

        if (location != null) {
            holder.setMapLocation(new JSONLocation(location));
        }

        final ProgressImageView messageImage = holder.getMessageImage();
        final MapView mapView = holder.getMapView();

        /*
         * If the message has a map image or no live map is preferred, then use
         * the image and remove the map view.
         */
        if (!StringUtil.isNullOrEmpty(mapId) || !preferMap) {
            mapView.setVisibility(View.GONE);
            addMap(context, messageItem, messageImage);
        } else {
            messageImage.setVisibility(View.GONE);
            addMap(messageItem, mapView, holder);
        }
    }

    private static void addMap(final Context context, MessageItem messageItem, final ProgressImageView messageImage) {
        JSONObject messageDetails = messageItem.getDetails();
        JSONObject location = messageDetails.optJSONObject(LOCATION_KEY);
        JSONObject coordinates = (location == null) ? new JSONObject() : location.optJSONObject(COORDINATES_KEY);
        // A missing coordinates object yields 0, 0 here, so the click listener still gets a
        // location; optDouble on a present object with no such key yields NaN rather than 0.
        Double latitude = (coordinates == null) ? 0 : coordinates.optDouble(LAT_KEY);
        Double longitude = (coordinates == null) ? 0 : coordinates.optDouble(LNG_KEY);
        String address = (location == null) ? null : location.optString(ADDRESS_KEY);
        String mapId = (location == null) ? null : location.optString(MAP_ID);

        if (StringUtil.isNullOrEmpty(mapId)) {
            messageImage.setVisibility(View.GONE);
        } else {
            messageImage.setOnClickListener(new MapClickListener(context, new DMLocation(address, latitude, longitude, 0L)));
            if (messageItem instanceof ImageRelatable) {
                // Load the map image sized to the screen
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        Point screenDimensions = DeviceUtil.getInstance().getScreenDimensions();
                        // The x dimension goes into height and y into width, and both are passed
                        // on to getFullImage in that swapped order.
                        int height = screenDimensions.x;
                        int width = screenDimensions.y;
                        new BaseImageUtil().getFullImage(context, (ImageRelatable) messageItem,
                                messageImage.getImageView(), messageImage.getProgressBar(),
                                R.drawable.map_placeholder, width , height);
                    }
                });
            }
            messageImage.setVisibility(View.VISIBLE);
            messageImage.setContentDescription(context.getString(R.string.location_map_link));
        }
    }

    private static void addMap(final MessageItem messageItem, @NonNull final MapView mapView, @NonNull final OnMapReadyCallback holder) {
        JSONObject messageDetails = messageItem.getDetails();
        JSONObject location = messageDetails.optJSONObject(LOCATION_KEY);
        JSONObject coordinates = (location == null) ? new JSONObject() : location.optJSONObject(COORDINATES_KEY);
        // Here a missing coordinates object yields null rather than 0, and isCoordinatesMissing
        // decides whether the live map is shown at all.
        Double latitude = (coordinates == null) ? null : coordinates.optDouble(LAT_KEY);
        Double longitude = (coordinates == null) ? null : coordinates.optDouble(LNG_KEY);

        if (LocationUtil.isCoordinatesMissing(latitude, longitude)) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
            // The holder itself is the callback; it is expected to forward to onMapReady below
            // with the location stored by setMapLocation.
            mapView.getMapAsync(holder);
        }
    }

    /**
     * This method should be called from an implementation of OnMapReadyCallback
     * for the onMapReady method.
     *
     * @param googleMap The map that is ready.
     * @param location The location to mark on the map.
     */
    public static void onMapReady(Context context, @NonNull MapView mapView, GoogleMap googleMap, JSONLocation location) {
        if (location == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        // Clear the map and set up the map (this could be called multiple times
        // as the cards are recycled).
        if (googleMap != null) {
            // Views are recycled, so markers from an earlier message must be removed before a new
            // one is added.
            googleMap.clear();
        }

        // The location may have no coordinates
        JSONCoordinates coordinatesObj = location.getCoordinates();
        if (coordinatesObj == null) {
            mapView.setVisibility(View.GONE);
            return;
        }

        Double latitude = coordinatesObj.getLatitude();
        Double longitude = coordinatesObj.getLongitude();

        if (LocationUtil.isCoordinatesMissing(latitude, longitude)) {
            mapView.setVisibility(View.GONE);
            return;
        }

        // googleMap is only null-checked before clear; from here on it is used without a check.
        MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));
        googleMap.addMarker(marker);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), MAP_ZOOM));
        // Showing the user's own location requires runtime permission, so it is enabled only when
        // granted.
        if (LocationPermissionKt.hasLocationPermission(context)) {
            googleMap.setMyLocationEnabled(true);
        }
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        mapView.setVisibility(View.VISIBLE);
        mapView.setContentDescription(context.getString(R.string.location_map_link));
    }

    /**
     * Returns null when there is no location object and an empty string when the location has no
     * image id.
     */
    public static String getMapID(MessageItem messageItem) {
        JSONObject messageDetails = messageItem.getDetails();
        JSONObject location = messageDetails.optJSONObject(LOCATION_KEY);
        return (location == null) ? null : location.optString(MAP_ID);
    }
}
