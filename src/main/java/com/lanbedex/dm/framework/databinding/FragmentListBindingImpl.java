/*
 * Concrete binding for the list layout, where every child is only referenced by id and no
 * variables or observed fields are involved. A static table maps each view id to a slot.
 * mapBindings fills a 15-slot array from the root, and the private constructor passes the slots to
 * the superclass in its parameter order. A dirty-flag word guarded by this records whether a
 * rebind is pending. invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.lanbedex.dm.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.dm.framework.R;

public class FragmentListBindingImpl extends FragmentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the ConstraintLayout root, so the 14 ids take slots 1 to 14, giving 15 slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_list_filter_start_button, 1);
        sViewsWithIds.put(R.id.fragment_list_filter, 2);
        sViewsWithIds.put(R.id.fragment_list_filter_end_button, 3);
        sViewsWithIds.put(R.id.fragment_list, 4);
        sViewsWithIds.put(R.id.fragment_list_empty, 5);
        sViewsWithIds.put(R.id.fragment_list_empty_heading, 6);
        sViewsWithIds.put(R.id.fragment_list_empty_text, 7);
        sViewsWithIds.put(R.id.fragment_list_empty_divider, 8);
        sViewsWithIds.put(R.id.fragment_list_empty_image, 9);
        sViewsWithIds.put(R.id.fragment_list_progress, 10);
        sViewsWithIds.put(R.id.fragment_list_coordinator, 11);
        sViewsWithIds.put(R.id.fragment_list_fab, 12);
        sViewsWithIds.put(R.id.fragment_list_fab_speeddial, 13);
        sViewsWithIds.put(R.id.fragment_list_header_barrier, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills each slot whose id appears in
        // sViewsWithIds, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order: for example fragment_list sits in slot 4
        // but is the first view argument, and the filter start button in slot 1 is the twelfth.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[11]
            , (android.widget.ScrollView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (com.lanbedex.dm.framework.views.fabdial.FabSpeedDial) bindings[13]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.ProgressBar) bindings[10]
            );
        // The root must be a ConstraintLayout for this cast to hold.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read from the root view.
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root so that later lookups of the binding from
        // the view can find it.
        setRootTag(root);
        // Leaves a pending bind right after construction, so the first executePendingBindings call
        // clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding dirty; 0x1 is the only bit this class uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is stored, and the method returns true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so this reports that nothing
        // changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a bind pass only clears the dirty flags,
            // which makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
