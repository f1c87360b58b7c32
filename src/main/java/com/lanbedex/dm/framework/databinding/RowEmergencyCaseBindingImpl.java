/*
 * Binds an EmergencyCaseRowViewModel to the row_emergency_case views: the model's reference string
 * goes into the first text view, and its created date-time, formatted by StringBindingAdapters,
 * goes into the second. Changes are tracked as bits in mDirtyFlags. setViewModel, invalidateAll
 * and listener callbacks through onFieldChange set bits and request a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose inputs changed. Listener
 * slots 0, 1 and 2 watch the reference field, the model itself and the date field.
 */
package com.lanbedex.dm.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.BR;

public class RowEmergencyCaseBindingImpl extends RowEmergencyCaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views mapped by id alone, so mapBindings needs
        // neither table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RowEmergencyCaseBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three bound views into an array indexed by binding
        // position, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowEmergencyCaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to locate the bound views during mapping, so each one is cleared
        // once its view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Schedules the first binding pass so the views are filled even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the 0x8 bit alone passes both the 0xb and 0xe masks in
                // executeBindings, so every view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel ViewModel) {
        // Slot 1 listens to the model object itself; its change notifications arrive in
        // onFieldChange case 1 and set bit 0x2.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in both masks, so a new model refreshes both the reference text and the
            // date.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 for the reference field, 1 for the
        // model and 2 for the date field. Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReference((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelCreatedDateTime((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReference(androidx.databinding.ObservableField<java.lang.String> ViewModelReference, int fieldId) {
        switch (fieldId) {
            // Only a change reported as BR._all sets the bit; any other property id returns false
            // and schedules nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCreatedDateTime(androidx.databinding.ObservableField<java.util.Date> ViewModelCreatedDateTime, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change that arrives while the views
            // are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so both updates in this pass use the same object.
        com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseRowViewModel viewModel = mViewModel;
        java.util.Date viewModelCreatedDateTimeGet = null;
        java.lang.String viewModelReference = null;
        androidx.databinding.ObservableField<java.util.Date> viewModelCreatedDateTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelReference1 = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb combines bits 0x1, 0x2 and 0x8. For example, a reference change sets 0x1, which
            // passes this mask but not 0xe, so only the reference text is recomputed.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reference
                        viewModelReference1 = viewModel.reference;
                    }
                    // Re-registers slot 0 on the field read just now; if the model was replaced or
                    // is null, the listener moves to the new field or is dropped.
                    updateRegistration(0, viewModelReference1);

                    if (viewModelReference1 != null) {
                        // read viewModel.reference.get()
                        viewModelReference = viewModelReference1.get();
                    }
            }
            // 0xe combines bits 0x2, 0x4 and 0x8, so a date change alone (0x4) recomputes only the
            // date.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.createdDateTime
                        viewModelCreatedDateTime = viewModel.createdDateTime;
                    }
                    updateRegistration(2, viewModelCreatedDateTime);

                    if (viewModelCreatedDateTime != null) {
                        // read viewModel.createdDateTime.get()
                        viewModelCreatedDateTimeGet = viewModelCreatedDateTime.get();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With no model or no reference field, null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelReference);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter does the formatting and receives null when the model or its date is
            // missing.
            com.lanbedex.dm.framework.ui.bindingadapters.StringBindingAdapters.setFormattedDate(this.mboundView2, viewModelCreatedDateTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.reference
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.createdDateTime
        flag 3 (0x8L): null
    flag mapping end*/
}
