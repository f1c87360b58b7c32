/*
 * Wraps the views of the minimal_audio_recorder layout so callers reach the blink image, expanded
 * container, two buttons, label and chronometer through typed final fields instead of repeated ID
 * lookups. Unlike the other bindings here, inflate puts the layout's views straight into a
 * required parent and then binds that parent, so getRoot returns the caller's ViewGroup. bind
 * checks each required ID in turn and fails on the first one it cannot find.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class MinimalAudioRecorderBinding implements ViewBinding {
  /**
   * The view the children were found under. For instances made by inflate this is the parent
   * passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView expandRecordBlinkImg;

  @NonNull
  public final RelativeLayout expandedView;

  @NonNull
  public final Button recordFinishButton;

  @NonNull
  public final Button recordFlag;

  @NonNull
  public final TextView recordingExpandedText;

  @NonNull
  public final Chronometer recordingTimeExpandedText;

  /**
   * Private so that instances come only from bind, which checks every view argument for null
   * before calling it.
   */
  private MinimalAudioRecorderBinding(@NonNull View rootView,
      @NonNull ImageView expandRecordBlinkImg, @NonNull RelativeLayout expandedView,
      @NonNull Button recordFinishButton, @NonNull Button recordFlag,
      @NonNull TextView recordingExpandedText, @NonNull Chronometer recordingTimeExpandedText) {
    this.rootView = rootView;
    this.expandRecordBlinkImg = expandRecordBlinkImg;
    this.expandedView = expandedView;
    this.recordFinishButton = recordFinishButton;
    this.recordFlag = recordFlag;
    this.recordingExpandedText = recordingExpandedText;
    this.recordingTimeExpandedText = recordingTimeExpandedText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimalAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached into parent and parent itself is bound, so there is no valid result
    // without one; failing here names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is dropped
    // because parent is what gets bound.
    inflater.inflate(R.layout.minimal_audio_recorder, parent);
    return bind(parent);
  }

  @NonNull
  public static MinimalAudioRecorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID most recently tried, so breaking out leaves it set to the first
    // missing view. For example, if expand_record_blink_img is found but expanded_view is not, the
    // exception names the id/expanded_view resource and the later views are never searched for.
    missingId: {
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

      id = R.id.recording_time_expanded_text;
      Chronometer recordingTimeExpandedText = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeExpandedText == null) {
        break missingId;
      }

      return new MinimalAudioRecorderBinding(rootView, expandRecordBlinkImg, expandedView,
          recordFinishButton, recordFlag, recordingExpandedText, recordingTimeExpandedText);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
