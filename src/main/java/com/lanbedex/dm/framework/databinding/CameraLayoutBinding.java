/*
 * Binds the camera_layout screen: a RelativeLayout root holding a control panel, start and stop
 * buttons, a recording label, a blink image, a size label, a Chronometer timer and a FrameLayout
 * named videoview. inflate builds the tree without attaching it, adds it to the parent only on
 * request, and hands it to bind. bind resolves all eight children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Fields are final and assigned once, so
 * a binding stays tied to the tree it was created from.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * Every public field is guaranteed non-null after construction, so callers can register listeners
 * or update text without null checks.
 */
public final class CameraLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout controlView;

  @NonNull
  public final ImageButton recordVideo;

  @NonNull
  public final ImageButton recordVideoStop;

  @NonNull
  public final TextView recordingVideoText;

  @NonNull
  public final ImageView videoRecBlinkImg;

  @NonNull
  public final TextView videoSize;

  @NonNull
  public final Chronometer videoTime;

  /**
   * Typed as a FrameLayout, so the layout's videoview element must be a FrameLayout or a subclass
   * of it for the lookup's result to fit this field.
   */
  @NonNull
  public final FrameLayout videoview;

  /**
   * Private, and reached only from bind after all eight lookups succeed.
   */
  private CameraLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout controlView, @NonNull ImageButton recordVideo,
      @NonNull ImageButton recordVideoStop, @NonNull TextView recordingVideoText,
      @NonNull ImageView videoRecBlinkImg, @NonNull TextView videoSize,
      @NonNull Chronometer videoTime, @NonNull FrameLayout videoview) {
    this.rootView = rootView;
    this.controlView = controlView;
    this.recordVideo = recordVideo;
    this.recordVideoStop = recordVideoStop;
    this.recordingVideoText = recordingVideoText;
    this.videoRecBlinkImg = videoRecBlinkImg;
    this.videoSize = videoSize;
    this.videoTime = videoTime;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only provides LayoutParams; with true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order: control_view, record_video, record_video_stop, recording_video_text,
   * video_rec_blink_img, video_size, video_time, videoview. The first missing one ends the block,
   * and id keeps its value for the error message.
   */
  @NonNull
  public static CameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.control_view;
      RelativeLayout controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.record_video;
      ImageButton recordVideo = ViewBindings.findChildViewById(rootView, id);
      if (recordVideo == null) {
        break missingId;
      }

      id = R.id.record_video_stop;
      ImageButton recordVideoStop = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoStop == null) {
        break missingId;
      }

      id = R.id.recording_video_text;
      TextView recordingVideoText = ViewBindings.findChildViewById(rootView, id);
      if (recordingVideoText == null) {
        break missingId;
      }

      id = R.id.video_rec_blink_img;
      ImageView videoRecBlinkImg = ViewBindings.findChildViewById(rootView, id);
      if (videoRecBlinkImg == null) {
        break missingId;
      }

      id = R.id.video_size;
      TextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_time;
      Chronometer videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      id = R.id.videoview;
      FrameLayout videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // The root cast comes last, so a tree whose top view is not a RelativeLayout fails with
      // ClassCastException only after all lookups succeed.
      return new CameraLayoutBinding((RelativeLayout) rootView, controlView, recordVideo,
          recordVideoStop, recordingVideoText, videoRecBlinkImg, videoSize, videoTime, videoview);
    }
    // For example, a tree without video_time passes six checks and ends here with "Missing
    // required view with ID: <package>:id/video_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
