/*
 * View-model base that hands out its Application as a Context.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the application context, not an Activity context.
     */
    public Context getContext() {
        return getApplication();
    }
}
