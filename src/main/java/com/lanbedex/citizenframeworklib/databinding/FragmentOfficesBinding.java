/*
 * Declares the data-binding class for the fragment_offices layout, exposing an
 * OfficesCollapsibleList, an OfficeMapCarousel and a ProgressBar as fields. It extends
 * ViewDataBinding, so inflation goes through inflateInternal and binding goes through
 * ViewDataBinding.bind, both with a binding component. A concrete subclass supplies the rebinding
 * logic. The overloads without a component pass DataBindingUtil's default component.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.offices.OfficeMapCarousel;
import com.lanbedex.citizenframeworklib.offices.OfficesCollapsibleList;

public abstract class FragmentOfficesBinding extends ViewDataBinding {
  @NonNull
  public final OfficesCollapsibleList bottomSheet;

  @NonNull
  public final OfficeMapCarousel mapCarousel;

  @NonNull
  public final ProgressBar officeProgress;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its tracking of observed fields. The
   * three views are stored exactly as given.
   */
  protected FragmentOfficesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OfficesCollapsibleList bottomSheet, OfficeMapCarousel mapCarousel,
      ProgressBar officeProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.mapCarousel = mapCarousel;
    this.officeProgress = officeProgress;
  }

  @NonNull
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_offices and returns the binding for it, attaching
    // to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentOfficesBinding>inflateInternal(inflater, R.layout.fragment_offices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfficesBinding>inflateInternal(inflater, R.layout.fragment_offices, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static FragmentOfficesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfficesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for R.layout.fragment_offices is of this type.
    return (FragmentOfficesBinding)bind(component, view, R.layout.fragment_offices);
  }
}
