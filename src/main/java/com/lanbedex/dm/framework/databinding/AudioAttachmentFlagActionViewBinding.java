/*
 * Binds the audio_attachment_flag_action_view layout, whose root is a custom ToolbarItemLayout
 * holding one required TextView. The inflate overloads build the tree and pass it to bind, which
 * looks up that TextView by ID and throws a NullPointerException naming the ID if it is absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.ToolbarItemLayout;

public final class AudioAttachmentFlagActionViewBinding implements ViewBinding {
  @NonNull
  private final ToolbarItemLayout rootView;

  @NonNull
  public final TextView audioAttachmentFlagActionViewText;

  private AudioAttachmentFlagActionViewBinding(@NonNull ToolbarItemLayout rootView,
      @NonNull TextView audioAttachmentFlagActionViewText) {
    this.rootView = rootView;
    this.audioAttachmentFlagActionViewText = audioAttachmentFlagActionViewText;
  }

  @Override
  @NonNull
  public ToolbarItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioAttachmentFlagActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioAttachmentFlagActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters here; attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.audio_attachment_flag_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioAttachmentFlagActionViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.audio_attachment_flag_action_view_text;
      // The lookup searches the root's descendants, not the root itself, so the root can never
      // satisfy this ID.
      TextView audioAttachmentFlagActionViewText = ViewBindings.findChildViewById(rootView, id);
      if (audioAttachmentFlagActionViewText == null) {
        break missingId;
      }

      // A root that is not a ToolbarItemLayout fails this cast with ClassCastException, after the
      // child lookup has already passed.
      return new AudioAttachmentFlagActionViewBinding((ToolbarItemLayout) rootView,
          audioAttachmentFlagActionViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
