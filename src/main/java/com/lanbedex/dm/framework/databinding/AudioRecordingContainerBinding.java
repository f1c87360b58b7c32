/*
 * Wraps the audio_recording_container layout in a typed holder of its required views. Callers
 * either inflate the layout through inflate, which always ends in bind, or call bind on a view
 * tree they already have. bind looks up 17 child views in a fixed order and casts the root to a
 * RelativeLayout. The first id that is not found stops the lookups and becomes a
 * NullPointerException that names that id. Once a binding exists, every public field refers to a
 * live view, and no field is reassigned after construction.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * Holds one final reference for each required view of the layout. Its only constructor is private,
 * so instances come only from inflate or bind, after every lookup has succeeded.
 */
public final class AudioRecordingContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself: bind fills it by casting rootView, not by a lookup, so it and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout attachmentContainerParent;

  @NonNull
  public final TextView audioRecordingText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final ImageView collapseFlagButton;

  @NonNull
  public final ImageView collapseRecordBlinkImg;

  @NonNull
  public final RelativeLayout collapsedView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final ImageView expandRecordBlinkImg;

  @NonNull
  public final RelativeLayout expandedView;

  @NonNull
  public final RelativeLayout expandedViewTop;

  @NonNull
  public final EditText noteAudioInterviewEditbox;

  @NonNull
  public final Button recordButton;

  @NonNull
  public final Button recordFinishButton;

  @NonNull
  public final Button recordFlag;

  @NonNull
  public final TextView recordingExpandedText;

  /**
   * The collapsed and expanded timers are separate Chronometer views found under different ids, so
   * each keeps its own base time and running state.
   */
  @NonNull
  public final Chronometer recordingTimeCollapsedText;

  @NonNull
  public final Chronometer recordingTimeExpandedText;

  private AudioRecordingContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout attachmentContainerParent, @NonNull TextView audioRecordingText,
      @NonNull ImageView closeButton, @NonNull ImageView collapseButton,
      @NonNull ImageView collapseFlagButton, @NonNull ImageView collapseRecordBlinkImg,
      @NonNull RelativeLayout collapsedView, @NonNull ImageView expandButton,
      @NonNull ImageView expandRecordBlinkImg, @NonNull RelativeLayout expandedView,
      @NonNull RelativeLayout expandedViewTop, @NonNull EditText noteAudioInterviewEditbox,
      @NonNull Button recordButton, @NonNull Button recordFinishButton,
      @NonNull Button recordFlag, @NonNull TextView recordingExpandedText,
      @NonNull Chronometer recordingTimeCollapsedText,
      @NonNull Chronometer recordingTimeExpandedText) {
    this.rootView = rootView;
    this.attachmentContainerParent = attachmentContainerParent;
    this.audioRecordingText = audioRecordingText;
    this.closeButton = closeButton;
    this.collapseButton = collapseButton;
    this.collapseFlagButton = collapseFlagButton;
    this.collapseRecordBlinkImg = collapseRecordBlinkImg;
    this.collapsedView = collapsedView;
    this.expandButton = expandButton;
    this.expandRecordBlinkImg = expandRecordBlinkImg;
    this.expandedView = expandedView;
    this.expandedViewTop = expandedViewTop;
    this.noteAudioInterviewEditbox = noteAudioInterviewEditbox;
    this.recordButton = recordButton;
    this.recordFinishButton = recordFinishButton;
    this.recordFlag = recordFlag;
    this.recordingExpandedText = recordingExpandedText;
    this.recordingTimeCollapsedText = recordingTimeCollapsedText;
    this.recordingTimeExpandedText = recordingTimeExpandedText;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
   * layout_ attributes are dropped and the returned root is attached to nothing.
   */
  @NonNull
  public static AudioRecordingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies LayoutParams, then adds the root by
   * hand when asked. parent must be non-null whenever attachToParent is true, because addView is
   * called on it.
   */
  @NonNull
  public static AudioRecordingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_recording_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is declared outside the labelled block so that, after a break, it still holds the id whose
   * lookup failed. The first missing id in lookup order is the only one reported. A root that is
   * not a RelativeLayout fails with ClassCastException instead.
   */
  @NonNull
  public static AudioRecordingContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView, so the root's own view is taken by a cast
      // rather than a lookup.
      RelativeLayout attachmentContainerParent = (RelativeLayout) rootView;

      // Each step assigns id before its lookup; if this order were reversed, the error message
      // would name the previously checked view.
      id = R.id.audio_recording_text;
      TextView audioRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordingText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collapse_button;
      ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.collapse_flag_button;
      ImageView collapseFlagButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseFlagButton == null) {
        break missingId;
      }

      id = R.id.collapse_record_blink_img;
      ImageView collapseRecordBlinkImg = ViewBindings.findChildViewById(rootView, id);
      if (collapseRecordBlinkImg == null) {
        break missingId;
      }

      id = R.id.collapsed_view;
      RelativeLayout collapsedView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedView == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expand_record_blink_img;
      ImageView expandRecordBlinkImg = ViewBindings.findChildViewById(rootView, id);
      if (expandRecordBlinkImg == null) {
        break missingId;
      }

      id = R.id.expanded_view;
      RelativeLayout expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      id = R.id.expanded_view_top;
      RelativeLayout expandedViewTop = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewTop == null) {
        break missingId;
      }

      id = R.id.note_audio_interview_editbox;
      EditText noteAudioInterviewEditbox = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioInterviewEditbox == null) {
        break missingId;
      }

      id = R.id.record_button;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_finish_button;
      Button recordFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (recordFinishButton == null) {
        break missingId;
      }

      id = R.id.record_flag;
      Button recordFlag = ViewBindings.findChildViewById(rootView, id);
      if (recordFlag == null) {
        break missingId;
      }

      id = R.id.recording_expanded_text;
      TextView recordingExpandedText = ViewBindings.findChildViewById(rootView, id);
      if (recordingExpandedText == null) {
        break missingId;
      }

      id = R.id.recording_time_collapsed_text;
      Chronometer recordingTimeCollapsedText = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeCollapsedText == null) {
        break missingId;
      }

      id = R.id.recording_time_expanded_text;
      Chronometer recordingTimeExpandedText = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeExpandedText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as attachmentContainerParent,
      // so both fields hold the same object.
      return new AudioRecordingContainerBinding((RelativeLayout) rootView,
          attachmentContainerParent, audioRecordingText, closeButton, collapseButton,
          collapseFlagButton, collapseRecordBlinkImg, collapsedView, expandButton,
          expandRecordBlinkImg, expandedView, expandedViewTop, noteAudioInterviewEditbox,
          recordButton, recordFinishButton, recordFlag, recordingExpandedText,
          recordingTimeCollapsedText, recordingTimeExpandedText);
    }
    // Reached only through a break. For example, if collapse_button is absent, id still equals
    // R.id.collapse_button, getResourceName yields "<package>:id/collapse_button", and the message
    // reads "Missing required view with ID: <package>:id/collapse_button". The local String may
    // share the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
