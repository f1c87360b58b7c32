/*
 * Declares the data-binding type for the activity_office_details layout: public fields for its
 * content frame, coordinator, custom-data layout and toolbar, plus static inflate and bind
 * factories. The class is abstract, so the factories never construct it directly. Instead they ask
 * ViewDataBinding to inflate or bind this layout resource and return the binding instance it
 * produces as this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so every call reaches the library through one of the
 * deprecated Object-typed overloads.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;

public abstract class ActivityOfficeDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout officeCustomDataLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass the binding component, root view and local field count straight to
   * ViewDataBinding. They then pass the four view references taken from the layout.
   */
  protected ActivityOfficeDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, CoordinatorLayout coordinator, LinearLayout officeCustomDataLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.officeCustomDataLayout = officeCustomDataLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityOfficeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the library's default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityOfficeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: root may supply layout parameters,
    // and attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<ActivityOfficeDetailsBinding>inflateInternal(inflater, R.layout.activity_office_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfficeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent path: it inflates detached, with no parent layout parameters, using the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityOfficeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOfficeDetailsBinding>inflateInternal(inflater, R.layout.activity_office_details, null, false, component);
  }

  @NonNull
  public static ActivityOfficeDetailsBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from activity_office_details, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityOfficeDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This class's layout id is passed so the library can pick the binding for
    // activity_office_details. The ViewDataBinding it returns is cast back to this type.
    return (ActivityOfficeDetailsBinding)bind(component, view, R.layout.activity_office_details);
  }
}
