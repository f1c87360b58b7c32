/*
 * A form field for choosing several clients and participants in an overlay screen. The constructor
 * keeps only the people that pass the optional filter and sorts the clients by age.
 * showPickerDialog marks which of them are already selected and opens ClientMultiSelectFragment.
 * onActivityResult collects the ticked entries into selectedClients. The value is a JSON list of
 * SelectedItem. setValue parses that list and writes the matching names into the display, clients
 * first, then participants, separated by commas.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.fragments.ClientMultiSelectFragment;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormMultiClientSelect extends FormPicker implements FormWidget.FormScreenGenerator {

    private final String rawLabel;
    private final SpannableStringBuilder label;
    private final boolean showAge;
    /**
     * Filtered and age-sorted copy of the constructor's list, so later changes to the caller's
     * list do not affect it.
     */
    private final List<Client> clients;
    private List<Participant> participants;
    /**
     * Current selection. It is never null after construction, because setValue and the constructor
     * both fall back to an empty list.
     */
    private List<SelectedItem> selectedClients;
    private boolean pauseTimer;
    private boolean dimScreen;
    private final Context context;

    public FormMultiClientSelect(Context context, String propertyName, String hint, SpannableStringBuilder labelText,
                                 boolean required,
                                 List<Client> clients,
                                 FormGenerator.SelectablePersonFilter filter,
                                 List<Participant> participants,
                                 int position, String rawLabel, boolean showAge, String resultsKey,
                                 boolean dimScreen) {
        super(context, propertyName, hint, labelText, required, position, resultsKey);
        this.rawLabel = rawLabel;
        this.showAge = showAge;
        this.dimScreen = dimScreen;
        this.participants = new ArrayList<>();

        this.context = context;
        this.label = labelText;
        this.clients = new ArrayList<Client>();
        // A null list gives an empty field, and a null filter keeps every client and participant.
        if (clients != null) {
            for (Client client : clients) {
                if (filter == null || filter.include(client, propertyName)) {
                    this.clients.add(client);
                }
            }
        }
        if (participants != null) {
            for (Participant participant : participants) {
                if (filter == null || filter.include(participant, propertyName)) {
                    this.participants.add(participant);
                }
            }
        }

        ClientUtil.sortClientsByAge(this.clients);

        TextView editText = getEditText();
        // Allows the comma-joined names to wrap over as many lines as needed.
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setSingleLine(false);
        selectedClients = new ArrayList<>();
    }

    @Override
    protected void showPickerDialog() {
        ClientMultiSelectFragment fragment;
        HashMap<SelectedItem, Boolean> checked = new HashMap<>();

        // Every offered person gets an entry, true when any current selection matches its IDs. For
        // example, one client out of three selected gives one true and two false entries.
        for (int i = 0; i < clients.size(); i++) {
            Client client = clients.get(i);
            boolean found = false;
            for (SelectedItem selectedItem : selectedClients) {
                if (selectedItem.checkIDs(client)) {
                    found = true;
                }
            }
            checked.put(new SelectedItem(client.getInternalID(), client.getSORID(), SelectedItem.Type.CLIENT), found);
        }
        for (int i = 0; i < participants.size(); i++) {
            Participant participant = participants.get(i);
            boolean found = false;
            for (SelectedItem selectedItem : selectedClients) {
                if (selectedItem.checkIDs(participant)) {
                    found = true;
                }
            }
            checked.put(new SelectedItem(participant.getInternalID(), participant.getSorID(), SelectedItem.Type.PARTICIPANT), found);
        }

        // The position and results key go to the fragment so that its result can be routed back to
        // onActivityResult for this field.
        fragment = ClientMultiSelectFragment.Companion.newInstance(rawLabel, clients, participants, checked, getPosition(), showAge, getResultsKey(), dimScreen);
        FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(fragment, null, true));
    }

    @Override
    protected boolean validateValue(ErrorCallback callback) {
        hideError();
        return true;
    }

    @Override
    public void setValue(String value) {
        Type listType = new TypeToken<List<SelectedItem>>() {
        }.getType();
        // Gson returns null for null or empty JSON, which happens when getValue gave "" because
        // nothing was selected. The next check turns that into an empty selection.
        selectedClients = (List<SelectedItem>) new Gson().fromJson(value, listType);
        if (selectedClients == null) {
            selectedClients = new ArrayList<SelectedItem>();
        }
        StringBuilder result = new StringBuilder();

        List<Client> checkedClients = new ArrayList<>();
        List<Participant> checkedParticipants = new ArrayList<>();

        // Selected items with no matching person in the filtered lists are kept in selectedClients
        // but do not appear in the text.
        for (int i = 0; i < selectedClients.size(); i++) {
            SelectedItem item = selectedClients.get(i);
            if (item.getType() == SelectedItem.Type.CLIENT) {
                for (Client client : clients) {
                    if (item.checkIDs(client)) {
                        checkedClients.add(client);
                    }
                }
            }
            if (item.getType() == SelectedItem.Type.PARTICIPANT) {
                for (Participant participant : participants) {
                    if (item.checkIDs(participant)) {
                        checkedParticipants.add(participant);
                    }
                }
            }
        }
        // Sorted again because the selection order follows the JSON, not the age order.
        ClientUtil.sortClientsByAge(checkedClients);

        for (int i = 0; i < checkedClients.size(); i++) {
            Client client = checkedClients.get(i);
            if (showAge) {
                result.append(ClientUtil.getClientNameAge(context, client));
            } else {
                result.append(client.getName());
            }

            // A comma follows a client unless it is the last client and no participants follow.
            // Two clients A and B with one participant P give "A, B, P".
            if (i < checkedClients.size() - 1 || checkedParticipants.size() > 0) {
                result.append(", ");
            }
        }
        for (int i = 0; i < checkedParticipants.size(); i++) {
            Participant participant = checkedParticipants.get(i);
            result.append(participant.getName());

            if (i < checkedParticipants.size() - 1) {
                result.append(", ");
            }
        }
        getEditText().setText(result);
    }

    @Override
    public String getValue() {
        if (selectedClients.size() > 0) {
            Gson gson = new Gson();
            return gson.toJson(selectedClients);
        }
        return "";
    }

    @Override
    public void onActivityResult(int id, int resultCode, Intent data) {
        // Only results tagged with this field's position are handled, because other fields may
        // also open overlays.
        if (resultCode == Activity.RESULT_OK && id == getPosition()) {
            selectedClients.clear();
            // The "checked" extra holds the full map built in showPickerDialog with the user's
            // changes. Only entries that are true are kept, in HashMap iteration order.
            HashMap<SelectedItem, Boolean> checkedMap = (HashMap<SelectedItem, Boolean>) data.getSerializableExtra("checked");
            for (Map.Entry<SelectedItem, Boolean> entry : checkedMap.entrySet()) {
                if (entry.getValue()) {
                    selectedClients.add(entry.getKey());
                }
            }
            // Round-trips the new selection through JSON so that setValue rebuilds the display
            // text. An empty selection becomes "" and then an empty list again.
            setValue(getValue());
            isFieldValid(true);
        }
    }

    @Override
    public void setPauseTimer(boolean pause) {
        pauseTimer = pause;
    }
}
