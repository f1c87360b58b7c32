/*
 * Lists the views of a message card that the binders fill, on top of the action views from
 * ActionButtonViewHolder. As an OnMapReadyCallback the holder receives its map once it is ready,
 * and setMapLocation gives it the location to show. The progress button's type is narrowed to
 * CircleProgressButton.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.views.CircleProgressButton;
import com.lanbedex.dm.framework.views.ProgressImageView;

/**
 * The views of a message card that the message binders fill. The holder is the callback of its
 * live map, which shows the location set by {@link #setMapLocation(JSONLocation)}.
 */
public interface BaseMessageViewHolder extends ActionButtonViewHolder, OnMapReadyCallback {

    TextView getHeader();

    TextView getDescription();

    TextView getSentDate();

    ImageView getItemIcon();

    TextView getAdditionalInformation();

    ProgressImageView getMessageImage();

    MapView getMapView();

    void setMapLocation(JSONLocation location);

    @Override
    CircleProgressButton getProgressButton();
}
