/*
 * Lists the people from a person search and opens a detail pane for the row that is tapped.
 * onViewCreated injects dependencies, parses the search-criteria JSON argument into a map, loads
 * Person rows into the adapter and starts image loading. A tap registers a one-shot receiver and
 * asks PersonLoader for more details; when "personDetailsLoaded" arrives, it builds the detail
 * fragment and hands it to the enclosing master-detail fragment. While resumed, a second receiver
 * saves and uploads a photo chosen for a client. The tap handler, selectItem and the saved state
 * share the selected row index, where -1 means nothing is selected.
 */
package com.lanbedex.dm.framework.personsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.PersonAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao;
import com.lanbedex.dm.framework.interfaces.ListPanel;
import com.lanbedex.dm.framework.json.PersonLoader;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.activities.SaveImageOverlayActivity;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSearchResultsListFragment extends Fragment implements ListPanel
{
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    /**
     * Filled from the SEARCH_CRITERIA argument in onViewCreated and passed unchanged to
     * PersonLoader on every tap; stays empty when the argument is absent.
     */
    private final Map<String, String> searchCriteria = new HashMap<>();
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    private PersonAdapter personAdapter;
    /**
     * Set from PersonDao.readAll in onViewCreated; updateList refreshes these same objects rather
     * than reading the table again.
     */
    private List<Person> persons;
    /**
     * The relatable ID and type are only present when the fragment was built with the two-argument
     * newInstance.
     */
    private static final String KEY_RELATABLE_ID = "relatableID";
    private static final String KEY_RELATABLE_TYPE = "relatableType";
    private static final String SEARCH_CRITERIA = "searchCriteria";
    /**
     * Key under which selectedPersonPosition survives recreation of the fragment.
     */
    private static final String PREVIOUSLY_SELECTED_POSITION = "previouslySelectedPosition";
    /**
     * Registered only between onResume and onPause, so photo broadcasts sent while the fragment is
     * paused are not seen here.
     */
    private final BroadcastReceiver photoChangeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final boolean isSaveImageIntent = intent.getBooleanExtra(SaveImageOverlayActivity.SAVE_IMAGE_KEY, false);
            final boolean isAttachment = intent.getBooleanExtra(SaveImageOverlayActivity.IS_ATTACHMENT_KEY, false);
            // Attachment saves are ignored by this receiver.
            if (isAttachment)
            {
                return;
            }
            // A missing ID gives -1, which the getter below turns into a null client without
            // touching the database.
            final long clientID = intent.getLongExtra(SaveImageOverlayActivity.KEY_IMAGE_RELATABLE_ID, -1);
            final Client client = Transaction.get(new Transaction.Getter<Client>()
            {
                @Override
                public Client get() throws SQLException
                {
                    if (clientID != -1)
                    {
                        return ClientDao.getInstance().read(clientID);
                    }
                    return null;
                }
            });
            
            // Needs both a save request and a known client; any other case, including a save for
            // an unknown ID, falls to the else branch.
            if (isSaveImageIntent && client != null)
            {
                final String filePath = intent.getStringExtra("imageUri");
                // A path the validator rejects gives null, and the broadcast is dropped with
                // nothing written or uploaded.
                final File validatedImageFile = FileValidator.INSTANCE.validateInternalFilePath(filePath, requireContext());
                if (validatedImageFile == null)
                {
                    return;
                }
                final Uri imageUri = Uri.fromFile(validatedImageFile);
                
                
                // The bitmap is written to the client's cache first, then uploaded, and only then
                // are listeners of BROADCAST_UPDATE_CASE_PHOTO told to refresh.
                client.saveImageToDisk(fileCacheUtil, BaseImageUtil.getBitmapFromURI(imageUri), true);
                client.uploadImage(uploadHandlerGroup);
                final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                broadcastManager.sendBroadcast(new Intent(Constants.BROADCAST_UPDATE_CASE_PHOTO));
            }
            else
            {
                // The host activity is used, since local broadcasts pass the application context.
                new GetPhotoListener(requireActivity(), client, 2, false).onClick(getView());
            }
        }
    };
    
    /**
     * Adapter index of the row whose details are shown, or -1 when none; restored from saved state
     * and reset by selectItem(-1).
     */
    private int selectedPersonPosition = -1;
    /**
     * Receiver waiting for the current tap's details, or null when no load is pending.
     */
    private BroadcastReceiver pendingDetailsReceiver;
    private final PersonAdapter.PersonClickListener personClickListener = new PersonAdapter.PersonClickListener()
    {
        @Override
        public void onClick(@NonNull final Person person, final int position)
        {
            // Tapping the row already shown does nothing, so no second load starts.
            if (position == selectedPersonPosition) return;
            
            final FragmentActivity activity = requireActivity();
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            // One-shot receiver registered per tap: it unregisters itself on the first
            // "personDetailsLoaded", and one still pending from an earlier tap is dropped first,
            // so only the last tap opens a detail pane.
            if (pendingDetailsReceiver != null) localBroadcastManager.unregisterReceiver(pendingDetailsReceiver);
            // Registered before the load is started, so its reply cannot come back ahead of a
            // receiver.
            localBroadcastManager.registerReceiver(pendingDetailsReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(final Context context, final Intent intent)
                {
                    localBroadcastManager.unregisterReceiver(this);
                    pendingDetailsReceiver = null;
                    // The activity captured at tap time may be finishing by the time the details
                    // arrive; in that case nothing is shown.
                    if (activity != null && !activity.isFinishing())
                    {
                        PersonRelatable personRelatable = Transaction.get(new Transaction.Getter<PersonRelatable>()
                        {
                            @Override
                            public PersonRelatable get() throws Exception
                            {
                                // Without a relatable ID in the arguments, the getter returns null
                                // and the person keeps its current client relatable.
                                Bundle arguments = requireArguments();
                                final long personRelatableID = arguments.getLong(KEY_RELATABLE_ID, -1);
                                if (personRelatableID == -1) return null;
                                PersonRelatable.RelatableType relatableType = (PersonRelatable.RelatableType) arguments.getSerializable(KEY_RELATABLE_TYPE);
                                return PersonRelatableDao.getInstance().getPersonRelatable(personRelatableID, relatableType);
                            }
                        });
                        
                        if (personRelatable != null)
                        {
                            person.setClientRelatable(personRelatable.getClientRelatable());
                        }
                        
                        final PersonSearchResultsDetailFragment personSearchResultsDetailFragment = PersonSearchResultsDetailFragment.newInstance(person);
                        int animIn;
                        int animOut;
                        // In multi-pane mode the direction follows movement through the list. With
                        // row 2 selected, tapping row 5 slides the new pane in from the bottom and
                        // the old one out the top, and tapping row 0 does the reverse. On the
                        // first selection, or on a single pane, the new pane slides in from the
                        // right.
                        if (selectedPersonPosition != -1 && DeviceUtil.getInstance().isMultiPane())
                        {
                            
                            if (position > selectedPersonPosition)
                            {
                                animIn = R.anim.slide_in_bottom;
                                animOut = R.anim.slide_out_top;
                            }
                            else
                            {
                                animIn = R.anim.slide_in_top;
                                animOut = R.anim.slide_out_bottom;
                            }
                        }
                        else
                        {
                            animIn = R.anim.slide_in_right;
                            animOut = R.anim.slide_out_left;
                        }
                        final MasterDetailsFragment masterDetailsFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(PersonSearchResultsListFragment.this);
                        // Selection is only recorded once a master-detail host takes the pane;
                        // without one, selectedPersonPosition keeps its old value.
                        if (masterDetailsFragment != null)
                        {
                            masterDetailsFragment.setDetailFragment(personSearchResultsDetailFragment, animIn, animOut);
                            selectedPersonPosition = position;
                        }
                    }
                }
            }, new IntentFilter("personDetailsLoaded"));
            ProgressBar progressBar = requireView().findViewById(R.id.fragment_person_search_result_list_progress);
            PersonLoader personLoader = new PersonLoader(getActivity(), progressBar);
            personLoader.getAdditionalSearchDetails(person, searchCriteria);
            // The highlight moves to the tapped row at once, while selectedPersonPosition waits
            // until the details arrive.
            personAdapter.setSelectedPosition(position);
        }
    };
    
    public PersonSearchResultsListFragment()
    {
    }
    
    /**
     * Taps on a fragment built this way also attach the given relatable's client relatable to the
     * person before showing details; searchCriteria must be a JSON object string.
     */
    public static PersonSearchResultsListFragment newInstance(PersonRelatable personRelatable, final String searchCriteria)
    {
        final PersonSearchResultsListFragment fragment = new PersonSearchResultsListFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong(KEY_RELATABLE_ID, personRelatable.getInternalID());
        bundle.putSerializable(KEY_RELATABLE_TYPE, personRelatable.getPersonRelatableType());
        bundle.putString(SEARCH_CRITERIA, searchCriteria);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Variant without a relatable, so the detail receiver finds no ID and leaves each person as
     * loaded.
     */
    public static PersonSearchResultsListFragment newInstance(String searchCriteria)
    {
        final PersonSearchResultsListFragment fragment = new PersonSearchResultsListFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CRITERIA, searchCriteria);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_person_search_result_list, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // Injection runs first because loadImages below and the photo receiver later read the
        // injected fields.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        
        // extract searchCriteria
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(SEARCH_CRITERIA))
        {
            try
            {
                // Each top-level key becomes a map entry with its value read as a string; a parse
                // failure is logged, and entries read before it stay in the map.
                String jsonString = bundle.getString(SEARCH_CRITERIA);
                JSONObject json = new JSONObject(jsonString);
                Iterator<String> keys = json.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    searchCriteria.put(key, json.getString(key));
                }
            }
            catch (JSONException | NullPointerException e)
            {
                LogUtil.error(getClass().getSimpleName(), "Failed to parse search criteria.", e);
            }
        }
        
        RecyclerView recyclerView = view.findViewById(R.id.fragment_person_search_result_list);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list shows whatever PersonDao.readAll returns; the criteria are not applied here and
        // only travel with detail requests.
        persons = Transaction.get(new Transaction.Getter<List<Person>>()
        {
            @Override
            public List<Person> get() throws Exception
            {
                return PersonDao.getInstance().readAll();
            }
        });
        
        View emptyLayout = view.findViewById(R.id.fragment_person_search_result_list_empty);
        personAdapter = new PersonAdapter(getActivity(), persons, personClickListener);
        // With no rows the adapter is built but never attached, and only the empty layout shows.
        if (persons == null || persons.isEmpty())
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(personAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.list_divider_inset));
            loadImages(persons);
        }
        // Restores the highlight after recreation; the adapter already exists here because it was
        // built just above.
        if (savedInstanceState != null)
        {
            selectedPersonPosition = savedInstanceState.getInt(PREVIOUSLY_SELECTED_POSITION, -1);
            if (personAdapter != null)
            {
                personAdapter.setSelectedPosition(selectedPersonPosition);
            }
        }
    }
    
    private void loadImages(List<Person> persons)
    {
        // ClientUtil calls back as images load; only Person results update a row, and other
        // relatable types are ignored.
        ClientUtil.loadPersonImages(getActivity(), serverRequestUtil, persons, (personRelatable) -> {
            if (personRelatable instanceof Person)
            {
                personAdapter.updateItem((Person) personRelatable);
            }
        });
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        
        localBroadcastManager.registerReceiver(photoChangeReceiver, new IntentFilter(Constants.BROADCAST_SAVE_PHOTO));
    }
    
    @Override
    public void onPause()
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        localBroadcastManager.unregisterReceiver(photoChangeReceiver);
        super.onPause();
    }
    
    @Override
    public void updateList()
    {
        // Refreshes every listed person from the database in one transaction, then redraws; if the
        // view, list or adapter is gone, only the redraw is skipped.
        PersonDao personDao = PersonDao.getInstance();
        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                for (Person person : persons)
                {
                    personDao.refresh(person);
                }
            }
        });
        
        
        View v = getView();
        if (v == null)
        {
            return;
        }
        RecyclerView recyclerView = v.findViewById(R.id.fragment_person_search_result_list);
        
        if (recyclerView == null)
        {
            return;
        }
        
        if (personAdapter == null)
        {
            return;
        }
        personAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void selectItem(int position)
    {
        // Only -1 is acted on, clearing both the stored selection and the adapter highlight; other
        // positions are ignored.
        if (position == -1)
        {
            selectedPersonPosition = -1;
            personAdapter.setSelectedPosition(-1);
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState)
    {
        outState.putInt(PREVIOUSLY_SELECTED_POSITION, selectedPersonPosition);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * ListPanel hook with no work to do for this list.
     */
    @Override
    public void cleanUp()
    {
    
    }
    
    /**
     * ListPanel hook with no work to do for this list; the flag is not read.
     */
    @Override
    public void refreshFromDB(final boolean isRefreshFromServer)
    {
    
    }
    
}
