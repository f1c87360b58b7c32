/*
 * Fragment that lists the citizen's messages and keeps the list current through local broadcasts.
 * Server loads go through citizenDataAccess.loadMessages. A "MessagesLoaded" broadcast with
 * success true then triggers loadList, and a "newMessage" broadcast triggers a silent reload. The
 * load and refresh receivers are registered from onStart to onStop. The document-download receiver
 * and the DocumentDownloadManager adapter hook live from onResume to onPause. Whether data is
 * loaded is read from shared preferences, and building the display list resets the unread counters
 * and asks the navigation drawer to refresh.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.MessageData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;

import java.util.List;

import javax.inject.Inject;

public class MessagesFragment extends BaseDMListFragment<MessagesAdapter, MessageData> {
	public static final String INFORMATIONAL_KEY = "messages";
	/**
	 * Stays null until initAdapter runs. The download receiver and onResume both use this
	 * reference.
	 */
	private MessagesAdapter adapter = null;

	@Inject
	CitizenDataAccess citizenDataAccess;

	@Inject
	CitizenSharedPreferences citizenSharedPreferences;

	/**
	 * Reacts only to E_NOTICE downloads. It resubmits the stored messages, ends the refresh state,
	 * then shares the downloaded file using the name, extension and title extras. Comparing with
	 * == works because Java enum constants are singletons, even after serialization.
	 */
	private final BroadcastReceiver documentDownloadedReceiver = new BroadcastReceiver() {
      	@Override
      	public void onReceive(Context context, Intent intent) {
	        if (intent.getSerializableExtra("downloadableType") == DocumentDownloadManager
	            .Downloadable.DownloadableType.E_NOTICE) {
		        adapter.submitList(citizenDataAccess.listMessages());
		        onEndDataRefresh();
		        String documentFileName = intent.getStringExtra("documentFileName");
		        String documentExtension = intent.getStringExtra("documentExtension");
		        String documentTitle = intent.getStringExtra("documentTitle");
		        SelfServiceFileCacheUtil.getInstance().shareInternalFile(getActivity(), documentFileName, documentExtension, documentTitle);
	        }
	    }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// The flag is cleared before super.onViewCreated runs, so isDataLoaded reports false from
		// then on. A missing bundle or a false refreshData leaves the flag as it is.
		if ((arguments != null) && arguments.getBoolean("refreshData")) {
			if (isDataLoaded()) {
				// force load from server
				citizenSharedPreferences.setMessagesLoaded(false);
			}
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected String getScreenID() {
		return "MESSAGES";
	}

	@Override
    protected void onManualDataRefresh() {
		citizenDataAccess.markAllMessagesAsRead(true);
    }

	@Override
	public void loadDataFromServer(boolean silent) {
		// A silent load passes no progress bar, so nothing visible spins.
		ProgressBar progressBar = (silent)? null : getProgressBar();
		citizenDataAccess.loadMessages(silent, progressBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(requireContext());
		// Create filter and add broadcast action
		IntentFilter messagesLoadIntentFilter = new IntentFilter();
		// This action string matches getBroadcastAction, so both refer to the same load-finished
		// event.
		messagesLoadIntentFilter.addAction("MessagesLoaded");
		IntentFilter messagesRefreshIntentFilter = new IntentFilter();
		messagesRefreshIntentFilter.addAction("newMessage");
		// Register local broadcasters
		localBroadcastManager.registerReceiver(messagesLoadedReceiver, messagesLoadIntentFilter);
		localBroadcastManager.registerReceiver(needRefreshReceiver, messagesRefreshIntentFilter);
	}

	/**
	 * A new-message broadcast reloads quietly, without showing the progress bar.
	 */
	private final BroadcastReceiver needRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadDataFromServer(true);
		}
	};

	@Override
	public void onStop() {
		// Unregisters exactly the two receivers that onStart registered, keeping the pair balanced
		// across start and stop cycles.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(requireContext());
		// Unregister local broadcasters
		localBroadcastManager.unregisterReceiver(messagesLoadedReceiver);
		localBroadcastManager.unregisterReceiver(needRefreshReceiver);
		super.onStop();
	}

	private final BroadcastReceiver messagesLoadedReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives when there is no view, or that reports failure (success
			// missing counts as false), leaves the list untouched.
			if (getView() == null) {
				return;
			}
	        boolean success = intent.getBooleanExtra("success", false);
		    if (!success) {
			    return;
		    }
		    loadList();
	    }
	};

	@Override
	public List<MessageData> getDataListToDisplay() {
		// The list is read first. Building it then counts as the user seeing all messages, so both
		// counters go to zero. This uses a fresh preferences object from the context, not the
		// injected field it shadows.
		List<MessageData> messages = citizenDataAccess.listMessages();
		// Update unread messages count
		CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
		citizenSharedPreferences.setUnreadMessagesCount(0);
		citizenSharedPreferences.setNewMessageNotificationCount(0);
		citizenSharedPreferences.resetNewNotificationMessagess();
		// Update Nav Drawer
		LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("refreshNavDrawer"));
		return messages;
	}

    @Override
    protected String getEmptyText() {
        return getString(R.string.messages_empty_body);
    }

	@Override
	public MessagesAdapter initAdapter() {
		// The instance is kept so the download receiver and DocumentDownloadManager can update
		// this same adapter.
		adapter = new MessagesAdapter(getActivity());
		return adapter;
	}

	@Override
	public String getBroadcastAction() {
		return "MessagesLoaded";
	}

	@Override
	protected String getInformationalKey() {
		return INFORMATIONAL_KEY;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The download manager holds this adapter only while the fragment is resumed. onPause sets
		// it back to null.
		DocumentDownloadManager.getInstance().setAdapter(adapter);
		// Register local receiver to get broadcasts that the file is downloaded
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(documentDownloadedReceiver,
                new IntentFilter("documentDownloaded"));
		// When the loaded flag is set, the list is rebuilt from stored data on every resume.
		if (isDataLoaded()) {
			loadList();
		}
	}

	@Override
    public void onPause() {
		super.onPause();
		DocumentDownloadManager.getInstance().setAdapter(null);
		// Unregister broadcast receivers
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(documentDownloadedReceiver);
		// Pause and detach both call this with false, while a manual refresh calls it with true.
		citizenDataAccess.markAllMessagesAsRead(false);
    }

    @Override
    public void onDetach() {
		super.onDetach();
		citizenDataAccess.markAllMessagesAsRead(false);
    }

	@Override
	public boolean isDataLoaded() {
		// Reads the flag through a new preferences object built from the context each call, not
		// through the injected field.
		CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
		return citizenSharedPreferences.isMessagesLoaded();
	}

	@Override
	public String getName() {
		return "Messages";
	}

	@Override
	protected boolean requiresConnectedAccount() {
		return false;
	}
}
