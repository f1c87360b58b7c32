/*
 * Shows a person found by search in a tabbed detail screen and lets the user add that person to
 * the record their client relatable points to. The person comes in through the fragment arguments,
 * and the toolbar add item reflects three flags: hideAddButton, clientIsMember and addInProgress.
 * Tapping add opens one of two paths. With no extra fields, a confirmation AlertDialogFragment
 * answers through a local broadcast. Otherwise an overlay collects fields and answers through
 * FragmentNavigator result listeners. Both paths end in sendAddClientRequest, which writes the new
 * records in a transaction, queues an upload and posts the UI refresh to the main thread.
 */
package com.lanbedex.dm.framework.personsearch;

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

import androidx.fragment.app.Fragment;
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
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment;
import com.lanbedex.dm.framework.upload.PersonUploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PersonSearchResultsDetailFragment extends BaseTabbedDetailFragment {

    /**
     * Analytics event name sent once per successful add.
     */
    private static final String Existing_Person_Added_To_Case = "ExistingPerson_Added";
    /**
     * Argument key under which newInstance stores the Person parcelable and onCreate reads it
     * back.
     */
    private static final String KEY_CLIENT = "person";
    /**
     * Tags this fragment's confirmation dialog so the receiver can tell its answer apart from
     * other alert broadcasts.
     */
    private static final String ADD_REQUEST_CODE = "PersonSearchResultsDetailFragment_add";

    @Inject
    BaseImageUtil imageUtil;
    @Inject
    BaseMenuUtil menuUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Only a positive answer tagged with ADD_REQUEST_CODE starts the add. Any other broadcast
     * clears addInProgress and refreshes the add item so it can be tapped again.
     */
    private final BroadcastReceiver addClientAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This broadcast will contain alert dialog choices that were broadcast from AlertDialogFragment
            String alertRequestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE);
            // A missing extra reads as false, which counts as a decline.
            boolean positiveButtonClicked = intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false);

            if (ADD_REQUEST_CODE.equals(alertRequestCode) && positiveButtonClicked) {
                sendAddClientRequest();
            }
            else {
                addInProgress = false;
                updateAddButton();
            }
        }
    };

    /**
     * Set only by the overlay's success result; the dialog path leaves them unchanged, and a null
     * clientCustomData skips the custom-field writes.
     */
    private String clientRole;
    private HashMap<String, String> clientCustomData;

    private Person person;
    /**
     * Main-looper handler used to run the menu and parent updates on the main thread, whatever
     * thread the transaction work runs on.
     */
    private Handler mainHandler;
    /**
     * Worked out in initToolbarMenu and again after an add; when true, the add item shows the
     * "added" title and stays disabled.
     */
    private boolean clientIsMember;
    /**
     * Only ever set to true, so once hidden the add item stays hidden for this fragment's life.
     */
    private boolean hideAddButton;
    /**
     * True from the tap on add until the add is confirmed or cancelled; it keeps the item disabled
     * during that time.
     */
    private boolean addInProgress;

    /**
     * The person goes into the arguments Bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static PersonSearchResultsDetailFragment newInstance(Person person) {
        PersonSearchResultsDetailFragment personDetailFragment = new PersonSearchResultsDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CLIENT, person);
        personDetailFragment.setArguments(bundle);

        return personDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything reads the injected fields, for example
        // getPagerAdapter using menuUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // Throws IllegalStateException if the fragment was built without arguments, that is, not
        // through newInstance.
        Bundle args = requireArguments();

        person = args.getParcelable(KEY_CLIENT);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentNavigator fragmentNavigator = FragmentNavigator.Companion.getInstance();
        // Success copies the role and custom data chosen in the overlay, then runs the same add as
        // a confirmed dialog.
        fragmentNavigator.listenForResult("AddExistingClientResultSuccess", this, (requestKey, bundle) -> {
            clientRole = bundle.getString("selectedClientRole");
            // Unchecked cast; if the key is absent this gives null, and sendAddClientRequest then
            // writes no custom data.
            clientCustomData = (HashMap<String, String>) bundle.getSerializable("selectedClientCustomData");
            sendAddClientRequest();
        });
        // Cancelling the overlay undoes the in-progress state so the add item is enabled again.
        fragmentNavigator.listenForResult("AddExistingClientResultCancel", this, (requestKey, bundle) -> {
            addInProgress = false;
            updateAddButton();
        });
    }

    @Override
    protected boolean onToolbarMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.search_results_details_add) {
            // Disabled at once so a second tap cannot start a second add before updateAddButton
            // recomputes the state.
            item.setEnabled(false);
            addClient();
            return true;
        }
        return false;
    }

    @Override
    protected int getToolbarMenu() {
        return R.menu.person_search_details;
    }

    @Override
    protected View.OnClickListener getNavigationOnClickListener() {
        return null;
    }

    @Override
    protected String getScreenViewAnalyticsPrefix() {
        return "CLIENT_SEARCH_";
    }

    @Override
    public String getToolbarTitle() {
        return person.getFullName(getContext());
    }

    @Override
    protected Drawable getToolbarIcon() {
        return null;
    }

    @Override
    protected String getToolbarIconContentDescription() {
        return null;
    }

    @Override
    public BaseDetailsPagerAdapter getPagerAdapter() {
        return new PersonDetailsPagerAdapter(getChildFragmentManager(), person, menuUtil);
    }

    @Override
    protected void initToolbarMenu(Menu menu) {
        // The relatable is read inside a Transaction getter; a null result means there is nothing
        // to add the person to.
        ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return person.getClientRelatable();
            }
        });

        // Either condition hides the add item; clientIsMember is then left false but has no
        // effect.
        if (clientRelatable == null || person.isCannotAddToCase()) {
            hideAddButton = true;
        }
        else {
            clientIsMember = person.isMember(clientRelatable);
        }

        updateAddButton();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started, so dialog answers that arrive after onStop are not
        // handled by this fragment.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addClientAlertReceiver,
                new IntentFilter("broadcastAlertChoice"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(addClientAlertReceiver);

        super.onStop();
    }

    /**
     * Example: not a member and no add running gives the "add" title, enabled; while an add runs
     * it stays "add" but disabled; once a member it shows "added", disabled. Hiding takes
     * precedence over both.
     */
    private void updateAddButton() {
        MenuItem addMenuItem = getToolbar().getMenu().findItem(R.id.search_results_details_add);

        if (hideAddButton) {
            addMenuItem.setVisible(false);
        }
        else {
            addMenuItem.setTitle(clientIsMember ? R.string.person_details_added_button : R.string.person_details_add_button);
            addMenuItem.setEnabled(!clientIsMember && !addInProgress);
        }
    }

    /**
     * A member only gets a toast, and addInProgress is not set.
     */
    private void addClient() {
        if (clientIsMember) {
            Toast.makeText(getActivity(), R.string.person_details_add_already_member, Toast.LENGTH_LONG).show();
        }
        else {
            addInProgress = true;

            // If no "add_existing_client" screen definition exists, or it has zero fields, a plain
            // confirmation is shown. A definition with, say, two fields opens the overlay instead,
            // and its result reaches the listeners registered in onViewCreated.
            DynamicScreenData fieldsData = DynamicScreenLoader.readIfExists("add_existing_client");
            if (fieldsData == null || fieldsData.getFields().size() <= 0) {
                displayAddClient();
            }
            else {
                FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(AddExistingClientOverlayFragment.Companion.newInstance(), null, true));
            }
        }
    }

    /**
     * The message embeds the relatable's reference; the user's choice comes back later through
     * addClientAlertReceiver with ADD_REQUEST_CODE.
     */
    private void displayAddClient() {
        String reference = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return person.getClientRelatable().getReference();
            }
        });
        String message = getString(R.string.person_details_add_message, reference);
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(ADD_REQUEST_CODE, null, message, getString(R.string.person_details_add_yes), getString(R.string.person_details_add_no), true, null);
        fragment.show(getParentFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * All writes share one Transaction.run and follow a set order. The client is inserted first
     * because the link refers to it, and the link is inserted before the allegation links, custom
     * data and upload, which all use it.
     */
    private void sendAddClientRequest() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                final ClientRelatable clientRelatable = person.getClientRelatable();

                Client client = ClientLoader.insertClient(person);

                final ClientLink clientLink = new ClientLink();
                clientLink.setClient(client);
                clientLink.setMember(true);
                clientLink.setRole(clientRole);
                clientLink.setClientRelatable(clientRelatable);
                ClientLinkDao.getInstance().insert(clientLink);

                // Allegation links are made only when the relatable accepts allegations; each of
                // the person's allegations is linked with currentAllegation false.
                if (clientRelatable instanceof AllegationRelatable) {
                    List<Allegation> allegations = person.getAllegations();
                    AllegationLinkDao allegationLinkDao = AllegationLinkDao.getInstance();
                    for (Allegation allegation : allegations) {
                        AllegationLink allegationLink = new AllegationLink();
                        allegationLink.setAllegation(allegation);
                        allegationLink.setAllegationRelatable((AllegationRelatable)clientRelatable);
                        allegationLink.setCurrentAllegation(false);
                        allegationLinkDao.insert(allegationLink);
                    }
                }

                if (clientCustomData != null) {
                    DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();

                    for (Map.Entry<String, String> entry : clientCustomData.entrySet()) {
                        // Copied into final locals so the nested anonymous Work can capture the
                        // values for this entry.
                        final String fieldID = entry.getKey();
                        final String fieldValue = entry.getValue();

                        // Each custom field is written in its own nested Transaction.run inside
                        // the outer one, attached to the new client link.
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

                // Queues the new link for upload through the injected handler group.
                PersonUploadHandler.createUploadRequest(clientLink, uploadHandlerGroup, sharedPreferences);
                analyticsTracker.trackEvent(Existing_Person_Added_To_Case, new Bundle());

                // Membership is read again from the relatable instead of being assumed.
                // addInProgress is left set, but a member's item stays disabled anyway. A parent
                // that implements OnClientAddedListener is told afterwards.
                mainHandler.post(() -> {
                    clientIsMember = person.isMember(clientRelatable);
                    updateAddButton();

                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof OnClientAddedListener) {
                        ((OnClientAddedListener)parentFragment).onAfterAdd();
                    }
                });
            }
        });
    }

}
