/*
 * Callback interface with one no-argument advance method for implementers.
 */
package org.raltalor.collect.android.listeners;

public interface AdvanceToNextListener {
    void advance();
}
