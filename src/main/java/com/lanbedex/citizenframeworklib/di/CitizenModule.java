/*
 * Dagger module that puts the host-supplied CitizenDataProvider objects into the CitizenComponent
 * graph. Each @Provides method delegates to the provider without a scope, so Dagger calls it again
 * for every injection point. The provider therefore decides whether the same instance is returned
 * each time.
 */
package com.lanbedex.citizenframeworklib.di;

import android.app.Application;

import com.lanbedex.citizenframeworklib.cases.CaseMenuResolver;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.CustomDashboardLoader;
import com.lanbedex.citizenframeworklib.navigation.CustomNavigator;

import dagger.Module;
import dagger.Provides;

@Module
public class CitizenModule {

    private CitizenDataProvider dataProvider;
    private Application application;

    /**
     * Because this module has no no-argument constructor, an instance must be passed in explicitly
     * when the component is built; Dagger cannot create it on its own.
     */
    public CitizenModule(Application application, CitizenDataProvider dataProvider){
        this.application = application;
        this.dataProvider = dataProvider;
    }

    /**
     * The generated factory rejects a null result here with a NullPointerException, as it does for
     * every binding in this module except customDashboardLoader.
     */
    @Provides
    CitizenSharedPreferences citizenSharedPreferences() {
        return dataProvider.citizenSharedPreferences();
    }

    @Provides
    CustomNavigator customNavigator() { return dataProvider.customNavigator(); }

    @Provides
    CitizenServerRequestUtil citizenServerRequestUtil() { return dataProvider.citizenServerRequestUtil(); }

    @Provides
    CustomDashboardLoader customDashboardLoader() { return dataProvider.customDashboardLoader(); }

    @Provides
    CitizenDataAccess citizenDataAccess() { return dataProvider.citizenDataAccess(); }

    /**
     * Dagger supplies the argument through citizenSharedPreferences() above, so building one
     * resolver calls the data provider twice: once for the preferences and once for the resolver.
     */
    @Provides
    CaseMenuResolver caseMenuResolver(CitizenSharedPreferences citizenSharedPreferences) { return dataProvider.caseMenuResolver(citizenSharedPreferences); }
}
