/*
 * Gives typed access to the activity_expectations_overlay layout by inflating it into a required
 * parent that becomes the binding's root. bind finds four children in a fixed order, an EditText,
 * a ScrollView and two TextViews, and builds the binding only when every one is present. Otherwise
 * the first missing id is reported through a NullPointerException.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityExpectationsOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText expectationsField;

  @NonNull
  public final ScrollView expectionsPageFields;

  @NonNull
  public final TextView viewExpectationsField;

  @NonNull
  public final TextView viewTextHeading;

  private ActivityExpectationsOverlayBinding(@NonNull View rootView,
      @NonNull EditText expectationsField, @NonNull ScrollView expectionsPageFields,
      @NonNull TextView viewExpectationsField, @NonNull TextView viewTextHeading) {
    this.rootView = rootView;
    this.expectationsField = expectationsField;
    this.expectionsPageFields = expectionsPageFields;
    this.viewExpectationsField = viewExpectationsField;
    this.viewTextHeading = viewTextHeading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpectationsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the views go into the parent and bind works on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent, so its return value is not needed.
    inflater.inflate(R.layout.activity_expectations_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityExpectationsOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Lookups run in field order; if only the heading is missing, the first three succeed and id
    // ends as view_text_heading, the name reported.
    missingId: {
      id = R.id.expectations_field;
      EditText expectationsField = ViewBindings.findChildViewById(rootView, id);
      if (expectationsField == null) {
        break missingId;
      }

      id = R.id.expections_page_fields;
      ScrollView expectionsPageFields = ViewBindings.findChildViewById(rootView, id);
      if (expectionsPageFields == null) {
        break missingId;
      }

      id = R.id.view_expectations_field;
      TextView viewExpectationsField = ViewBindings.findChildViewById(rootView, id);
      if (viewExpectationsField == null) {
        break missingId;
      }

      id = R.id.view_text_heading;
      TextView viewTextHeading = ViewBindings.findChildViewById(rootView, id);
      if (viewTextHeading == null) {
        break missingId;
      }

      // The root stays a plain View, so no cast can fail here.
      return new ActivityExpectationsOverlayBinding(rootView, expectationsField,
          expectionsPageFields, viewExpectationsField, viewTextHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
