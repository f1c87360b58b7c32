/*
 * Form field for picking several clients and participants, showing their names in a multi-line
 * text box. The constructor keeps only the people the filter accepts. showPickerDialog marks which
 * of them are already chosen and opens a selection screen. onActivityResult collects the checked
 * items and round-trips them through getValue and setValue. The value is a JSON list of
 * SelectedItem entries, each pairing an internal ID with a CLIENT or PARTICIPANT type.
 * selectedClients holds the same list between calls.
 */
package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.lanbedex.dm.framework.adapters.ClientMultiSelectAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.ui.activities.ClientMultiSelectActivity;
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

    private final Context context;
    private final List<Client> clients;
    /**
     * The current choice. It is never null, since the constructor and setValue replace a missing
     * list with an empty one.
     */
    private List<ClientMultiSelectAdapter.SelectedItem> selectedClients;
    private List<Participant> participants;
    private final SpannableStringBuilder label;
    private final String rawLabel;
    private final boolean showAge;
    /**
     * Set through setPauseTimer and only passed on to the selection screen.
     */
    private boolean pauseTimer;

    public FormMultiClientSelect(Context context, String type, String hint,
                                 SpannableStringBuilder label, boolean mandatoryField,
                                 List<Client> clients, FormGenerator.SelectablePersonFilter filter, List<Participant> participants, int position, String rawLabel, boolean showAge) {
        super(context, type, hint, label, mandatoryField, position);
        this.rawLabel = rawLabel;
        this.showAge = showAge;

        this.participants = new ArrayList<>();
        this.context = context;
        this.label = label;
        this.clients = new ArrayList<>();
        // A null filter keeps every client; otherwise each client is kept only if the filter
        // accepts it for this field's type.
        for (Client client : clients) {
            if (filter != null && !filter.include(client, type)) {
                continue;
            }
            this.clients.add(client);
        }

        for (Participant participant : participants) {
            if (filter != null && !filter.include(participant, type)) {
                continue;
            }
            this.participants.add(participant);
        }

        ClientUtil.sortClientsByAge(this.clients);

        EditText editText = getEditText();
        // Several names are joined into one line of text, so the box is allowed to wrap over any
        // number of lines.
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setSingleLine(false);
        selectedClients = new ArrayList<>();
    }

    @Override
    protected void showPickerDialog() {
        // Every selectable person gets an entry, ticked or not, so the selection screen can show
        // the full list with the current ticks.
        HashMap<ClientMultiSelectAdapter.SelectedItem, Boolean> clientSelectedList = new HashMap<>();
        for (int i = 0; i < clients.size(); i++) {
            Client client = clients.get(i);
            long id = client.getInternalID();

            //check if client exists in the list of selected clients
            boolean clientSelected = false;
            // Type is compared as well as ID, so a participant whose ID equals a client's ID does
            // not tick that client.
            for (ClientMultiSelectAdapter.SelectedItem c : selectedClients) {
                if (c.getType() == ClientMultiSelectAdapter.SelectedItem.Type.CLIENT && id == c.getId()) {
                    clientSelected = true;
                }
            }
            clientSelectedList.put(new ClientMultiSelectAdapter.SelectedItem(client.getInternalID(), ClientMultiSelectAdapter.SelectedItem.Type.CLIENT), clientSelected);
        }

        for (int i = 0; i < participants.size(); i++) {
            Participant participant = participants.get(i);
            long id = participant.getInternalID();

            //check if participant exists in the list of selected items
            boolean participantSelected = false;
            for (ClientMultiSelectAdapter.SelectedItem p : selectedClients) {
                if (p.getType() == ClientMultiSelectAdapter.SelectedItem.Type.PARTICIPANT && id == p.getId()) {
                    participantSelected = true;
                }
            }
            clientSelectedList.put(new ClientMultiSelectAdapter.SelectedItem(participant.getInternalID(), ClientMultiSelectAdapter.SelectedItem.Type.PARTICIPANT), participantSelected);
        }

        //Launch the client selection screen
        ClientMultiSelectActivity.launchActivity(context, rawLabel, clients, participants, clientSelectedList, getView(), getPosition(), pauseTimer, showAge);
    }

    @Override
    protected boolean validateValue(ErrorCallback callback) {
        hideError();
        return true;
    }

    @Override
    public void setValue(String value) {
        Type listType = new TypeToken<List<ClientMultiSelectAdapter.SelectedItem>>() {
        }.getType();
        Gson gson = new Gson();

        // Gson returns null for a null or empty string, which is what getValue gives when nothing
        // is selected; hence the fallback below.
        selectedClients = gson.fromJson(value, listType);
        if (selectedClients == null) {
            selectedClients = new ArrayList<>();
        }

        StringBuilder displayValue = new StringBuilder();
        List<Client> sortedSelectedClientList = new ArrayList<>();
        List<Participant> sortedSelectedParticipantsList = new ArrayList<>();

        //collect the selected clients and participants
        for (int i = 0; i < selectedClients.size(); i++) {
            ClientMultiSelectAdapter.SelectedItem item = selectedClients.get(i);
            if (item.getType() == ClientMultiSelectAdapter.SelectedItem.Type.CLIENT) {
                for (Client c : clients) {
                    if (c.getInternalID() == item.getId()) {
                        sortedSelectedClientList.add(c);
                    }
                }
            }

            if (item.getType() == ClientMultiSelectAdapter.SelectedItem.Type.PARTICIPANT) {
                for (Participant p : participants) {
                    if (p.getInternalID() == item.getId()) {
                        sortedSelectedParticipantsList.add(p);
                    }
                }
            }
        }

        //sort the list of selected people
        List<Client> sortedClients = ClientUtil.sortClientsByAge(sortedSelectedClientList);

        for (int i = 0; i < sortedClients.size(); i++) {
            Client client = sortedClients.get(i);
            if (showAge) {
                displayValue.append(ClientUtil.getClientNameAge(context, client));
            } else {
                displayValue.append(client.getName());
            }

            // A comma follows each client except the last, unless participants come after it; e.g.
            // clients A and B with participant P give "A, B, P".
            if (i < sortedClients.size() - 1 || sortedSelectedParticipantsList.size() > 0) {
                displayValue.append(", ");
            }
        }

        for (int i = 0; i < sortedSelectedParticipantsList.size(); i++) {
            Participant participant = sortedSelectedParticipantsList.get(i);
            displayValue.append(participant.getName());
            if (i < sortedSelectedParticipantsList.size() - 1) {
                displayValue.append(", ");
            }
        }

        getEditText().setText(displayValue);
    }

    @Override
    public String getValue() {
        // Nothing selected yields an empty string rather than "[]", which setValue reads back as
        // an empty list.
        if (selectedClients.size() > 0) {
            Gson gson = new Gson();
            return gson.toJson(selectedClients);
        }

        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //get the selected item position
        if (resultCode == Activity.RESULT_OK && requestCode == getPosition()) {
            //retrieve the selected items and the value and use the data here
            selectedClients.clear();

            // Reads the ticked state of each item from the "checked" extra. Only entries set to
            // true become the new selection, in the map's iteration order.
            HashMap<ClientMultiSelectAdapter.SelectedItem, Boolean> checkedList = (HashMap<ClientMultiSelectAdapter.SelectedItem, Boolean>) data.getSerializableExtra("checked");

            for (Map.Entry<ClientMultiSelectAdapter.SelectedItem, Boolean> entry : checkedList.entrySet()) {
                if (entry.getValue()) {
                    selectedClients.add(entry.getKey());
                }
            }

            // Round-trips the new list through JSON to refresh the displayed names, then
            // re-validates with errors shown.
            setValue(getValue());
            isFieldValid(true);
        }
    }

    @Override
    public void setPauseTimer(boolean pause) {
        pauseTimer = pause;
    }
}
