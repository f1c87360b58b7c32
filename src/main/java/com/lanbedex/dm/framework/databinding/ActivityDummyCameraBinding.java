/*
 * Gives typed access to the activity_dummy_camera layout, a FrameLayout root with one Button.
 * inflate builds the view detached, attaches it only when attachToParent is true, and passes it to
 * bind. bind returns a binding only when the button is found; otherwise it throws a
 * NullPointerException carrying the button id's resource name.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityDummyCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dummyCameraButton;

  private ActivityDummyCameraBinding(@NonNull FrameLayout rootView,
      @NonNull Button dummyCameraButton) {
    this.rootView = rootView;
    this.dummyCameraButton = dummyCameraButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDummyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDummyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so bind always receives the new layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_dummy_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDummyCameraBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.dummy_camera_button;
      Button dummyCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (dummyCameraButton == null) {
        break missingId;
      }

      // Casting the root requires a FrameLayout; another root type throws ClassCastException.
      return new ActivityDummyCameraBinding((FrameLayout) rootView, dummyCameraButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
