package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;

/**
 * Data-binding base for activity_account_created. It is abstract, so instances come only from the
 * inflate and bind factories.
 */
public abstract class ActivityAccountCreatedBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityAccountCreatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, TextView messageView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.messageView = messageView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *    Use the {@link DataBindingUtil} class to retrieve the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, so root must be non-null in
    // that case.
    return ViewDataBinding.<ActivityAccountCreatedBinding>inflateInternal(inflater, R.layout.activity_account_created, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *    Use the {@link DataBindingUtil} class to retrieve the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root view and supply
    // layout params.
    return ViewDataBinding.<ActivityAccountCreatedBinding>inflateInternal(inflater, R.layout.activity_account_created, null, false, component);
  }

  /**
   * Binds to an already inflated view instead of inflating a new one.
   */
  public static ActivityAccountCreatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *    Use the {@link DataBindingUtil} class to retrieve the default component.
   */
  @Deprecated
  public static ActivityAccountCreatedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_account_created, since that layout id
    // is what bind is given.
    return (ActivityAccountCreatedBinding)bind(component, view, R.layout.activity_account_created);
  }
}
