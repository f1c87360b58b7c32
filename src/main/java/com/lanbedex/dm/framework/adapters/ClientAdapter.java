/*
 * Lists client rows mixed with divider rows in a RecyclerView, choosing the view type by whether a
 * row is a ClientDividerRow. Each ClientRow receives a ClientViewHolder and fills it using helpers
 * for the name, cautions, image, address with distance, and day count; the holder resets optional
 * fields first so the row decides what is shown. The adapter keeps its own copy of the rows and
 * reports most changes to RecyclerView as a full data-set change. Colours, the distance unit and
 * the age setting are read once in the constructor, and the current location is cached in a field
 * shared by all holders.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.address.Locatable;
import com.lanbedex.dm.framework.clients.rows.ClientDividerRow;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.raltalor.collect.android.views.TextShapeDrawable;

/**
 * Adapter presenting simplified client rows, and divider rows between them, in a recyclerview.
 */
public class ClientAdapter extends BaseDetailAdapter<ClientAdapter.ClientRow> {

    /**
     * A list entry that is either a client or a divider; client rows supply their own binding
     * through bind.
     */
    public interface ClientRow extends Locatable {

        String getSORID();

        Client getClient();

        void bind(ClientViewHolder holder);

        void setClient(Client client);

        @Override
        long getInternalID();
    }

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_DIVIDER = 0;
    private static final int VIEW_TYPE_CLIENT = 1;
    private final List<ClientRow> clientRows;
    private final ClientRowClickListener clientRowClickListener;
    private final int unknownColor, femaleColor, maleColor;
    private final LayoutInflater inflater;
    private final Context context;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    private final LocationUtil locationUtil;
    private final String preferredUnitDistance;
    /**
     * Last known device location. It is null until updateCurrentLocation or getCurrentLocation
     * fetches one, and while it is null no distances are shown.
     */
    private Location currentLocation;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    private final boolean displayUYearsInClientAgeEnabled;

    public ClientAdapter(Context context, List<ClientRow> clientRows, ClientRowClickListener clientRowClickListener) {
        // Copies the caller's list, so adds and removals made here leave the caller's list
        // unchanged.
        this.clientRows = new ArrayList<>(clientRows);
        this.clientRowClickListener = clientRowClickListener;

        // Injection has to run before the preference reads below, because sharedPreferences stays
        // null until then.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        this.context = context;
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        this.inflater = LayoutInflater.from(context);
        // The gender colours are resolved once and reused for every initials placeholder.
        this.unknownColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        this.femaleColor = ContextCompat.getColor(context, R.color.allegation_female);
        this.maleColor = ContextCompat.getColor(context, R.color.allegation_male);
        this.locationUtil = LocationUtil.getInstance(context);
        // The distance unit and the age display setting are read only here, so a later preference
        // change shows up only in a new adapter.
        this.preferredUnitDistance = sharedPreferences.getDistanceUnit();
        this.displayUYearsInClientAgeEnabled = sharedPreferences.isDisplayYearInClientAgeEnabled();
    }

    // Implementation methods.

    @Override
    public ClientRow getItem(int position) {
        return clientRows.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a ClientDividerRow gets the client view type.
        if (getItem(position) instanceof ClientDividerRow)
            return VIEW_TYPE_DIVIDER;
        else
            return VIEW_TYPE_CLIENT;
    }

