/*
 * Binds the first child of the content frame, which must hold the layout once super.onCreate
 * returns, and makes this activity its lifecycle owner so that LiveData in the bindings follows
 * the activity's state; dataBinding is null until then.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A screen whose layout is a data binding layout; {@link #dataBinding} is bound to it in onCreate.
 */
public abstract class DataBindingActivity<B extends ViewDataBinding> extends BaseActivity {

    protected B dataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        dataBinding = DataBindingUtil.bind(content.getChildAt(0));
        dataBinding.setLifecycleOwner(this);
    }
}
