/*
 * Binds the allegation-circle layout. Its root view is itself the ImageView, so bind needs no
 * child lookups, and rootView and allegationCircle refer to the same object.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class AllegationCircleBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView allegationCircle;

  private AllegationCircleBinding(@NonNull ImageView rootView, @NonNull ImageView allegationCircle) {
    this.rootView = rootView;
    this.allegationCircle = allegationCircle;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllegationCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the image view is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllegationCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.allegation_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllegationCircleBinding bind(@NonNull View rootView) {
    // This check runs despite the @NonNull annotation, so a null argument fails here with the
    // message rootView instead of yielding a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not an ImageView; that includes the
    // included view inside an allegation row.
    ImageView allegationCircle = (ImageView) rootView;
    return new AllegationCircleBinding((ImageView) rootView, allegationCircle);
  }
}
