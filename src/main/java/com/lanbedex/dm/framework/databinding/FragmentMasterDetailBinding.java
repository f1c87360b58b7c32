/*
 * Binds the master-detail layout, whose DrawerLayout root carries an app bar include, list and
 * detail containers, tabs, a navigation view and three views that may be absent. bind resolves the
 * app bar first and wraps it in its own AppBarBinding. It then reads the root as the drawer and
 * performs the remaining lookups in order. Required views abort with a NullPointerException naming
 * the first missing id. The optional ones are kept as null fields, so callers must null-check
 * mainInformational, mainProgress and masterDetailHeader.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.network.ConnectionStatusView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMasterDetailBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Nested binding for the included app bar, built from the view found under R.id.appbar.
   */
  @NonNull
  public final AppBarBinding appbar;

  /**
   * Refers to the same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Null whenever the inflated layout has no main_informational view.
   */
  @Nullable
  public final ConnectionStatusView mainInformational;

  @Nullable
  public final ProgressBar mainProgress;

  @NonNull
  public final FrameLayout masterDetailDetailContainer;

  @Nullable
  public final FrameLayout masterDetailHeader;

  @NonNull
  public final FrameLayout masterDetailList;

  @NonNull
  public final LinearLayout masterDetailListContainer;

  @NonNull
  public final TabLayout masterDetailTabs;

  @NonNull
  public final NavigationView navView;

  private FragmentMasterDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarBinding appbar, @NonNull DrawerLayout drawerLayout,
      @Nullable ConnectionStatusView mainInformational, @Nullable ProgressBar mainProgress,
      @NonNull FrameLayout masterDetailDetailContainer, @Nullable FrameLayout masterDetailHeader,
      @NonNull FrameLayout masterDetailList, @NonNull LinearLayout masterDetailListContainer,
      @NonNull TabLayout masterDetailTabs, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.drawerLayout = drawerLayout;
    this.mainInformational = mainInformational;
    this.mainProgress = mainProgress;
    this.masterDetailDetailContainer = masterDetailDetailContainer;
    this.masterDetailHeader = masterDetailHeader;
    this.masterDetailList = masterDetailList;
    this.masterDetailListContainer = masterDetailListContainer;
    this.masterDetailTabs = masterDetailTabs;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached and then added by hand when asked; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_master_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs only once the app bar view is found, and passes the included view itself to
      // AppBarBinding.bind.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      // Casting here, after the app bar check, means a non-DrawerLayout root throws
      // ClassCastException before the remaining views are looked up.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Optional views: may be absent in some layout variants
      ConnectionStatusView mainInformational = ViewBindings.findChildViewById(rootView, R.id.main_informational);

      ProgressBar mainProgress = ViewBindings.findChildViewById(rootView, R.id.main_progress);

      // id is set only ahead of required lookups; the optional ones leave it untouched because
      // they never break out.
      id = R.id.master_detail_detail_container;
      FrameLayout masterDetailDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterDetailDetailContainer == null) {
        break missingId;
      }

      // Optional header, looked up between required views without a null check.
      FrameLayout masterDetailHeader = ViewBindings.findChildViewById(rootView, R.id.master_detail_header);

      id = R.id.master_detail_list;
      FrameLayout masterDetailList = ViewBindings.findChildViewById(rootView, id);
      if (masterDetailList == null) {
        break missingId;
      }

      id = R.id.master_detail_list_container;
      LinearLayout masterDetailListContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterDetailListContainer == null) {
        break missingId;
      }

      id = R.id.master_detail_tabs;
      TabLayout masterDetailTabs = ViewBindings.findChildViewById(rootView, id);
      if (masterDetailTabs == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as drawerLayout.
      return new FragmentMasterDetailBinding((DrawerLayout) rootView, binding_appbar, drawerLayout,
          mainInformational, mainProgress, masterDetailDetailContainer, masterDetailHeader,
          masterDetailList, masterDetailListContainer, masterDetailTabs, navView);
    }
    // For example, if master_detail_tabs is missing, id was last set to that resource and its full
    // name ends the exception message; a missing optional view never reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
