/*
 * Keeps the refresh-data views in step with the view model through a bit set, mDirtyFlags, and
 * pushes only the affected values when executeBindings runs. A new model, or a change in one of
 * its three observables (statusText, cancelText, cancelEnabled), sets a bit and requests a rebind.
 * executeBindings then takes and clears the bits under a lock, re-registers listeners on the
 * observables it reads, and updates the status text, the cancel button's label and the button's
 * enabled state. The slot numbers 0 to 2 in onFieldChange match the registrations made in
 * executeBindings.
 */
package com.lanbedex.dm.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.BR;
import com.lanbedex.dm.framework.R;

public class ActivityRefreshDataBindingImpl extends ActivityRefreshDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an ID but carry no binding expression, so mapBindings can place them;
     * the progress image goes to index 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_image, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityRefreshDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 entries: 0 is the root layout, 1 the status text, 2 the cancel
        // button and 3 the progress image, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRefreshDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the count of observable slots that onFieldChange handles.
        super(bindingComponent, root, 3
            , (com.lanbedex.dm.framework.views.RotatingImageView) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that let mapBindings locate the bound views are cleared once direct references
        // are held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.refreshDataCancelButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4. It falls inside every mask executeBindings tests (0x1f, 0x19,
                // 0x1a and 0x1c), so all three views are refreshed.
                mDirtyFlags = 0x10L;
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
        // Only BR.viewModel is accepted. Any other ID leaves the binding unchanged and returns
        // false, so a caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // An object of the wrong type fails here with ClassCastException.
            setViewModel((com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is flag 3. It appears in masks 0x19, 0x1a and 0x1c, so a new model re-reads and
            // re-registers all three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 is the status text, 1 the cancel text and 2 the cancel-enabled flag.
        // Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCancelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCancelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. Returning true makes the
        // base class schedule a rebind, and returning false ignores the event.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelText(androidx.databinding.ObservableField<java.lang.String> ViewModelCancelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCancelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset together under the lock, so a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
        java.lang.String viewModelStatusTextGetValue = null;
        java.lang.String viewModelCancelTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCancelText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCancelEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCancelEnabledGetValue = false;
        com.lanbedex.dm.framework.ui.viewmodels.RefreshDataViewModel viewModel = mViewModel;

        // 0x1f covers all five flags; when none is set, no model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4: the status text changed, the model was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.statusText;
                    }
                    // Registration runs even with null, so a listener left on a previous model's
                    // LiveData in slot 0 is dropped.
                    updateLiveDataRegistration(0, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.getValue()
                        viewModelStatusTextGetValue = viewModelStatusText.getValue();
                    }
            }
            // 0x1a is flags 1, 3 and 4, so this section covers the cancel text.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelText
                        viewModelCancelText = viewModel.cancelText;
                    }
                    // cancelText is an ObservableField rather than LiveData, which is why it uses
                    // the plain updateRegistration.
                    updateRegistration(1, viewModelCancelText);


                    if (viewModelCancelText != null) {
                        // read viewModel.cancelText.get()
                        viewModelCancelTextGet = viewModelCancelText.get();
                    }
            }
            // 0x1c is flags 2, 3 and 4. The value read is unboxed with safeUnbox, so a missing
            // model, a missing LiveData or an unset value all give false.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelEnabled
                        viewModelCancelEnabled = viewModel.cancelEnabled;
                    }
                    updateLiveDataRegistration(2, viewModelCancelEnabled);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.cancelEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCancelEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCancelEnabled != null ? viewModelCancelEnabled.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // viewModelStatusTextGetValue is null whenever the model, its LiveData or its value is
            // absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStatusTextGetValue);
        }
        // This uses the same mask as the read above, so the applied value is always the one just
        // computed; when it is false the button is disabled.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.refreshDataCancelButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCancelEnabledGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The cancel text is applied after the enabled state; each update is guarded by its
            // own flag, so a change in the label alone leaves the enabled state untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.refreshDataCancelButton, viewModelCancelTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.statusText
        flag 1 (0x2L): viewModel.cancelText
        flag 2 (0x4L): viewModel.cancelEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
