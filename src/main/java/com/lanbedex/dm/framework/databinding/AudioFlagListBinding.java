/*
 * Gives typed access to the audio_flag_list layout: a RelativeLayout root holding a LinearLayout,
 * a TextView, a MaxHeightListView and two ImageViews. Both inflate overloads inflate the layout
 * and delegate to bind. bind finds the five children by ID in declaration order and throws on the
 * first one that is missing. The binding is created only if all five are present, and its fields
 * never change afterwards.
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

public final class AudioFlagListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView flagListEmptyText;

  @NonNull
  public final MaxHeightListView mediaFlagLabelList;

  @NonNull
  public final ImageView quickActionArrow;

  @NonNull
  public final ImageView quickActionArrowDown;

  private AudioFlagListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView flagListEmptyText, @NonNull MaxHeightListView mediaFlagLabelList,
      @NonNull ImageView quickActionArrow, @NonNull ImageView quickActionArrowDown) {
    this.rootView = rootView;
    this.content = content;
    this.flagListEmptyText = flagListEmptyText;
    this.mediaFlagLabelList = mediaFlagLabelList;
    this.quickActionArrow = quickActionArrow;
    this.quickActionArrowDown = quickActionArrowDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFlagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFlagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_flag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFlagListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // This child uses the platform ID android.R.id.content, not an app ID. If it is missing, the
      // error message names the android package entry rather than one from this app.
      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flag_list_empty_text;
      TextView flagListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (flagListEmptyText == null) {
        break missingId;
      }

      id = R.id.media_flag_label_List;
      // The lookup returns the view typed as the app's MaxHeightListView, so a view of another
      // class under this ID fails the assignment with ClassCastException.
      MaxHeightListView mediaFlagLabelList = ViewBindings.findChildViewById(rootView, id);
      if (mediaFlagLabelList == null) {
        break missingId;
      }

      id = R.id.quick_action_arrow;
      ImageView quickActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (quickActionArrow == null) {
        break missingId;
      }

      // Both arrows are required. The down arrow is checked last, so its ID is reported only when
      // every earlier child exists.
      id = R.id.quick_action_arrow_down;
      ImageView quickActionArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (quickActionArrowDown == null) {
        break missingId;
      }

      // Reached only with all five children found. The root cast here throws ClassCastException
      // for a root that is not a RelativeLayout.
      return new AudioFlagListBinding((RelativeLayout) rootView, content, flagListEmptyText,
          mediaFlagLabelList, quickActionArrow, quickActionArrowDown);
    }
    // id holds the first ID whose lookup failed. For example, with only the list missing, the
    // message ends with that list's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
