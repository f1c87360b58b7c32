/*
 * Holds typed references to the views of the attachment_container layout: eleven public view
 * fields, ten of them found by ID among the RelativeLayout root's descendants and one being the
 * root itself. Both inflate overloads inflate the layout without attaching it, add it to the given
 * parent only on request, and pass it to bind, which is also the entry point for an already
 * inflated tree. bind needs every one of the ten children and looks them up in the order the
 * fields are declared. The first one missing ends the call with an exception naming its resource.
 * Instances come only from bind, so every field of a built binding is non-null and final.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class AttachmentContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attachmentContainerCollapsedText;

  @NonNull
  public final TextView attachmentContainerHeader;

  @NonNull
  public final LinearLayout attachmentContainerItems;

  /**
   * Same object as the private root; bind fills both from the rootView it is given.
   */
  @NonNull
  public final RelativeLayout attachmentContainerParent;

  @NonNull
  public final ProgressBar attachmentContainerProgressCollapsed;

  @NonNull
  public final ProgressBar attachmentContainerProgressExpanded;

  @NonNull
  public final HorizontalScrollView attachmentContainerScroller;

  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final RelativeLayout collapsedView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final RelativeLayout expandedView;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * argument.
   */
  private AttachmentContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attachmentContainerCollapsedText,
      @NonNull TextView attachmentContainerHeader, @NonNull LinearLayout attachmentContainerItems,
      @NonNull RelativeLayout attachmentContainerParent,
      @NonNull ProgressBar attachmentContainerProgressCollapsed,
      @NonNull ProgressBar attachmentContainerProgressExpanded,
      @NonNull HorizontalScrollView attachmentContainerScroller, @NonNull ImageView collapseButton,
      @NonNull RelativeLayout collapsedView, @NonNull ImageView expandButton,
      @NonNull RelativeLayout expandedView) {
    this.rootView = rootView;
    this.attachmentContainerCollapsedText = attachmentContainerCollapsedText;
    this.attachmentContainerHeader = attachmentContainerHeader;
    this.attachmentContainerItems = attachmentContainerItems;
    this.attachmentContainerParent = attachmentContainerParent;
    this.attachmentContainerProgressCollapsed = attachmentContainerProgressCollapsed;
    this.attachmentContainerProgressExpanded = attachmentContainerProgressExpanded;
    this.attachmentContainerScroller = attachmentContainerScroller;
    this.collapseButton = collapseButton;
    this.collapsedView = collapsedView;
    this.expandButton = expandButton;
    this.expandedView = expandedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when a parent is passed. The parent only provides layout
    // parameters, and the optional addView below does the attaching, so the view is added at most
    // once.
    View root = inflater.inflate(R.layout.attachment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentContainerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Before each lookup, id is set to the ID being searched. A failed lookup breaks out of the
    // block with id still naming that view, skipping the return.
    missingId: {
      id = R.id.attachment_container_collapsed_text;
      // The lookup's return type is taken from the variable it is assigned to. A view that has
      // this ID but a different class therefore fails with ClassCastException, not with the
      // missing-view error.
      TextView attachmentContainerCollapsedText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerCollapsedText == null) {
        break missingId;
      }

      id = R.id.attachment_container_header;
      TextView attachmentContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerHeader == null) {
        break missingId;
      }

      id = R.id.attachment_container_items;
      LinearLayout attachmentContainerItems = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerItems == null) {
        break missingId;
      }

      // There is no lookup for this field, because findChildViewById only searches below the root.
      // The root is cast instead, and a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout attachmentContainerParent = (RelativeLayout) rootView;

      id = R.id.attachment_container_progress_collapsed;
      ProgressBar attachmentContainerProgressCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerProgressCollapsed == null) {
        break missingId;
      }

      id = R.id.attachment_container_progress_expanded;
      ProgressBar attachmentContainerProgressExpanded = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerProgressExpanded == null) {
        break missingId;
      }

      id = R.id.attachment_container_scroller;
      HorizontalScrollView attachmentContainerScroller = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainerScroller == null) {
        break missingId;
      }

      id = R.id.collapse_button;
      ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.collapsed_view;
      RelativeLayout collapsedView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedView == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expanded_view;
      RelativeLayout expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view, so none of the constructor arguments is
      // null.
      return new AttachmentContainerBinding((RelativeLayout) rootView,
          attachmentContainerCollapsedText, attachmentContainerHeader, attachmentContainerItems,
          attachmentContainerParent, attachmentContainerProgressCollapsed,
          attachmentContainerProgressExpanded, attachmentContainerScroller, collapseButton,
          collapsedView, expandButton, expandedView);
    }
    // getResourceName gives the full package:type/entry name of the failed ID. For example, if
    // only the expand button is absent, the first eight lookups pass and the message ends with its
    // expand_button entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
