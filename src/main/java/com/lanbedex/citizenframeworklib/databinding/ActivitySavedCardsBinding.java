/*
 * Declares the data-binding type for the activity_saved_cards layout: a RecyclerView list of saved
 * cards, a progress bar and a toolbar. Instances come only from the static factories, which
 * delegate to ViewDataBinding with this layout's resource id and cast or type the result to this
 * class. Each factory without a component argument fills in DataBindingUtil.getDefaultComponent()
 * and forwards to its deprecated Object-typed counterpart, which makes the actual library call.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.citizenframeworklib.R;

public abstract class ActivitySavedCardsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView savedCardsList;

  @NonNull
  public final ProgressBar savedCardsProgress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The first three arguments go unchanged to ViewDataBinding. The last three are the layout's
   * views, stored in final fields.
   */
  protected ActivitySavedCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView savedCardsList, ProgressBar savedCardsProgress, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.savedCardsList = savedCardsList;
    this.savedCardsProgress = savedCardsProgress;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may supply layout parameters, and attachToRoot decides whether the inflated view is
    // added to it, as with LayoutInflater.
    return ViewDataBinding.<ActivitySavedCardsBinding>inflateInternal(inflater, R.layout.activity_saved_cards, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the default component is used and no parent is involved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false so the layout is inflated with no parent and stays unattached.
    return ViewDataBinding.<ActivitySavedCardsBinding>inflateInternal(inflater, R.layout.activity_saved_cards, null, false, component);
  }

  @NonNull
  public static ActivitySavedCardsBinding bind(@NonNull View view) {
    // For a view already inflated from activity_saved_cards, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySavedCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library select the activity_saved_cards binding. Its ViewDataBinding
    // result is cast to this type.
    return (ActivitySavedCardsBinding)bind(component, view, R.layout.activity_saved_cards);
  }
}
