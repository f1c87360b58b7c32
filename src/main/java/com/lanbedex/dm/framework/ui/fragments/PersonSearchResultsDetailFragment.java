/*
 * Shows a searched person's details in tabbed pages and lets the user add that person as a client
 * to the record returned by the person's client relatable. Tapping the toolbar add item opens one
 * of two things. If dynamic fields are configured, it opens an overlay activity, whose role and
 * custom data come back in onActivityResult. Otherwise it shows a yes/no alert, whose answer
 * arrives as a local broadcast. Both paths end in sendAddClientRequest, which inserts the client,
 * a member link, allegation links and custom data, queues an upload, then posts back to the main
 * thread to refresh the button and notify the host activity. The flags clientIsMember,
 * hideAddButton and addInProgress together decide the add item's visibility, title and enabled
 * state.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.PersonDetailsPagerAdapter;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Allegation;
import com.lanbedex.dm.framework.db.AllegationLink;
import com.lanbedex.dm.framework.db.AllegationLinkDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.interfaces.OnClientAddedListener;
import com.lanbedex.dm.framework.json.ClientLoader;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.activities.AddExistingClientOverlayActivity;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.PersonUploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment which displays details for a Person's search result
 */
public class PersonSearchResultsDetailFragment extends BaseTabbedDetailFragment {

    /**
     * Argument key under which newInstance stores the person and onCreate reads it back.
     */
    private static final String KEY_CLIENT = "person";

    /**
     * Request code given to the alert dialog. Only a broadcast carrying this code with a positive
     * answer starts the add; any other broadcast on the same action resets the in-progress state.
     */
    private static final String ADD_REQUEST_CODE =
            PersonSearchResultsDetailFragment.class.getSimpleName() + "_add";

    private Person person;

    /**
     * Set in initToolbarMenu from person.isMember; when true the add item shows the "added" title,
     * stays disabled, and a click only shows a toast.
     */
    private boolean clientIsMember;

    /**
     * Set when the person has no client relatable; updateAddButton then hides the item and ignores
     * the other flags.
     */
    private boolean hideAddButton;

    /**
     * True from the start of an add until the dialog or overlay is cancelled, keeping the add item
     * disabled; a successful add does not clear it, so the item stays disabled afterwards.
     */
    private boolean addInProgress;

    /**
     * Filled only from the overlay result; on the alert path it stays null, so the new client link
     * gets a null role.
     */
    private String clientRole;

    /**
     * Field ID to value map from the overlay; null on the alert path, in which case no DynamicData
     * rows are written.
     */
    private HashMap<String, String> clientCustomData;

    private static final String Existing_Person_Added_To_Case = "ExistingPerson_Added";

    /**
     * Lets the transaction work in sendAddClientRequest post its UI refresh onto the main looper.
     */
    private Handler mainHandler;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    BaseImageUtil imageUtil;

    @Inject
    BaseMenuUtil menuUtil;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Passing the person as a parcelable argument lets the fragment be recreated by the system
     * with the same person, which onCreate reads back.
     */
    public static PersonSearchResultsDetailFragment newInstance(Person person) {
        PersonSearchResultsDetailFragment fragment = new PersonSearchResultsDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CLIENT, person);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public BaseDetailsPagerAdapter getPagerAdapter() {
        // Relies on person having been read in onCreate before the pager is built.
        return new PersonDetailsPagerAdapter(getChildFragmentManager(), person, menuUtil);
    }

    @Override
    public String getToolbarTitle() {
        return person.getFullName(getContext());
    }

    @Nullable @Override protected Drawable getToolbarIcon() {
        return null;
    }

    @Nullable @Override protected String getToolbarIconContentDescription() {
        return null;
    }

