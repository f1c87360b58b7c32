/*
 * Overlay screen where the user names a recorded video, started by launchActivity with the video
 * path, a thumbnail file and a heading. On any menu tap it first applies a one-second debounce;
 * then on the save item it sends a "saveVideo" local broadcast with the video path, the thumbnail
 * path and the chosen title, and it finishes. The default title is the heading followed by the
 * current date and time.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

public class SaveVideoOverlayActivity extends SaveMediaOverlayActivity {

    private static final long CLICK_DELAY = 1000;// msec
    public static final String SAVE_VIDEO = "saveVideo";
    public static final String VIDEO_PATH = "videoPath";
    /**
     * Set by the component's inject call in onCreate; this is the field
     * SaveVideoOverlayActivity_MembersInjector.injectFileCacheUtil assigns.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    private long mLastClickTime = 0;

    public static void launchActivity(final Context context, final String videoFilePath, final File
            thumbnailFile, final String dialogTitle) {
        Intent intent = new Intent(context, SaveVideoOverlayActivity.class);
        intent.putExtra("dialogTitle", dialogTitle);
        // The thumbnail's absolute file path is stored under "imageUri" and copied into the
        // broadcast unchanged.
        intent.putExtra("imageUri", thumbnailFile.getAbsolutePath());
        intent.putExtra(SaveVideoOverlayActivity.VIDEO_PATH, videoFilePath);
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setTitle(R.string.default_video_prefix);
    }

    @Override
    protected String getDefaultTitle() {
        final String dialogHeading = getIntent().getStringExtra("dialogTitle");
        // A null heading becomes "", so the title then starts with a space before the date.
        final String dialogPrefix = dialogHeading == null ? "" : dialogHeading;
        final Date date = new Date();
        final DateUtil dateUtil = new DateUtil();
        return dialogPrefix + " " + DateUtil.getSystemFormattedDate(this, date) +
                " " + dateUtil.getFormattedTime(this, date.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The debounce comes before the item check, so any item, not just save, tapped within 1000
        // ms of an earlier tap is swallowed and reported as handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY)
            return true;
        mLastClickTime = SystemClock.elapsedRealtime();
        if (item.getItemId() == R.id.photo_save) {
            String tempTitle = titleView.getText().toString();
            if (StringUtil.isNullOrEmpty(tempTitle)) {
                tempTitle = getDefaultTitle();
            }
            // SAVE_VIDEO is used both as the broadcast action and as a boolean extra key.
            Intent intent = new Intent(SAVE_VIDEO);
            intent.putExtra(SAVE_VIDEO, true);
            intent.putExtra(VIDEO_PATH, getIntent().getStringExtra(VIDEO_PATH));
            intent.putExtra("imageUri", getIntent().getStringExtra("imageUri"));
            // The final name goes out under "dialogTitle", the same key launchActivity used for
            // the heading, so a receiver reading that key gets the user's title.
            intent.putExtra("dialogTitle", tempTitle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
