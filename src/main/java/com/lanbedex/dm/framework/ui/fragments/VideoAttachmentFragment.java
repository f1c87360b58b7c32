/*
 * Plays one video attachment with ExoPlayer, streaming it from the server when the media file has
 * no local URI, or else playing a temporary file that an async task decrypts from the local copy.
 * A tap on the play button, or saved state showing playback had begun, runs showVideo, which
 * reveals the player view and calls startVideo to build a fresh player; the decrypt path resumes
 * in onDecryptComplete, and both paths end in playVideo. Position and play intent are captured in
 * onPause and onSaveInstanceState and reapplied in onResume or onViewCreated. The host activity's
 * session timer is stopped while video actually plays and restarted otherwise, and
 * destroyVideoView releases the player and deletes the decrypted file.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanbedex.dm.core.encryption.DecryptFileComplete;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DecryptFileAsyncTask;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

public class VideoAttachmentFragment extends AttachmentFragment implements View.OnClickListener, DecryptFileComplete {
    /**
     * Bundle keys written by onSaveInstanceState and read back in onViewCreated.
     */
    private static final String VIDEO_CURRENT_POSITION = "currentPosition";
    private static final String VIDEO_IS_PLAYING = "playing";
    private static final String PLAY_INITIATED = "playInitiated";
    /**
     * Playback position in milliseconds; captured in onPause, restored from saved state, reset to
     * 0 on a player error, and sought to by startVideo and onResume.
     */
    private long currentPosition;
    /**
     * Whether playback should run; onResume applies it as play-when-ready, and the loading
     * listener hides the spinner while it is true.
     */
    private boolean playing;
    private PlayerView playerView;
    private ImageView playButton;
    private ProgressBar progress;
    /**
     * Temporary output of the decrypt task, deleted in destroyVideoView.
     */
    private File decryptedFile;

    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    private DefaultBandwidthMeter bandwidthMeter;

    private ExoPlayer player;
    /**
     * Set once showVideo or startVideo runs; saved so a recreated fragment reopens the video even
     * when the saved position is 0.
     */
    private boolean playInitiated;

    /**
     * The argument bundle carries only the media file's internal ID, under the key "id".
     */
    public static VideoAttachmentFragment getInstance(MediaFile mediaFile) {
        VideoAttachmentFragment videoAttachmentFragment = new VideoAttachmentFragment();
        Bundle b = new Bundle();
        b.putLong("id", mediaFile.getInternalID());
        videoAttachmentFragment.setArguments(b);
        return videoAttachmentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_attachment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come first, since startVideo reads both fileCacheUtil and
        // sharedPreferences.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        bandwidthMeter = new DefaultBandwidthMeter.Builder(requireContext()).build();

        progress = view.findViewById(R.id.fragment_video_attachment_progress);
        // Runs before the restore branch below, because showVideo there leads to startVideo, which
        // reads mediaFile.
        initMediaFile();

        playButton = view.findViewById(R.id.fragment_video_attachment_play);
        playButton.setOnClickListener(this);

        if (DeviceUtil.isRTL()) {
            ViewUtil.flipViewHorizontal(playButton);
        }

        // A fresh start begins paused at 0; with saved state the video reopens only if a position
        // above 0 or playInitiated was saved, and playing is forced true when playInitiated was
        // saved, so position 0, playInitiated true and playing false still reopens and plays.
        if (savedInstanceState == null) {
            currentPosition = 0;
            playing = false;
        } else {
            currentPosition = savedInstanceState.getLong(VIDEO_CURRENT_POSITION, 0L);

            playInitiated = savedInstanceState.getBoolean(PLAY_INITIATED, false);
            if (currentPosition > 0L || playInitiated) {
                playing = savedInstanceState.getBoolean(VIDEO_IS_PLAYING, false) ||
                        playInitiated;
                showVideo();
            }
        }
        // playerView stays null unless showVideo ran, so the play button shows only when no video
        // was reopened.
        if (playerView == null) {
            getPlayButtonView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a created view because of requireView; hides the play button and shows the player view
     * inside the container before starting playback.
     */
    public void showVideo() {
        playInitiated = true;
        stopSessionTimer();
        getPlayButtonView().setVisibility(View.GONE);
        RelativeLayout frame = requireView().findViewById(R.id.fragment_video_attachment_container);
        playerView = frame.findViewById(R.id.video_player);
        playerView.setVisibility(View.VISIBLE);
        startVideo();
    }

    private void startVideo() {
        playInitiated = true;
        Context context = getContext();
        // Each call builds a new player, so onClick releases the previous one before calling this
        // again.
        player = new SimpleExoPlayer.Builder(requireContext(), new DefaultRenderersFactory(context))
                .build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onStaticMetadataChanged(List<Metadata> metadataList) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // The spinner appears only while loading and not meant to be playing.
                if (isLoading && !playing) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The timer is stopped only when the player wants to play and is ready; paused,
                // buffering or ended states restart it.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    stopSessionTimer();
                } else {
                    startSessionTimer();
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Resets to the play button at position 0 and not playing, so the next tap starts
                // over.
                playerView.setVisibility(View.GONE);
                getPlayButtonView().setVisibility(View.VISIBLE);
                currentPosition = 0L;
                playing = false;
                startSessionTimer();
            }
        });
        // Playback begins by itself once playVideo prepares a source.
        player.setPlayWhenReady(true);
        player.seekTo(currentPosition);

        // No local file: stream the attachment from the server
        if (StringUtil.isNullOrEmpty(mediaFile.getFileURI())) {
            // The stream URI combines the server base URL, the streamAttachmentContents path, the
            // session ID, the attachment header ID and a relatedType; for a Note relatable the
            // type comes from the note's own relatable, otherwise from the media file's relatable,
            // with each lookup run through Transaction.get.
            Uri.Builder builder = Uri.parse(BootstrapProperties.getInstance().getServerUrl()).buildUpon();
            builder.appendPath("streamAttachmentContents")
                    .appendQueryParameter("sID", sharedPreferences.getSessionID())
                    .appendQueryParameter("attachmentHeaderID", mediaFile.getSORMediaFileID());
            MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
                @Override
                public MediaFileRelatable get() throws Exception {
                    return mediaFile.getMediaFileRelatable();
                }
            });
            String relatedType = (mediaFileRelatable instanceof Note)
                    ? Transaction.get(new Transaction.Getter<NoteRelatable>() {
                @Override
                public NoteRelatable get() throws Exception {
                    return ((Note) mediaFileRelatable).getNoteRelatable();
                }
            }).getNoteRelatableType().toString()
                    : mediaFileRelatable.getMediaFileRelatableType().toString();
            builder.appendQueryParameter("relatedType", relatedType);
            Uri uri = builder.build();
            // When offline the player is left without a source, the play button returns and a
            // toast explains the attachment is unavailable.
            if (ConnectionUtil.getInstance().isOnline()) {
                playVideo(uri);
            } else {
                playerView.setVisibility(View.GONE);
                getPlayButtonView().setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.dialog_note_attachment_not_available, Toast.LENGTH_LONG).show();
            }
        } else {
            // The cache util supplies the target file, the task decrypts into it behind a progress
            // dialog, and playback continues in onDecryptComplete.
            decryptedFile = fileCacheUtil.saveInternalFile(null);
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(getString(R.string.video_loading));
            new DecryptFileAsyncTask(context, mediaFile.getFileURI(), this, dialog)
                    .execute(decryptedFile);
        }
    }

    /**
     * Attaches the source with a position reset, prepares the player and only then binds it to the
     * view.
     */
    private void playVideo(Uri uri) {
        MediaSource mediaSource = buildMediaSource(uri);
        player.setMediaSource(mediaSource, true);
        player.prepare();
        playerView.setPlayer(player);
    }

    /**
     * DefaultDataSourceFactory serves both the http stream URI and the file URI of a decrypted
     * copy; the user agent is built from the package name and the bandwidth meter comes from
     * onViewCreated.
     */
    private MediaSource buildMediaSource(Uri uri) {
        Context context = requireContext();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(context,
                userAgent, bandwidthMeter);
        ProgressiveMediaSource.Factory mediaSourceFactory =
                new ProgressiveMediaSource.Factory(mediaDataSourceFactory);
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Casts the host to BaseActivity, so the fragment must live in one or this throws
     * ClassCastException.
     */
    private void stopSessionTimer() {
        ((BaseActivity) requireActivity()).stopSessionTimer();
    }

    private void startSessionTimer() {
        ((BaseActivity) requireActivity()).startSessionTimer();
    }

    protected View getPlayButtonView() {
        return playButton;
    }

    @Override
    public void onDecryptComplete(File outputFile) {
        playVideo(Uri.fromFile(outputFile));
    }

    /**
     * Pauses without releasing, so onResume can continue with the same player.
     */
    @Override
    public void onStop() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A position of 0 is skipped, leaving the player's own state in place.
        if (player != null && currentPosition != 0) {
            player.seekTo(currentPosition);
            player.setPlayWhenReady(playing);
        }
    }

    @Override
    public void onPause() {
        if (player != null) {
            // Captured here so onResume can restore position and intent after the pause.
            currentPosition = player.getCurrentPosition();
            playing = player.getPlayWhenReady();
        }
        super.onPause();
    }

    /**
     * Called from both onDestroyView and onDestroy; the null checks make the second call skip the
     * view and player, and deleteQuietly does not throw if the file is already gone.
     */
    public void destroyVideoView() {
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
            playerView = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }

        if (getPlayButtonView() != null) {
            getPlayButtonView().setVisibility(View.VISIBLE);
        }
        if (decryptedFile != null) {
            FileUtils.deleteQuietly(decryptedFile);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        if (player != null) {
            savedState.putLong(VIDEO_CURRENT_POSITION, player.getCurrentPosition());
            // Saves playing as true only when the player wanted to play and the activity is
            // changing configuration, such as on rotation; plain backgrounding saves false and
            // also updates the field.
            playing = player.getPlayWhenReady() && requireActivity().isChangingConfigurations();
            savedState.putBoolean(VIDEO_IS_PLAYING, playing);
            savedState.putBoolean(PLAY_INITIATED, playInitiated);
        }
        super.onSaveInstanceState(savedState);
    }

    @Override
    public void onClick(View v) {
        // If a player view already exists from an earlier run, the old player is released and a
        // new one started; otherwise showVideo sets the view up first.
        playing = true;
        if (playerView != null) {
            getPlayButtonView().setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            if (player != null) {
                player.release();
            }
            startVideo();
        } else {
            showVideo();
        }
    }

    @Override
    public void onDestroyView() {
        destroyVideoView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyVideoView();
        super.onDestroy();
    }
}
