/*
 * Sets the citizenDataAccess field of an AppointmentsLoader, asking the stored provider for a
 * value each time injectMembers runs.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointmentsLoader_MembersInjector implements MembersInjector<AppointmentsLoader> {
    private final Provider<CitizenDataAccess> citizenDataAccessProvider;


    public AppointmentsLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {
        this.citizenDataAccessProvider = citizenDataAccessProvider;
    }

    public static MembersInjector<AppointmentsLoader> create(Provider<CitizenDataAccess> citizenDataAccessProvider) {
        return new AppointmentsLoader_MembersInjector(citizenDataAccessProvider);
    }

    @Override
    public void injectMembers(AppointmentsLoader instance) {
        injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    }

    /**
     * Writes the field directly, so the field must stay non-private and in this package.
     */
    public static void injectCitizenDataAccess(AppointmentsLoader instance, CitizenDataAccess citizenDataAccess) {
        instance.citizenDataAccess = citizenDataAccess;
    }

}
