package com.lanbedex.dm.framework.forms;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Base view model for retrieving the types of forms available and any saved starred forms.
 */
public abstract class BaseFormTypesViewModel extends BaseViewModel {

    /**
     * Filled by the injection call in the constructor, so it is null until that call returns.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /** All the form types a user can fill in */
    private MutableLiveData<List<FormTypeItem>> formTypesData = new MutableLiveData<>();

    /** Starred form types as a subset of MutableLiveData formTypesData */
    private MutableLiveData<List<FormTypeItem>> starredFormTypesData = new MutableLiveData<>();

    private boolean dataLoadingStarted = false;

    /** The preferences for loading and saving the starred forms for the app */
    final private StarredFormsPreference starredFormsPreference;

    /**
     * @param application Application for dependency injection to retrieve the logged in user ID
     * @param formFilterType String to identify between FormType and AssessmentType
     */
    BaseFormTypesViewModel(@NonNull final Application application, @NonNull final String formFilterType) {
        super(application);
        // Must run before starredFormsPreference is built, since that needs the injected username.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // Starred forms are kept per user and per filter type, so case and assessment stars never
        // mix.
        starredFormsPreference = new StarredFormsPreference(application, sharedPreferences.getUsername(), formFilterType);
    }

    /**
     * Method to initialize data loading. Calls updateLists() method to do actual loading.
     * This method should be called when needed to display or refresh the lists of forms as LiveData objects.
     */
    public void loadData() {
        // Only the first call that passes canUpdateLists loads; later calls do nothing because the
        // flag is never reset. changeStarredStatus reloads by calling updateLists directly.
        if (!dataLoadingStarted && canUpdateLists()) {
            dataLoadingStarted = true;
            updateLists();
        }
    }

    /**
     * A check to prevent data loading that can be overriden
     * @return Returns false if previous update list has not finished loading
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean canUpdateLists() {
        return true;
    }

    /**
     * Perform the work of updating the formTypesData and starredFormTypesData MutableLiveData objects
     */
    protected void updateLists() {
        // Built on the calling thread but bound to the main looper, so LiveData values are set on
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(() -> {

            // Runs on the I/O thread; subclasses' loadFormTypes must not touch UI.
            final List<FormTypeItem> fti = loadFormTypes();
            final Set<String> starredForms = starredFormsPreference.get();
            final List<FormTypeItem> starred = new ArrayList<>();
            for (FormTypeItem item : fti) {
                // Items are matched to stars by external ID; IDs stored but no longer listed are
                // simply not shown.
                boolean isStarred = starredForms.contains(item.getExternalID());
                item.setStarred(isStarred);
                if (isStarred) {
                    starred.add(item);
                }
            }
            handler.post(() -> formTypesData.setValue(fti));
            // Sorting happens after the full list is posted, so only the starred list is
            // alphabetical; the full list keeps load order. A null display text would throw here.
            Collections.sort(starred, (item1, item2) -> item1.getDisplayText().compareTo(item2.getDisplayText()));
            handler.post(() -> starredFormTypesData.setValue(starred));
        });
    }

    /**
     * Called on a background thread; returns the flat list of category and type rows.
     */
    protected abstract List<FormTypeItem> loadFormTypes();

    public LiveData<List<FormTypeItem>> getFormTypesData() {
        return formTypesData;
    }

    public LiveData<List<FormTypeItem>> getStarredFormTypesData() {
        return starredFormTypesData;
    }

    /**
     * Toggle the star status of the provided form type.
     *
     * Initiates updateLists to redo the async loading of MutableLiveDatas formTypesData and starredFormTypesData
     * @param item FormTypeItem clicked on
     */
    void changeStarredStatus(FormTypeItem item) {
        // The set read back is changed in place and then stored again.
        Set<String> starredForms = starredFormsPreference.get();
        String id = item.getExternalID();
        if (starredForms.contains(id)) {
            starredForms.remove(id);
        } else {
            starredForms.add(id);
        }
        starredFormsPreference.set(starredForms);
        // Reloads everything so both lists show the new star state.
        updateLists();
    }

    public StarredFormsPreference getStarredFormsPreference() {
        return starredFormsPreference;
    }

}
