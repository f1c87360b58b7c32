/*
 * Inflates the dialog_media_file_flag layout and holds typed references to its details EditText,
 * RecyclerView list and ViewSwitcher, with a LinearLayout as the root. The inflate overloads pass
 * the new root to bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first one it cannot find. Otherwise it builds the immutable holder that getRoot
 * exposes.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DialogMediaFileFlagBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a LinearLayout; bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogMediaFileFlagDetails;

  @NonNull
  public final RecyclerView dialogMediaFileFlagList;

  /**
   * ViewSwitcher found under dialog_media_file_flag_switcher. The binding only holds it; which
   * child it shows is left to callers.
   */
  @NonNull
  public final ViewSwitcher dialogMediaFileFlagSwitcher;

  private DialogMediaFileFlagBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogMediaFileFlagDetails,
      @NonNull RecyclerView dialogMediaFileFlagList,
      @NonNull ViewSwitcher dialogMediaFileFlagSwitcher) {
    this.rootView = rootView;
    this.dialogMediaFileFlagDetails = dialogMediaFileFlagDetails;
    this.dialogMediaFileFlagList = dialogMediaFileFlagList;
    this.dialogMediaFileFlagSwitcher = dialogMediaFileFlagSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaFileFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaFileFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout root itself for bind, while parent still
    // supplies layout params. A true attachToParent with a null parent throws a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_media_file_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaFileFlagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups go details, list, then switcher. A null result breaks out with id left at that
    // lookup, so a missing list is reported as id/dialog_media_file_flag_list even if the switcher
    // is missing too.
    missingId: {
      id = R.id.dialog_media_file_flag_details;
      EditText dialogMediaFileFlagDetails = ViewBindings.findChildViewById(rootView, id);
      if (dialogMediaFileFlagDetails == null) {
        break missingId;
      }

      id = R.id.dialog_media_file_flag_list;
      RecyclerView dialogMediaFileFlagList = ViewBindings.findChildViewById(rootView, id);
      if (dialogMediaFileFlagList == null) {
        break missingId;
      }

      id = R.id.dialog_media_file_flag_switcher;
      ViewSwitcher dialogMediaFileFlagSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogMediaFileFlagSwitcher == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogMediaFileFlagBinding((LinearLayout) rootView, dialogMediaFileFlagDetails,
          dialogMediaFileFlagList, dialogMediaFileFlagSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
