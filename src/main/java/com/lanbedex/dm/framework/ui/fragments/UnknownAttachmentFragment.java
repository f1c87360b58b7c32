/*
 * Shows a placeholder for an attachment with no specific viewer. When the media file's local path
 * exists, the icon and text are revealed; otherwise a read request is sent, and the returned path
 * is shown and saved to the MediaFile record. Tapping the root view shares the local file through
 * fileCacheUtil, with taps less than one second apart ignored. While the fragment is resumed, an
 * "attachmentDeleted" receiver sets deleted so that a late server response is not applied, and
 * stop (set in onDestroyView) keeps visibility changes from being queued after the view is gone.
 * All view work is posted through mainHandler, which onCreate creates before showImage can use it.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class UnknownAttachmentFragment extends AttachmentFragment {

    /**
     * Handler on the main looper, through which showImage queues its view changes.
     */
    private Handler mainHandler;
    private TextView textView;
    private View rootView;
    private ImageView imageView;
    /**
     * Set by attachmentDeletedReceiver, then checked in serverResponse so that a response for a
     * deleted attachment is neither shown nor stored.
     */
    private boolean deleted;
    /**
     * Set in onDestroyView to stop the visibility update after the view is gone, and cleared again
     * in onViewCreated and onResume.
     */
    private boolean stop;

    /**
     * Minimum time interval between 2 clicks in milliseconds.
     */
    private static final long CLICK_DELAY = 1000;

    /**
     * Time of the last click.
     */
    private long mLastClickTime = 0;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    public static UnknownAttachmentFragment newInstance(MediaFile media) {
        UnknownAttachmentFragment fragment = new UnknownAttachmentFragment();
        Bundle arguments = new Bundle();
        // Only the media file's internal ID is passed, under the key "id".
        arguments.putLong("id", media.getInternalID());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_unknown_attachment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        deleted = false;
        stop = false;
        // Injection runs here rather than in onCreate. That is the reason fileCacheUtil is
        // unavailable before the view exists.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        imageView = view.findViewById(R.id.fragment_unknown_attachment_image);
        textView = view.findViewById(R.id.fragment_unknown_attachment_text);
        // mediaFile is initialised before showImage, which dereferences it immediately.
        initMediaFile();
        showImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        stop = false;
        IntentFilter attachmentDeletedFilter = new IntentFilter("attachmentDeleted");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.registerReceiver(attachmentDeletedReceiver, attachmentDeletedFilter);
    }


    @Override
    public void onPause() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.unregisterReceiver(attachmentDeletedReceiver);
        super.onPause();
    }

    private final BroadcastReceiver attachmentDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When no media file is loaded, any delete broadcast marks this fragment deleted.
            // Otherwise the "mediaID" extra (default -1) must equal this file's internal ID.
            if (mediaFile == null) {
                deleted = true;
            } else {
                long mediaID = intent.getLongExtra("mediaID", -1);
                if (mediaID == mediaFile.getInternalID()) {
                    deleted = true;
                }
            }
        }
    };

    public void showImage() {
        mainHandler.post(() -> rootView.setOnClickListener(onAttachmentClickListener));

        // A stored path whose file exists locally is shown directly; a missing path or a missing
        // file falls through to the server read.
        if (mediaFile.getFileURI() != null && new File(mediaFile.getFileURI()).exists()) {
            File file;
            String fileURI = mediaFile.getFileURI();
            if (StringUtil.isNullOrEmpty(fileURI)) {
                file = null;
            } else {
                file = new File(fileURI);
            }
            // stop is tested when the runnable is posted, not when it runs.
            if (file != null && file.exists() && !stop) {
                mainHandler.post(() -> {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                });
            }
        } else {
            mainHandler.post(() -> {
                ProgressBar progressBar = rootView.findViewById(R.id.fragment_image_attachment_progress);
                sendReadRequest(progressBar, serverResponse);
            });
        }
    }

    /**
     * Callback for the attachment contents read request
     */
    private final ServerResponse serverResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            JSONObject response = httpResult.getJsonResponse();
            // Nothing happens when the response is null, has no "data" field, or arrives after the
            // attachment was deleted.
            if (response != null && response.has("data") && !deleted) {
                try {
                    String filePath = response.getString("data");
                    ImageView attachmentImage = rootView.findViewById(R.id.fragment_unknown_attachment_image);

                    File attachmentFile;
                    // For example, if "data" is "", then attachmentFile is null and the views stay
                    // hidden, yet "" is still saved as the URI. A later showImage finds that new
                    // File("") does not exist and requests the contents again.
                    if (StringUtil.isNullOrEmpty(filePath)) {
                        attachmentFile = null;
                    } else {
                        attachmentFile = new File(filePath);
                    }
                    if (attachmentFile != null && attachmentFile.exists()) {
                        attachmentImage.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }

                    // Set file path to the MediaFileDao record
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            mediaFile.setFileURI(filePath);

                            MediaFileDao dao = MediaFileDao.getInstance();
                            dao.update(mediaFile);
                        }
                    });
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked, together with the full response text.
                    throw new RuntimeException("Exception parsing response from readAttachmentContents server call, response was:\n" + response.toString(), e);
                }
            }
        }
    };

    /**
     * Callback to share the file when the thumbnail is clicked
     */
    private final View.OnClickListener onAttachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Prevent multiple clicks and wait for 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            String fileURIString = mediaFile.getFileURI();
            // With no stored path the tap does nothing. Otherwise the file is shared using the
            // file's name and the media file's extension, display name and raw type.
            if (!StringUtil.isNullOrEmpty(fileURIString)) {
                File file = new File(fileURIString);
                fileCacheUtil.shareInternalFile(getActivity(), file.getName(), mediaFile.getExtension(), mediaFile.getName(), mediaFile.getTypeRaw());
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Setting stop before the view is torn down stops showImage from posting further
        // visibility changes.
        stop = true;
        super.onDestroyView();
    }

}
