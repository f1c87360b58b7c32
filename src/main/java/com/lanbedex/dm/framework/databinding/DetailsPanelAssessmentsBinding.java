/*
 * Declares the data-binding class for the assessments details panel: public fields for its image,
 * text, ConstraintLayout and Barrier views, plus a bindable AssessmentInstanceViewModel. The class
 * is abstract, so every inflate and bind overload goes through ViewDataBinding, which builds a
 * concrete subclass for the details_panel_assessments layout. That subclass implements
 * setViewModel. Callers obtain the binding through these static methods rather than a constructor.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceViewModel;

public abstract class DetailsPanelAssessmentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assessmentCopy;

  @NonNull
  public final TextView assessmentDate;

  @NonNull
  public final TextView assessmentMembers;

  @NonNull
  public final TextView assessmentProgress;

  @NonNull
  public final TextView assessmentSummary;

  @NonNull
  public final ConstraintLayout assessmentTab;

  @NonNull
  public final TextView assessmentType;

  @NonNull
  public final Barrier barrier;

  @Bindable
  protected AssessmentInstanceViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the layout's expressions
   * track. The remaining arguments are the views the subclass has already located.
   */
  protected DetailsPanelAssessmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView assessmentCopy, TextView assessmentDate,
      TextView assessmentMembers, TextView assessmentProgress, TextView assessmentSummary,
      ConstraintLayout assessmentTab, TextView assessmentType, Barrier barrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentCopy = assessmentCopy;
    this.assessmentDate = assessmentDate;
    this.assessmentMembers = assessmentMembers;
    this.assessmentProgress = assessmentProgress;
    this.assessmentSummary = assessmentSummary;
    this.assessmentTab = assessmentTab;
    this.assessmentType = assessmentType;
    this.barrier = barrier;
  }

  /**
   * Implemented by the concrete subclass; passing null is allowed.
   */
  public abstract void setViewModel(@Nullable AssessmentInstanceViewModel viewModel);

  @Nullable
  public AssessmentInstanceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DetailsPanelAssessmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailsPanelAssessmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetailsPanelAssessmentsBinding>inflateInternal(inflater, R.layout.details_panel_assessments, root, attachToRoot, component);
  }

  @NonNull
  public static DetailsPanelAssessmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailsPanelAssessmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the result is detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<DetailsPanelAssessmentsBinding>inflateInternal(inflater, R.layout.details_panel_assessments, null, false, component);
  }

  public static DetailsPanelAssessmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailsPanelAssessmentsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns the base binding type, so the cast is needed. The
    // layout ID tells it which concrete binding to produce for view.
    return (DetailsPanelAssessmentsBinding)bind(component, view, R.layout.details_panel_assessments);
  }
}
