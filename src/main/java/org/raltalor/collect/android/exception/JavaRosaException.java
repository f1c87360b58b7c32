/*
 * Checked exception that keeps the throwable as its cause. A null cause fails with a
 * NullPointerException, because the constructor reads the cause's message before calling super.
 */
package org.raltalor.collect.android.exception;

/**
 * Wraps a runtime failure thrown by JavaRosa so callers must handle it; the message falls back to
 * the cause's class name when the cause has none.
 */
public class JavaRosaException extends Exception {
    public JavaRosaException(Throwable cause) {
        super(cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage(), cause);
    }
}
