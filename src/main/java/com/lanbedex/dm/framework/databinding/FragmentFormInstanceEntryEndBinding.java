/*
 * Binds the fragment_form_instance_entry_end layout, a ScrollView root with one TextView, to typed
 * fields. inflate builds the tree and passes its root to bind, which looks up the TextView by id
 * and returns a binding only when it is found, throwing a NullPointerException with the id's
 * resource name otherwise.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentFormInstanceEntryEndBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fragmentFormInstanceFormEntryDescription;

  private FragmentFormInstanceEntryEndBinding(@NonNull ScrollView rootView,
      @NonNull TextView fragmentFormInstanceFormEntryDescription) {
    this.rootView = rootView;
    this.fragmentFormInstanceFormEntryDescription = fragmentFormInstanceFormEntryDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormInstanceEntryEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormInstanceEntryEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams; addView needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_form_instance_entry_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormInstanceEntryEndBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break leaves id at fragment_form_instance_form_entry_description,
    // the name the exception reports.
    missingId: {
      id = R.id.fragment_form_instance_form_entry_description;
      TextView fragmentFormInstanceFormEntryDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceFormEntryDescription == null) {
        break missingId;
      }

      // The root must be a ScrollView; otherwise the cast throws ClassCastException after the
      // TextView has been found.
      return new FragmentFormInstanceEntryEndBinding((ScrollView) rootView,
          fragmentFormInstanceFormEntryDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
