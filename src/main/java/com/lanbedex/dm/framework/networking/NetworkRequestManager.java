/*
 * Keeps one process-wide list of HTTPUtil requests so they can be cancelled all at once, by
 * function name, or when flagged as sync requests. Callers register a request with
 * addNetworkRequest and take it out again with removeNetworkRequest. The cancel methods call
 * cancel on each match and drop it from the list.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of HTTP requests to be able to cancel them
 *
 */
public final class NetworkRequestManager {

    private static NetworkRequestManager mManager;
    private final List<HTTPUtil> mInProgressRequests = new ArrayList<>();

    private NetworkRequestManager() {
    }

    /**
     * Created on the first call and reused by every later call.
     */
    public static NetworkRequestManager getInstance() {
        if (mManager == null) {
            mManager = new NetworkRequestManager();
        }
        return mManager;
    }

    public void addNetworkRequest(HTTPUtil request) {
        mInProgressRequests.add(request);
    }

    public void removeNetworkRequest(HTTPUtil request) {
        // List.remove drops only the first equal entry, so a request added twice leaves one copy
        // behind.
        mInProgressRequests.remove(request);
    }

    public void cancelAllRequests() {

        // Null entries are skipped here but still removed by the clear below, along with every
        // cancelled request.
        for (HTTPUtil request : mInProgressRequests) {
            if (request != null) {
                request.cancel();
            }
        }

        mInProgressRequests.clear();
    }

    public void cancelRequestsWithTags(String ... tags) {
        final List<String> cancelableTags = Arrays.asList(tags);
        Iterator<HTTPUtil> requests = mInProgressRequests.iterator();

        while (requests.hasNext()) {
            HTTPUtil request = requests.next();

            if (request != null) {
                // Matches on exact equality of functionName against the tags; for example tags
                // "login" and "sync" cancel a request named "sync" but not one named "syncAll",
                // and calling with no tags cancels nothing.
                if (cancelableTags.contains(request.functionName)) {

                    request.cancel();
                    try {
                        requests.remove();
                    } catch (ConcurrentModificationException ex) {}

                    LogUtil.error("REQUEST", "Cancelling request " + request.functionName);
                }
            }
        }
    }

    /**
     * Cancels all in-progress sync requests.
     * @return true if any requests were cancelled.
     */
    public boolean cancelSyncRequests() {
        boolean cancelledAnyRequests = false;

        Iterator<HTTPUtil> requests = mInProgressRequests.iterator();

        while (requests.hasNext()) {
            HTTPUtil request = requests.next();

            // Short-circuit order matters: a request is removed and counted only if it is a sync
            // request and its cancel returns true, so a sync request whose cancel returns false
            // stays in the list.
            if (request != null && request.isSyncRequest() && request.cancel()) {
                try {
                    requests.remove();
                } catch (ConcurrentModificationException ignored) {}

                LogUtil.error("REQUEST", "Cancelling request " + request.functionName);

                cancelledAnyRequests = true;
            }
        }

        // True when at least one sync request was cancelled; an empty list gives false.
        return cancelledAnyRequests;
    }
}
