/*
 * Declares typed references to the activity_citizen_dynamic_screen_details layout's two named
 * content frames, its content frame and its coordinator, held in a ViewDataBinding subclass. Every
 * inflate and bind overload fills in the default component when none is given. Each then hands off
 * to ViewDataBinding.inflateInternal or bind with this layout's resource ID and casts the result
 * to this type.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;

public abstract class ActivityCitizenDynamicScreenDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout citizenDynamicScreenContent;

  @NonNull
  public final FrameLayout citizenDynamicScreenOverlay;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The views arrive already resolved from the subclass; the local field count goes to
   * ViewDataBinding for the observables it tracks.
   */
  protected ActivityCitizenDynamicScreenDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout citizenDynamicScreenContent,
      FrameLayout citizenDynamicScreenOverlay, FrameLayout contentFrame,
      CoordinatorLayout coordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.citizenDynamicScreenContent = citizenDynamicScreenContent;
    this.citizenDynamicScreenOverlay = citizenDynamicScreenOverlay;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
  }

  @NonNull
  public static ActivityCitizenDynamicScreenDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true, the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *    Use the {@link DataBindingUtil} class to retrieve the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityCitizenDynamicScreenDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true; this deprecated overload takes
    // the component as a plain Object.
    return ViewDataBinding.<ActivityCitizenDynamicScreenDetailsBinding>inflateInternal(inflater, R.layout.activity_citizen_dynamic_screen_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCitizenDynamicScreenDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *    Use the {@link DataBindingUtil} class to retrieve the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityCitizenDynamicScreenDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout parameters that depend on a parent are
    // not applied to the root.
    return ViewDataBinding.<ActivityCitizenDynamicScreenDetailsBinding>inflateInternal(inflater, R.layout.activity_citizen_dynamic_screen_details, null, false, component);
  }

  public static ActivityCitizenDynamicScreenDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *    Use the {@link DataBindingUtil} class to retrieve the default component.
   */
  @Deprecated
  public static ActivityCitizenDynamicScreenDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from this layout, whose ID is passed along to bind.
    return (ActivityCitizenDynamicScreenDetailsBinding)bind(component, view, R.layout.activity_citizen_dynamic_screen_details);
  }
}
