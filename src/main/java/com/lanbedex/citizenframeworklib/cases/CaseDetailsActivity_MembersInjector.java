/*
 * Fills the injected fields of CaseDetailsActivity from two providers. Each injectMembers call
 * first sets the logout request utility through the base activity injector's static setter, then
 * the case data access. The static setter for the data access lets other injectors set that one
 * field directly.
 */
package com.lanbedex.citizenframeworklib.cases;

import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity_MembersInjector;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDetailsActivity_MembersInjector implements MembersInjector<CaseDetailsActivity> {
    private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

    private final Provider<CitizenDataAccess> dataAccessUtilProvider;

    public CaseDetailsActivity_MembersInjector(
            Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
            Provider<CitizenDataAccess> dataAccessUtilProvider) {
        this.logoutRequestUtilProvider = logoutRequestUtilProvider;
        this.dataAccessUtilProvider = dataAccessUtilProvider;
    }

    public static MembersInjector<CaseDetailsActivity> create(
            Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
            Provider<CitizenDataAccess> dataAccessUtilProvider) {
        return new CaseDetailsActivity_MembersInjector(
                logoutRequestUtilProvider, dataAccessUtilProvider);
    }

    @Override
    public void injectMembers(CaseDetailsActivity instance) {
        // The logout utility is set by the base activity injector's static method, not by a direct
        // assignment here.
        BaseSelfServiceActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
        injectDataAccessUtil(instance, dataAccessUtilProvider.get());
    }

    public static void injectDataAccessUtil(
            CaseDetailsActivity instance,
            CitizenDataAccess dataAccessUtil) {
        // A direct write works because the field has package access and this class is in the same
        // package.
        instance.dataAccessUtil = dataAccessUtil;
    }

}
