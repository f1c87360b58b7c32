/*
 * Binds the contact popup layout under a RelativeLayout root: a height-capped list, a LinearLayout
 * content container, an empty-state text and two arrow images. inflate builds the tree detached
 * and optionally adds it to parent. bind requires all five children and throws on the first one it
 * does not find.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.MaxHeightListView;

public final class ContactPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaxHeightListView contactPopupList;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView dialogContactEmpty;

  @NonNull
  public final ImageView quickActionArrow;

  @NonNull
  public final ImageView quickActionArrowDown;

  private ContactPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaxHeightListView contactPopupList, @NonNull LinearLayout content,
      @NonNull TextView dialogContactEmpty, @NonNull ImageView quickActionArrow,
      @NonNull ImageView quickActionArrowDown) {
    this.rootView = rootView;
    this.contactPopupList = contactPopupList;
    this.content = content;
    this.dialogContactEmpty = dialogContactEmpty;
    this.quickActionArrow = quickActionArrow;
    this.quickActionArrowDown = quickActionArrowDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation ignores attachToParent and always returns the popup's own root; when
    // attachToParent is true, adding it to parent is done separately on the next lines.
    View root = inflater.inflate(R.layout.contact_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_popup_list;
      MaxHeightListView contactPopupList = ViewBindings.findChildViewById(rootView, id);
      if (contactPopupList == null) {
        break missingId;
      }

      // The content container uses the framework ID android.R.id.content, not one from the app's R
      // class. Because findChildViewById searches only below rootView, it finds this layout's own
      // container. If that view were missing, the message would name it as android:id/content.
      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_contact_empty;
      TextView dialogContactEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dialogContactEmpty == null) {
        break missingId;
      }

      id = R.id.quick_action_arrow;
      ImageView quickActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (quickActionArrow == null) {
        break missingId;
      }

      id = R.id.quick_action_arrow_down;
      ImageView quickActionArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (quickActionArrowDown == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeds, so a missing view is reported before a
      // wrong root type would be.
      return new ContactPopupBinding((RelativeLayout) rootView, contactPopupList, content,
          dialogContactEmpty, quickActionArrow, quickActionArrowDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
