/*
 * Binds the seekbar-with-flag layout, exposing its SeekBar and the RelativeLayout with the
 * flag_container id next to the RelativeLayout root. Each inflate overload ends in bind, which
 * looks up both children and stops with a NullPointerException naming the first one missing.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class SeekbarWithFlagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final RelativeLayout flagContainer;

  private SeekbarWithFlagBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar audioSeekbar,
      @NonNull RelativeLayout flagContainer) {
    this.rootView = rootView;
    this.audioSeekbar = audioSeekbar;
    this.flagContainer = flagContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarWithFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarWithFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here supplies layout parameters only, and addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.seekbar_with_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarWithFlagBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The seekbar is looked up first, so if both children are missing the message names
      // audio_seekbar.
      id = R.id.audio_seekbar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.flag_container;
      RelativeLayout flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type passes both lookups and then throws
      // ClassCastException here.
      return new SeekbarWithFlagBinding((RelativeLayout) rootView, audioSeekbar, flagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
