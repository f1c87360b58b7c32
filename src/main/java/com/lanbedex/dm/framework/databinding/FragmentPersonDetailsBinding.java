/*
 * Binds the person details layout, a ScrollView holding a LinearLayout and a CaptionView found by
 * ID. bind checks the custom container first and the empty caption second, returning a binding
 * only when both exist and otherwise throwing with the first missing ID's resource name.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;

public final class FragmentPersonDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout fragmentPersonDetailsCustom;

  @NonNull
  public final CaptionView fragmentPersonDetailsEmpty;

  private FragmentPersonDetailsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout fragmentPersonDetailsCustom,
      @NonNull CaptionView fragmentPersonDetailsEmpty) {
    this.rootView = rootView;
    this.fragmentPersonDetailsCustom = fragmentPersonDetailsCustom;
    this.fragmentPersonDetailsEmpty = fragmentPersonDetailsEmpty;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_person_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, which
    // the code after the block turns into a name.
    missingId: {
      id = R.id.fragment_person_details_custom;
      LinearLayout fragmentPersonDetailsCustom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonDetailsCustom == null) {
        break missingId;
      }

      id = R.id.fragment_person_details_empty;
      // Reached only after the custom container was found, so if both are missing the error names
      // fragment_person_details_custom.
      CaptionView fragmentPersonDetailsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonDetailsEmpty == null) {
        break missingId;
      }

      return new FragmentPersonDetailsBinding((ScrollView) rootView,
          fragmentPersonDetailsCustom, fragmentPersonDetailsEmpty);
    }
    // getResourceName yields package:type/entry text, so the message ends in, for example,
    // id/fragment_person_details_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
