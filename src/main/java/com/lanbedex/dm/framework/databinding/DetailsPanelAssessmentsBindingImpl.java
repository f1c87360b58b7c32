/*
 * Binds an AssessmentInstanceViewModel's observable fields to the views of an assessment details
 * row, and re-applies only the parts that changed. Each of the seven observables gets a local
 * field id from 0 to 6 and a matching dirty bit from 0x1 to 0x40; bit 0x80 means rebind
 * everything. Setters and change callbacks only OR bits into mDirtyFlags under the instance lock
 * and then request a rebind. Later, executeBindings takes and clears the flags in one step,
 * re-reads the dirty observables, refreshes their listener registrations and pushes the values
 * into the views.
 */
package com.lanbedex.dm.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbedex.dm.framework.BR;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.bindingadapters.StringBindingAdapters;
import com.lanbedex.dm.framework.ui.bindingadapters.ViewBindingAdapters;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceViewModel;

import java.util.Date;

public class DetailsPanelAssessmentsBindingImpl extends DetailsPanelAssessmentsBinding {

    /**
     * There are no included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, each mapped to its slot in the
     * bindings array; the barrier takes slot 7, the last of the 8 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 7);
    }

    /**
     * Bits of pending change: 0x1 type name, 0x2 summary, 0x4 progress, 0x8 date, 0x10 clients,
     * 0x20 view model, 0x40 copy flag, 0x80 full invalidate. It starts with every bit set, and the
     * constructor's invalidateAll narrows it to 0x80. It is read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public DetailsPanelAssessmentsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for eight slots: slots 0 to 6 come from the layout's tagged views and slot 7 comes
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DetailsPanelAssessmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local field ids (0 to 6) this binding may register.
        // Slot 0 is the root ConstraintLayout, which is also exposed as assessmentTab.
        super(bindingComponent, root, 7, (ImageView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5],
                (ConstraintLayout) bindings[0], (TextView) bindings[2],
                (Barrier) bindings[7]);
        // Clears the layout tags that mapBindings has already used to place each view in the
        // array.
        this.assessmentCopy.setTag(null);
        this.assessmentDate.setTag(null);
        this.assessmentMembers.setTag(null);
        this.assessmentProgress.setTag(null);
        this.assessmentSummary.setTag(null);
        this.assessmentTab.setTag(null);
        this.assessmentType.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before a view
        // model is set; in that case the views receive null or false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses plain assignment, not OR, because 0x80 is in every mask executeBindings tests,
            // so other bits would add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even 0x80 alone, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell it was not accepted. An object of the wrong type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((AssessmentInstanceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AssessmentInstanceViewModel ViewModel) {
        // Registers a listener on the new view model under local id 5, replacing the listener on
        // any previous one; a null argument only drops the old registration.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 is part of every mask in executeBindings, so a new view model rebinds all
            // seven view updates.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id that was given to updateRegistration; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAssessmentTypeName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelAssessmentSummary((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAssessmentProgress((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelAssessmentDate((ObservableField<Date>) object, fieldId);
            case 4:
                return onChangeViewModelAssessmentClients((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModel((AssessmentInstanceViewModel) object, fieldId);
            case 6:
                return onChangeViewModelCopyEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAssessmentTypeName(ObservableField<String> ViewModelAssessmentTypeName, int fieldId) {
        // Only a whole-object notification (BR._all), which is what ObservableField.set sends,
        // marks bit 0x1. Notifications for any other property id are ignored and return false, so
        // no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAssessmentSummary(ObservableField<String> ViewModelAssessmentSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAssessmentProgress(ObservableField<String> ViewModelAssessmentProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAssessmentDate(ObservableField<Date> ViewModelAssessmentDate, int fieldId) {
        // The same BR._all rule applies here; bit 0x8 later drives only the date read and the date
        // view.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAssessmentClients(ObservableField<String> ViewModelAssessmentClients, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(AssessmentInstanceViewModel ViewModel, int fieldId) {
        // A property notification from the view model other than BR._all does not mark 0x20, so it
        // refreshes no view.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCopyEnabled(ObservableBoolean ViewModelCopyEnabled, int fieldId) {
        // Marks 0x40, which only the 0xe0 mask includes, so a copy-flag change touches only the
        // copy icon's visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay null or false when the view model or one of its fields is null, so
        // the views are cleared rather than keeping stale values.
        ObservableField<String> viewModelAssessmentTypeName = null;
        ObservableField<String> viewModelAssessmentSummary = null;
        ObservableField<String> viewModelAssessmentProgress = null;
        boolean viewModelCopyEnabledGet = false;
        ObservableField<Date> viewModelAssessmentDate = null;
        String viewModelAssessmentTypeNameGet = null;
        AssessmentInstanceViewModel viewModel = mViewModel;
        ObservableField<String> viewModelAssessmentClients = null;
        String viewModelAssessmentClientsGet = null;
        String viewModelAssessmentProgressGet = null;
        String viewModelAssessmentSummaryGet = null;
        ObservableBoolean viewModelCopyEnabled = null;
        Date viewModelAssessmentDateGet = null;

        // 0xff covers all eight bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the field's own bit plus 0x20 and 0x80. For example, after only
            // assessmentSummary changes, dirtyFlags is 0x2: 0x2 & 0xa1 is 0, so this block is
            // skipped, while 0x2 & 0xa2 is 0x2, so only the summary is re-read and re-applied.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.assessmentTypeName
                    viewModelAssessmentTypeName = viewModel.assessmentTypeName;
                }
                // Re-registers even when the value is null, which moves the listener to the view
                // model's current field object or removes it when there is none.
                updateRegistration(0, viewModelAssessmentTypeName);

                if (viewModelAssessmentTypeName != null) {
                    // read viewModel.assessmentTypeName.get()
                    viewModelAssessmentTypeNameGet = viewModelAssessmentTypeName.get();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.assessmentSummary
                    viewModelAssessmentSummary = viewModel.assessmentSummary;
                }
                updateRegistration(1, viewModelAssessmentSummary);

                if (viewModelAssessmentSummary != null) {
                    // read viewModel.assessmentSummary.get()
                    viewModelAssessmentSummaryGet = viewModelAssessmentSummary.get();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.assessmentProgress
                    viewModelAssessmentProgress = viewModel.assessmentProgress;
                }
                updateRegistration(2, viewModelAssessmentProgress);

                if (viewModelAssessmentProgress != null) {
                    // read viewModel.assessmentProgress.get()
                    viewModelAssessmentProgressGet = viewModelAssessmentProgress.get();
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.assessmentDate
                    viewModelAssessmentDate = viewModel.assessmentDate;
                }
                updateRegistration(3, viewModelAssessmentDate);

                if (viewModelAssessmentDate != null) {
                    // read viewModel.assessmentDate.get()
                    viewModelAssessmentDateGet = viewModelAssessmentDate.get();
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.assessmentClients
                    viewModelAssessmentClients = viewModel.assessmentClients;
                }
                updateRegistration(4, viewModelAssessmentClients);

                if (viewModelAssessmentClients != null) {
                    // read viewModel.assessmentClients.get()
                    viewModelAssessmentClientsGet = viewModelAssessmentClients.get();
                }
            }
            // 0xe0 is 0x80, 0x40 and 0x20 together.
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.copyEnabled
                    viewModelCopyEnabled = viewModel.copyEnabled;
                }
                updateRegistration(6, viewModelCopyEnabled);

                if (viewModelCopyEnabled != null) {
                    // read viewModel.copyEnabled.get()
                    viewModelCopyEnabledGet = viewModelCopyEnabled.get();
                }
            }
        }
        // The view writes use the same masks as the reads above, so a view is touched only when
        // its value was freshly read in this pass.
        if ((dirtyFlags & 0xe0L) != 0) {

            ViewBindingAdapters.setVisible(this.assessmentCopy, viewModelCopyEnabledGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Turning the Date into text is left to the project's adapter; a null date is passed
            // through unchanged.
            StringBindingAdapters.setFormattedDate(this.assessmentDate, viewModelAssessmentDateGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            TextViewBindingAdapter.setText(this.assessmentMembers, viewModelAssessmentClientsGet);
            // Both the text and the visibility of the members view come from the same clients
            // string.
            ViewBindingAdapters.setVisible(this.assessmentMembers, viewModelAssessmentClientsGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            TextViewBindingAdapter.setText(this.assessmentProgress, viewModelAssessmentProgressGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            TextViewBindingAdapter.setText(this.assessmentSummary, viewModelAssessmentSummaryGet);
            // The summary view likewise takes its text and its visibility from one string.
            ViewBindingAdapters.setVisible(this.assessmentSummary, viewModelAssessmentSummaryGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.assessmentType, viewModelAssessmentTypeNameGet);
        }
    }
}
