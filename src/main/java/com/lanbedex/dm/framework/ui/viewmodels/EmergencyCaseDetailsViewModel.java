/*
 * Checks whether an emergency case may be transferred and reports the outcome to the UI through
 * single-delivery events. transferEmergencyCase first tests connectivity, then checks stored
 * upload requests on an IO thread and returns to the main thread to either raise an alert or emit
 * the configured transfer strategy. showError wraps a message in a dialog with an OK button and
 * publishes it through showAlert. The getters expose each event as read-only LiveData. The
 * injected fields are filled by the constructor before any of this can run.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseTransferStrategy;
import com.lanbedex.dm.framework.models.DialogData;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

import javax.inject.Inject;

public class EmergencyCaseDetailsViewModel extends BaseViewModel {
    @Inject
    BaseServerRequestUtil sharedServerRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private final SingleLiveEvent<Void> dataRefreshRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<DialogData> showAlert = new SingleLiveEvent<>();
    private final SingleLiveEvent<EmergencyCaseTransferStrategy> startTransferEvent = new SingleLiveEvent<>();

    /**
     * Ignores modelClass and always builds this view model through the private constructor, so it
     * must only be asked for EmergencyCaseDetailsViewModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new EmergencyCaseDetailsViewModel(application);
        }
    }

    private EmergencyCaseDetailsViewModel(@NonNull Application application) {
        super(application);
        // Fills sharedServerRequestUtil and sharedPreferences from the application's component;
        // both stay null until this line runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void transferEmergencyCase() {
        // When offline, the failure is reported at once on the calling thread, without touching
        // the database.
        if (ConnectionUtil.getInstance().isOnline()) {
            // The handler is created here but bound to the main looper, so the posted lambdas run
            // on the main thread, where showError's setValue is allowed.
            final Handler handler = new Handler(Looper.getMainLooper());
            DMExecutors.ioThread(() -> {
                boolean emergencyRequestsExist = Transaction.get(new Transaction.Getter<Boolean>() {
                    @Override
                    public Boolean get() throws Exception {
                        // Any queued upload request blocks the transfer; for example, one pending
                        // request gives size 1 and shows the pending-requests alert.
                        return UploadRequestDao.getInstance().listAll().size() > 0;
                    }
                });

                if (emergencyRequestsExist) {
                    handler.post(() -> showError(getApplication().getString(R.string.emergency_case_transfer_pending_requests)));
                } else {
                    // The strategy is read from preferences at the moment of posting, so the value
                    // current then is the one emitted.
                    handler.post(() -> startTransferEvent.postValue(sharedPreferences.getEmergencyCaseTransferStrategy()));
                }
            });
        } else {
            showError(getApplication().getString(R.string.emergency_case_transfer_offline));
        }
    }

    /**
     * Uses setValue, so this must run on the main thread; every caller in this class either is on
     * it or posts through the main-looper handler.
     */
    private void showError(String errorMessage) {
        showAlert.setValue(new DialogData.Builder()
                .withMessage(errorMessage)
                .withConfirmationText(getApplication().getString(R.string.ok))
                .build());
    }

    public LiveData<Void> getDataRefreshRequired() {
        return dataRefreshRequired;
    }

    public LiveData<DialogData> getShowAlert() {
        return showAlert;
    }

    public LiveData<EmergencyCaseTransferStrategy> getStartTransferEvent() {
        return startTransferEvent;
    }
}