    @Override
    protected void initToolbarMenu(final Menu menu) {
        // A null client relatable means there is no record to add the person to, so the add item
        // is hidden rather than offered.
        final ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return person.getClientRelatable();
            }
        });

        if(clientRelatable == null) {
            hideAddButton = true;
        } else {
            clientIsMember = person.isMember(clientRelatable);
        }

        updateAddButton();
    }

    @Override
    protected int getToolbarMenu() {
        return R.menu.person_search_details;
    }

    @Override
    protected boolean onToolbarMenuClick(MenuItem item) {
        // Disabling the item at once keeps a second tap from starting another add while the alert
        // or overlay is opening.
        if(item.getItemId() == R.id.search_results_details_add) {
            item.setEnabled(false);
            addClient();
            return true;
        }

        return false;
    }

    @Nullable @Override protected View.OnClickListener getNavigationOnClickListener() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any @Inject field is used, such as menuUtil in
        // getPagerAdapter.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        person = getArguments().getParcelable(KEY_CLIENT);
        // Bound to the main looper so posted work runs on the UI thread whatever thread the
        // transaction uses.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered only between onStart and onStop, so alert answers broadcast
        // while the fragment is stopped are not delivered to it.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter("broadcastAlertChoice");
        broadcastManager.registerReceiver(addClientAlertReceiver, filter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(addClientAlertReceiver);

        super.onStop();
    }

    /**
     * Example: not a member and addInProgress false gives the "add" title, enabled; a member gives
     * the "added" title, disabled.
     */
    private void updateAddButton() {
        MenuItem addItem = getToolbar().getMenu().findItem(R.id.search_results_details_add);

        if(hideAddButton) {
            addItem.setVisible(false);
            return;
        }

        addItem.setTitle(clientIsMember ? R.string.person_details_added_button : R.string.person_details_add_button);
        addItem.setEnabled(!clientIsMember && !addInProgress);
    }

    private void addClient() {
        if(clientIsMember) {
            Toast.makeText(getActivity(), R.string.person_details_add_already_member, Toast.LENGTH_LONG).show();
        } else {
            addInProgress = true;

            // Check if we have dynamic fields
            DynamicScreenData addClientData = DynamicScreenLoader.read("add_existing_client");

            // The overlay is used only when the "add_existing_client" screen config exists and has
            // at least one field; a missing or empty config falls back to the plain alert.
            if(addClientData != null && addClientData.getFields().size() > 0) {
                // Display dynamic fields overlay
                AddExistingClientOverlayActivity.launchActivity(this);
            } else {
                // Display add client alert
                displayAddClient();
            }
        }
    }

    private void displayAddClient() {
        // The relatable's reference is read inside a transaction and shown as the name in the
        // confirmation message.
        String clientName = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return person.getClientRelatable().getReference();
            }
        });

        String message = getString(R.string.person_details_add_message, clientName);

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                ADD_REQUEST_CODE, null, message,
                getString(R.string.person_details_add_yes),
                getString(R.string.person_details_add_no),
                true, null
        );

        dialog.show(getParentFragmentManager(), AlertDialogFragment.TAG);
    }

    private final BroadcastReceiver addClientAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            boolean positiveButtonPressed = intent.getBooleanExtra("positiveButton", false);

            // Any negative answer or other request code cancels the add and re-enables the item
            // through updateAddButton.
            if(ADD_REQUEST_CODE.equals(requestCode) && positiveButtonPressed) {
                sendAddClientRequest();
            } else {
                addInProgress = false;
                updateAddButton();
            }
        }
    };

    private void sendAddClientRequest() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                ClientRelatable clientRelatable = person.getClientRelatable();
                // All inserts below run in this one outer transaction, so the client, its link and
                // the allegation links are written together.
                Client client = ClientLoader.insertClient(person);

                final ClientLink clientLink = new ClientLink();
                clientLink.setClient(client);
                clientLink.setMember(true);
                clientLink.setRole(clientRole);
                clientLink.setClientRelatable(clientRelatable);

                ClientLinkDao.getInstance().insert(clientLink);

                // Allegation links are made only when the relatable also accepts allegations; each
                // of the person's allegations is linked with currentAllegation false.
                if(clientRelatable instanceof AllegationRelatable) {
                    List<Allegation> allegations = person.getAllegations();

                    AllegationLinkDao allegationLinkDao = AllegationLinkDao.getInstance();
                    for(Allegation allegation : allegations) {
                        AllegationLink allegationLink = new AllegationLink();
                        allegationLink.setAllegation(allegation);
                        allegationLink.setAllegationRelatable((AllegationRelatable)clientRelatable);
                        allegationLink.setCurrentAllegation(false);

                        allegationLinkDao.insert(allegationLink);
                    }
                }

                // One DynamicData row per custom field, each tied to the new client link and each
                // inserted in its own nested Transaction.run.
                if(clientCustomData != null) {
                    final DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();

                    for (Map.Entry<String, String> clientCustomDataItem : clientCustomData.entrySet()) {
                        final String fieldID = clientCustomDataItem.getKey();
                        final String fieldValue = clientCustomDataItem.getValue();

                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws Exception {
                                DynamicData dynamicData = new DynamicData();
                                dynamicData.setRelatable(clientLink);
                                dynamicData.setFieldID(fieldID);
                                dynamicData.setValue(fieldValue);

                                dynamicDataDAO.insert(dynamicData);
                            }
                        });
                    }
                }

                // The upload request is created only after the link, allegation links and custom
                // data rows have been inserted.
                PersonUploadHandler.createUploadRequest(clientLink, uploadHandlerGroup, sharedPreferences);

                // Log analytics event
                analyticsTracker.trackEvent(Existing_Person_Added_To_Case,new Bundle());

                // UI work is posted to the main thread; the host is notified only if it implements
                // OnClientAddedListener.
                mainHandler.post(() -> {
                    updateAddButton();

                    final FragmentActivity activity = getActivity();
                    if(activity instanceof OnClientAddedListener)
                        ((OnClientAddedListener)activity).onAfterAdd();
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. RESULT_OK carries the chosen role and custom data and
        // goes straight to the add request; any other result cancels the add.
        if(resultCode == Activity.RESULT_OK) {
            clientRole = data.getStringExtra("selectedClientRole");
            clientCustomData = (HashMap)data.getSerializableExtra("selectedClientCustomData");
            sendAddClientRequest();
        } else {
            addInProgress = false;
            updateAddButton();
        }
    }
}
