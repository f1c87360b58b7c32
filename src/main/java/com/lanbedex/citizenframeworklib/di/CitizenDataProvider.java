/*
 * Contract that the host application implements to supply the citizen-level objects that
 * CitizenModule exposes to Dagger. Each @Provides method in CitizenModule forwards to exactly one
 * method here, so the implementation decides each instance and its lifetime.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.cases.CaseMenuResolver;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.CustomDashboardLoader;
import com.lanbedex.citizenframeworklib.navigation.CustomNavigator;
import com.lanbedex.dm.framework.di.DataProvider;

public interface CitizenDataProvider extends DataProvider {

    CitizenSharedPreferences citizenSharedPreferences();

    CustomNavigator customNavigator();

    CitizenServerRequestUtil citizenServerRequestUtil();

    CustomDashboardLoader customDashboardLoader();

    CitizenDataAccess citizenDataAccess();

    /**
     * Receives the CitizenSharedPreferences that Dagger has already resolved through
     * CitizenModule, so the resolver is built from the same preferences binding as every other
     * injection point.
     */
    CaseMenuResolver caseMenuResolver(CitizenSharedPreferences citizenSharedPreferences);

}
