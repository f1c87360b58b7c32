/*
 * Inflates or wraps the image_with_name layout and keeps typed references to its two name
 * TextViews and its CircleImageView. Both inflate overloads end in bind, which is the only place
 * the child views are resolved. A layout that lacks any of the three ids, or whose root is not a
 * LinearLayout, fails inside bind.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class ImageWithNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allegationClientFirstName;

  @NonNull
  public final TextView allegationClientLastName;

  @NonNull
  public final CircleImageView clientAllegationImage;

  private ImageWithNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allegationClientFirstName, @NonNull TextView allegationClientLastName,
      @NonNull CircleImageView clientAllegationImage) {
    this.rootView = rootView;
    this.allegationClientFirstName = allegationClientFirstName;
    this.allegationClientLastName = allegationClientLastName;
    this.clientAllegationImage = clientAllegationImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the explicit addView, so bind always gets the layout's own root. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.image_with_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps out of the labelled block with id still holding the id being searched.
    // For example, if the last-name view is absent, id equals R.id.allegation_client_last_name and
    // the exception names that resource.
    missingId: {
      id = R.id.allegation_client_first_name;
      TextView allegationClientFirstName = ViewBindings.findChildViewById(rootView, id);
      if (allegationClientFirstName == null) {
        break missingId;
      }

      id = R.id.allegation_client_last_name;
      TextView allegationClientLastName = ViewBindings.findChildViewById(rootView, id);
      if (allegationClientLastName == null) {
        break missingId;
      }

      id = R.id.client_allegation_image;
      CircleImageView clientAllegationImage = ViewBindings.findChildViewById(rootView, id);
      if (clientAllegationImage == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ImageWithNameBinding((LinearLayout) rootView, allegationClientFirstName,
          allegationClientLastName, clientAllegationImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
