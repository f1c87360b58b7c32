/*
 * Sets the package-private citizenDataAccess field of a RequiredDocumentsLoader from a Provider.
 * Each injectMembers call asks the provider for an instance and passes it to the static
 * injectCitizenDataAccess. That method can also be called on its own with an instance already in
 * hand.
 */
package com.lanbedex.citizenframeworklib.data.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequiredDocumentsLoader_MembersInjector implements MembersInjector<RequiredDocumentsLoader> {
    private final Provider<CitizenDataAccess> citizenDataAccessProvider;

    public RequiredDocumentsLoader_MembersInjector(Provider<CitizenDataAccess> citizenDataAccessProvider) {

        this.citizenDataAccessProvider = citizenDataAccessProvider;
    }

    public static MembersInjector<RequiredDocumentsLoader> create(Provider<CitizenDataAccess> citizenDataAccessProvider) {

        return new RequiredDocumentsLoader_MembersInjector(citizenDataAccessProvider);
    }

    @Override
    public void injectMembers(RequiredDocumentsLoader instance) {

        injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    }

    /**
     * Writes the field directly, so this class has to stay in the loader's package.
     */
    public static void injectCitizenDataAccess(RequiredDocumentsLoader instance, CitizenDataAccess citizenDataAccess) {

        instance.citizenDataAccess = citizenDataAccess;
    }
}
