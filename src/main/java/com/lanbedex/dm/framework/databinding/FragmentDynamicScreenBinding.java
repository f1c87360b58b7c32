/*
 * Binds the fragment_dynamic_screen layout to typed fields: a FrameLayout root holding two
 * LinearLayouts and a progress bar. The inflate overloads build the tree and pass its root to
 * bind. bind fetches the three children by id in a fixed order and returns an instance only when
 * all exist, throwing otherwise.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentDynamicScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentDynamicOverlayContent;

  @NonNull
  public final ProgressBar fragmentDynamicScreenProgress;

  @NonNull
  public final LinearLayout fragmentListInformationalContainer;

  private FragmentDynamicScreenBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentDynamicOverlayContent,
      @NonNull ProgressBar fragmentDynamicScreenProgress,
      @NonNull LinearLayout fragmentListInformationalContainer) {
    this.rootView = rootView;
    this.fragmentDynamicOverlayContent = fragmentDynamicOverlayContent;
    this.fragmentDynamicScreenProgress = fragmentDynamicScreenProgress;
    this.fragmentListInformationalContainer = fragmentListInformationalContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching happens through addView,
    // so the flag alone decides it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dynamic_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it at the missing view. If the overlay
    // and progress views exist but fragment_list_informational_container does not, the message
    // names that container.
    missingId: {
      id = R.id.fragment_dynamic_overlay_content;
      LinearLayout fragmentDynamicOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicOverlayContent == null) {
        break missingId;
      }

      id = R.id.fragment_dynamic_screen_progress;
      ProgressBar fragmentDynamicScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicScreenProgress == null) {
        break missingId;
      }

      id = R.id.fragment_list_informational_container;
      LinearLayout fragmentListInformationalContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListInformationalContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; otherwise it throws
      // ClassCastException after all lookups have passed.
      return new FragmentDynamicScreenBinding((FrameLayout) rootView,
          fragmentDynamicOverlayContent, fragmentDynamicScreenProgress,
          fragmentListInformationalContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
