/*
 * Binds the media-save layout, whose root is a ScrollView, and exposes a preview image, a form
 * container, a label, a title field, a parent container, and the footer as a nested
 * DynamicFormFooterBinding. bind looks up views by ID in order and reports the first missing one
 * by resource name in a NullPointerException. The footer is found as a plain View and handed to
 * the footer binding's own bind, so callers reach footer views through mediaFooter rather than
 * through this class.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityMediaSaveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView dialogCaseMediaPreview;

  @NonNull
  public final LinearLayout formViewContainer;

  @NonNull
  public final TextView labelView;

  /**
   * A binding object rather than a view; its root is the view found under R.id.media_footer.
   */
  @NonNull
  public final DynamicFormFooterBinding mediaFooter;

  @NonNull
  public final EditText mediaTitleView;

  @NonNull
  public final RelativeLayout parentContainer;

  private ActivityMediaSaveBinding(@NonNull ScrollView rootView,
      @NonNull ImageView dialogCaseMediaPreview, @NonNull LinearLayout formViewContainer,
      @NonNull TextView labelView, @NonNull DynamicFormFooterBinding mediaFooter,
      @NonNull EditText mediaTitleView, @NonNull RelativeLayout parentContainer) {
    this.rootView = rootView;
    this.dialogCaseMediaPreview = dialogCaseMediaPreview;
    this.formViewContainer = formViewContainer;
    this.labelView = labelView;
    this.mediaFooter = mediaFooter;
    this.mediaTitleView = mediaTitleView;
    this.parentContainer = parentContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. Passing true for attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_media_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSaveBinding bind(@NonNull View rootView) {
    int id;
    // id is kept outside the block so the break path can name whichever lookup failed first.
    missingId: {
      id = R.id.dialog_case_media_preview;
      ImageView dialogCaseMediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaseMediaPreview == null) {
        break missingId;
      }

      id = R.id.form_view_container;
      LinearLayout formViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (formViewContainer == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.media_footer;
      // Looked up as a generic View, because only its presence is checked here;
      // DynamicFormFooterBinding resolves its children.
      View mediaFooter = ViewBindings.findChildViewById(rootView, id);
      if (mediaFooter == null) {
        break missingId;
      }
      // Runs before the title and parent-container lookups, so the footer is bound even when a
      // later view in this order turns out to be missing.
      DynamicFormFooterBinding binding_mediaFooter = DynamicFormFooterBinding.bind(mediaFooter);

      id = R.id.media_title_view;
      EditText mediaTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitleView == null) {
        break missingId;
      }

      id = R.id.parent_container;
      RelativeLayout parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }

      // Requires a ScrollView root; otherwise the cast throws ClassCastException after every child
      // has been found.
      return new ActivityMediaSaveBinding((ScrollView) rootView, dialogCaseMediaPreview,
          formViewContainer, labelView, binding_mediaFooter, mediaTitleView, parentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