    @Override
    public DetailItemViewHolder<ClientRow> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the client one gets the divider layout.
        if (viewType == VIEW_TYPE_CLIENT) {
            View itemView = inflater.inflate(R.layout.row_client, parent, false);
            return new ClientViewHolder(itemView);
        } else {
            View dividerView = inflater.inflate(R.layout.client_divider, parent, false);
            return new ClientDividerViewHolder(dividerView);
        }
    }

    @Override
    public int getItemCount() {
        return clientRows.size();
    }

    /**
     * Updates the current location used in the distance calculations of the client rows and rebinds all rows.
     */
    public void updateCurrentLocation() {
        // The fetch may return null when no location is available, and the rebind then hides every
        // distance.
        currentLocation = locationUtil.getLocation(context);
        notifyDataSetChanged();
    }

    /**
     * Updates the contents of the given client that can be found in the adapter. It will rebind the data for each of those
     * client rows.
     */
    public void updateImages(Client client) {
        // Every row with the client's internal ID is updated, so a client listed more than once is
        // refreshed in each place.
        for (int i = 0; i < clientRows.size(); i++) {
            ClientRow existingClientRow = clientRows.get(i);
            if (client.getInternalID() == existingClientRow.getInternalID()) {
                // The Client needs to be replaced otherwise the onBindViewHolder will use the old Client object
                existingClientRow.setClient(client);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Responsible for managing selection.
     */
    @Override
    protected boolean isItemSelected(@NonNull ClientRow item, int position) {
        // Highlighting applies only in multi-pane layouts; on a single pane no row is drawn as
        // selected, even when a position is stored.
        return position == getSelectedPosition() && DeviceUtil.getInstance().isMultiPane();
    }

    @Nullable
    @Override
    public ClientRow getSelectedItem() {
        int index = getSelectedPosition();
        // Guards against a stored position left over from a longer list by returning null instead
        // of reading past the end.
        if (index == RecyclerView.NO_POSITION || index >= getItemCount()) {
            return null;
        } else {
            return getItem(index);
        }
    }

    @Override
    public void addAllItems(List<ClientRow> itemsToAdd) {
        clientRows.addAll(itemsToAdd);
        notifyDataSetChanged();
    }

    @Override
    public void addItem(ClientRow itemToAdd) {
        clientRows.add(itemToAdd);
        notifyDataSetChanged();
    }

    @Override
    public boolean updateItem(ClientRow itemToUpdate) {
        boolean isUpdated = false;
        int sizeAllClientRows = clientRows.size();
        for (int i = 0; i < sizeAllClientRows; i++) {
            // Rows are matched by equals and every equal row is replaced; the whole list is
            // rebound even when nothing matched, and the result tells the caller whether anything
            // did.
            if (clientRows.get(i).equals(itemToUpdate)) {
                clientRows.set(i, itemToUpdate);
                isUpdated = true;
            }
        }
        notifyDataSetChanged();
        return isUpdated;
    }

    @Override
    public int indexOf(ClientRow clientRow) {
        return clientRows.indexOf(clientRow);
    }

    @Override
    public void clear() {
        clientRows.clear();
        notifyDataSetChanged();
    }

    @Override
    public void updateAll(Collection<ClientRow> items) {
        clientRows.clear();
        clientRows.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(ClientRow itemToRemove) {
        // The index is taken before removal so RecyclerView is told which position disappeared.
        int index = indexOf(itemToRemove);
        clientRows.remove(itemToRemove);
        notifyItemRemoved(index);
    }

    @Override
    public void removeItemAt(int position) {
        clientRows.remove(position);
        notifyItemRemoved(position);
    }

    public void setSelectedItem(@Nullable ClientRow selectedClientRow) {
        if (selectedClientRow == null) {
            setSelectedPosition(RecyclerView.NO_POSITION);
        } else {
            // indexOf returns -1 for a row that is not in the list, and -1 equals
            // RecyclerView.NO_POSITION, so selecting an absent row clears the selection.
            setSelectedPosition(indexOf(selectedClientRow));
        }
    }

    public int getOldSelectedPosition() {
        return getSelectedPosition();
    }

    public class ClientDividerViewHolder extends DetailItemViewHolder<ClientRow> {

        private final TextView titleView;
        private final View dividerView;

        public ClientDividerViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.client_divider_text);
            this.dividerView = itemView.findViewById(R.id.client_divider);
        }

        @Override
        public void bindData(ClientRow item, int position) {
            // Only divider rows carry a title and a divider flag; for any other row the views are
            // left as they were.
            if (item instanceof ClientDividerRow) {
                ClientDividerRow dividerRow = (ClientDividerRow) item;
                String dividerTitle = dividerRow.getTitle();
                // A null or empty title hides the text view so the row takes no space for it.
                if (StringUtil.isNullOrEmpty(dividerTitle)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(dividerTitle);
                    titleView.setVisibility(View.VISIBLE);
                }

                // The divider line is shown or removed on every bind, so a recycled holder never
                // keeps the previous row's setting.
                boolean shouldDisplayDivider = dividerRow.getShowDivider();
                if (shouldDisplayDivider) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This should only be used in the context of rebinding the holder. It contain references to the view exclusively for the
     * databinding.
     */
    public class ClientViewHolder extends DetailItemViewHolder<ClientRow> {
        public final Context context;
        public final ImageView imageView;
        public final ImageView cautionView;
        public final TextView nameView;
        public final TextView ageView;
        public final TextView addressView;
        public final TextView addressDescription;
        public final TextView lastVisitView;
        public final TextView distanceView;
        public final TextView daysView;
        public final TextView registrationDateTimeView;

        /**
         * Returns the current location, fetching it when it is not known yet, or null if it is unavailable.
         */
        public DMLocation getCurrentLocation() {
            // Fetches lazily and stores the result in the adapter field, so one fetch serves every
            // holder and every later distance binding.
            if (currentLocation == null) {
                currentLocation = locationUtil.getLocation(context);
                if(currentLocation == null) {
                    return null;
                }
            }
            // A new DMLocation with an empty name is built on each call from the cached
            // coordinates.
            return new DMLocation("", currentLocation.getLatitude(), currentLocation.getLongitude());
        }

        ClientViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.imageView = itemView.findViewById(R.id.row_client_image);
            this.cautionView = itemView.findViewById(R.id.row_client_cautions);
            this.nameView = itemView.findViewById(R.id.row_client_name);
            this.ageView = itemView.findViewById(R.id.row_client_age);
            this.addressView = itemView.findViewById(R.id.row_client_address);
            this.lastVisitView = itemView.findViewById(R.id.row_client_last_visit);
            this.distanceView = itemView.findViewById(R.id.row_client_distance);
            this.daysView = itemView.findViewById(R.id.row_client_days);
            this.registrationDateTimeView = itemView.findViewById(R.id.row_client_registration_date);
            this.addressDescription = itemView.findViewById(R.id.row_client_address_description);

            itemView.setOnClickListener(v -> {
                // The click is ignored when the row has no valid adapter position at the moment
                // of the click.
                int position = getAdapterPosition();
                // Reading the list with NO_POSITION, which is -1, would throw, so the lookup below
                // must stay after this check.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ClientRow clientRow = ClientAdapter.this.getItem(position);
                // The row is looked up at click time, so the listener gets whatever row sits at
                // that position now.
                clientRowClickListener.onClientRowClick(clientRow);
            });
        }

        @Override
        public void bindData(ClientRow item, int position) {
            // Set default visibility on fields, these get overridden as needed by the view.
            ageView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
            daysView.setVisibility(View.GONE);

            // The row receives this holder and decides what to fill; any age, distance or day
            // field it leaves alone stays hidden because of the reset above.
            item.bind(this);
        }

        /**
         * Binds only the client portion of the row: name, special cautions and image.
         */
        public void bindClient(Client client) {
            bindName(client);
            bindSpecialCautions(client.getSpecialCautions());
            bindImage(client);
        }

        private void bindName(Client client) {
            // Name and age are combined into one string for the name view, shaped by the year
            // display setting read at construction.
            String nameAge = ClientUtil.getClientNameAge(context, client, true, displayUYearsInClientAgeEnabled);
            nameView.setText(nameAge);
        }

        private void bindSpecialCautions(String specialCautions) {
            // Null or empty cautions hide the icon and remove it from accessibility; otherwise the
            // icon is shown with a spoken description.
            boolean haveCaution = !StringUtil.isNullOrEmpty(specialCautions);
            if (!haveCaution) {
                cautionView.setVisibility(View.GONE);
                cautionView.setContentDescription(null);
                cautionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                cautionView.setVisibility(View.VISIBLE);
                cautionView.setContentDescription(context.getString(R.string.special_caution_content_description));
                cautionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }

        public void bindImage(Client client) {
            Client.GENDER_TYPE gender = client.getGenderType();
            String firstName = client.getFirstName();
            String lastName = client.getLastName();

            // set an initials drawable, coloured by gender, as a placeholder
            int color = unknownColor;
            // Any gender other than FEMALE or MALE keeps the neutral unknown colour.
            if (Client.GENDER_TYPE.FEMALE.equals(gender)) {
                color = femaleColor;
            } else if (Client.GENDER_TYPE.MALE.equals(gender)) {
                color = maleColor;
            }

            String initials = StringUtil.getInitials(context, firstName, lastName);
            TextShapeDrawable startDrawable = initialsDrawableBuilder.buildRound(initials, color);
            // The initials drawable is passed as the starting image for the thumbnail load into
            // the row's image view.
            new BaseImageUtil().getPhotoThumbnail(context, client, imageView, false, startDrawable);
        }

        public void bindAddress(Address address, boolean shouldShowDistance) {
            // A null address hides both the address and the distance, so a recycled row never
            // shows another client's address.
            if (address == null) {
                addressView.setVisibility(View.GONE);
                distanceView.setVisibility(View.GONE);
            } else {
                addressView.setText(address.getAddress());
                addressView.setVisibility(View.VISIBLE);

                // Only show distance when the address has coordinates and the current location is known.
                if (shouldShowDistance && address.getLatitude() != null && address.getLongitude() != null && currentLocation != null) {
                    // Reads the currentLocation field directly rather than calling
                    // getCurrentLocation, so no fetch happens here; a distance appears only after
                    // a location was fetched elsewhere.
                    double distance = locationUtil.getDistanceFromCurrentLocation(context, address.getLocation(), currentLocation);

                    // format the distance in the user's preferred unit
                    String distanceString = LocationUtil.convertMetersToUserPreferredDistance(context, distance, preferredUnitDistance);
                    distanceView.setText(distanceString);
                    distanceView.setVisibility(View.VISIBLE);
                } else {
                    distanceView.setVisibility(View.GONE);
                }
            }
        }

        public void bindDays(String timestamp) {
            // A null or empty timestamp hides the day count.
            if (StringUtil.isNullOrEmpty(timestamp)) {
                daysView.setVisibility(View.GONE);
            } else {
                // Show the absolute number of days for the timestamp.
                String daysString = DateUtil.calculateAbsoluteNoOfDays(timestamp, true);
                daysView.setText(daysString);
                daysView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface ClientRowClickListener {
        void onClientRowClick(ClientRow selectedClientRow);
    }
}
