/*
 * Binds a row for one client at one specific address. The row shows the name, age, the address
 * with its type and description, and the distance from the holder's current location in the user's
 * preferred units. The address is held separately from the client so ClientLocationComparator can
 * sort by it, and getLocation exposes its location.
 */
package com.lanbedex.dm.framework.clients.rows;

import android.content.Context;
import android.view.View;

import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

public class NearestClientRow extends BaseClientRow {
    /**
     * May be null or lack a valid location, and both bind and getLocation handle either case.
     */
    private final Address address;
    private final LocationUtil locationUtil;
    private final String preferredDistanceUnits;
    private final String formattedAgeDOB;

    public NearestClientRow(Client client, Address address, LocationUtil locationUtil, String preferredDistanceUnits, Context context, boolean ageOnlyIfBelowEighteen) {
        super(client);
        this.address = address;
        this.locationUtil = locationUtil;
        this.preferredDistanceUnits = preferredDistanceUnits;
        formattedAgeDOB = client.getFormattedAgeDOB(context, ageOnlyIfBelowEighteen);
    }

    @Override
    public void bind(ClientAdapter.ClientViewHolder holder) {
        super.bind(holder);

        holder.nameView.setText(client.getName());
        holder.ageView.setText(formattedAgeDOB);
        holder.ageView.setVisibility(View.VISIBLE);

        holder.registrationDateTimeView.setVisibility(View.GONE);

        // Without a valid location, the address, type and description texts are cleared and
        // hidden, so a reused holder shows nothing stale.
        if (address == null || !address.hasValidLocation()) {
            holder.addressView.setText("");
            holder.lastVisitView.setText("");
            holder.addressDescription.setText("");
            holder.addressView.setVisibility(View.GONE);
            holder.lastVisitView.setVisibility(View.GONE);
            holder.addressDescription.setVisibility(View.GONE);
        } else {
            // The last-visit view is reused here to show the address type.
            holder.lastVisitView.setText(address.getLocalisedAddressType());
            holder.addressView.setText(address.getAddress());
            String desc = address.getDescription();
            if (StringUtil.isNullOrEmpty(desc)) {
                holder.addressDescription.setVisibility(View.GONE);
            } else {
                holder.addressDescription.setText(desc);
                holder.addressDescription.setVisibility(View.VISIBLE);
            }
            holder.addressView.setVisibility(View.VISIBLE);
            holder.lastVisitView.setVisibility(View.VISIBLE);
        }

        DMLocation currentLocation = holder.getCurrentLocation();
        Context context = holder.context;
        // Distance has its own check. It needs only a non-null latitude and longitude plus a
        // current location, so it can appear even when the address text above was hidden.
        if (address == null || address.getLatitude() == null || address.getLongitude() == null || currentLocation == null) {
            holder.distanceView.setVisibility(View.GONE);
        } else {
            DMLocation addressLocation = address.getLocation();
            // LocationUtil returns the distance in meters, and the static converter turns it into
            // display text in preferredDistanceUnits.
            float metersFromCurrentLocation = locationUtil.getDistanceFromCurrentLocation(context, addressLocation, currentLocation);
            String distanceFromCurrentLocation = LocationUtil.convertMetersToUserPreferredDistance(context, metersFromCurrentLocation, preferredDistanceUnits);
            holder.distanceView.setText(distanceFromCurrentLocation);
            holder.distanceView.setVisibility(View.VISIBLE);
        }
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public DMLocation getLocation() {
        // Returns an empty DMLocation rather than null when there is no address or location,
        // unlike the base row, so callers get a non-null value.
        if (address == null) {
            return new DMLocation();
        }
        DMLocation location = address.getLocation();
        return  location == null ? new DMLocation() : location;
    }
}
