/*
 * Declares the view fields of the activity_manual_add_card data-binding layout on top of
 * ViewDataBinding. Instances come from ViewDataBinding.inflateInternal and the static bind, both
 * keyed by that layout ID. Every public entry point funnels into one of the deprecated overloads,
 * using DataBindingUtil's default component when the caller gives none.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityManualAddCardBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button deleteCardButton;

  @NonNull
  public final LinearLayout formView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _bindingComponent, _root and _localFieldCount pass straight to ViewDataBinding; the four view
   * references are stored as given, with no null checks here.
   */
  protected ActivityManualAddCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Button deleteCardButton, LinearLayout formView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.deleteCardButton = deleteCardButton;
    this.formView = formView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityManualAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null unless a default component was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManualAddCardBinding>inflateInternal(inflater, R.layout.activity_manual_add_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManualAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the attaching overload with a null root and attachToRoot false, so the result is a
    // detached tree.
    return ViewDataBinding.<ActivityManualAddCardBinding>inflateInternal(inflater, R.layout.activity_manual_add_card, null, false, component);
  }

  @NonNull
  public static ActivityManualAddCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManualAddCardBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind binds the view against R.layout.activity_manual_add_card and returns a
    // base binding, which is cast here to this type.
    return (ActivityManualAddCardBinding)bind(component, view, R.layout.activity_manual_add_card);
  }
}
