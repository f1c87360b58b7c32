/*
 * Inflates the dialog_attachments_list layout and holds typed references to its list, progress bar
 * and toolbar, with the toolbar wrapped in its own AppBarBinding. Both inflate overloads end in
 * bind, which looks up each required child by id before it builds anything. The first missing
 * child stops the lookups and throws a NullPointerException that names it. Only when every lookup
 * succeeds is the immutable holder built, and getRoot then returns the RelativeLayout root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DialogAttachmentsListBinding implements ViewBinding {
  /**
   * Root of the layout, cast to RelativeLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final ProgressBar attachmentsProgress;

  /**
   * Nested binding for the toolbar, built from the view found under attachments_toolbar, not from
   * this root.
   */
  @NonNull
  public final AppBarBinding attachmentsToolbar;

  private DialogAttachmentsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull ProgressBar attachmentsProgress,
      @NonNull AppBarBinding attachmentsToolbar) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.attachmentsProgress = attachmentsProgress;
    this.attachmentsToolbar = attachmentsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, and it returns the layout's own root
    // rather than the parent, which bind needs; attaching is done separately below. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_attachments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachmentsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the throw with id still set to that lookup. If
    // attachments_progress is missing, the message ends in id/attachments_progress.
    missingId: {
      id = R.id.attachments_list;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.attachments_progress;
      ProgressBar attachmentsProgress = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsProgress == null) {
        break missingId;
      }

      id = R.id.attachments_toolbar;
      View attachmentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsToolbar == null) {
        break missingId;
      }
      // Runs only after all three lookups succeed.
      AppBarBinding binding_attachmentsToolbar = AppBarBinding.bind(attachmentsToolbar);

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DialogAttachmentsListBinding((RelativeLayout) rootView, attachmentsList,
          attachmentsProgress, binding_attachmentsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
