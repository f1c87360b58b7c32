/*
 * Shows the stored messages in a RecyclerView and keeps the list current through local broadcasts
 * while the fragment is started. onStart registers three receivers and starts a MessagesLoader. A
 * "messagesLoaded" broadcast then reads every message from MessageDao inside a Transaction and
 * either builds the MessageAdapter or hands the new list to the existing one. A "newMessage"
 * broadcast starts another load, and "OnlineStatus" retries a load only while the empty panel is
 * visible and the device is online. IDs of messages flagged new go into the saved state and are
 * applied again on the next successful load, so the flag survives a restart.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.MessageAdapter;
import com.lanbedex.dm.framework.db.Message;
import com.lanbedex.dm.framework.db.MessageDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.MessagesLoader;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessagesFragment extends TopLevelFragment {

    /**
     * Bundle key under which the new-message IDs are saved and restored.
     */
    private final String NEW_MESSAGES = "newMessages";

    /**
     * Set in onViewCreated; messagesLoadedReceiver uses it to cancel the notification after a
     * successful load.
     */
    @Inject
    BaseMessagingNotificationService notificationService;

    private RecyclerView messagesRecyclerView;
    /**
     * Replaced as a whole on each successful load; onSaveInstanceState scans it for messages
     * flagged new.
     */
    private List<Message> messages = new ArrayList<>();

    /**
     * Internal IDs, as strings, of messages that were flagged new when state was saved; restored
     * in onViewCreated and used up by the next successful load.
     */
    private ArrayList<String> newMessages = new ArrayList<>();

    /*
        Events
     */
    private BroadcastReceiver messagesLoadedReceiver = new BroadcastReceiver() {
        // Handles the end of a load. It returns early once the view is gone, because every step
        // below touches views.
        @Override
        public void onReceive(Context context, Intent intent) {
            View view = getView();
            if (view == null) {
                return;
            }

            // A missing "success" extra counts as a failure. On failure the panel shows the empty
            // text when the device is online and the offline text when it is not, and the list is
            // left as it was.
            boolean isSuccess = intent.getBooleanExtra("success", false);
            if (!isSuccess) {
                if (ConnectionUtil.getInstance().isOnline()) {
                    showEmptyView();
                } else {
                    showOfflineView();
                }
                return;
            }

            // get messages
            messages = Transaction.get(new Transaction.Getter<List<Message>>() {
                @Override
                public List<Message> get() throws Exception {
                    return MessageDao.getInstance().readAll();
                }
            });

            // we need to mark messages that were previously received after an app restart
            if (!newMessages.isEmpty()) {
                for (Message m : messages) {
                    // IDs are compared as strings. For example, if the saved state held "42" and
                    // the loaded list has a message whose internal ID is 42, that message is
                    // flagged new again; a saved ID with no matching message is dropped by the
                    // clear below.
                    if (newMessages.contains(Long.toString(m.getInternalID()))) {
                        m.setNew(true);
                    }
                }
            }
            newMessages.clear(); // now that we have set them all as new we can clear the saved messages

            // show messages
            if (messagesRecyclerView.getAdapter() == null) {
                // The first successful load creates the adapter with the progress bar; each later
                // load passes the new list to that adapter through updateList.
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.fragment_messages_progress);
                MessageAdapter adapter = new MessageAdapter(getContext(), messages, progressBar);
                messagesRecyclerView.setAdapter(adapter);
            } else {
                ((MessageAdapter) messagesRecyclerView.getAdapter()).updateList(messages);
            }

            // An empty result still reaches the adapter, but the empty panel is shown in place of
            // the list.
            if (messages.isEmpty()) {
                showEmptyView();
            } else {
                hideErrorView();
            }

            // update icon badges
            Intent updateUI = new Intent("updateMenuBadges");
            // Lets any listener for "updateMenuBadges" refresh its badges now that the list has
            // changed.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(updateUI);

            // cancel notification
            notificationService.cancelNotification(context);
        }
    };

    /**
     * Retries a load only when the empty or offline panel is visible and the device is back
     * online. A list that is already showing is not reloaded when the connection returns.
     */
    private BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            View view = getView();
            if (view == null) {
                return;
            }

            View emptyView = view.findViewById(R.id.fragment_messages_empty);
            if (emptyView.getVisibility() == View.VISIBLE) {
                if (ConnectionUtil.getInstance().isOnline()) {
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.fragment_messages_progress);
                    MessagesLoader loader = new MessagesLoader(getContext(), progressBar);
                    loader.loadMessages();
                }
            }
        }
    };

    /**
     * Unlike the other receivers, it loads even when the view is gone, passing a null progress bar
     * to MessagesLoader and using the broadcast's context.
     */
    private BroadcastReceiver needRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            View view = getView();

            ProgressBar progressBar = null;
            if (view != null) {
                progressBar = (ProgressBar) view.findViewById(R.id.fragment_messages_progress);
            }

            MessagesLoader loader = new MessagesLoader(context, progressBar);
            loader.loadMessages();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    /**
     * Uses the text from getOfflineStateMessage and falls back to the string resource when that
     * text is null or empty; showEmptyView below does the same with the empty-state text.
     */
    private void showOfflineView() {
        String text = getOfflineStateMessage();
        if (StringUtil.isNullOrEmpty(text)) {
            text = getString(R.string.messages_offline_text);
        }
        showErrorView(text);
    }

    private void showEmptyView() {
        String text = getEmptyStateMessage();
        if (StringUtil.isNullOrEmpty(text)) {
            text = getString(R.string.messages_empty_text);
        }
        showErrorView(text);
    }

    /**
     * Hides the list and the heading, then shows the message in the panel.
     * connectivityChangeReceiver reads this panel's visibility to decide whether to retry.
     */
    private void showErrorView(String text) {
        View view = getView();
        if (view == null) {
            return;
        }

        messagesRecyclerView.setVisibility(View.GONE);
        View emptyRoot = view.findViewById(R.id.fragment_messages_empty);
        TextView heading = (TextView) view.findViewById(R.id.fragment_messages_empty_heading);
        TextView message = (TextView) view.findViewById(R.id.fragment_messages_empty_message);

        heading.setVisibility(View.GONE);
        message.setText(text);
        emptyRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showErrorView and does nothing once the view is gone.
     */
    private void hideErrorView() {
        View view = getView();
        if (view == null) {
            return;
        }

        View emptyRoot = view.findViewById(R.id.fragment_messages_empty);
        emptyRoot.setVisibility(View.GONE);

        messagesRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection happens here, before onStart registers the receivers, so notificationService
        // is set by the time messagesLoadedReceiver uses it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent
                .inject(this);

        messagesRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_messages_list);

        Context context = getContext();
        messagesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        messagesRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Restores the IDs saved by onSaveInstanceState so that the next successful load can flag
        // those messages as new again.
        if (savedInstanceState != null) {
            newMessages = savedInstanceState.getStringArrayList(NEW_MESSAGES);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // register to events
        Context context = getContext();
        LocalBroadcastManager lMgr = LocalBroadcastManager.getInstance(context);

        // network events
        IntentFilter filter = new IntentFilter();
        // "messagesLoaded" goes to the receiver that shows results, and "newMessage" to the one
        // that starts a reload.
        filter.addAction("messagesLoaded");
        IntentFilter newMessageFilter = new IntentFilter();
        newMessageFilter.addAction("newMessage");

        lMgr.registerReceiver(messagesLoadedReceiver, filter);
        lMgr.registerReceiver(needRefreshReceiver, newMessageFilter);
        lMgr.registerReceiver(connectivityChangeReceiver, new IntentFilter("OnlineStatus"));

        // get messages
        View view = getView();
        // The view exists here because onCreateView always returns an inflated layout and onStart
        // comes after it.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.fragment_messages_progress);
        MessagesLoader loader = new MessagesLoader(context, progressBar);
        // Each start begins a fresh load, so coming back to the fragment refreshes the list.
        loader.loadMessages();
    }

    @Override
    public void onStop() {
        // unregister event listeners
        Context context = getContext();
        LocalBroadcastManager lMgr = LocalBroadcastManager.getInstance(context);
        // Matches the registrations in onStart, so no receiver runs while the fragment is stopped.
        lMgr.unregisterReceiver(messagesLoadedReceiver);
        lMgr.unregisterReceiver(needRefreshReceiver);
        lMgr.unregisterReceiver(connectivityChangeReceiver);

        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // keep track of new message ids, so if app restarts we can show them
        for (Message m : messages) {
            if (m.isNew()) {
                // IDs are appended to newMessages, which may still hold restored IDs if no
                // successful load has cleared it. Duplicates do no harm, because the restore step
                // only checks contains.
                newMessages.add(Long.toString(m.getInternalID()));
            }
        }

        outState.putStringArrayList(NEW_MESSAGES, newMessages);

        super.onSaveInstanceState(outState);
    }

}
