package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientMultiSelectAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Purpose: A variation on an overlay that allows checking boxes in a list with a transition animation between screens
 */
public class ClientMultiSelectActivity extends DMOverlayActivity {
    private static final String SCREEN_TITLE = "title";
    private static final String CLIENTS = "clients";
    private static final String PARTICIPANTS = "participants";
    private static final String SHOW_AGES = "showAges";
    /**
     * Name of the shared element used for the transition into this screen.
     */
    private static final String TRANSITION_NAME = "multi_select_transition";
    /**
     * Extra key used both for the incoming map of checked items and for the result returned from
     * onBackPressed.
     */
    public static final String CHECKED_CLIENT_MAP = "checked";

    private ClientMultiSelectAdapter adapter;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Call this method to launch the {@link ClientMultiSelectActivity}. Result will be returned to
     * onActivityResult as a Hashmap (Call getSerializableExtra on the result for startActivityOnResult)
     * with extra CHECKED_CLIENT_MAP in the intent returned
     * @param context The activity launching this screen
     * @param screenTitle The title for the screen
     * @param clients A list of {@link SelectablePerson}s
     * @param participants A list of {@link SelectablePerson}s
     * @param selectedItems A hashmap of {@link SelectablePerson} to boolean specifying whether the client
     * should be checked at load time
     * @param viewToTransition The shared view that will be transitioning
     * @param requestCode What request code to use in onActivityResult
     * @param pauseTimer Whether or not to pause the timer on this screen
     * @param showAges should the dob of the clients be displayed
     */
    public static void launchActivity(final Context context, final String screenTitle,
                                      final List<Client> clients,
                                      final List<Participant> participants,
                                      final HashMap<ClientMultiSelectAdapter.SelectedItem, Boolean> selectedItems,
                                      final View viewToTransition, final int requestCode,
                                      final boolean pauseTimer, final boolean showAges) {
        // context must be an Activity, because it is cast to one for the transition and the
        // start-for-result call.
        Intent intent = new Intent(context, ClientMultiSelectActivity.class);
        //these lines set up the transition/animation
        ViewCompat.setTransitionName(viewToTransition, TRANSITION_NAME);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                viewToTransition, TRANSITION_NAME);

        // The casts need the passed lists to really be ArrayLists, or a ClassCastException is
        // thrown.
        intent.putParcelableArrayListExtra(CLIENTS, (ArrayList<? extends Parcelable>) clients);
        intent.putParcelableArrayListExtra(PARTICIPANTS, (ArrayList<? extends Parcelable>) participants);
        // selectedItems is sent as a Serializable extra and cast back to a HashMap in
        // attachContentView.
        intent.putExtra(CHECKED_CLIENT_MAP, selectedItems);
        intent.putExtra(SCREEN_TITLE, screenTitle);
        intent.putExtra("pauseTimer", pauseTimer);
        intent.putExtra(SHOW_AGES, showAges);

        ViewUtil.startOverlayActivityForResult((Activity) context, intent, requestCode, true, options.toBundle());
    }

    @Override
    protected boolean showAnimation() {return false;}

    @Override
    protected boolean dimBackground() {return false;}

    @Override
    protected void attachContentView(final ViewGroup container) {
        // Injection happens here because attachContentView is where serverRequestUtil and
        // fileCacheUtil are first used.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        Intent intent = getIntent();

        setTitle(intent.getStringExtra(SCREEN_TITLE));
        setBackIcon();
        //create a recycler view to hold our checkbox list
        RecyclerView addRec = (RecyclerView) getLayoutInflater().inflate(R.layout.form_client_multi_select, container, false);
        container.addView(addRec);
        addRec.setLayoutManager(new LinearLayoutManager(this));

        // Both lists are required; a null extra would make addAll below throw.
        ArrayList<Client> clients = intent.getParcelableArrayListExtra(CLIENTS);
        ArrayList<Participant> participants = intent.getParcelableArrayListExtra(PARTICIPANTS);
        List<SelectablePerson> clientAndParticipants = new ArrayList<>();

        // Clients come first in the combined list, then participants, and this order is the list
        // order shown in the adapter.
        clientAndParticipants.addAll(clients);
        clientAndParticipants.addAll(participants);

        HashMap<ClientMultiSelectAdapter.SelectedItem, Boolean> checked =
                (HashMap<ClientMultiSelectAdapter.SelectedItem, Boolean>) intent.getSerializableExtra(CHECKED_CLIENT_MAP);
        //set up our adapter
        adapter = new ClientMultiSelectAdapter(this, clientAndParticipants, checked,
                intent.getBooleanExtra(SHOW_AGES, true));
        addRec.setAdapter(adapter);
        //important!!
        //this statement is the one which actually sets up the animation
        ViewCompat.setTransitionName(addRec, TRANSITION_NAME);

        // Photo callbacks may come on another thread, so adapter updates are posted to the main
        // thread.
        final Handler handler = new Handler(getMainLooper());

        // Only client images are loaded; participants are not passed in, and the listener ignores
        // anything that is not a Client.
        ClientUtil.loadClientImages(this, serverRequestUtil, clients,
                new ClientUtil.PhotoListener() {
                    @Override
                    public void photoFound(final ImageRelatable client) {
                        if (client instanceof Client) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.updateClient((Client)client);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // store our user's results in our result intent
        intent.putExtra(ClientMultiSelectActivity.CHECKED_CLIENT_MAP, adapter.getSelectedItems());
        setResult(RESULT_OK, intent);
        // finishAfterTransition plays the shared-element transition in reverse instead of a plain
        // finish.
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Common view of clients and participants, so one adapter can list both kinds.
     */
    public interface SelectablePerson {
        long getInternalID();
        int getAge();
        String getName();
        String getFirstName();
        String getLastName();
        Client.GENDER_TYPE getGenderType();
        String getDateOfBirth();
        String getLocalisedRole();
    }
}
