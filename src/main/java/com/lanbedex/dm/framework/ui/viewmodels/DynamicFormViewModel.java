/*
 * Base for form view models that adds an observable busy flag.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public abstract class DynamicFormViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> operationInProgress;

    public DynamicFormViewModel(@NonNull Application application) {
        super(application);
        operationInProgress = new MutableLiveData<>();
        // postValue is applied later on the main thread, so getValue returns null right after
        // construction.
        operationInProgress.postValue(false);
    }
}
