/*
 * Plays a stored audio attachment and lets the user add, label, list and delete time flags on its
 * seek bar. onCreateView loads the media file row by the ID in the fragment arguments, then either
 * wires the controls at once when its file URI names an existing local file, or hides them and
 * asks the server for the contents, whose "data" string is saved as the file URI before the
 * controls are shown. Playback is lazy: the first play, drag or skip builds a MediaPlayer, runs
 * DecryptFileAsyncTask, prepares asynchronously and starts at seekToPosition in onPrepared, while
 * completion and errors release the player so the next action starts over. Flag edits are written
 * to the database as they happen, and upload requests for edited labels are queued in onDestroy;
 * local broadcasts carry play-from and flag-delete requests between this fragment and the flag
 * list UI. The activity's session timer is stopped while audio plays and started again when it
 * pauses or ends.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.encryption.DecryptFileComplete;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.interfaces.AudioFlagEvent;
import com.lanbedex.dm.framework.models.AudioFlag;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.dialogs.MediaFileFlagDialog;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DecryptFileAsyncTask;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.audiorecorder.AudioFlagLabelPopup;
import com.lanbedex.dm.framework.views.audiorecorder.SeekbarWithFlag;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.joda.time.Duration;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for label edits, clicks, player callbacks, seek bar drags,
 * decryption completion and flag events from SeekbarWithFlag, so all of these callbacks share the
 * fields below.
 */
