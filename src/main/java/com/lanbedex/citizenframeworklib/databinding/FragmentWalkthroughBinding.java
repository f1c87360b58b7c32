/*
 * Binds the walkthrough layout, a LinearLayout root with four required children: an image, a
 * LinearLayout text block, and heading and body TextViews. The inflate overloads inflate the
 * layout and pass the root to bind. Bind looks each child up from the root in a fixed order and
 * throws with the resource name of the first one missing. A holder is built only when all four are
 * found.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentWalkthroughBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentWalkthroughImage;

  /**
   * Found by id under the root like the other children; the heading and body are also looked up
   * from the root, not from inside this view.
   */
  @NonNull
  public final LinearLayout fragmentWalkthroughText;

  @NonNull
  public final TextView fragmentWalkthroughTextBody;

  @NonNull
  public final TextView fragmentWalkthroughTextHeading;

  private FragmentWalkthroughBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentWalkthroughImage,
      @NonNull LinearLayout fragmentWalkthroughText,
      @NonNull TextView fragmentWalkthroughTextBody,
      @NonNull TextView fragmentWalkthroughTextHeading) {
    this.rootView = rootView;
    this.fragmentWalkthroughImage = fragmentWalkthroughImage;
    this.fragmentWalkthroughText = fragmentWalkthroughText;
    this.fragmentWalkthroughTextBody = fragmentWalkthroughTextBody;
    this.fragmentWalkthroughTextHeading = fragmentWalkthroughTextHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the root gets layout params from it; attaching is done below only when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragment_walkthrough_image;
      ImageView fragmentWalkthroughImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWalkthroughImage == null) {
        break missingId;
      }

      id = R.id.fragment_walkthrough_text;
      LinearLayout fragmentWalkthroughText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWalkthroughText == null) {
        break missingId;
      }

      // Body is checked before heading, so if both are missing the exception names the body.
      id = R.id.fragment_walkthrough_text_body;
      TextView fragmentWalkthroughTextBody = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists under the root, which breaks out before
      // the heading is checked.
      if (fragmentWalkthroughTextBody == null) {
        break missingId;
      }

      id = R.id.fragment_walkthrough_text_heading;
      TextView fragmentWalkthroughTextHeading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWalkthroughTextHeading == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root of another type throws
      // ClassCastException only once all children are found.
      return new FragmentWalkthroughBinding((LinearLayout) rootView, fragmentWalkthroughImage,
          fragmentWalkthroughText, fragmentWalkthroughTextBody, fragmentWalkthroughTextHeading);
    }
    // id holds the identifier of the lookup that failed, and getResourceName gives the readable
    // name put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
