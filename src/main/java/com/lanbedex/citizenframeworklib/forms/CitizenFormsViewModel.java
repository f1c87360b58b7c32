/*
 * View model for citizen form screens that keeps an "initially editable" flag which can be set
 * once. The private constructor fills its fields from the citizen component, so instances come
 * only from Factory.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;

public class CitizenFormsViewModel extends BaseCitizenFormViewModel {

    /**
     * Null means not yet set. isInitiallyEditable reads false until a value is set, and only the
     * first setInitiallyEditable call counts: set(true) then set(false) leaves it true.
     */
    private Boolean initiallyEditable;

    boolean isInitiallyEditable() {
        return initiallyEditable == null ? false: initiallyEditable;
    }

    void setInitiallyEditable(boolean editable){
        if(initiallyEditable == null){
            this.initiallyEditable = editable;
        }
    }

    private CitizenFormsViewModel(Application application) {
        super(application);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        private final Application application;
        Factory(Application application){
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            // Ignores modelClass; asking this factory for any other class fails at the unchecked
            // cast.
            return (T) new CitizenFormsViewModel(application);
        }
    }
}
