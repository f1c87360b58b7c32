/*
 * Gives typed access to the attachment viewer layout. inflate builds
 * R.layout.fragment_view_attachments, and bind collects a container, an app bar, a divider and a
 * DMViewPager under a RelativeLayout root. The app bar is not kept as a bare view: it is passed to
 * AppBarBinding.bind, so this binding holds a nested binding for it. viewAttachmentContainer is
 * the root itself, so only four lookups can fail.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.DMViewPager;

public final class FragmentViewAttachmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainerView;

  /**
   * Holds a nested binding, not a view. Callers reach the app bar's children through that
   * binding's own fields.
   */
  @NonNull
  public final AppBarBinding attachmentsAppBar;

  @NonNull
  public final View fragmentViewAttachmentsBottomDivider;

  @NonNull
  public final DMViewPager fragmentViewAttachmentsPager;

  /**
   * The same object as rootView. bind sets it by casting the root.
   */
  @NonNull
  public final RelativeLayout viewAttachmentContainer;

  private FragmentViewAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attachmentContainerView, @NonNull AppBarBinding attachmentsAppBar,
      @NonNull View fragmentViewAttachmentsBottomDivider,
      @NonNull DMViewPager fragmentViewAttachmentsPager,
      @NonNull RelativeLayout viewAttachmentContainer) {
    this.rootView = rootView;
    this.attachmentContainerView = attachmentContainerView;
    this.attachmentsAppBar = attachmentsAppBar;
    this.fragmentViewAttachmentsBottomDivider = fragmentViewAttachmentsBottomDivider;
    this.fragmentViewAttachmentsPager = fragmentViewAttachmentsPager;
    this.viewAttachmentContainer = viewAttachmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only supplies layout params. Attaching happens in the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAttachmentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // Lookups run in the listed order. The first one that returns null ends the block, and its id
    // is the one reported.
    missingId: {
      id = R.id.attachment_container_view;
      LinearLayout attachmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerView == null) {
        break missingId;
      }

      id = R.id.attachments_app_bar;
      View attachmentsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsAppBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the app bar is found, before the divider and pager are
      // checked. Any exception it throws is therefore raised ahead of a missing-view error for
      // those two.
      AppBarBinding binding_attachmentsAppBar = AppBarBinding.bind(attachmentsAppBar);

      id = R.id.fragment_view_attachments_bottom_divider;
      View fragmentViewAttachmentsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewAttachmentsBottomDivider == null) {
        break missingId;
      }

      id = R.id.fragment_view_attachments_pager;
      DMViewPager fragmentViewAttachmentsPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewAttachmentsPager == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never be reported missing. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout viewAttachmentContainer = (RelativeLayout) rootView;

      return new FragmentViewAttachmentsBinding((RelativeLayout) rootView, attachmentContainerView,
          binding_attachmentsAppBar, fragmentViewAttachmentsBottomDivider,
          fragmentViewAttachmentsPager, viewAttachmentContainer);
    }
    // Turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
