/*
 * Binds the top row of a form-history spinner and exposes a clipboard image, count, name and "new"
 * text views, a new panel, and two plain views for the divider and the list. Both inflate
 * overloads inflate form_history_spinner_top and pass the result to bind, which can also be used
 * on an existing view. bind checks the seven child IDs in a fixed order and throws on the first
 * one that is absent, naming it. The binding is built only when all seven are present, so every
 * field is non-null afterwards.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FormHistorySpinnerTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView formHistorySpinnerTopClipboard;

  @NonNull
  public final TextView formHistorySpinnerTopCount;

  @NonNull
  public final View formHistorySpinnerTopDivider;

  /**
   * Held only as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View formHistorySpinnerTopList;

  @NonNull
  public final TextView formHistorySpinnerTopName;

  @NonNull
  public final TextView formHistorySpinnerTopNew;

  @NonNull
  public final RelativeLayout formHistorySpinnerTopNewPanel;

  private FormHistorySpinnerTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView formHistorySpinnerTopClipboard, @NonNull TextView formHistorySpinnerTopCount,
      @NonNull View formHistorySpinnerTopDivider, @NonNull View formHistorySpinnerTopList,
      @NonNull TextView formHistorySpinnerTopName, @NonNull TextView formHistorySpinnerTopNew,
      @NonNull RelativeLayout formHistorySpinnerTopNewPanel) {
    this.rootView = rootView;
    this.formHistorySpinnerTopClipboard = formHistorySpinnerTopClipboard;
    this.formHistorySpinnerTopCount = formHistorySpinnerTopCount;
    this.formHistorySpinnerTopDivider = formHistorySpinnerTopDivider;
    this.formHistorySpinnerTopList = formHistorySpinnerTopList;
    this.formHistorySpinnerTopName = formHistorySpinnerTopName;
    this.formHistorySpinnerTopNew = formHistorySpinnerTopNew;
    this.formHistorySpinnerTopNewPanel = formHistorySpinnerTopNewPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormHistorySpinnerTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout parameters from a container and is
    // attached nowhere, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormHistorySpinnerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here; attachment happens on the
    // next lines, and asking for it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.form_history_spinner_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormHistorySpinnerTopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so on a break id names the missing view; the order
    // of lookups decides which ID is reported when several are missing.
    missingId: {
      id = R.id.form_history_spinner_top_clipboard;
      ImageView formHistorySpinnerTopClipboard = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopClipboard == null) {
        break missingId;
      }

      id = R.id.form_history_spinner_top_count;
      TextView formHistorySpinnerTopCount = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopCount == null) {
        break missingId;
      }

      id = R.id.form_history_spinner_top_divider;
      View formHistorySpinnerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopDivider == null) {
        break missingId;
      }

      id = R.id.form_history_spinner_top_list;
      View formHistorySpinnerTopList = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopList == null) {
        break missingId;
      }

      id = R.id.form_history_spinner_top_name;
      TextView formHistorySpinnerTopName = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopName == null) {
        break missingId;
      }

      id = R.id.form_history_spinner_top_new;
      TextView formHistorySpinnerTopNew = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopNew == null) {
        break missingId;
      }

      id = R.id.form_history_spinner_top_new_panel;
      RelativeLayout formHistorySpinnerTopNewPanel = ViewBindings.findChildViewById(rootView, id);
      if (formHistorySpinnerTopNewPanel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast needs the layout root to be a
      // RelativeLayout.
      return new FormHistorySpinnerTopBinding((RelativeLayout) rootView,
          formHistorySpinnerTopClipboard, formHistorySpinnerTopCount, formHistorySpinnerTopDivider,
          formHistorySpinnerTopList, formHistorySpinnerTopName, formHistorySpinnerTopNew,
          formHistorySpinnerTopNewPanel);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, a missing divider is reported by a name ending in
    // id/form_history_spinner_top_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
