/*
 * Shows the placement clients cached on the device in the shared client-search list. loadClients
 * asks placementRecordLoader to load clients, and the result comes back only as a
 * "placementClientsLoaded" local broadcast, which this fragment hears only between onStart and
 * onStop. On each broadcast the receiver rereads the cached list on an I/O thread and hands it to
 * onClientsLoaded on the main thread. The empty-state text picks an empty message or an offline
 * message from the cache and the connection state.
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
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;

import java.util.List;

import javax.inject.Inject;

public class FormClientSearchLocalFragment extends FormClientSearchListFragment
{
	@Inject PlacementRecordLoader placementRecordLoader;
	
	/**
	 * The broadcast's extras are ignored, and the list always comes from
	 * listCachedPlacementClients. The read runs on DMExecutors' I/O thread, and the result is
	 * posted through a main-looper Handler so that onClientsLoaded runs on the main thread.
	 */
	private BroadcastReceiver listPlacementClientsReceiver = new BroadcastReceiver() 
	{        
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
    		DMExecutors.ioThread(() ->
    		{
    			final List<Client> clients = placementRecordLoader.listCachedPlacementClients();
	    		new Handler(Looper.getMainLooper()).post(() -> onClientsLoaded(clients));	    			
    		});
	    }
	};
	
	public FormClientSearchLocalFragment()
	{}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The base class's inject(this) sets only its own fields; this overload also sets
		// placementRecordLoader before onCreateView reads it.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	/**
	 * Arguments come only from the base class's createArguments, with no keys of this class's own.
	 */
	public static FormClientSearchLocalFragment newInstance(boolean multiSelect) 
	{
		FormClientSearchLocalFragment fragment = new FormClientSearchLocalFragment();
		
		Bundle args = createArguments(multiSelect);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	protected String getEmptyStateText()
	{
		// A null list means nothing is cached, while an empty non-null list counts as cached. For
		// example, offline with a cached empty list gives the empty text, not the offline text.
		List<Client> clients = placementRecordLoader.listCachedPlacementClients();
		boolean isClientListCached = (clients != null);
		boolean isOnline = ConnectionUtil.getInstance().isOnline();
    		
		//Only show the offline message when device is offline and there is no cached data.
		if (isClientListCached || isOnline)
			return getString(R.string.form_client_search_local_empty);
		else
			return getString(R.string.form_client_search_local_offline);		
	}
	
	@Override
	protected void loadClients(ProgressBar progressBar) 
	{
		// Nothing is returned here and progressBar is not used; the loaded clients arrive through
		// the broadcast receiver.
		placementRecordLoader.loadPlacementClients();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The action string must match the sent broadcast exactly, and broadcasts sent while the
		// fragment is stopped are not received.
		IntentFilter filter = new IntentFilter("placementClientsLoaded");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(listPlacementClientsReceiver, filter);
	}

	@Override
	public void onStop()
	{
		// The receiver is unregistered before super.onStop, the reverse of the order in onStart.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listPlacementClientsReceiver);
		super.onStop();
	}
}
