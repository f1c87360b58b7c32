/*
 * Keeps one process-wide wrapper around the SelfServiceApplication so other code can reach the
 * application and its selfServiceComponent without a context. init must run before getInstance,
 * which otherwise throws a RuntimeException.
 */
package com.lanbedex.selfservice.app;

public class SelfServiceInjectionWrapper {

    private static SelfServiceInjectionWrapper instance;
    private final SelfServiceApplication selfServiceApplication;

    public static SelfServiceInjectionWrapper getInstance() {
        if (instance == null) {
            throw new RuntimeException("InjectionWrapper accessed before it was initialized...");
        }

        return instance;
    }

    public static void init(SelfServiceApplication selfServiceApplication) {
        // Only the first init call takes effect; later calls, even with another application, are
        // ignored and the first wrapper stays.
        if (instance == null) {
            instance = new SelfServiceInjectionWrapper(selfServiceApplication);
        }
    }

    private SelfServiceInjectionWrapper(SelfServiceApplication selfServiceApplication) {
        this.selfServiceApplication = selfServiceApplication;
    }

    public SelfServiceApplication getSelfServiceApplication() {
        return selfServiceApplication;
    }

    public SelfServiceComponent getSelfServiceComponent() {
        return selfServiceApplication.selfServiceComponent;
    }
}
