/*
 * Gives typed access to the client details screen, whose root is a ScrollView holding header,
 * image, name, role, date, caution and custom-content views. inflate builds
 * fragment_client_details and delegates to bind. bind finds each of the ten children by id, stops
 * at the first that is missing, and otherwise passes all of them to the private constructor. A
 * failed lookup surfaces as a NullPointerException naming that id, so callers can rely on every
 * public field being non-null.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

/**
 * getRoot returns the ScrollView type rather than a plain View, so callers can use scroll methods
 * without casting.
 */
public final class FragmentClientDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView fragmentClientDetailsCautions;

  @NonNull
  public final TextView fragmentClientDetailsCautionsText;

  @NonNull
  public final TextView fragmentClientDetailsDob;

  @NonNull
  public final RelativeLayout fragmentClientDetailsHeader;

  @NonNull
  public final CircleImageView fragmentClientDetailsImage;

  @NonNull
  public final RelativeLayout fragmentClientDetailsImageContainer;

  @NonNull
  public final TextView fragmentClientDetailsName;

  @NonNull
  public final TextView fragmentClientDetailsRole;

  /**
   * Typed only as View, so the child with this id may be any view class; no narrower cast is
   * applied.
   */
  @NonNull
  public final View fragmentClientSpecialCautionAnchor;

  @NonNull
  public final LinearLayout fragmentDetailsCustom;

  /**
   * Only bind calls this, after all lookups succeeded, so the constructor does no checks of its
   * own.
   */
  private FragmentClientDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView fragmentClientDetailsCautions,
      @NonNull TextView fragmentClientDetailsCautionsText,
      @NonNull TextView fragmentClientDetailsDob,
      @NonNull RelativeLayout fragmentClientDetailsHeader,
      @NonNull CircleImageView fragmentClientDetailsImage,
      @NonNull RelativeLayout fragmentClientDetailsImageContainer,
      @NonNull TextView fragmentClientDetailsName, @NonNull TextView fragmentClientDetailsRole,
      @NonNull View fragmentClientSpecialCautionAnchor,
      @NonNull LinearLayout fragmentDetailsCustom) {
    this.rootView = rootView;
    this.fragmentClientDetailsCautions = fragmentClientDetailsCautions;
    this.fragmentClientDetailsCautionsText = fragmentClientDetailsCautionsText;
    this.fragmentClientDetailsDob = fragmentClientDetailsDob;
    this.fragmentClientDetailsHeader = fragmentClientDetailsHeader;
    this.fragmentClientDetailsImage = fragmentClientDetailsImage;
    this.fragmentClientDetailsImageContainer = fragmentClientDetailsImageContainer;
    this.fragmentClientDetailsName = fragmentClientDetailsName;
    this.fragmentClientDetailsRole = fragmentClientDetailsRole;
    this.fragmentClientSpecialCautionAnchor = fragmentClientSpecialCautionAnchor;
    this.fragmentDetailsCustom = fragmentDetailsCustom;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot(), and its layout params come from
    // wherever it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout params; attaching is done by addView when
    // requested. That request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_client_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; after a break it still holds the failing id for the
    // message.
    int id;
    // A labeled block replaces nested ifs: any missing child breaks out and skips the return, so
    // the code after the block always throws.
    missingId: {
      id = R.id.fragment_client_details_cautions;
      ImageView fragmentClientDetailsCautions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsCautions == null) {
        break missingId;
      }

      id = R.id.fragment_client_details_cautions_text;
      TextView fragmentClientDetailsCautionsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsCautionsText == null) {
        break missingId;
      }

      id = R.id.fragment_client_details_dob;
      TextView fragmentClientDetailsDob = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsDob == null) {
        break missingId;
      }

      id = R.id.fragment_client_details_header;
      RelativeLayout fragmentClientDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsHeader == null) {
        break missingId;
      }

      id = R.id.fragment_client_details_image;
      CircleImageView fragmentClientDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsImage == null) {
        break missingId;
      }

      // Each local's declared type must match the view in the layout. findChildViewById returns a
      // generic type, so a mismatch fails at this assignment with ClassCastException instead of
      // the missing-view error.
      id = R.id.fragment_client_details_image_container;
      RelativeLayout fragmentClientDetailsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsImageContainer == null) {
        break missingId;
      }

      id = R.id.fragment_client_details_name;
      TextView fragmentClientDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsName == null) {
        break missingId;
      }

      id = R.id.fragment_client_details_role;
      TextView fragmentClientDetailsRole = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientDetailsRole == null) {
        break missingId;
      }

      id = R.id.fragment_client_special_caution_anchor;
      View fragmentClientSpecialCautionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSpecialCautionAnchor == null) {
        break missingId;
      }

      id = R.id.fragment_details_custom;
      LinearLayout fragmentDetailsCustom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsCustom == null) {
        break missingId;
      }

      // The root cast requires fragment_client_details to have a ScrollView at its top; any other
      // root type throws ClassCastException here.
      return new FragmentClientDetailsBinding((ScrollView) rootView, fragmentClientDetailsCautions,
          fragmentClientDetailsCautionsText, fragmentClientDetailsDob, fragmentClientDetailsHeader,
          fragmentClientDetailsImage, fragmentClientDetailsImageContainer, fragmentClientDetailsName,
          fragmentClientDetailsRole, fragmentClientSpecialCautionAnchor, fragmentDetailsCustom);
    }
    // Example: if fragment_client_details_dob is absent, the two lookups before it pass, id holds
    // that view's id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
