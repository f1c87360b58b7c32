/*
 * Process-wide static holder that lets code outside Dagger reach the CitizenApplication and its
 * CitizenComponent. init must run before any getInstance call, which otherwise throws
 * RuntimeException.
 */
package com.lanbedex.citizenframeworklib.di;

import com.lanbedex.citizenframeworklib.common.CitizenApplication;

public class CitizenInjectionWrapper {

    private static CitizenInjectionWrapper instance;
    private final CitizenApplication citizenApplication;

    public static CitizenInjectionWrapper getInstance() {
        if (instance == null)
            throw new RuntimeException("InjectionWrapper accessed before it was initialized...");
        return instance;
    }

    public static void init(CitizenApplication application) {
        // A call made after the first one is ignored, so the instance keeps the first application
        // it was given.
        if (instance == null) instance = new CitizenInjectionWrapper(application);
    }

    private CitizenInjectionWrapper(CitizenApplication citizenApplication) {
        this.citizenApplication = citizenApplication;
    }

    public CitizenApplication getCitizenApplication() {
        return citizenApplication;
    }

    public CitizenComponent getCitizenComponent() {
        // Reads the application's field on each call, so the result is whatever component the
        // application holds at that moment.
        return citizenApplication.citizenComponent;
    }
}
