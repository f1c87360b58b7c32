/*
 * Declares the data-binding type for the refresh-data screen. It exposes the rotating progress
 * image and the cancel button, keeps the bound RefreshDataViewModel in mViewModel, and leaves
 * setViewModel to a concrete subclass. The static inflate and bind overloads all route through
 * ViewDataBinding with the activity_refresh_data layout. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel;
import com.lanbedex.dm.framework.views.RotatingImageView;

public abstract class ActivityRefreshDataBinding extends ViewDataBinding {
  @NonNull
  public final RotatingImageView progressImage;

  @NonNull
  public final Button refreshDataCancelButton;

  @Bindable
  protected RefreshDataViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; ViewDataBinding sizes
   * its listener storage from it.
   */
  protected ActivityRefreshDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RotatingImageView progressImage, Button refreshDataCancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressImage = progressImage;
    this.refreshDataCancelButton = refreshDataCancelButton;
  }

  /**
   * Implementations store the model and schedule a rebind; getViewModel returns null until this
   * has been called.
   */
  public abstract void setViewModel(@Nullable RefreshDataViewModel viewModel);

  @Nullable
  public RefreshDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRefreshDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none has been
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityRefreshDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, so the concrete binding registered for
    // this layout is returned, typed as this class.
    return ViewDataBinding.<ActivityRefreshDataBinding>inflateInternal(inflater, R.layout.activity_refresh_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRefreshDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityRefreshDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRefreshDataBinding>inflateInternal(inflater, R.layout.activity_refresh_data, null, false, component);
  }

  public static ActivityRefreshDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRefreshDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_refresh_data, since the binding
    // class is chosen by that layout ID.
    return (ActivityRefreshDataBinding)bind(component, view, R.layout.activity_refresh_data);
  }
}
