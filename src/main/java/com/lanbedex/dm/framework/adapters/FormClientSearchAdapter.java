/*
 * Shows clients in a `RecyclerView`, kept in a `SortedList` whose ordering comes from
 * `ClientUtil.createNameSortedList`. The constructor's `multiSelect` flag fixes the mode for every
 * row. In multi-select mode a checkbox toggles selection, stored in a map keyed by SORID and
 * reported to the selection listener. Otherwise a row tap reports the client to the click
 * listener. `filter` reconciles the sorted list, in one batch, with the clients whose full name
 * contains the search text. The selection map can be read or swapped by callers.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class FormClientSearchAdapter extends SortedDetailAdapter<Client> {

    /**
     * Builds round initials drawables. It is made once from the context's resources and reused for
     * every row.
     */
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    @FunctionalInterface
    public interface ClientSelectionListener {
        /**
         * Called with the client's SORID and its new checked state each time a row's checkbox
         * changes.
         */
        void onClientSelectionStateChange(final String sorid, final boolean selected);
    }
    @FunctionalInterface
    public interface ClientClickListener {
        void onClientClick(final Client client);
    }

    private final boolean multiSelect;
    /**
     * Maps SORID to checked state. A missing key counts as unselected, and `setSelectedClients`
     * can replace the whole map.
     */
    private HashMap<String,Boolean> selectedItems = new HashMap<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Resolved once in the constructor and used as avatar background colours by gender.
     */
    private final int unknownColor, femaleColor, maleColor;
    private ClientSelectionListener clientSelectionListener;
    private ClientClickListener clientClickListener;

    public FormClientSearchAdapter(final Context context, final List<Client> dataList, final boolean multiSelect) {

        super(dataList);

        this.context = context;
        this.multiSelect = multiSelect;
        this.initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        this.inflater = LayoutInflater.from(context);
        this.unknownColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        this.femaleColor = ContextCompat.getColor(context, R.color.allegation_female);
        this.maleColor = ContextCompat.getColor(context, R.color.allegation_male);
    }

    public void setClientClickListener(ClientClickListener clientClickListener) {
        this.clientClickListener = clientClickListener;
    }

    public void setClientSelectionListener(ClientSelectionListener clientSelectionListener) {
        this.clientSelectionListener = clientSelectionListener;
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes inflate the same row layout; `ClientViewHolder` only shows or hides its
        // checkbox.
        final View view = inflater.inflate(R.layout.row_client_multi_select, parent, false);
        return new ClientViewHolder(view);
    }

    /**
     * Joins gender and formatted date of birth for the row's second line. With both present it
     * uses the `client_gender_dob` string resource with both values. With only a date of birth it
     * shows that date, with only a gender it shows the gender, and with neither it shows an empty
     * string.
     */
    public void addSecondLine(final TextView textView, final Client client) {

        final String gender = client.getGenderLocalizedString();
        final String formattedDOB = client.getFormattedDateOfBirth(context);
        String genderAndDOB;

        if(!StringUtil.isNullOrEmpty(gender) && !StringUtil.isNullOrEmpty(formattedDOB)) {
            genderAndDOB = context.getString(R.string.client_gender_dob, gender, formattedDOB);
        } else {
            if(StringUtil.isNullOrEmpty(gender)) {
                if(!StringUtil.isNullOrEmpty(formattedDOB)) {
                    genderAndDOB = formattedDOB;
                } else {
                    genderAndDOB = "";
                }
            } else {
                genderAndDOB = gender;
            }
        }

        textView.setText(genderAndDOB);
    }
    //region ViewHolder
    public class ClientViewHolder extends DetailItemViewHolder<Client> {

        private final Context context;
        private final ImageView imageView;
        private final TextView  nameView, roleView;
        private final CheckBox checkBox;

        public ClientViewHolder(final View view) {

            super(view);
            this.context    = view.getContext();

            this.imageView  = view
                    .findViewById(R.id.row_client_multi_select_image);
            this.nameView   = view.findViewById(R.id.row_client_multi_select_name);
            this.roleView   = view.findViewById(R.id.row_client_multi_select_role);

            this.checkBox = view.findViewById(R.id.row_client_multi_select_checkbox);

            // The mode is fixed per adapter, so each holder wires either the checkbox path or the
            // click path, never both.
            if(multiSelect) {
                checkBox.setVisibility(View.VISIBLE);
                // `bindData` calls `setChecked`, which also fires this listener when the recycled
                // checkbox's state differs. The map then gets the same stored value back, and the
                // selection listener is notified.
                checkBox.setOnCheckedChangeListener((cb,isChecked) -> {
                    // The holder has no adapter position while it is being removed or before
                    // layout, so `getItem` would have no valid index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String sorid = getItem(getAdapterPosition()).getSORID();
                    selectedItems.put(sorid, isChecked);
                    if(clientSelectionListener != null) {
                        clientSelectionListener.onClientSelectionStateChange(sorid, isChecked);
                    }
                });
                // A tap anywhere on the row toggles the checkbox, so row taps and checkbox taps go
                // through the same listener.
                view.setOnClickListener(v -> checkBox.performClick());
            } else {
                checkBox.setVisibility(View.GONE);
                view.setOnClickListener(v -> {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Client client = getItem(getAdapterPosition());
                    if(clientClickListener != null) {
                        clientClickListener.onClientClick(client);
                    }
                });
            }
        }

        @Override
        public void bindData(Client client, int position) {

            Boolean isSelected = selectedItems.get(client.getSORID());
            // Clients with no recorded state are shown unchecked.
            checkBox.setChecked(Boolean.TRUE.equals(isSelected));

            // set the image for the client row
            int backgroundColor = unknownColor;
            // The colour stays `unknownColor` for a null gender or any type other than female or
            // male.
            final Client.GENDER_TYPE genderType = client.getGenderType();
            if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
                backgroundColor = femaleColor;
            } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
                backgroundColor = maleColor;
            }

            final String clientInitials = StringUtil.getInitials(context, client.getFirstName(), client.getLastName());
            final TextShapeDrawable initialsDrawable = initialsDrawableBuilder
                    .buildRound(clientInitials, backgroundColor);

            // The initials drawable is passed in alongside the client, for use in the avatar image
            // view.
            new BaseImageUtil().getPhotoThumbnail(context, client, imageView, false, initialsDrawable);

            // set the name
            final String clientNameAge = ClientUtil.getClientNameAge(context, client);
            nameView.setText(clientNameAge);
            addSecondLine(roleView, client);
        }
    }

    //end region

    @Override
    protected SortedList<Client> createSortedList() {
        // Ordering and item identity for this list come from the callback `ClientUtil` builds
        // around this adapter.
        return ClientUtil.createNameSortedList(this);
    }

    /**
     * `filter` must not be null, since it is lower-cased straight away. Matching is a
     * case-insensitive substring test on `getFullName`, so an empty filter keeps every client. For
     * example, with clients "Ann Lee" and "Bob Ray" and filter "An", "ann lee" contains "an", so
     * only Ann is kept and the method returns true; filter "zz" empties the list and returns
     * false.
     */
    public boolean filter(List<Client> data, String filter) {

        filter = filter.toLowerCase();

        List<Client> filteredList = new ArrayList<>();

        for (Client client : data) {

            final String clientName = client.getFullName(context).toLowerCase();

            if (clientName.contains(filter)) {
                filteredList.add(client);
            }
        }

        SortedList<Client> sortedList = getItems();
        // Batching merges all the adds, updates and removals below into one set of change
        // notifications when `endBatchedUpdates` runs.
        sortedList.beginBatchedUpdates();

        for (Client client : filteredList) {

            // Matches already present are updated in place so their rows rebind; new matches are
            // inserted at their sorted position.
            int index = sortedList.indexOf(client);

            if (index == -1) {
                sortedList.add(client);
            } else {
                sortedList.updateItemAt(index, client);
            }
        }

        List<Client> itemsToDelete = new ArrayList<>();

        for (int i = 0; i < sortedList.size(); i++) {

            Client client = sortedList.get(i);
            if (!filteredList.contains(client)) {
                itemsToDelete.add(client);
            }
        }

        // Delete the items from the list after looping as the list size will change.
        for (Client itemToDelete : itemsToDelete) {
            sortedList.remove(itemToDelete);
        }

        sortedList.endBatchedUpdates();

        boolean found = false;

        // True when at least one client is left after filtering.
        if(sortedList.size() > 0) {
            found = true;
        }

        return found;
    }

    public HashMap<String, Boolean> getSelectedClients() {
        // Returns the adapter's own map, not a copy, so changes a caller makes show up on the next
        // bind.
        return selectedItems;
    }

    public void setSelectedClients(HashMap<String, Boolean> selectedItems) {
        // Only the reference is replaced and nothing is re-bound here; visible checkboxes show the
        // new map after their rows are bound again.
        this.selectedItems = selectedItems;
    }
}
