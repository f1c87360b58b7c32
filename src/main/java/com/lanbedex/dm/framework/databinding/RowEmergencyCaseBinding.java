/*
 * Declares the data-binding holder for the row_emergency_case layout, carrying an
 * EmergencyCaseRowViewModel that the concrete subclass pushes into the views. Every inflate and
 * bind overload funnels into the base class's inflateInternal or bind with this layout id. The
 * non-deprecated overloads supply DataBindingUtil's default component. The model is read back
 * through getViewModel after setViewModel stores it.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel;

public abstract class RowEmergencyCaseBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setViewModel; it is null until one is set, so getViewModel may
   * return null.
   */
  @Bindable
  protected EmergencyCaseRowViewModel mViewModel;

  protected RowEmergencyCaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation in this package stores the model, listens to it for changes and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable EmergencyCaseRowViewModel viewModel);

  @Nullable
  public EmergencyCaseRowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowEmergencyCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowEmergencyCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class picks the concrete binding class from the layout id; the result is then
    // narrowed to this type.
    return ViewDataBinding.<RowEmergencyCaseBinding>inflateInternal(inflater, R.layout.row_emergency_case, root, attachToRoot, component);
  }

  @NonNull
  public static RowEmergencyCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowEmergencyCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<RowEmergencyCaseBinding>inflateInternal(inflater, R.layout.row_emergency_case, null, false, component);
  }

  public static RowEmergencyCaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowEmergencyCaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for an existing view, and the cast
    // narrows it to this type.
    return (RowEmergencyCaseBinding)bind(component, view, R.layout.row_emergency_case);
  }
}
