/*
 * Lists the placement clients that match search criteria supplied when the fragment is created,
 * using the shared client-search list. loadClients runs
 * placementRecordLoader.searchPlacementClients on an I/O thread. The results arrive as a
 * "placementClientSearchLoaded" local broadcast carrying client IDs, which the receiver reads from
 * the database inside one transaction. It then posts the clients to onClientsLoaded on the main
 * thread. The receiver is registered only between onStart and onStop.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.PlacementRecordLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.DMExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FormClientSearchRemoteListFragment extends FormClientSearchListFragment
{
	/**
	 * Argument key for the criteria map, which is stored as a Serializable and cast back in
	 * loadClients.
	 */
	private static final String SEARCH_CRITERIA = "searchCriteria";

	@Inject PlacementRecordLoader placementRecordLoader;
	
	private BroadcastReceiver listPlacementClientsReceiver = new BroadcastReceiver() 
	{        
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	    	// The Handler is built before the I/O work starts and is bound to the main looper, so
	    	// the later post reaches the main thread.
	    	Handler uiThreadHandler = new Handler(Looper.getMainLooper());
	    	
	    	DMExecutors.ioThread(() ->
	    	{
	   			// The IDs come from the "placementClientIDs" extra. Each ID adds one entry in the
	   			// same order, so duplicate IDs give duplicate entries.
	   			final long[] placementClientIDs = intent.getLongArrayExtra("placementClientIDs");
    			final List<Client> clients = new ArrayList<>();
    			
    			// All reads share one transaction instead of opening one per client.
    			Transaction.run(new Transaction.Work(){

					@Override
					public void work() throws Exception 
					{
						ClientDao clientDao = ClientDao.getInstance();
				   		
				   		for (long placementClientID: placementClientIDs)
						{
							Client placementClient = clientDao.read(placementClientID);
							clients.add(placementClient);
						}				   		
					}
    				
    			});
    			
	    		// Posted only after Transaction.run returns, so onClientsLoaded gets the whole
	    		// list at once.
	    		uiThreadHandler.post(() -> onClientsLoaded(clients));
	    	});
	    }
	};
	
	public FormClientSearchRemoteListFragment()
	{}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The base class's inject(this) sets only its own fields; this overload also sets
		// placementRecordLoader before loadClients uses it.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}
	
	public static FormClientSearchRemoteListFragment newInstance(boolean multiSelect, HashMap<String, String> searchCriteria) 
	{
		FormClientSearchRemoteListFragment fragment = new FormClientSearchRemoteListFragment();
		
		Bundle args = createArguments(multiSelect);
		// A HashMap is Serializable, so the criteria travel in the arguments and survive the
		// fragment being recreated.
		args.putSerializable(SEARCH_CRITERIA, searchCriteria);
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	protected String getEmptyStateText()
	{
		return getString(R.string.form_client_search_remote_empty);
	}
	
	@Override
	protected void loadClients(ProgressBar progressBar)
	{
		// Both the argument read and the search start run off the main thread. The results come
		// back through the broadcast receiver, not from this method.
		DMExecutors.ioThread(() ->
    	{
    		Bundle arguments = getArguments();
    		@SuppressWarnings("unchecked")
			HashMap<String, String> searchCriteria = (HashMap<String, String>)arguments.getSerializable(SEARCH_CRITERIA);
    		placementRecordLoader.searchPlacementClients(searchCriteria);
    	});
	}

	@Override
	public void onStart()
	{
		super.onStart();
		IntentFilter filter = new IntentFilter("placementClientSearchLoaded");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(listPlacementClientsReceiver, filter);
	}

	@Override
	public void onStop()
	{
		// The receiver is unregistered before super.onStop, the reverse of the order in onStart.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listPlacementClientsReceiver);
		super.onStop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
