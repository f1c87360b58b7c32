/*
 * Declares the data-binding type for the activity_submitted_form_details layout, exposing a
 * content LinearLayout and a progress bar. No factory here constructs the class; each one routes
 * to ViewDataBinding with this layout's resource id and returns the binding produced there as this
 * type. Component-free overloads supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that accept a component as a plain Object.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;

public abstract class ActivitySubmittedFormDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout submittedFormContent;

  @NonNull
  public final ProgressBar submittedFormProgress;

  /**
   * The binding component, root and local field count are passed straight to the ViewDataBinding
   * constructor. The content layout and progress bar are then kept in final fields.
   */
  protected ActivitySubmittedFormDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout submittedFormContent, ProgressBar submittedFormProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submittedFormContent = submittedFormContent;
    this.submittedFormProgress = submittedFormProgress;
  }

  @NonNull
  public static ActivitySubmittedFormDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the library's default component, keeping the parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySubmittedFormDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivitySubmittedFormDetailsBinding>inflateInternal(inflater, R.layout.activity_submitted_form_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubmittedFormDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the default component is supplied and the layout is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySubmittedFormDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag mean the layout gets no parent layout parameters and is
    // not added anywhere.
    return ViewDataBinding.<ActivitySubmittedFormDetailsBinding>inflateInternal(inflater, R.layout.activity_submitted_form_details, null, false, component);
  }

  @NonNull
  public static ActivitySubmittedFormDetailsBinding bind(@NonNull View view) {
    // Binds an existing view inflated from activity_submitted_form_details, with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySubmittedFormDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Supplying the layout id lets the library choose the matching binding. The result is narrowed
    // to this type by the cast.
    return (ActivitySubmittedFormDetailsBinding)bind(component, view, R.layout.activity_submitted_form_details);
  }
}
