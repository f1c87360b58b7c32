/*
 * Lets Gson drop any field that carries the DMExclude annotation. The annotation is kept at
 * runtime so the strategy can see it through FieldAttributes, and whole classes are never skipped.
 */
package com.lanbedex.dm.framework.data;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Makes Gson skip the fields marked {@link DMExclude}, both when reading and when writing JSON.
 */
public class DMExclusionStrategy implements ExclusionStrategy {

    /**
     * Marks a field that Gson leaves alone when it uses a DMExclusionStrategy.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DMExclude {
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Only the annotation counts, whatever the field's type or modifiers.
        return f.getAnnotation(DMExclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
