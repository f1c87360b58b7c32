/*
 * Binds the view-text layout: an app bar, a content frame and a body TextView under a coordinator
 * root. mapBindings fills four slots; the app bar slot is wrapped in its own AppBarBinding before
 * the superclass stores it. The constructor then tags the root and schedules a bind, which only
 * clears the dirty flag.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbedex.citizenframeworklib.R;

public class ActivityViewTextBindingImpl extends ActivityViewTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The app bar view sits in slot 1 and is later wrapped, while the frame and body TextView
        // take slots 2 and 3.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.view_text_body, 3);
    }

    public ActivityViewTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityViewTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? com.lanbedex.dm.framework.databinding.AppBarBinding.bind((View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // The coordinator is slot 0, the root, so clearing its tag clears the root's tag.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single used bit, which hasPendingBindings reports until executeBindings
                // zeroes it.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as no field of this binding is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
