/*
 * Loads the details of a chosen emergency case and reports progress, success and failure through
 * LiveData. loadDetails records the case being fetched, raises operationInProgress and starts an
 * EmergencyCaseLoader. The shared listener clears that record, lowers the flag and fires either
 * onDetailsLoadedEvent or onLoadFailedEvent. emergencyCaseToLoad is the only state linking the two
 * steps, and it suppresses a repeat request for the same case while one is outstanding.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

public class EmergencyCasesListViewModel extends BaseViewModel {
    private SingleLiveEvent<EmergencyCase> onDetailsLoadedEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<String> onLoadFailedEvent = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> operationInProgress = new MutableLiveData<>();

    /**
     * Non-null only between loadDetails and the listener callback; it is compared by internal ID,
     * not by reference.
     */
    private EmergencyCase emergencyCaseToLoad;

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new EmergencyCasesListViewModel(application);
        }
    }

    private EmergencyCasesListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both callbacks use setValue, so the loader must deliver them on the main thread.
     */
    private EmergencyCaseLoader.EmergencyCaseLoadedListener emergencyCaseLoadedListener = new EmergencyCaseLoader.EmergencyCaseLoadedListener() {
        public void loaded(EmergencyCase emergencyCase) {
            // Cleared before the events fire, so an observer reacting to the result can request
            // the same case again.
            emergencyCaseToLoad = null;
            operationInProgress.setValue(false);
            onDetailsLoadedEvent.setValue(emergencyCase);
        }

        public void onError(String error) {
            emergencyCaseToLoad = null;
            operationInProgress.setValue(false);
            onLoadFailedEvent.setValue(error);
        }
    };

    public void loadDetails(EmergencyCase emergencyCase) {
        // Starts a load when nothing is pending or the pending case has a different internal ID.
        // For example, tapping case 7 twice while it loads sends one request, but tapping case 8
        // meanwhile sends another, and whichever callback arrives first clears the record.
        if (emergencyCaseToLoad == null || emergencyCaseToLoad.getInternalID() != emergencyCase.getInternalID()) {
            operationInProgress.setValue(true);
            emergencyCaseToLoad = emergencyCase;
            new EmergencyCaseLoader().loadEmergencyCaseDetails(getApplication(), emergencyCase, emergencyCaseLoadedListener);
        }
    }

    public LiveData<EmergencyCase> getOnDetailsLoadedEvent() {
        return onDetailsLoadedEvent;
    }

    public LiveData<String> getOnLoadFailedEvent() {
        return onLoadFailedEvent;
    }

    public LiveData<Boolean> getOperationInProgress() {
        return operationInProgress;
    }
}
