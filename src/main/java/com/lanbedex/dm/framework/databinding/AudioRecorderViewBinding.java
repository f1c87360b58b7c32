/*
 * Gives typed access to the audio_recorder_view layout, whose root is the custom AudioRecorderView
 * holding two TextViews, an ImageView and two MaterialButtons. The inflate overloads inflate the
 * layout without attaching it, add it to the parent on request, and pass it to bind. bind looks up
 * the five children by ID in field order and casts the root once it reaches the audioRecorderView
 * field. It throws with the resource name of the first missing ID. The root is exposed both
 * through getRoot() and through the audioRecorderView field.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.attachments.AudioRecorderView;
import com.google.android.material.button.MaterialButton;

public final class AudioRecorderViewBinding implements ViewBinding {
  @NonNull
  private final AudioRecorderView rootView;

  @NonNull
  public final TextView activityMainAudioRecorder;

  @NonNull
  public final ImageView audioRecorderBlink;

  @NonNull
  public final MaterialButton audioRecorderFlag;

  @NonNull
  public final MaterialButton audioRecorderStop;

  /**
   * Same instance as the private root; no child with its own ID stands behind this field.
   */
  @NonNull
  public final AudioRecorderView audioRecorderView;

  @NonNull
  public final TextView audioRecordingText;

  private AudioRecorderViewBinding(@NonNull AudioRecorderView rootView,
      @NonNull TextView activityMainAudioRecorder, @NonNull ImageView audioRecorderBlink,
      @NonNull MaterialButton audioRecorderFlag, @NonNull MaterialButton audioRecorderStop,
      @NonNull AudioRecorderView audioRecorderView, @NonNull TextView audioRecordingText) {
    this.rootView = rootView;
    this.activityMainAudioRecorder = activityMainAudioRecorder;
    this.audioRecorderBlink = audioRecorderBlink;
    this.audioRecorderFlag = audioRecorderFlag;
    this.audioRecorderStop = audioRecorderStop;
    this.audioRecorderView = audioRecorderView;
    this.audioRecordingText = audioRecordingText;
  }

  @Override
  @NonNull
  public AudioRecorderView getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecorderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioRecorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; the addView below attaches the
    // view, so it is added at most once.
    View root = inflater.inflate(R.layout.audio_recorder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRecorderViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Each lookup searches the root's descendants, so the children found here sit below the
      // AudioRecorderView; the root itself is taken by cast further down.
      id = R.id.activity_main_audio_recorder;
      TextView activityMainAudioRecorder = ViewBindings.findChildViewById(rootView, id);
      if (activityMainAudioRecorder == null) {
        break missingId;
      }

      id = R.id.audio_recorder_blink;
      ImageView audioRecorderBlink = ViewBindings.findChildViewById(rootView, id);
      if (audioRecorderBlink == null) {
        break missingId;
      }

      id = R.id.audio_recorder_flag;
      MaterialButton audioRecorderFlag = ViewBindings.findChildViewById(rootView, id);
      if (audioRecorderFlag == null) {
        break missingId;
      }

      id = R.id.audio_recorder_stop;
      MaterialButton audioRecorderStop = ViewBindings.findChildViewById(rootView, id);
      if (audioRecorderStop == null) {
        break missingId;
      }

      // The root cast sits between the stop button lookup and the text lookup. A root of the wrong
      // class therefore throws ClassCastException before audio_recording_text is checked, even
      // when that child is missing.
      AudioRecorderView audioRecorderView = (AudioRecorderView) rootView;

      id = R.id.audio_recording_text;
      TextView audioRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordingText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every constructor argument is non-null.
      return new AudioRecorderViewBinding((AudioRecorderView) rootView,
          activityMainAudioRecorder, audioRecorderBlink, audioRecorderFlag, audioRecorderStop,
          audioRecorderView, audioRecordingText);
    }
    // For example, with every child present except the stop button, the first three lookups pass,
    // id holds audio_recorder_stop, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
