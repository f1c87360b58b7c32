/*
 * Lets a screen about one submitted form list that form's programs and withdraw the application,
 * reporting back only through observable values. loadPrograms and withdrawApplication both raise
 * the inherited downloadInProgress flag first and lower it when their work ends, so a view can
 * show a spinner across either call. Results go out as program data, as a reload signal after a
 * successful withdrawal, or as an error message on failure.
 */
package com.lanbedex.citizenframeworklib.applications;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.citizenframeworklib.data.models.ProgramData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.forms.BaseCitizenFormViewModel;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

import java.util.List;

import javax.inject.Inject;

public class SubmittedFormViewModel extends BaseCitizenFormViewModel {
    /**
     * The injector fills this field separately from the base class's own data access, through its
     * own static injectCitizenDataAccess.
     */
    @Inject
    CitizenDataAccess citizenDataAccess;

    private final MutableLiveData<List<ProgramData>> programsData;
    private final SingleLiveEvent<Void> reloadScreenEvent;
    private final SingleLiveEvent<String> errorEvent;

    /**
     * Needed because the constructor is private and takes the Application; create ignores
     * modelClass and returns this view model for whatever class is asked for.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        Factory(Application app) {
            this.application = app;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SubmittedFormViewModel(this.application);
        }
    }

    /**
     * The injected citizenDataAccess stays null until the final line runs, so nothing before it
     * may use that field.
     */
    private SubmittedFormViewModel(@NonNull Application application) {
        super(application);

        programsData = new MutableLiveData<>();

        reloadScreenEvent = new SingleLiveEvent<>();
        errorEvent = new SingleLiveEvent<>();

        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadPrograms(SubmittedForm submittedForm) {
        downloadInProgress.postValue(true);
        // listPrograms runs on the IO thread, so results go out with postValue, not setValue; the
        // flag is cleared only after the list is posted.
        DMExecutors.ioThread(() -> {
            // Queried by the form's submitted ID with the fixed type "application".
            List<ProgramData> programDataList = citizenDataAccess.listPrograms(submittedForm.getSubmittedID(), "application");
            programsData.postValue(programDataList);
            downloadInProgress.postValue(false);
        });
    }

    public void withdrawApplication(SubmittedForm submittedForm) {
        downloadInProgress.postValue(true);
        // Each callback lowers the in-progress flag before posting its outcome, and postValue lets
        // FormsLoader call back from any thread.
        FormsLoader formsLoader = new FormsLoader(getContext(), null);
        formsLoader.withdrawApplication(submittedForm.getSubmittedID(), null, new FormsLoader.FormWithdrawCallback() {
            @Override
            public void onWithdrawSuccess() {
                downloadInProgress.postValue(false);
                // Void carries no value, so null is posted as the bare reload signal.
                reloadScreenEvent.postValue(null);
            }

            @Override
            public void onWithdrawFailure(String errMsg) {
                downloadInProgress.postValue(false);
                errorEvent.postValue(errMsg);
            }
        });
    }

    /**
     * The getters expose read-only LiveData, so only this class can post values.
     */
    public LiveData<List<ProgramData>> getProgramData() {
        return programsData;
    }

    public LiveData<Void> getReloadScreenEvent() {
        return reloadScreenEvent;
    }

    public LiveData<String> getErrorEvent() {
        return errorEvent;
    }
}
