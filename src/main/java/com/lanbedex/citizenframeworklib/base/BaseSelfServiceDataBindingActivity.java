/*
 * Replaces the plain content view with a data-binding one. Setting the lifecycle owner lets the
 * binding's LiveData expressions update only while this activity is active.
 */
package com.lanbedex.citizenframeworklib.base;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A self-service screen whose layout is a data-binding layout; binding holds it from onCreate on.
 */
public abstract class BaseSelfServiceDataBindingActivity<B extends ViewDataBinding> extends BaseSelfServiceActivity {

    protected B binding;

    @Override
    protected void addContentView() {
        binding = DataBindingUtil.setContentView(this, getLayoutID());
        binding.setLifecycleOwner(this);
    }
}
