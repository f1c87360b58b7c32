/*
 * Dagger factory for FormHelpPreference: get asks the provider for a Context on every call and
 * builds a fresh instance each time, with no caching.
 */
package org.raltalor.collect.android.logic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormHelpPreference_Factory implements Factory<FormHelpPreference> {
    private final Provider<Context> contextProvider;

    public FormHelpPreference_Factory(Provider<Context> contextProvider) {

        this.contextProvider = contextProvider;

    }

    @Override
    public FormHelpPreference get() {
        return newInstance(contextProvider.get());
    }

    public static FormHelpPreference_Factory create(Provider<Context> contextProvider) {
        return new FormHelpPreference_Factory(contextProvider);
    }

    /**
     * Static builder that both get and callers outside the Provider path can use.
     */
    public static FormHelpPreference newInstance(Context context) {
        return new FormHelpPreference(context);
    }
}
