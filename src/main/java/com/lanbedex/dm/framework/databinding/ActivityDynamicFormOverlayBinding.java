/*
 * Declares the data-binding surface of the activity_dynamic_form_overlay layout: the included app
 * bar as its own binding, a LinearLayout form container, a ProgressBar, and a DynamicFormViewModel
 * variable. The concrete subclass supplies setViewModel and the binding logic; this class holds
 * the views and the variable and offers the inflate and bind entry points. Every overload ends in
 * the data binding library's inflateInternal or bind with this layout id, using the default
 * component unless one is given.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.viewmodels.DynamicFormViewModel;

public abstract class ActivityDynamicFormOverlayBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ProgressBar formProgress;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; null until a view model is
   * set.
   */
  @Bindable
  protected DynamicFormViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the base class tracks for this binding.
   */
  protected ActivityDynamicFormOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appbar, LinearLayout formContainer, ProgressBar formProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.formContainer = formContainer;
    this.formProgress = formProgress;
  }

  public abstract void setViewModel(@Nullable DynamicFormViewModel viewModel);

  @Nullable
  public DynamicFormViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDynamicFormOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set app-wide through DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicFormOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicFormOverlayBinding>inflateInternal(inflater, R.layout.activity_dynamic_form_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDynamicFormOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicFormOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicFormOverlayBinding>inflateInternal(inflater, R.layout.activity_dynamic_form_overlay, null, false, component);
  }

  @NonNull
  public static ActivityDynamicFormOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicFormOverlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding for this layout id, and the result is cast to this type.
    return (ActivityDynamicFormOverlayBinding)bind(component, view, R.layout.activity_dynamic_form_overlay);
  }
}
