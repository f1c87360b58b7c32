/*
 * Binds the change-password layout to a ChangePasswordViewModel, so the progress bar's visibility
 * follows the view model's operation-in-progress LiveData. Three dirty bits record what changed:
 * 0x1 for the LiveData value, 0x2 for the view model and 0x4 for a full invalidation.
 * setViewModel, invalidateAll and onFieldChange set bits and request a rebind. executeBindings
 * later takes and clears the bits under the lock, re-registers the LiveData and applies its value.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbedex.citizenframeworklib.BR;
import com.lanbedex.citizenframeworklib.R;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views other than the root and the progress bar map to fixed slots in the bindings array:
        // toolbar 2, form container 3, coordinator 4 and content frame 5.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.form_container, 3);
        sViewsWithIds.put(R.id.coordinator, 4);
        sViewsWithIds.put(R.id.content_frame, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, slots 0 to 5; slot 0 is the root and slot 1 is the
        // progress bar, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single LiveData registered at
        // slot 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.formProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the
                // full-invalidation bit; that bit still falls inside the 0x7 mask and forces the
                // visibility to be recomputed.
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
        // Returns false for any variable ID other than viewModel and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel ViewModel) {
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
            return onChangeViewModelOperationInProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOperationInProgress(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelOperationInProgress, int fieldId) {
        // Only a change reported as BR._all marks the LiveData bit; any other field ID returns
        // false and schedules nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelOperationInProgressGetValue = false;
        com.lanbedex.citizenframeworklib.password.ChangePasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelOperationInProgress = null;
        java.lang.Boolean viewModelOperationInProgressGetValueJavaLangBooleanFalse = null;

        // Any of the three bits triggers the same work, since the one visibility depends on both
        // the view model and its LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.OperationInProgress
                    viewModelOperationInProgress = viewModel.getOperationInProgress();
                }
                // Registering on every pass moves the observation to the current view model's
                // LiveData, or drops it when that is null.
                updateLiveDataRegistration(0, viewModelOperationInProgress);


                if (viewModelOperationInProgress != null) {
                    // read viewModel.OperationInProgress.getValue()
                    viewModelOperationInProgressGetValueJavaLangBooleanFalse = viewModelOperationInProgress.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.OperationInProgress.getValue())
                viewModelOperationInProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOperationInProgressGetValueJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.lanbedex.dm.framework.ui.bindingadapters.ViewBindingAdapters.setVisible(this.formProgress, viewModelOperationInProgressGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.OperationInProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
