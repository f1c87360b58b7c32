/*
 * Binds the disclaimer layout's accept button and body text view to typed fields, and checks that
 * both exist before building the binding. The inflate methods inflate R.layout.fragment_disclaimer
 * and pass the root to bind, which throws a NullPointerException naming the first missing id.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

/**
 * A view binding for the disclaimer fragment
 */
public final class FragmentDisclaimerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityDisclaimerAcceptButton;

  @NonNull
  public final TextView fragmentDisclaimerBody;

  /**
   * Only bind calls this, after both views were found, so neither field is null.
   */
  private FragmentDisclaimerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityDisclaimerAcceptButton, @NonNull TextView fragmentDisclaimerBody) {
    this.rootView = rootView;
    this.activityDisclaimerAcceptButton = activityDisclaimerAcceptButton;
    this.fragmentDisclaimerBody = fragmentDisclaimerBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind expects.
    // Attaching happens below when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked first, so if both views are missing the error names
    // activity_disclaimer_accept_button.
    missingId: {
      id = R.id.activity_disclaimer_accept_button;
      Button activityDisclaimerAcceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (activityDisclaimerAcceptButton == null) {
        break missingId;
      }

      id = R.id.fragment_disclaimer_body;
      TextView fragmentDisclaimerBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentDisclaimerBody == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; another root type throws ClassCastException here.
      return new FragmentDisclaimerBinding((RelativeLayout) rootView,
          activityDisclaimerAcceptButton, fragmentDisclaimerBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
