/*
 * Turns upload progress events into local broadcasts carrying a running byte total, and counts
 * each handled event as user interaction on the given activity.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.core.networking.progress.ProgressEvent;

public class DocumentUploadProgressListener implements DownloadProgressCallback
{
    private Activity activity;
    private long bytesUploaded;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * While true, events are ignored entirely, with no counting and no broadcast; setting it back
     * to false resumes from the total kept so far.
     */
    private boolean cancel;

    public DocumentUploadProgressListener(Activity activity)
    {
        this.activity = activity;
        bytesUploaded = 0;
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        cancel = false;
    }

    public void setCancel(boolean cancel)
    {
        this.cancel = cancel;
    }

    @Override
    public void onProgressEvent(ProgressEvent event)
    {
        if (cancel)
        {
            return;
        }

        // The total is cumulative across events: three events of 4096 bytes each give 12288.
        bytesUploaded += event.getBytesRead();
        // uploading stage: uploaded byte count
        Intent progressIntent = UploadProgressDialog.updateBroadcastIntent(UploadProgressDialog.UPLOAD_STAGE_UPLOADING, (int)bytesUploaded);

        localBroadcastManager.sendBroadcast(progressIntent);

        // Calls the activity's interaction hook once for each event handled.
        activity.onUserInteraction();
    }
}
