/*
 * Lists selectable people, both clients and other participants, in a RecyclerView with one
 * checkbox each, and keeps the selection in a HashMap keyed by SelectedItem that the caller
 * supplies and can read back. Binding sets the name (with age if enabled), the role, the checkbox
 * state from the map and an image: a photo thumbnail for clients and a gender-coloured initials
 * circle for everyone else. Checking or unchecking a box writes the person's SelectedItem and its
 * new state into that same map, so the selection survives scrolling and view recycling.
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

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.raltalor.collect.android.views.TextShapeDrawable;

public class ClientMultiSelectAdapter extends RecyclerView.Adapter<ClientMultiSelectAdapter.ClientMultiSelectViewHolder> {

    private final Context context;
    private final List<SelectablePerson> selectablePersons;
    /**
     * Shared with the caller: the adapter changes this map in place, and getSelectedItems returns
     * the same object.
     */
    private final HashMap<SelectedItem, Boolean> selectedItems;
    private final TextShapeDrawable.IShapeBuilder initialsDrawableBuilder;
    private final int unknownColor;
    private final int femaleColor;
    private final int maleColor;
    private final boolean showAges;
    private boolean showYears;
    private final String nameAgeTemplate;
    private final String nameNoAgeTemplate;

    public ClientMultiSelectAdapter(Context context, List<SelectablePerson> selectablePersons, HashMap<SelectedItem, Boolean> selectedItems, boolean showAges, boolean showYears) {
        this.context = context;
        this.selectablePersons = selectablePersons;
        this.selectedItems = selectedItems;
        this.showAges = showAges;
        this.showYears = showYears;

        initialsDrawableBuilder = ClientUtil.getInitialsBuilder(context.getResources());
        unknownColor = ContextCompat.getColor(context, R.color.allegation_unknown);
        femaleColor = ContextCompat.getColor(context, R.color.allegation_female);
        maleColor = ContextCompat.getColor(context, R.color.allegation_male);
        // Both templates are filled with String.format; the no-age template takes only the name.
        nameAgeTemplate = context.getString(R.string.client_name_age);
        nameNoAgeTemplate = context.getString(R.string.client_name_no_age);
    }

    @Override
    public ClientMultiSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_client_multi_select, parent, false);
        return new ClientMultiSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClientMultiSelectViewHolder holder, int position) {
        holder.bindTo(selectablePersons.get(position));
    }

    @Override
    public int getItemCount() {
        return selectablePersons.size();
    }

    public HashMap<SelectedItem, Boolean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Every position whose person equals the given one is replaced by that object. No notify call
     * is made here, so rows show the new data only when they are next bound.
     */
    public void updateClient(SelectablePerson selectablePerson) {
        for (int i = 0; i < selectablePersons.size(); ++i) {
            if (selectablePersons.get(i).equals(selectablePerson)) {
                selectablePersons.set(i, selectablePerson);
            }
        }
    }

    /**
     * Only keys already in the map become true, and a person with no entry stays unchecked.
     * Putting a new value under an existing key does not change the HashMap's structure, so
     * iterating while doing it raises no ConcurrentModificationException.
     */
    public void selectAll() {
        for (Map.Entry<SelectedItem, Boolean> entry : selectedItems.entrySet()) {
            selectedItems.put(entry.getKey(), true);
        }
        notifyDataSetChanged();
    }

    public class ClientMultiSelectViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView nameView;
        private final TextView roleView;
        private final CheckBox checkBox;

        public ClientMultiSelectViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.row_client_multi_select_image);
            nameView = itemView.findViewById(R.id.row_client_multi_select_name);
            roleView = itemView.findViewById(R.id.row_client_multi_select_role);
            checkBox = itemView.findViewById(R.id.row_client_multi_select_checkbox);

            // The key is rebuilt from the person at the holder's current position in the same way
            // bindTo builds it, so reads and writes land on the same map entry.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SelectablePerson person = selectablePersons.get(getAdapterPosition());
                // Any Client is keyed as CLIENT, and every other SelectablePerson as PARTICIPANT.
                SelectedItem.Type selectablePersonType = (person instanceof Client) ?
                        SelectedItem.Type.CLIENT : SelectedItem.Type.PARTICIPANT;
                SelectedItem selectedItem = new SelectedItem(person.getInternalID(), person.getSORID(), selectablePersonType);
                selectedItems.put(selectedItem, isChecked);
            });

            // A tap anywhere on the row toggles the checkbox through performClick, and the toggle
            // then runs the listener above.
            itemView.setOnClickListener(v -> checkBox.performClick());
        }

        public void bindTo(SelectablePerson person) {
            if (showAges) {
                int age = person.getAge();
                String dob = person.getDateOfBirth();
                // An age of -1 or a null birth date falls back to the name alone. Age 7 with a
                // birth date instead goes through getNameAge, with showYears passed on.
                if (age == -1 || dob == null) {
                    nameView.setText(String.format(nameNoAgeTemplate, person.getName()));
                } else {
                    nameView.setText(ClientUtil.getNameAge(context, person.getName(), age, dob, true, showYears));
                }
            } else {
                nameView.setText(person.getName());
            }

            roleView.setText(person.getLocalisedRole());

            boolean isClient = person instanceof Client;

            SelectedItem.Type selectablePersonType = isClient ?
                SelectedItem.Type.CLIENT : SelectedItem.Type.PARTICIPANT;
            SelectedItem selectedItem = new SelectedItem(person.getInternalID(), person.getSORID(), selectablePersonType);
            // Boolean.TRUE.equals turns a missing key, which returns null, into unchecked.
            checkBox.setChecked(Boolean.TRUE.equals(selectedItems.get(selectedItem)));

            // Female and male get their own colours; any other gender value, including null, keeps
            // the unknown colour.
            int drawableColor = unknownColor;
            final Client.GENDER_TYPE genderType = person.getGenderType();
            if (Client.GENDER_TYPE.FEMALE.equals(genderType)) {
                drawableColor = femaleColor;
            } else if (Client.GENDER_TYPE.MALE.equals(genderType)) {
                drawableColor = maleColor;
            }

            String firstName = person.getFirstName();
            String lastName = person.getLastName();

            String initials = StringUtil.getInitials(context, firstName, lastName);

            TextShapeDrawable initialsDrawable = initialsDrawableBuilder.buildRound(initials, drawableColor);

            // Only clients are cast to ImageRelatable for a photo lookup; participants always show
            // the initials drawable.
            if (isClient) {
                // get the photo
                BaseImageUtil imageUtil = new BaseImageUtil();
                imageUtil.getPhotoThumbnail(context, (ImageRelatable) person, imageView, false, initialsDrawable);
            } else {
                // show initials
                imageView.setImageDrawable(initialsDrawable);
            }
        }
    }
}
