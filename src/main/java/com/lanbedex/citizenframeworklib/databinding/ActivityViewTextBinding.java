/*
 * Declares the data binding holder for the activity_view_text layout. Each static factory either
 * inflates that layout or attaches to an existing view, and hands back the ActivityViewTextBinding
 * that ViewDataBinding creates. Its final fields then give direct access to the included app bar
 * binding, the content frame, the coordinator and the body text view. The class is abstract, so
 * callers get instances only through these factories.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.databinding.AppBarBinding;

public abstract class ActivityViewTextBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView viewTextBody;

  /**
   * Receives child views that ViewDataBinding has already resolved, and passes _localFieldCount
   * straight to the superclass.
   */
  protected ActivityViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, FrameLayout contentFrame, CoordinatorLayout coordinator,
      TextView viewTextBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.viewTextBody = viewTextBody;
  }

  @NonNull
  public static ActivityViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component, so this call builds the same binding as the
    // deprecated overload given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_view_text into root, attaching it only when attachToRoot
    // is true, and returns the typed binding.
    return ViewDataBinding.<ActivityViewTextBinding>inflateInternal(inflater, R.layout.activity_view_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root gets no parent layout params and stays detached
    // until the caller adds it.
    return ViewDataBinding.<ActivityViewTextBinding>inflateInternal(inflater, R.layout.activity_view_text, null, false, component);
  }

  public static ActivityViewTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view that is already inflated from activity_view_text, and casts it
    // to this type.
    return (ActivityViewTextBinding)bind(component, view, R.layout.activity_view_text);
  }
}
