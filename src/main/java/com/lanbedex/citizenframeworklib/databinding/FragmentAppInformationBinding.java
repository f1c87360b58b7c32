/*
 * Wraps the fragment_app_information layout, a ConstraintLayout root with a toolbar, top and
 * bottom logos, an information text, a switch and two Guidelines. inflate creates the layout and
 * passes the root to bind. bind looks up all seven children by id in field order and throws,
 * naming the first one missing. The Guidelines are required like any other view, so bind fails if
 * either is removed from the layout.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentAppInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appInformationBottomLogo;

  @NonNull
  public final SwitchMaterial appInformationHideSwitch;

  @NonNull
  public final TextView appInformationText;

  @NonNull
  public final ImageView appInformationTopLogo;

  /**
   * A Guideline is a View, so findChildViewById returns it like any other child and it can be
   * adjusted through this field.
   */
  @NonNull
  public final Guideline bottomLogoMaxHeightGuideline;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Guideline topLogoMaxHeightGuideline;

  private FragmentAppInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appInformationBottomLogo,
      @NonNull SwitchMaterial appInformationHideSwitch, @NonNull TextView appInformationText,
      @NonNull ImageView appInformationTopLogo, @NonNull Guideline bottomLogoMaxHeightGuideline,
      @NonNull MaterialToolbar toolbar, @NonNull Guideline topLogoMaxHeightGuideline) {
    this.rootView = rootView;
    this.appInformationBottomLogo = appInformationBottomLogo;
    this.appInformationHideSwitch = appInformationHideSwitch;
    this.appInformationText = appInformationText;
    this.appInformationTopLogo = appInformationTopLogo;
    this.bottomLogoMaxHeightGuideline = bottomLogoMaxHeightGuideline;
    this.toolbar = toolbar;
    this.topLogoMaxHeightGuideline = topLogoMaxHeightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent gives a root that gets no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentAppInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; adding to parent is left to
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_app_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInformationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so when a lookup returns null and breaks out, id
    // names that view.
    missingId: {
      id = R.id.app_information_bottom_logo;
      ImageView appInformationBottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInformationBottomLogo == null) {
        break missingId;
      }

      id = R.id.app_information_hide_switch;
      SwitchMaterial appInformationHideSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appInformationHideSwitch == null) {
        break missingId;
      }

      id = R.id.app_information_text;
      TextView appInformationText = ViewBindings.findChildViewById(rootView, id);
      if (appInformationText == null) {
        break missingId;
      }

      id = R.id.app_information_top_logo;
      ImageView appInformationTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (appInformationTopLogo == null) {
        break missingId;
      }

      id = R.id.bottom_logo_max_height_guideline;
      Guideline bottomLogoMaxHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogoMaxHeightGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_logo_max_height_guideline;
      Guideline topLogoMaxHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topLogoMaxHeightGuideline == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAppInformationBinding((ConstraintLayout) rootView,
          appInformationBottomLogo, appInformationHideSwitch, appInformationText,
          appInformationTopLogo, bottomLogoMaxHeightGuideline, toolbar, topLogoMaxHeightGuideline);
    }
    // For example, with the toolbar missing, the first five lookups succeed and id is
    // R.id.toolbar. The message ends with its resource name from getResourceName, and
    // top_logo_max_height_guideline is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
