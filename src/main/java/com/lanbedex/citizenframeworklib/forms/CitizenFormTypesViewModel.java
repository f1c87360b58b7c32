/*
 * View model for a form type list limited to one type string. Factory carries the application and
 * the filter into the constructor, which the default NewInstanceFactory cannot do. The constructor
 * assigns typeFilter before calling updateLists, because canShowType reads it.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.forms.types.CaseFormTypesViewModel;

import java.sql.SQLException;

public class CitizenFormTypesViewModel extends CaseFormTypesViewModel {

    private final String typeFilter;

    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        private final Application application;
        private final String typeFilter;
        public Factory(Application application, String typeFilter){
            this.application = application;
            this.typeFilter = typeFilter;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a CitizenFormTypesViewModel; the unchecked cast
            // fails if another class is requested.
            return (T) new CitizenFormTypesViewModel(application, typeFilter);
        }
    }

    public CitizenFormTypesViewModel(Application application, String typeFilter) {
        super(application);
        this.typeFilter = typeFilter;
        updateLists();
    }

    @Override
    protected boolean canShowType(CaseFormType type) throws SQLException {
        // Only types matching the filter are shown; without a filter or type everything is shown
        if(this.typeFilter != null && type.getType() != null){
            // With filter "FORM", a type "APPLICATION" returns false and a type "FORM" returns
            // true.
            return this.typeFilter.equals(type.getType());
        }else{
            return true;
        }
    }

    @Override
    protected boolean canUpdateLists(){
        return false;
    }
}
