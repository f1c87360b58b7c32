/*
 * Stores a set of strings in preferences under the supportedCreditCards key, giving an empty set
 * when nothing is saved; reading and writing come from StringSetPreference.
 */
package com.lanbedex.dm.framework.data;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.raltalor.collect.android.preferences.StringSetPreference;

public class SupportedCardsPreference extends StringSetPreference {

    @Inject
    public SupportedCardsPreference(Application application) {
        super(application);
    }

    @Override
    protected String getKey() {
        return "supportedCreditCards";
    }

    @Override
    protected Set<String> getDefault() {
        // A new set is returned each time, so changes to one default do not affect later ones.
        return new HashSet<>();
    }
}
