/*
 * Fills in the dynamic form overlay binding. It maps the layout's views into a four-slot array,
 * hands the slots to the base constructor, and keeps the progress bar's visibility in step with
 * the view model's operationInProgress value. Changes set bits in mDirtyFlags and request a
 * rebind; executeBindings later reads and clears those bits, reregisters the observed LiveData and
 * applies the value.
 */
package com.lanbedex.dm.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.BR;
import com.lanbedex.dm.framework.R;

public class ActivityDynamicFormOverlayBindingImpl extends ActivityDynamicFormOverlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids here map views that need no expressions to array slots; slots 0 and 1, which the
        // constructor reads as the root and the progress bar, are not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.form_container, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDynamicFormOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDynamicFormOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, slot 0, which holds the operationInProgress LiveData; the
        // app bar slot is wrapped in its own binding when present.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? com.lanbedex.dm.framework.databinding.AppBarBinding.bind((View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.formProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the full-bind bit alone covers every input.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanbedex.dm.framework.ui.viewmodels.DynamicFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbedex.dm.framework.ui.viewmodels.DynamicFormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOperationInProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOperationInProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOperationInProgress, int fieldId) {
        // Only a whole-value change marks bit 0; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during binding set new
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOperationInProgress = null;
        java.lang.Boolean viewModelOperationInProgressGetValue = null;
        boolean viewModelOperationInProgressGetValueBoxedViewModelOperationInProgressGetValue = false;
        com.lanbedex.dm.framework.ui.viewmodels.DynamicFormViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any change rebinds; after setViewModel alone, 0x2 & 0x7 =
        // 2, which passes.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.operationInProgress
                    viewModelOperationInProgress = viewModel.operationInProgress;
                }
                // Moves observation in slot 0 to the current LiveData, so a new view model's value
                // is watched and the old one's is not.
                updateLiveDataRegistration(0, viewModelOperationInProgress);


                // With no view model, no LiveData or a null value, safeUnbox turns the null into
                // false, and setVisible receives false.
                if (viewModelOperationInProgress != null) {
                    // read viewModel.operationInProgress.getValue()
                    viewModelOperationInProgressGetValue = viewModelOperationInProgress.getValue();
                }


                // read viewModel.operationInProgress.getValue().booleanValue()
                viewModelOperationInProgressGetValueBoxedViewModelOperationInProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOperationInProgressGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.lanbedex.dm.framework.ui.bindingadapters.ViewBindingAdapters.setVisible(this.formProgress, viewModelOperationInProgressGetValueBoxedViewModelOperationInProgressGetValue);
        }
    }
    /**
     * Bit meanings are listed below, and all access is under synchronized(this). The all-ones
     * start is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.operationInProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
