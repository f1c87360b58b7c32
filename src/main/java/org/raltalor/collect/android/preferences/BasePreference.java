/*
 * Typed preference contract; subclasses supply read, write, key and default value.
 */
package org.raltalor.collect.android.preferences;

public abstract class BasePreference<T> {

    public abstract T get();

    public abstract void set(T value);

    protected abstract String getKey();

    protected abstract T getDefault();


}
