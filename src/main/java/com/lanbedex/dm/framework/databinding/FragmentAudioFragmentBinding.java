/*
 * Holds typed references to the audio screen's controls, so callers reach them without repeated
 * view lookups. The inflate overloads build the fragment_audio_fragment layout and pass its root
 * to bind. bind can also be called on a root inflated elsewhere; it looks up each required child
 * by id in a fixed order and hands the results to the private constructor. If any lookup fails,
 * bind stops at that id and throws a NullPointerException naming it, so a returned binding has
 * every field set. An instance holds nothing beyond these final references.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.audiorecorder.SeekbarWithFlag;

/**
 * Implements ViewBinding, so getRoot exposes the top-level RelativeLayout to code that only knows
 * the interface.
 */
public final class FragmentAudioFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View audioControlsContainer;

  @NonNull
  public final TextView audioCountdownTimer;

  @NonNull
  public final ImageView audioFlagButton;

  @NonNull
  public final EditText audioFlagEdittext;

  @NonNull
  public final ImageView audioFlagList;

  @NonNull
  public final ImageView audioForwardButton;

  @NonNull
  public final ImageView audioLabelTextDelete;

  @NonNull
  public final ImageView audioPlayPauseButton;

  @NonNull
  public final ImageView audioReverseButton;

  @NonNull
  public final SeekbarWithFlag audioSeekbarContainer;

  @NonNull
  public final TextView audioTimer;

  @NonNull
  public final TextView forwardTimeTxt;

  @NonNull
  public final ProgressBar fragmentAudioProgress;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentVideoAttachmentContainer;

  @NonNull
  public final TextView reverseTimeTxt;

  /**
   * Private so that instances come only from bind, after every argument was found; it stores
   * references and checks nothing.
   */
  private FragmentAudioFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View audioControlsContainer, @NonNull TextView audioCountdownTimer,
      @NonNull ImageView audioFlagButton, @NonNull EditText audioFlagEdittext,
      @NonNull ImageView audioFlagList, @NonNull ImageView audioForwardButton,
      @NonNull ImageView audioLabelTextDelete, @NonNull ImageView audioPlayPauseButton,
      @NonNull ImageView audioReverseButton, @NonNull SeekbarWithFlag audioSeekbarContainer,
      @NonNull TextView audioTimer, @NonNull TextView forwardTimeTxt,
      @NonNull ProgressBar fragmentAudioProgress,
      @NonNull RelativeLayout fragmentVideoAttachmentContainer, @NonNull TextView reverseTimeTxt) {
    this.rootView = rootView;
    this.audioControlsContainer = audioControlsContainer;
    this.audioCountdownTimer = audioCountdownTimer;
    this.audioFlagButton = audioFlagButton;
    this.audioFlagEdittext = audioFlagEdittext;
    this.audioFlagList = audioFlagList;
    this.audioForwardButton = audioForwardButton;
    this.audioLabelTextDelete = audioLabelTextDelete;
    this.audioPlayPauseButton = audioPlayPauseButton;
    this.audioReverseButton = audioReverseButton;
    this.audioSeekbarContainer = audioSeekbarContainer;
    this.audioTimer = audioTimer;
    this.forwardTimeTxt = forwardTimeTxt;
    this.fragmentAudioProgress = fragmentAudioProgress;
    this.fragmentVideoAttachmentContainer = fragmentVideoAttachmentContainer;
    this.reverseTimeTxt = reverseTimeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params; attaching happens
    // explicitly below. With attachToParent true, parent must be non-null, or addView is called on
    // null.
    View root = inflater.inflate(R.layout.fragment_audio_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling to
    // the throw below. When several views are absent, the order of lookups decides which id is
    // reported.
    missingId: {
      id = R.id.audio_controls_container;
      View audioControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioControlsContainer == null) {
        break missingId;
      }

      id = R.id.audio_countdown_timer;
      TextView audioCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (audioCountdownTimer == null) {
        break missingId;
      }

      id = R.id.audio_flag_button;
      ImageView audioFlagButton = ViewBindings.findChildViewById(rootView, id);
      if (audioFlagButton == null) {
        break missingId;
      }

      id = R.id.audio_flag_edittext;
      EditText audioFlagEdittext = ViewBindings.findChildViewById(rootView, id);
      if (audioFlagEdittext == null) {
        break missingId;
      }

      id = R.id.audio_flag_list;
      ImageView audioFlagList = ViewBindings.findChildViewById(rootView, id);
      if (audioFlagList == null) {
        break missingId;
      }

      id = R.id.audio_forward_button;
      ImageView audioForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (audioForwardButton == null) {
        break missingId;
      }

      id = R.id.audio_label_text_delete;
      ImageView audioLabelTextDelete = ViewBindings.findChildViewById(rootView, id);
      if (audioLabelTextDelete == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button;
      ImageView audioPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.audio_reverse_button;
      ImageView audioReverseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioReverseButton == null) {
        break missingId;
      }

      id = R.id.audio_seekbar_container;
      SeekbarWithFlag audioSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.audio_timer;
      TextView audioTimer = ViewBindings.findChildViewById(rootView, id);
      if (audioTimer == null) {
        break missingId;
      }

      id = R.id.forward_time_txt;
      TextView forwardTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (forwardTimeTxt == null) {
        break missingId;
      }

      id = R.id.fragment_audio_progress;
      ProgressBar fragmentAudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioProgress == null) {
        break missingId;
      }

      // Requires the root view to be a RelativeLayout; any other root type fails here with
      // ClassCastException before the last lookup runs.
      RelativeLayout fragmentVideoAttachmentContainer = (RelativeLayout) rootView;

      id = R.id.reverse_time_txt;
      TextView reverseTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (reverseTimeTxt == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new FragmentAudioFragmentBinding((RelativeLayout) rootView, audioControlsContainer,
          audioCountdownTimer, audioFlagButton, audioFlagEdittext, audioFlagList,
          audioForwardButton, audioLabelTextDelete, audioPlayPauseButton, audioReverseButton,
          audioSeekbarContainer, audioTimer, forwardTimeTxt, fragmentAudioProgress,
          fragmentVideoAttachmentContainer, reverseTimeTxt);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form for the message;
    // for example, a missing audio_timer yields a name ending in id/audio_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
