/*
 * Runs a two-step overlay that links one client to another. The first step lists the clients that
 * can be related to the client given in the launch intent. Tapping one stores its client ID and
 * slides the list away, and the second step shows relationship types in the same RecyclerView.
 * Back returns from step two to step one. Save builds a Relationship from the two clients and the
 * chosen type, hands it to RelationshipLoader, logs an analytics event and closes. selectedClient
 * and selectedType carry the step state across recreation, and a static timestamp throttles rapid
 * Save taps.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientTabAdapter;
import com.lanbedex.dm.framework.adapters.RelationshipTypeAdapter;
import com.lanbedex.dm.framework.data.RelationshipLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Relationship;
import com.lanbedex.dm.framework.db.RelationshipType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CreateRelationshipOverlayActivity extends DMOverlayActivity {

    /**
     * Keys for the saved-instance Bundle and the launch Intent extra; CLIENT carries the internal
     * ID of the ClientLink being edited.
     */
    private static final String SELECTED_TYPE = "selectedType";
    private static final String CLIENT_SELECTED = "clientSelected";
    private static final String CLIENT = "client";
    /**
     * Analytics event name sent once per saved relationship.
     */
    private static final String Client_Relationship_Added = "ClientRelationshipAdded";

    private RecyclerView  recyclerView;
    private RelationshipType selectedType;
    /**
     * Internal ID of the chosen related client, or -1 while the client list (step one) is showing;
     * menu visibility and back handling both branch on this -1 sentinel.
     */
    private long selectedClient;
    private ClientLink clientLink;
    private Client client;

    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences  sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Static, so the throttle window is shared by every instance of this activity rather than
     * reset per screen.
     */
    private static long lastClickedTime;
    private static final long minClickDelay = 500;

    /**
     * Runs only after the slide-off animation ends, so the adapter swap to relationship types
     * happens while the list is off screen, and then the list is brought back.
     */
    private Animation.AnimationListener clientSelectAnimationListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(final Animation animation) {
            loadRelationshipList();
            ViewUtil.moveViewOnScreen(CreateRelationshipOverlayActivity.this, false, recyclerView, null);
        }
    };

    /**
     * Mirror of the client-select transition: after sliding off in the other direction, the view
     * is moved back on and the client list is reloaded.
     */
    private Animation.AnimationListener backAnimationListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(final Animation animation) {
            ViewUtil.moveViewOnScreen(CreateRelationshipOverlayActivity.this, true, recyclerView, null);
            loadClientList();
        }
    };

    /**
     * Passes only the link's internal ID; onCreate reloads the ClientLink from the database by
     * that ID.
     */
    public static void launchActivity(final Context context, final ClientLink clientLink) {
        Intent intent = new Intent(context, CreateRelationshipOverlayActivity.class);
        intent.putExtra(CLIENT, clientLink.getInternalID());
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any method that reads the injected fields, such as loadClientList, which
        // uses sharedPreferences.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        recyclerView = findViewById(R.id.activity_create_relationship_recyclerview);
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // A missing extra yields -1, which is then passed straight to read; the loaded
                // link and its client are kept for the whole life of the activity.
                clientLink = ClientLinkDao.getInstance().read(getIntent().getLongExtra(CLIENT, -1L));
                client = clientLink.getClient();
            }
        });

        // On a fresh start both selections are cleared; after recreation they come back from the
        // Bundle written in onSaveInstanceState, so the user reopens on the same step.
        if (savedInstanceState == null) {
            selectedClient = -1;
            selectedType = null;
        } else {
            selectedClient = savedInstanceState.getLong(CLIENT_SELECTED, -1);
            selectedType = savedInstanceState.getParcelable(SELECTED_TYPE);
        }

        if (selectedClient == -1) {
            loadClientList();
        } else {
            loadRelationshipList();
        }
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again so the Save item follows the
     * current step.
     */
    private void loadClientList() {
        invalidateOptionsMenu();
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                setCloseIcon();
                setTitle(R.string.create_relationship_title_person);
                final Context context = CreateRelationshipOverlayActivity.this;
                // The available clients are computed relative to the link being edited, so
                // candidates depend on that client.
                final List<ClientLink> clients = RelationshipLoader.listAvailableClients(clientLink);

                ClientTabAdapter clientTabAdapter = new ClientTabAdapter(CreateRelationshipOverlayActivity.this, clients, sharedPreferences, false);
                // The lambda's clientLink parameter hides the field of the same name and refers to
                // the tapped row.
                clientTabAdapter.setListener(clientLink -> {

                    // Stores the ID of the client the tapped link points to, not the link's own
                    // ID; the save step reads a Client by this value through ClientDao.
                    selectedClient = Transaction.get(new Transaction.Getter<Long>() {
                        @Override
                        public Long get() throws Exception {
                            return clientLink.getClient().getInternalID();
                        }
                    });
                    ViewUtil.moveViewOffScreen(context, true, recyclerView, clientSelectAnimationListener);
                });
                recyclerView.setAdapter(clientTabAdapter);
            }
        });
    }

    /**
     * A new adapter is built on each call, so any earlier highlight is lost unless it is restored
     * below.
     */
    private void loadRelationshipList() {
        invalidateOptionsMenu();
        setTitle(R.string.create_relationship_title_type);
        setBackIcon();
        // Choosing a type refreshes the menu, which enables Save because selectedType is no longer
        // null.
        RelationshipTypeAdapter relationshipTypeAdapter = new RelationshipTypeAdapter(this, relationshipType -> {
            selectedType = relationshipType;
            invalidateOptionsMenu();
        });
        recyclerView.setAdapter(relationshipTypeAdapter);
        // Restores the highlight after recreation or a return to this step while a type is still
        // held.
        if (selectedType != null) {
            relationshipTypeAdapter.setSelectedRelationshipType(selectedType);
        }
    }

    @Override
    protected void attachContentView(final ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_create_relationship, parent, true);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    /**
     * The type is cleared on every back press. From step two, back resets selectedClient to -1 and
     * animates to the client list instead of closing. From step one, it closes the activity.
     */
    @Override
    public void onBackPressed() {
        selectedType = null;
        if (selectedClient == -1) {
            super.onBackPressed();
        } else {
            selectedClient = -1;
            ViewUtil.moveViewOffScreen(this, false, recyclerView, backAnimationListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.create_relationship, menu);
        return true;
    }

    /**
     * Save is shown only in step two and enabled only once a type is chosen; for example, with a
     * client chosen but no type it is visible but greyed out.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.create_relationship_save);
        menuItem.setVisible(selectedClient != -1);
        menuItem.setEnabled(selectedType != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // A tap that comes too soon after the last one returns false without saving; an accepted
        // tap returns true even if the selection check below fails.
        if (item.getItemId() == R.id.create_relationship_save) {
            if (shouldRelationshipSave()) {
                // Repeats the menu's visibility and enabled conditions inside the handler itself.
                if (selectedClient != -1 && selectedType != null) {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            // The related client is re-read by ID, so its current name is the one
                            // copied into the relationship.
                            Client targetClient = ClientDao.getInstance().read(selectedClient);
                            Relationship relationship = new Relationship();
                            relationship.setRelationshipType(selectedType);
                            relationship.setClient(client);
                            relationship.setRelatedClient(targetClient);
                            relationship.setOrder(0);
                            relationship.setRelatedClientName(targetClient.getName());
                            RelationshipLoader.addRelationship(relationship, uploadHandlerGroup, sharedPreferences);
                            analyticsTracker.trackEvent(Client_Relationship_Added, new Bundle());
                            // The activity closes from inside the transaction, after the add and
                            // the analytics call.
                            finish();
                        }
                    });
                }
                return true;
            }

            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Both values are written before super so the Bundle holds them; selectedType must be
        // Parcelable for putParcelable.
        outState.putLong(CLIENT_SELECTED, selectedClient);
        outState.putParcelable(SELECTED_TYPE, selectedType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every tap updates lastClickedTime, even a rejected one. With taps at 1000, 1300 and 1700 ms,
     * only the first passes if the previous tap was more than 500 ms earlier. The second is 300 ms
     * after it and is rejected. The third is 400 ms after the second and is also rejected, so
     * steady tapping stays blocked until a 500 ms pause.
     */
    private static boolean shouldRelationshipSave() {
        long now = new Date().getTime();
        boolean either = now - lastClickedTime > minClickDelay;
        lastClickedTime = now;
        return either;
    }
}
