/*
 * Lists every Person row read from the local database in a RecyclerView and opens a detail pane
 * for the row the user taps. A tap starts PersonLoader fetching extra details for that person and
 * registers a one-shot local receiver for "personDetailsLoaded". When that broadcast arrives, the
 * receiver attaches the client relatable named in the fragment arguments, swaps the detail
 * fragment into the host master-detail activity with a direction-dependent animation, and records
 * the selected position. While resumed, the fragment also handles "savePhoto" broadcasts for a
 * client's image. The selected position survives recreation through the saved instance state.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.activities.BaseMasterDetailActivity;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class PersonSearchResultsListFragment extends Fragment implements ListPanel
{
    private static final String PREVIOUSLY_SELECTED_POSITION = "previouslySelectedPosition";
    private static final String KEY_RELATABLE_TYPE           = "relatableType";
    private static final String KEY_RELATABLE_ID             = "relatableID";

    private PersonAdapter personAdapter;
    private List<Person>  persons;
    /**
     * -1 means no row is selected. Taps compare against this value to skip reselection and to pick
     * the slide direction.
     */
    private int           selectedPersonPosition = -1;

    /**
     * These injected fields stay null until the inject call in onViewCreated runs. The image
     * loader and the photo receiver both depend on them.
     */
    @Inject
    UploadHandlerGroup    uploadHandlerGroup;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    BaseFileCacheUtil     fileCacheUtil;

    public PersonSearchResultsListFragment()
    {
    }

    /**
     * Stores the relatable's internal ID and its type so the tap handler can look the relatable up
     * again later. The argument must be non-null, because both getters are called on it.
     */
    public static PersonSearchResultsListFragment newInstance(final PersonRelatable aPersonRelatable)
    {
        final PersonSearchResultsListFragment fragment = new PersonSearchResultsListFragment();
        final Bundle args = new Bundle();
        args.putLong(KEY_RELATABLE_ID, aPersonRelatable.getInternalID());
        args.putSerializable(KEY_RELATABLE_TYPE, aPersonRelatable.getPersonRelatableType());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment PersonSearchResultsListFragment.
     */
    public static PersonSearchResultsListFragment newInstance()
    {
        final PersonSearchResultsListFragment fragment = new PersonSearchResultsListFragment();
        // No relatable ID is stored here, so the tap handler reads -1 and attaches no client
        // relatable to the tapped person.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_person_search_result_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        final RecyclerView recyclerView;
        final Context context;

        // Injection has to run before loadImages, which passes serverRequestUtil on.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        recyclerView = view.findViewById(R.id.fragment_person_search_result_list);
        context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The read runs through Transaction.get, and the result may be null, which is handled by
        // the empty-view branch below.
        persons = Transaction.get(new Transaction.Getter<List<Person>>()
        {
            @Override
            public List<Person> get() throws Exception
            {
                return PersonDao.getInstance().readAll();
            }
        });
        View emptyView = view.findViewById(R.id.fragment_person_search_result_list_empty);
        // The adapter is built even when the list is empty, so selection calls have an object to
        // work on. It is attached to the RecyclerView only when there are rows to show.
        personAdapter = new PersonAdapter(getActivity(), persons, personClickListener);
        if (persons == null
            || persons.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
        }

        else
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(personAdapter);
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(context, R.drawable.list_divider_inset));
            loadImages(persons);
        }

        if (savedInstanceState != null)
        {
            // Restores the highlighted row after recreation. The position was written by
            // onSaveInstanceState.
            selectedPersonPosition = savedInstanceState.getInt(PREVIOUSLY_SELECTED_POSITION, -1);
            if (personAdapter != null)
            {
                personAdapter.setSelectedPosition(selectedPersonPosition);
            }
        }
    }

    private void loadImages(List<Person> aPersonList)
    {
        // The callback runs once for each loaded image. Only Person results are pushed back so the
        // adapter can redraw that single row.
        ClientUtil.loadPersonImages(getActivity(), serverRequestUtil, aPersonList, person ->
        {
            if (person instanceof Person)
            {
                personAdapter.updateItem((Person) person);
            }
        });
    }

    /**
     * Active only between onResume and onPause, since it is registered and unregistered there.
     */
    private BroadcastReceiver photoChangeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            boolean saveImage = intent.getBooleanExtra("saveImage", false);
            boolean isAttach = intent.getBooleanExtra("isAttachment", false);
            // Broadcasts flagged as attachments are ignored by this list.
            if (isAttach)
            {
                return;
            }
            // A missing ID gives -1, which skips the database read and leaves client null.
            final long clientID = intent.getLongExtra("imageRelatableID", -1);
            Client client = Transaction.get(new Transaction.Getter<Client>()
            {
                @Override
                public Client get() throws SQLException
                {
                    Client tempClient = null;
                    if (clientID != -1)
                    {
                        tempClient = ClientDao.getInstance().read(clientID);
                    }
                    return tempClient;
                }
            });

            // Saving needs both the flag and a client found in the database; otherwise control
            // falls to the photo listener. The image is written to disk before the upload starts,
            // then "updateCasePhoto" is broadcast.
            if (saveImage
                && client != null)
            {
                String imageUri = intent.getStringExtra("imageUri");
                // The "imageUri" extra is treated as a file path, not as a URI string.
                Uri uri = Uri.fromFile(new File(imageUri));
                Bitmap bitmap = BaseImageUtil.getBitmapFromURI(uri);
                client.saveImageToDisk(fileCacheUtil, bitmap, true);
                client.uploadImage(uploadHandlerGroup);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("updateCasePhoto"));
            }

            else
            {
                /* Nothing to save here: hand over to the photo listener for the client. */
                new GetPhotoListener(getActivity(), client, 2, false).onClick(getView());
            }
        }
    };

    /**
     * Holds the receiver registered for the most recent tap. It is null when no detail load is
     * pending.
     */
    private BroadcastReceiver pendingDetailsReceiver;
    private PersonAdapter.PersonClickListener personClickListener = new PersonAdapter.PersonClickListener()
    {
        @Override
        public void onClick(final Person aSelectedPerson, final int aSelectedPosition)
        {
            // Tapping the row that is already shown does nothing, so the details are not reloaded.
            if (aSelectedPosition == selectedPersonPosition)
            {
                return;
            }

            final FragmentActivity activity = getActivity();

            final LocalBroadcastManager localBroadcastManager;

            localBroadcastManager = LocalBroadcastManager.getInstance(activity);

            // A one-shot receiver waits until PersonLoader reports the details are loaded, and it
            // unregisters itself on the first broadcast. One still pending from an earlier tap is
            // dropped first, so only the last tap opens a detail pane.
            if (pendingDetailsReceiver != null) localBroadcastManager.unregisterReceiver(pendingDetailsReceiver);
            localBroadcastManager.registerReceiver(pendingDetailsReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(final Context context, final Intent intent)
                {
                    // The receiver unregisters itself before any work is done, so it handles at
                    // most one broadcast.
                    localBroadcastManager.unregisterReceiver(this);
                    pendingDetailsReceiver = null;

                    // The activity is captured at tap time. If it is finishing, the result is
                    // dropped and selectedPersonPosition keeps its old value.
                    if(activity != null && !activity.isFinishing())
                    {
                        final PersonRelatable personRelatable;

                        personRelatable = Transaction.get(new Transaction.Getter<PersonRelatable>()
                        {
                            @Override
                            public PersonRelatable get() throws Exception
                            {
                                final Bundle args = PersonSearchResultsListFragment.this.getArguments();
                                // This returns -1 when the fragment was built with the no-arg
                                // newInstance, and then no relatable is attached.
                                final long relatableID = args.getLong(KEY_RELATABLE_ID, -1);
                                if (relatableID == -1)
                                {
                                    return null;
                                }

                                final PersonRelatable.RelatableType relatableType;

                                relatableType = (PersonRelatable.RelatableType) args.getSerializable(KEY_RELATABLE_TYPE);

                                return PersonRelatableDao.getInstance().getPersonRelatable(relatableID, relatableType);
                            }
                        });
                        if (personRelatable != null)
                        {
                            aSelectedPerson.setClientRelatable(personRelatable.getClientRelatable());
                        }

                        PersonSearchResultsDetailFragment personSearchResultsDetailFragment = PersonSearchResultsDetailFragment.newInstance(aSelectedPerson);
                        // The host activity must be a BaseMasterDetailActivity; any other host
                        // makes this cast throw ClassCastException.
                        BaseMasterDetailActivity masterDetailActivity = (BaseMasterDetailActivity) activity;
                        boolean isMultiPanel = masterDetailActivity.isMultiPane();
                        int inAnim;
                        int outAnim;
                        // Example: with row 2 shown in multi-pane, tapping row 5 slides in from
                        // the bottom and tapping row 1 slides in from the top. A first selection
                        // or a single-pane layout slides in from the right.
                        if (selectedPersonPosition != -1 && isMultiPanel)
                        {
                            if (aSelectedPosition > selectedPersonPosition)
                            {
                                inAnim = R.anim.slide_in_bottom;
                                outAnim = R.anim.slide_out_top;
                            }
                            else
                            {
                                inAnim = R.anim.slide_in_top;
                                outAnim = R.anim.slide_out_bottom;
                            }
                        }
                        else
                        {
                            inAnim = R.anim.slide_in_right;
                            outAnim = R.anim.slide_out_left;
                        }

                        masterDetailActivity.setDetailFragment(personSearchResultsDetailFragment, inAnim, outAnim);

                        // The position is updated only after the detail fragment is set. The
                        // adapter highlight, by contrast, is moved as soon as the row is tapped.
                        selectedPersonPosition = aSelectedPosition;
                    }
                }
            }, new IntentFilter("personDetailsLoaded"));

            ProgressBar laProgressBar;

            // The fragment's view must exist here, because getView() is dereferenced.
            laProgressBar = (ProgressBar) getView().findViewById(R.id.fragment_person_search_result_list_progress);

            // The load starts after the receiver is registered, so a completion broadcast cannot
            // arrive before anyone is listening.
            new PersonLoader(getActivity(), laProgressBar).getAdditionalSearchDetails(aSelectedPerson);

            personAdapter.setSelectedPosition(aSelectedPosition);
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the unregister call in onPause.
        LocalBroadcastManager.getInstance(getActivity())
                             .registerReceiver(photoChangeReceiver, new IntentFilter("savePhoto"));
    }

    @Override
    public void onPause()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(photoChangeReceiver);
        super.onPause();
    }

    @Override
    public void refreshFromDB(final boolean aSavePosition)
    {

    }

    @Override
    public void updateList()
    {
        final PersonDao personDao;

        personDao = PersonDao.getInstance();
        // Each Person is refreshed in place inside one transaction, so the adapter redraws the
        // same objects with new values. This expects persons to be non-null, meaning onViewCreated
        // has run and readAll returned a list.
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


        // The database refresh above still runs when the view is gone; only the redraw is skipped.
        View view = getView();
        if (view == null)
        {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.fragment_person_search_result_list);
        if (recyclerView == null)
        {
            return;
        }
        PersonAdapter personAdapter = this.personAdapter;
        if (personAdapter == null)
        {
            return;
        }
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectItem(final int aPosition)
    {
        // Only -1 is acted on, to clear the selection; any other position is ignored.
        if (aPosition == -1)
        {
            selectedPersonPosition = -1;
            personAdapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void cleanUp()
    {

    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        // Read back in onViewCreated to restore the highlight.
        outState.putInt(PREVIOUSLY_SELECTED_POSITION, selectedPersonPosition);
        super.onSaveInstanceState(outState);
    }
}
