/*
 * Gives typed access to the video attachment layout's views. inflate builds
 * R.layout.fragment_video_attachment, and bind gathers a play icon, a progress bar and an
 * ExoPlayer PlayerView under a RelativeLayout root. The root is used twice: as the value getRoot
 * returns and as the container field. So only three child views are searched for, and only those
 * three can be reported missing.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentVideoAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout fragmentVideoAttachmentContainer;

  @NonNull
  public final ImageView fragmentVideoAttachmentPlay;

  @NonNull
  public final ProgressBar fragmentVideoAttachmentProgress;

  /**
   * The view with this id must be an ExoPlayer PlayerView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final PlayerView videoPlayer;

  private FragmentVideoAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentVideoAttachmentContainer,
      @NonNull ImageView fragmentVideoAttachmentPlay,
      @NonNull ProgressBar fragmentVideoAttachmentProgress, @NonNull PlayerView videoPlayer) {
    this.rootView = rootView;
    this.fragmentVideoAttachmentContainer = fragmentVideoAttachmentContainer;
    this.fragmentVideoAttachmentPlay = fragmentVideoAttachmentPlay;
    this.fragmentVideoAttachmentProgress = fragmentVideoAttachmentProgress;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only supplies layout params here. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The container is the root view, so it is cast rather than searched for and never triggers
      // the missing-view error. If the root is not a RelativeLayout, this cast fails with
      // ClassCastException before any lookup runs.
      RelativeLayout fragmentVideoAttachmentContainer = (RelativeLayout) rootView;

      // The three lookups stop at the first missing view. For example, with no play icon the
      // message names fragment_video_attachment_play, and the player is never checked.
      id = R.id.fragment_video_attachment_play;
      ImageView fragmentVideoAttachmentPlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoAttachmentPlay == null) {
        break missingId;
      }

      id = R.id.fragment_video_attachment_progress;
      ProgressBar fragmentVideoAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoAttachmentProgress == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentVideoAttachmentBinding((RelativeLayout) rootView,
          fragmentVideoAttachmentContainer, fragmentVideoAttachmentPlay,
          fragmentVideoAttachmentProgress, videoPlayer);
    }
    // Turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
