/*
 * Binds the attachment_container_layout layout, whose root is the custom AttachmentContainer view
 * with no other bound children. The inflate overloads inflate the layout, optionally attach it,
 * and then call bind, which only casts the root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;

public final class AttachmentContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final AttachmentContainer rootView;

  /**
   * Same object as the root returned by getRoot(). bind passes the one cast view to both
   * constructor parameters.
   */
  @NonNull
  public final AttachmentContainer fragmentViewAttachmentsScroller;

  private AttachmentContainerLayoutBinding(@NonNull AttachmentContainer rootView,
      @NonNull AttachmentContainer fragmentViewAttachmentsScroller) {
    this.rootView = rootView;
    this.fragmentViewAttachmentsScroller = fragmentViewAttachmentsScroller;
  }

  @Override
  @NonNull
  public AttachmentContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentContainerLayoutBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView before any cast. A root of
    // any class other than AttachmentContainer fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AttachmentContainer fragmentViewAttachmentsScroller = (AttachmentContainer) rootView;

    return new AttachmentContainerLayoutBinding((AttachmentContainer) rootView,
        fragmentViewAttachmentsScroller);
  }
}