public class AudioAttachmentFragment extends AttachmentFragment implements TextWatcher, AudioFlagEvent,
                                                                           View.OnClickListener,
                                                                           MediaPlayer.OnPreparedListener,
                                                                           MediaPlayer.OnErrorListener,
                                                                           MediaPlayer.OnCompletionListener,
                                                                           SeekBar.OnSeekBarChangeListener,
                                                                           DecryptFileComplete {
    private static final String TAG = "AudioAttachmentFragment";

    /**
     * Action of the local broadcast sent after a delete confirmation; flagDeleteReceiver removes
     * the marker when the broadcast's "id" extra matches this media file.
     */
    public static final String BROADCAST_DELETE_FLAG = "broadcastDeleteFlag";

    public static final String FLAG_ID = "flagID";

    public static final String FLAG_TIME = "flagTime";

    private static final String MEDIA_FILE_ID_KEY = "mediaFileID";

    /**
     * Action handled by playFromReceiver; the "id" extra picks the media file and FLAG_TIME gives
     * the position in ms.
     */
    public static final String BROADCAST_PLAY_FROM = "playFromBroadcast";

    /**
     * Saved-state keys: onCreateView reads position and play state to resume, and
     * onActivityCreated reads the label-popup pair to reselect the flag being edited.
     */
    private static final String KEY_IS_PLAYING = "isPlaying";

    private static final String CURRENT_POSITION = "currentPosition";

    private static final String CURRENT_AUDIO_FLAG = "currentAudioFlag";

    private static final String FLAG_LABEL_POPUP_VISIBLE = "audioFlagLabelPopupVisible";

    /**
     * Delay in ms before the flag list popup shows, posted after the keyboard is hidden.
     */
    private static final int FLAGS_POPUP_DELAY = 200;

    /**
     * Minimum gap in ms (5 * 60 = 300) between accepted flag-button taps, measured with
     * SystemClock.elapsedRealtime; a second tap 200 ms after the first is ignored.
     */
    private static final long CLICK_DELAY = 5 * 60;

    /**
     * Skip step of 15 000 ms used by both forward and rewind.
     */
    private static final int FORWARD_REWIND_TIMEINMILLIS = 15 * 1000;

    /**
     * Interval in ms between seek bar and timer refreshes by updateProgress.
     */
    private static final int DELAY = 100;

    private TextView elapsedTimeView;

    private TextView totalTimeView;

    private SeekBar audioSeekBar;

    private View rootView;

    private EditText flagLabelEditText;

    private ImageView flagLabelCloseButton;

    private ImageView flagDescriptionImage;

    /**
     * Flag whose label is being edited, as the seek-bar model; set with currentMediaFlag in
     * showInputText and updated with it in onTextChanged.
     */
    private volatile AudioFlag currentAudioFlag;

    /**
     * Database row for the same flag, read inside a transaction in showInputText; onTextChanged
     * does nothing while it is null.
     */
    private volatile MediaFileFlag currentMediaFlag;

    /**
     * True when saved state recorded playback as running; setupControls then starts playback once
     * the controls are wired.
     */
    private boolean autoStart;

    /**
     * Flags of the media file as last read in a transaction; shown by the flag list popup and
     * reread after each add.
     */
    private Collection<MediaFileFlag> mediaFileFlags;

    private ImageView playBtn;

    /**
     * Length in whole seconds: first taken from the database row (ms / 1000), then replaced with
     * the player's own duration in onPrepared.
     */
    private int audioDuration;

    private String audioFilePath;

    /**
     * File handed to the decrypt task and then given to the player as its data source; deleted in
     * destroyAudioView.
     */
    private File mAudioFile;

    /**
     * Null until playback is first requested and again after completion, error or destroy; most
     * playback methods branch on it to choose between seeking the live player and building a new
     * one.
     */
    private MediaPlayer mediaPlayer;

    private Handler mHandler;

    private ProgressBar progressBar;

    /**
     * Set when playback reaches the end and cleared in onPrepared; lets rewind start near the end
     * and makes forward do nothing right after completion.
     */
    private boolean isComplete = false;

    /**
     * Start position in ms for the next player; onPrepared seeks to it, while completion and
     * errors reset it to 0.
     */
    private int seekToPosition = 0;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * True while a player started from a seek bar drag is being prepared; drags are ignored until
     * onPrepared or onError clears it.
     */
    private boolean mediaLoading = false;

    /**
     * Flags whose label changed in this view; each gets an upload request in destroyAudioView, and
     * a deleted flag is taken out of the list.
     */
    private List<MediaFileFlag> updatedMediaFlags;

    private SeekbarWithFlag seekBarContainer;

    /**
     * Set by attachmentDeletedReceiver; serverResponse drops any reply that arrives once it is
     * set.
     */
    private boolean deleted;

    /**
     * Handles the user's answer to the delete-flag alert and is registered only on screens that
     * are not small. When the extras' "id" equals the internal ID of the media file row read for
     * that ID and the positive button was pressed, the flag leaves the pending label uploads and
     * BROADCAST_DELETE_FLAG is sent so flagDeleteReceiver removes its marker.
     */
    private final BroadcastReceiver flagDeleteAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("deleteFlagAlert".equals(intent.getStringExtra("alertRequestCode"))) {
                Bundle bundle;
                // Missing extras become an empty bundle, so both IDs then default to -1.
                if (intent.getBundleExtra("alertExtras") == null) {
                    bundle = new Bundle();
                } else {
                    bundle = intent.getBundleExtra("alertExtras");
                }
                final long mediaFileID = bundle.getLong("id", -1);
                if (mediaFileID == Transaction.get(new Transaction.Getter<MediaFile>() {
                    @Override
                    public MediaFile get() throws Exception {
                        return MediaFileDao.getInstance().read(mediaFileID);
                    }
                }).getInternalID()) {
                    final long flagID = bundle.getLong("mediaFileFlagID", -1);
                    final MediaFileFlag flag = Transaction.get(new Transaction.Getter<MediaFileFlag>() {
                        @Override
                        public MediaFileFlag get() throws Exception {
                            return MediaFileFlagDao.getInstance().read(flagID);
                        }
                    });
                    // Only a positive answer goes on; any other answer sends nothing.
                    if (intent.getBooleanExtra("positiveButton", false)) {
                        if (updatedMediaFlags != null) {
                            updatedMediaFlags.remove(flag);
                        }
                        // The broadcast carries both IDs, because flagDeleteReceiver acts only
                        // when "id" matches its own media file.
                        Intent broadcastDeleteFlag = new Intent(BROADCAST_DELETE_FLAG);
                        broadcastDeleteFlag.putExtra(FLAG_ID, flagID);
                        broadcastDeleteFlag.putExtra("id", mediaFileID);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastDeleteFlag);
                    }
                }
            }
        }
    };

    /**
     * Whether the player was running when onStop paused it; null until the first onStop, after
     * which onSaveInstanceState saves this instead of the now-paused live state so playback
     * restarts after recreation.
     */
    private Boolean stoppingPlayback = null;

    private DecryptFileAsyncTask asyncTask = null;

    /**
     * elapsedRealtime of the last accepted flag tap, compared against CLICK_DELAY.
     */
    private long mPreviousFlagTime = 0;

    /**
     * Marks this fragment deleted when the "mediaID" extra matches its media file, or at once if
     * no media file is loaded; registered only between onResume and onPause.
     */
    private final BroadcastReceiver attachmentDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaFile == null) {
                deleted = true;
                return;
            }
            final long attachmentDeletedID = intent.getLongExtra("mediaID", -1);
            if (attachmentDeletedID == mediaFile.getInternalID()) {
                deleted = true;
            }
        }
    };

    /**
     * Jumps playback to FLAG_TIME ms (0 if absent) when the broadcast's "id" matches this media
     * file.
     */
    private final BroadcastReceiver playFromReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaFile != null && mediaFile.getInternalID() == intent.getLongExtra("id", -1)) {
                int time = intent.getIntExtra(FLAG_TIME, 0);
                playAudioFromTime(time);
            }
        }
    };

    /**
     * Removes the flag marker named by FLAG_ID (0 if absent) from the seek bar when the broadcast
     * is for this media file.
     */
    private final BroadcastReceiver flagDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaFile != null && mediaFile.getInternalID() == intent.getLongExtra("id", -1)) {
                long flagID = intent.getLongExtra(FLAG_ID, 0);
                if (seekBarContainer != null) {
                    seekBarContainer.deleteFlagByID(flagID);
                }
            }
        }
    };

    /**
     * Callback for the read request from fetchAudioFileAndSetControls. A "data" string is stored
     * as the media file's URI in a transaction and the controls are rebuilt visible; replies after
     * detachment or deletion are dropped, and a "data" field that can't be read as a string is
     * rethrown as a RuntimeException carrying the response text.
     */
    private final ServerResponse serverResponse = new ServerResponse() {
        @Override public void onServerResponse(HTTPResult serverResponse) {
            if (getActivity() == null || isDetached() || deleted)
                return;

            JSONObject response = serverResponse.getJsonResponse();
            if (response != null && response.has("data")) {
                try {
                    final String encodedFile = response.getString("data");

                    Transaction.run(new Transaction.Work() {
                        @Override public void work() throws SQLException {
                            mediaFile.setFileURI(encodedFile);
                            MediaFileDao.getInstance().update(mediaFile);
                        }
                    });
                    // setupControls(true) runs setMediaFileFlag again, which copies the new URI
                    // into audioFilePath before playback can start.
                    setupControls(true);
                }
                catch (JSONException je) {
                    throw new RuntimeException(
                            "Exception parsing response from readAttachmentContents server call, response was:\n"
                                    + response, je);
                }
            }
        }
    };

    /**
     * Only the internal ID goes into the arguments; onCreateView reads the row again, so the
     * MediaFile must already be stored.
     */
    public static AudioAttachmentFragment getInstance(MediaFile mediaFile) {
        AudioAttachmentFragment fragment = new AudioAttachmentFragment();
        final Bundle args = new Bundle();
        args.putLong(MEDIA_FILE_ID_KEY, mediaFile.getInternalID());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio_fragment, container, false);
        deleted = false;
        autoStart = false;
        // A recreated fragment resumes from the saved position, and autoStart makes setupControls
        // start playing if it was playing before.
        if (savedInstanceState != null) {
            seekToPosition = savedInstanceState.getInt(CURRENT_POSITION, 0);
            autoStart = savedInstanceState.getBoolean(KEY_IS_PLAYING, false);
        }

        mHandler = new Handler();
        isComplete = false;
        flagLabelEditText = getRootView().findViewById(R.id.audio_flag_edittext);
        playBtn = getRootView().findViewById(R.id.audio_play_pause_button);
        elapsedTimeView = rootView.findViewById(R.id.audio_timer);
        totalTimeView = rootView.findViewById(R.id.audio_countdown_timer);
        progressBar = rootView.findViewById(R.id.fragment_audio_progress);
        // Injection has to happen before fetchAudioFileAndSetControls, because setupControls
        // reaches fileCacheUtil through setMediaFileFlag.
        InjectionWrapper.getInstance()
                        .getLanbedexComponent()
                        .inject(this);
        final long mediaFileID = requireArguments().getLong(MEDIA_FILE_ID_KEY);
        mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
            @Override
            public MediaFile get() throws SQLException {
                return MediaFileDao.getInstance().read(mediaFileID);
            }
        });
        flagLabelCloseButton = getRootView().findViewById(R.id.audio_label_text_delete);
        ImageView flagListButton = getRootView().findViewById(R.id.audio_flag_list);
        // On small screens the list button is shrunk to 1 px high, hidden and made unclickable,
        // though the click listener below is still attached.
        if (isSmallScreen()) {
            flagListButton.getLayoutParams().height = 1;
            flagListButton.setVisibility(View.INVISIBLE);
            flagListButton.setClickable(false);
        }
        flagListButton.setOnClickListener(this);
        flagLabelEditText.addTextChangedListener(this);
        flagLabelCloseButton.setOnClickListener(this);
        fetchAudioFileAndSetControls();
        return rootView;
    }

    /**
     * Copies the duration (ms to whole seconds, so 125 400 ms gives 125), the URI and the file
     * from saveInternalFile(null) into the audio fields, then rereads the flags in a transaction
     * and notifies the parent.
     */
    private void setMediaFileFlag() {
        setAudioInformation(mediaFile.getDuration() / 1000, mediaFile.getFileURI(), fileCacheUtil.saveInternalFile(null));
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                mediaFileFlags = mediaFile.getMediaFileFlags();
            }
        });
        updateFlagsMenuItem();
    }

    /**
     * Tells a ViewAttachmentsFragment parent that the flags changed; with any other parent, or
     * none, it does nothing.
     */
    private void updateFlagsMenuItem() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ViewAttachmentsFragment) {
            ((ViewAttachmentsFragment)parentFragment).onFlagsChange(this, mediaFile);
        }
    }

    /**
     * A negative duration is clamped to 0, so the seek bar max is never negative.
     */
    protected void setAudioInformation(int audioDuration, String audioFilePath, File audioFile) {
        this.audioDuration = Math.max(audioDuration, 0);
        this.audioFilePath = audioFilePath;
        this.mAudioFile = audioFile;
    }

    private void fetchAudioFileAndSetControls() {
        String resource = mediaFile.getFileURI();
        // Use the local audio file if present, otherwise request it from the server
        if (resource != null && new File(resource).exists()) {
            setupControls(true);
            return;
        }
        // Controls stay hidden and without listeners until serverResponse stores the content and
        // calls setupControls(true).
        setupControls(false);
        sendReadRequest(getProgressBar(), serverResponse);
    }

    /**
     * Sets the seek bar max in ms (125 s gives 125 000) so its progress matches MediaPlayer
     * positions, then turns each stored flag into an AudioFlag marker with its ID, label and time.
     * With no flags the list stays null and setFlags is not called.
     */
    private void initializeSeekBarWithFlags() {
        seekBarContainer = getRootView().findViewById(R.id.audio_seekbar_container);
        SeekBar seekBar = seekBarContainer.findViewById(R.id.audio_seekbar);
        seekBar.setMax((int)Duration.standardSeconds(getAudioDuration())
                                    .getMillis());
        List<AudioFlag> flagTimes = null;
        for (MediaFileFlag flag : mediaFileFlags) {
            if (flagTimes == null) {
                flagTimes = new ArrayList<>();
            }
            AudioFlag audioFlag = new AudioFlag();
            audioFlag.setMediaFlagId(flag.getInternalID());
            audioFlag.setLabel(flag.getLabel());
            audioFlag.setTime(flag.getTime());
            flagTimes.add(audioFlag);
        }
        if (flagTimes != null) {
            seekBarContainer.setFlags(flagTimes, this);
        }
    }

    /**
     * AudioFlagEvent callback, used when a marker or list entry is tapped; it goes through the
     * same path as the play-from broadcast.
     */
    @Override
    public void playAudioFrom(int timeInMilli) {
        playAudioFromTime(timeInMilli);
    }

    /**
     * Needs a live player to read the current position; without one a toast says flags are
     * disabled. In one transaction the flag is inserted with an empty label at that position, an
     * OBJECT_CREATED upload request is queued, with inSAPMode true when the relatable has a SOR
     * ID, the marker is added and the flag list is reread.
     */
    private void addFlagToAudio() {
        if (getMediaPlayer() != null) {
            final SeekbarWithFlag seekBarWithFlagContainer = getRootView().findViewById(R.id.audio_seekbar_container);
            final int currentPosition = getMediaPlayer().getCurrentPosition();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    final MediaFileFlagDao mediaFileFlagDao = MediaFileFlagDao.getInstance();
                    MediaFileFlag flag = new MediaFileFlag();
                    AudioFlag f = new AudioFlag();
                    flag.setMediaFile(mediaFile);
                    flag.setTime(currentPosition);
                    flag.setLabel("");
                    mediaFileFlagDao.insert(flag);
                    boolean inSAPMode = mediaFile.getMediaFileRelatable().getSORID() != null;
                    MediaFileFlagUploadHandler.createUploadRequest(flag, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences, inSAPMode);
                    f.setLabel("");
                    f.setTime(flag.getTime());
                    // The internal ID is read after insert, so the marker points at the stored row
                    // and later label edits and deletes find it.
                    f.setMediaFlagId(flag.getInternalID());
                    seekBarWithFlagContainer.addFlag(f, AudioAttachmentFragment.this);
                    mediaFileFlags = mediaFile.getMediaFileFlags();
                    updateFlagsMenuItem();
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.audio_flag_disabled_text, Toast.LENGTH_SHORT)
                 .show();
        }
    }

    /**
     * Switches the window to pan mode while the fragment is visible and registers the play-from
     * and delete receivers; the alert receiver only when the screen is not small, the same check
     * onStop uses to unregister it.
     */
    @Override
    public void onStart() {
        super.onStart();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.registerReceiver(playFromReceiver, new IntentFilter(BROADCAST_PLAY_FROM));
        localBroadcastManager.registerReceiver(flagDeleteReceiver, new IntentFilter(BROADCAST_DELETE_FLAG));
        if (!isSmallScreen()) {
            localBroadcastManager.registerReceiver(flagDeleteAlertReceiver,
                    new IntentFilter("broadcastAlertChoice"));
        }
    }

    /**
     * Registration is paired with the unregister call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter broadcastFilter = new IntentFilter("attachmentDeleted");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(attachmentDeletedReceiver, broadcastFilter);
    }

    /**
     * Puts back resize mode and unregisters the receivers from onStart under the same screen
     * check. The play state is recorded before pausing, because pauseAudio leaves the player not
     * playing and onSaveInstanceState needs the earlier state.
     */
    @Override
    public void onStop() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(playFromReceiver);
        localBroadcastManager.unregisterReceiver(flagDeleteReceiver);
        if (!isSmallScreen()) {
            localBroadcastManager.unregisterReceiver(flagDeleteAlertReceiver);
        }
        if (mediaPlayer != null) {
            stoppingPlayback = mediaPlayer.isPlaying();
            pauseAudio();
        }
        super.onStop();
    }

    /**
     * destroyAudioView releases the player, deletes the decrypted file and queues pending label
     * uploads before the fragment goes.
     */
    @Override
    public void onDestroy() {
        destroyAudioView();
        super.onDestroy();
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Runs on every keystroke while a flag is selected; the setText call in showInputText fires it
     * with the flag's own label, which the equality check skips. A new label updates both flag
     * objects, switches the icon between filled and empty by whether the trimmed label is
     * non-empty, adds the flag once to updatedMediaFlags and writes the row at once, while its
     * upload waits for destroyAudioView.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (currentMediaFlag != null && !Objects.equals(currentMediaFlag.getLabel(), text.toString())) {
            if (updatedMediaFlags == null) {
                updatedMediaFlags = new ArrayList<>();
            }
            //update audio flag
            currentAudioFlag.setLabel(text.toString());
            currentMediaFlag.setLabel(text.toString());
            if (flagDescriptionImage != null) {
                if (currentMediaFlag.getLabel()
                                    .trim()
                                    .length() > 0) {
                    flagDescriptionImage.setImageResource(R.drawable.flag_description_icon_tap);
                } else {
                    flagDescriptionImage.setImageResource(R.drawable.flag_empty_description_icon_tap);
                }
            }
            if (!updatedMediaFlags.contains(currentMediaFlag)) {
                updatedMediaFlags.add(currentMediaFlag);
            }
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    MediaFileFlagDao.getInstance()
                                    .update(currentMediaFlag);
                }
            });
        }
    }

    @Override public void afterTextChanged(Editable editable) {}

    /**
     * Hides the label editor if it shows the deleted flag, then in one transaction deletes the
     * row, queues an OBJECT_REMOVED upload only when the relatable has a SOR ID, and takes the
     * flag out of the cached list and the pending label uploads.
     */
    @Override
    public void deleteFlag(final long flagID) {
        if (currentMediaFlag != null && currentMediaFlag.getInternalID() == flagID) {
            flagLabelEditText.setVisibility(View.GONE);
            flagLabelCloseButton.setVisibility(View.GONE);
        }
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                MediaFileFlagDao flagDAO = MediaFileFlagDao.getInstance();
                MediaFileFlag flag = flagDAO.readAtMostOne(flagID);
                flagDAO.delete(flag);
                if (mediaFile.getMediaFileRelatable().getSORID() != null) {
                    MediaFileFlagUploadHandler.createUploadRequest(
                            flag, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences, true);
                }
                mediaFileFlags.remove(flag);
                if (updatedMediaFlags != null) {
                    updatedMediaFlags.remove(flag);
                }
            }
        });
        updateFlagsMenuItem();
    }

    /**
     * flagDescriptionImage stays null while the new text is set, so no icon changes in between;
     * the image for the chosen flag is stored at the end. The editor gets the label with the
     * cursor after it, and the keyboard is requested 1 s later if the fragment still has an
     * activity.
     */
    @Override
    public void showInputText(final AudioFlag f, ImageView flagDescriptionImage) {
        this.flagDescriptionImage = null;
        currentAudioFlag = f;
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                currentMediaFlag = MediaFileFlagDao.getInstance()
                                                   .readAtMostOne(f.getMediaFlagId());
            }
        });
        flagLabelEditText.setVisibility(View.VISIBLE);
        flagLabelEditText.setText(f.getLabel());
        flagLabelEditText.setSelection(flagLabelEditText.getText()
                                                        .length());
        flagLabelEditText.requestFocus();
        flagLabelEditText.postDelayed(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(flagLabelEditText, 1);
            }
        }, 1000);
        flagLabelCloseButton.setVisibility(View.VISIBLE);
        this.flagDescriptionImage = flagDescriptionImage;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FragmentActivity act = getActivity();
        // Closing the editor hides the keyboard and both editor views, then sets the plain icon by
        // whether the label of the AudioFlag kept in the image's tag is null or empty.
        if (id == R.id.audio_label_text_delete) {
            InputMethodManager imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(act.getWindow()
                                           .getDecorView()
                                           .getWindowToken(), 0);
            v.setVisibility(View.GONE);
            flagLabelEditText.setVisibility(View.GONE);
            if (StringUtil.isNullOrEmpty(((AudioFlag)flagDescriptionImage.getTag()).getLabel())) {
                flagDescriptionImage.setImageResource(R.drawable.empty_flag_description);
            } else {
                flagDescriptionImage.setImageResource(R.drawable.flag_description);
            }
        } else if (id == R.id.audio_flag_list) {
            // The list opens only while the progress bar is not visible, and shows
            // FLAGS_POPUP_DELAY ms after the keyboard hide is requested.
            if (progressBar.getVisibility() != View.VISIBLE) {
                InputMethodManager imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(act.getWindow()
                                               .getDecorView()
                                               .getWindowToken(), 0);
                AudioFlagLabelPopup flagListPopup = new AudioFlagLabelPopup(act, v, this);
                new Handler().postDelayed(() -> flagListPopup.show(mediaFileFlags), FLAGS_POPUP_DELAY);
            }
        } else if (id == R.id.audio_reverse_button) {
            rewindAudio();
        } else if (id == R.id.audio_forward_button) {
            forwardAudio();
        } else if (id == R.id.audio_flag_button) {
            // Taps less than CLICK_DELAY apart are dropped: with the last accepted tap at 10 000
            // ms, a tap at 10 250 ms is ignored and one at 10 400 ms adds a flag.
            long millis = SystemClock.elapsedRealtime();
            if (millis - mPreviousFlagTime < CLICK_DELAY) {
                return;
            }
            mPreviousFlagTime = SystemClock.elapsedRealtime();
            addFlagToAudio();
        } else if (id == R.id.audio_play_pause_button) {
            playPauseAudio();
        }
    }

    /**
     * Position and play state are saved only when a player exists, so a fragment rebuilt without
     * them starts at 0 and stays paused. While the label editor is open, the edited flag's ID is
     * saved for onActivityCreated to reselect.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mediaPlayer != null) {
            outState.putInt(CURRENT_POSITION, mediaPlayer.getCurrentPosition());
            outState.putBoolean(KEY_IS_PLAYING, stoppingPlayback == null ? mediaPlayer.isPlaying() : stoppingPlayback);
        }
        if (flagLabelEditText.getVisibility() == View.VISIBLE) {
            outState.putBoolean(FLAG_LABEL_POPUP_VISIBLE, true);
            outState.putLong(CURRENT_AUDIO_FLAG, currentAudioFlag.getMediaFlagId());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * seekBarContainer is already set here, because both branches of fetchAudioFileAndSetControls
     * call setupControls from onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(FLAG_LABEL_POPUP_VISIBLE)
                        && savedInstanceState.getBoolean(FLAG_LABEL_POPUP_VISIBLE)) {
                seekBarContainer.selectFlag(savedInstanceState.getLong(CURRENT_AUDIO_FLAG));
            }
        }
    }

    protected View getRootView() {
        return rootView;
    }

    protected int getAudioDuration() {
        return audioDuration;
    }

    protected ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Rereads audio info and flags, rebuilds the markers and mirrors the transport buttons for
     * right-to-left layouts. When visible, all listeners are attached and autoStart begins
     * playback; when not visible, the controls are hidden and no listeners are attached, so taps
     * do nothing until the content arrives.
     */
    protected void setupControls(boolean visible) {
        setMediaFileFlag();
        updateFlagsMenuItem();
        initializeSeekBarWithFlags();
        View rootView = getRootView();
        ImageView rewindBtn = rootView.findViewById(R.id.audio_reverse_button);
        ImageView ffBtn = rootView.findViewById(R.id.audio_forward_button);
        ImageView flagBtn = rootView.findViewById(R.id.audio_flag_button);
        View controlsContainer = rootView.findViewById(R.id.audio_controls_container);
        if (DeviceUtil.isRTL()) {
            ViewUtil.flipViewHorizontal(rewindBtn);
            ViewUtil.flipViewHorizontal(playBtn);
            ViewUtil.flipViewHorizontal(ffBtn);
            ViewUtil.flipViewHorizontal(flagBtn);
        }
        SeekbarWithFlag seekBarContainer = rootView.findViewById(R.id.audio_seekbar_container);
        audioSeekBar = seekBarContainer.findViewById(R.id.audio_seekbar);
        if (visible) {
            controlsContainer.setVisibility(View.VISIBLE);
            seekBarContainer.setVisibility(View.VISIBLE);
            audioSeekBar.setOnSeekBarChangeListener(this);
            playBtn.setOnClickListener(this);
            rewindBtn.setOnClickListener(this);
            ffBtn.setOnClickListener(this);
            flagBtn.setOnClickListener(this);
            if (autoStart) {
                playPauseAudio();
            }
        } else {
            seekBarContainer.setVisibility(View.INVISIBLE);
            controlsContainer.setVisibility(View.INVISIBLE);
        }
    }

    protected ImageView getPlayButton() {
        return playBtn;
    }

    protected MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Builds a fresh player with this fragment as its listeners and starts decrypting the file at
     * audioFilePath with mAudioFile as the task argument; playback goes on in onDecryptComplete
     * and onPrepared. Callers set seekToPosition before calling.
     */
    private void startAudioPlay() {
        stopSessionTimer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        String EncryptFilePath = new File(audioFilePath).getAbsolutePath();
        asyncTask = new DecryptFileAsyncTask(getActivity(), EncryptFilePath, this, null);
        asyncTask.execute(mAudioFile);
    }

    /**
     * Sets mAudioFile as the data source and prepares asynchronously; if the player was released
     * meanwhile nothing happens, and an IOException is only logged.
     */
    @Override
    public void onDecryptComplete(File decryptFilePath) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(getActivity(), Uri.fromFile(mAudioFile));
                mediaPlayer.prepareAsync();
            }
        }
        catch (IOException e) {
            LogUtil.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * No player starts decryption and playback, a playing player pauses and a paused one resumes;
     * pauseAudio starts the session timer and resumeAudio stops it.
     */
    protected void playPauseAudio() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            startSessionTimer();
        } else {
            stopSessionTimer();
        }
        if (mediaPlayer == null) {
            startAudioPlay();
        } else if (mediaPlayer.isPlaying()) {
            pauseAudio();
        } else {
            resumeAudio();
        }
    }

    /**
     * Needs a non-null player. Times are shown in whole seconds (61 500 ms shows 61) and the
     * refresh loop is posted again.
     */
    protected void resumeAudio() {
        int elapsedTime = mediaPlayer.getCurrentPosition() / 1000;
        mediaPlayer.start();
        elapsedTimeView.setText(DateUtil.formatRecordingTimer(elapsedTime));
        totalTimeView.setText(DateUtil.formatRecordingTimer(audioDuration));
        playBtn.setImageResource(R.drawable.pause);
        mHandler.postDelayed(updateProgress, DELAY);
        stopSessionTimer();
    }

    /**
     * Needs a non-null player; stopping the refresh loop keeps the seek bar still while paused.
     */
    protected void pauseAudio() {
        int elapsedTime = mediaPlayer.getCurrentPosition() / 1000;
        mediaPlayer.pause();
        playBtn.setImageResource(R.drawable.play);
        elapsedTimeView.setText(DateUtil.formatRecordingTimer(elapsedTime));
        totalTimeView.setText(DateUtil.formatRecordingTimer(audioDuration));
        mHandler.removeCallbacks(updateProgress);
        startSessionTimer();
    }

    /**
     * With a player, jumps 15 s ahead and resumes if paused, so 40 000 ms becomes 55 000. Without
     * one, and unless playback just completed, a new player starts at 15 000 ms.
     */
    protected void forwardAudio() {
        if (mediaPlayer != null) {
            int currentAudioPosition = mediaPlayer.getCurrentPosition() + FORWARD_REWIND_TIMEINMILLIS;
            mediaPlayer.seekTo(currentAudioPosition);
            if (!mediaPlayer.isPlaying()) {
                resumeAudio();
            }
        } else if (!isComplete) {
            seekToPosition = FORWARD_REWIND_TIMEINMILLIS;
            startAudioPlay();
        }
    }

    /**
     * With a player, seeks 15 s back and resumes if paused. Without one, after completion it
     * starts 15 s before the end, clamped at 0: a 40 s clip starts at 25 000 ms and a 10 s clip at
     * 0; otherwise the current seekToPosition is kept.
     */
    protected void rewindAudio() {
        if (mediaPlayer != null) {
            int currentAudioPosition = (mediaPlayer.getCurrentPosition() - FORWARD_REWIND_TIMEINMILLIS);
            mediaPlayer.seekTo(currentAudioPosition);
            if (!mediaPlayer.isPlaying()) {
                resumeAudio();
            }
        } else {
            if (isComplete) {
                int currentPosition = (audioDuration * 1000) - FORWARD_REWIND_TIMEINMILLIS;
                seekToPosition = currentPosition < 0 ? 0 : currentPosition;
            }
            startAudioPlay();
        }
    }

    /**
     * A live player is paused, moved to the time rounded down to whole seconds (12 750 ms becomes
     * 12 000), with the seek bar set to the same value, and restarted. Without a player the
     * unrounded time becomes the start of a new one.
     */
    protected void playAudioFromTime(int timeInMilli) {
        stopSessionTimer();
        if (mediaPlayer != null) {
            playBtn.setImageResource(R.drawable.pause);
            mediaPlayer.pause();
            mHandler.removeCallbacks(updateProgress);
            timeInMilli = ((timeInMilli / 1000) * 1000);
            mediaPlayer.seekTo(timeInMilli);
            audioSeekBar.setProgress(timeInMilli);
            mediaPlayer.start();
            mHandler.postDelayed(updateProgress, DELAY);
            stopSessionTimer();
        } else {
            this.seekToPosition = timeInMilli;
            startAudioPlay();
        }
    }

    /**
     * Seeks to seekToPosition, replaces audioDuration with the player's length in seconds, starts
     * playback and the refresh loop; the seek bar is moved only for positive start positions.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaLoading = false;
        isComplete = false;
        mediaPlayer.seekTo(seekToPosition);
        audioDuration = mediaPlayer.getDuration() / 1000;
        totalTimeView.setText(DateUtil.formatRecordingTimer(audioDuration));
        elapsedTimeView.setText(DateUtil.formatRecordingTimer(0L));
        if (seekToPosition > 0) {
            audioSeekBar.setProgress(seekToPosition);
        }
        playBtn.setImageResource(R.drawable.pause);
        mediaPlayer.start();
        mHandler.postDelayed(updateProgress, DELAY);
    }

    /**
     * Fills the seek bar, shows the full length, starts the session timer and releases the player,
     * so the next action builds a new one from 0, or from near the end for rewind.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        isComplete = true;
        int elapsedTime = this.mediaPlayer.getDuration() / 1000;
        playBtn.setImageResource(R.drawable.play);
        audioSeekBar.setProgress(audioSeekBar.getMax());
        elapsedTimeView.setText(DateUtil.formatRecordingTimer(elapsedTime));
        mHandler.removeCallbacks(updateProgress);
        startSessionTimer();
        seekToPosition = 0;
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }

    /**
     * Clears the loading flag and start position, shows an alert and releases the player, so the
     * next action starts a new one.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        mediaLoading = false;
        LogUtil.debug(TAG, "Error while playing audio : " + mediaPlayer.getCurrentPosition());
        seekToPosition = 0;
        AlertUtil alertUtil = new AlertUtil();
        alertUtil.showNotificationAlert(
                getActivity(), getString(R.string.media_error), getString(R.string.media_error_confirm));
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) { }

    /**
     * Dragging pauses a live player unless it is still loading; pauseAudio already removes the
     * refresh callback.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null && !mediaLoading) {
            pauseAudio();
            mHandler.removeCallbacks(updateProgress);
        }
    }

    /**
     * Seeks the live player to the dropped position in ms, matching the max from
     * initializeSeekBarWithFlags, and resumes. With no player it starts one there and sets
     * mediaLoading, so further drags are ignored until it is prepared.
     */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (!mediaLoading) {
            if (mediaPlayer != null && mHandler != null) {
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress);
                resumeAudio();
            } else {
                mediaLoading = true;
                seekToPosition = seekBar.getProgress();
                startAudioPlay();
            }
        }
    }

    /**
     * Reposts itself every DELAY ms while a player exists, clearing all pending handler messages
     * first so only one loop runs; once the player is null it stops posting.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                int elapsedTime = currentPosition / 1000;
                audioSeekBar.setProgress(currentPosition, true);
                elapsedTimeView.setText(DateUtil.formatRecordingTimer(elapsedTime));
                totalTimeView.setText(DateUtil.formatRecordingTimer(audioDuration));
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    /**
     * Session timer calls need the host activity to be a BaseActivity, or the cast fails.
     */
    private void stopSessionTimer() {
        ((BaseActivity)requireActivity()).stopSessionTimer();
    }

    private void startSessionTimer() {
        ((BaseActivity)requireActivity()).startSessionTimer();
    }

    /**
     * Hides the keyboard and unregisters the receiver registered in onResume.
     */
    @Override public void onPause() {
        FragmentActivity act = requireActivity();
        InputMethodManager imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = act.getWindow().getDecorView();
        IBinder windowToken = v.getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(attachmentDeletedReceiver);
        super.onPause();
    }

    /**
     * Resets the UI, stops and releases the player and deletes mAudioFile. Each flag with an
     * edited label whose relatable has a SOR ID then gets one upload: OBJECT_CREATED when it has
     * no SOR flag ID yet, otherwise OBJECT_MODIFIED. The pending list is emptied afterwards, so a
     * second call sends nothing again.
     */
    public void destroyAudioView() {
        if (playBtn != null) {
            playBtn.setImageResource(R.drawable.play);
        }
        if (mediaPlayer != null) {
            audioSeekBar.setProgress(0);
            elapsedTimeView.setText(DateUtil.formatRecordingTimer(0L));
            totalTimeView.setText(DateUtil.formatRecordingTimer(audioDuration));
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mHandler.removeCallbacks(updateProgress);
        }
        if (mAudioFile != null) {
            FileUtils.deleteQuietly(mAudioFile);
        }
        if (updatedMediaFlags != null && updatedMediaFlags.size() > 0) {
            for (final MediaFileFlag mediaFileFlag : updatedMediaFlags) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        if (mediaFileFlag.getMediaFile()
                                         .getMediaFileRelatable()
                                         .getSORID() != null) {
                            UploadAction action = StringUtil.isNullOrEmpty(mediaFileFlag.getSORMediaFileFlagID())
                                    ? UploadAction.OBJECT_CREATED
                                    : UploadAction.OBJECT_MODIFIED;
                            MediaFileFlagUploadHandler.createUploadRequest(mediaFileFlag, action,
                                    uploadHandlerGroup, sharedPreferences, true);
                        }
                    }
                });
            }
            updatedMediaFlags.removeAll(updatedMediaFlags);
        }
    }

    /**
     * Boolean resource that decides whether the flag list button is shown and whether the alert
     * receiver is registered.
     */
    private boolean isSmallScreen() {
        return getResources().getBoolean(R.bool.smallScreen);
    }

    /**
     * Opens the flag dialog for this media file in the child fragment manager, with no tag.
     */
    public void showFlagsDialog() {
        MediaFileFlagDialog.newInstance(mediaFile)
                           .show(getChildFragmentManager(), null);
    }
}
