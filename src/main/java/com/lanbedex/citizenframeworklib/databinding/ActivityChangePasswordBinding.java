/*
 * Gives typed access to the change-password layout: public final fields for the content frame,
 * coordinator, form container, progress bar and toolbar, plus a bindable ChangePasswordViewModel.
 * The static inflate and bind methods create or attach a binding for
 * R.layout.activity_change_password. The overloads without a component pass DataBindingUtil's
 * default component, and subclasses implement setViewModel.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ProgressBar formProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigned by the subclass's setViewModel; getViewModel returns null until a model is set.
   */
  @Bindable
  protected ChangePasswordViewModel mViewModel;

  /**
   * The view fields are final and set once here, so they always point at the views of the layout
   * this binding was created for.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, CoordinatorLayout coordinator, LinearLayout formContainer,
      ProgressBar formProgress, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.formContainer = formContainer;
    this.formProgress = formProgress;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ChangePasswordViewModel viewModel);

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed change-password layout; attachToRoot decides whether the inflated view is
    // added to root.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and is never attached, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to an already inflated view of the change-password layout and casts the
    // result to this type.
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
