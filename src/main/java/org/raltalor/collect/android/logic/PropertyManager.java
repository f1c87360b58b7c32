/*
 * Serves JavaRosa's property lookups from one in-memory map keyed by property name, with one
 * string per name. List-valued calls are reduced to that single value on the way in and wrapped in
 * a one-item list on the way out. FormController.initializeJavaRosa installs an instance as
 * JavaRosa's property manager, and values set afterwards are visible to forms that read them
 * later.
 */
package org.raltalor.collect.android.logic;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.javarosa.core.services.IPropertyManager;
import org.javarosa.core.services.properties.IPropertyRules;

/**
 * The properties forms read through property('name') and jr:preload="property"; it starts with
 * the device id and holds whatever the app sets before a form loads. No rules restrict them.
 */
public class PropertyManager implements IPropertyManager {
    public static final String DEVICE_ID_PROPERTY = "deviceid";

    private final Map<String, String> properties = new HashMap<>();

    public PropertyManager(Context context) {
        // The device id is read once at construction; setting "deviceid" later overwrites it.
        properties.put(DEVICE_ID_PROPERTY, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public List<String> getProperty(String propertyName) {
        String value = getSingularProperty(propertyName);
        // Each call returns a new mutable list, empty for an unknown name or a stored null.
        return value == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(value));
    }

    @Override
    public void setProperty(String propertyName, String propertyValue) {
        properties.put(propertyName, propertyValue);
    }

    /**
     * Only the first value of a list is kept.
     */
    @Override
    public void setProperty(String propertyName, List<String> propertyValue) {
        // A null or empty list stores null, which later reads cannot tell apart from a name that
        // was never set.
        setProperty(propertyName, propertyValue == null || propertyValue.isEmpty() ? null : propertyValue.get(0));
    }

    @Override
    public String getSingularProperty(String propertyName) {
        return properties.get(propertyName);
    }

    @Override
    public void addRules(IPropertyRules rules) {
    }

    @Override
    public List<IPropertyRules> getRules() {
        return new ArrayList<>();
    }
}
