/*
 * Declares the data-binding holder for the detail tab list layout, exposing its progress bar,
 * header frame, empty-state caption and list as final fields. It is abstract and extends
 * ViewDataBinding. Every inflate and bind overload routes through the library's inflateInternal or
 * bind, using the fragment_detail_tab_list layout id. The overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;
import com.lanbedex.dm.framework.views.DMRecyclerView;

public abstract class FragmentDetailTabListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar fragmentDetailProgress;

  @NonNull
  public final FrameLayout fragmentDetailTabHeader;

  @NonNull
  public final CaptionView fragmentDetailTabListEmpty;

  @NonNull
  public final DMRecyclerView fragmentDetailTabListRecyclerview;

  /**
   * Protected, so instances are created through the data-binding library; the binding component,
   * root and _localFieldCount are passed unchanged to ViewDataBinding.
   */
  protected FragmentDetailTabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar fragmentDetailProgress, FrameLayout fragmentDetailTabHeader,
      CaptionView fragmentDetailTabListEmpty, DMRecyclerView fragmentDetailTabListRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentDetailProgress = fragmentDetailProgress;
    this.fragmentDetailTabHeader = fragmentDetailTabHeader;
    this.fragmentDetailTabListEmpty = fragmentDetailTabListEmpty;
    this.fragmentDetailTabListRecyclerview = fragmentDetailTabListRecyclerview;
  }

  @NonNull
  public static FragmentDetailTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight to the library here, instead of attaching with addView as
    // the ViewBinding classes do.
    return ViewDataBinding.<FragmentDetailTabListBinding>inflateInternal(inflater, R.layout.fragment_detail_tab_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is detached.
    return ViewDataBinding.<FragmentDetailTabListBinding>inflateInternal(inflater, R.layout.fragment_detail_tab_list, null, false, component);
  }

  @NonNull
  public static FragmentDetailTabListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTabListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding library which binding to build for the view; the result
    // is cast to this type.
    return (FragmentDetailTabListBinding)bind(component, view, R.layout.fragment_detail_tab_list);
  }
}
