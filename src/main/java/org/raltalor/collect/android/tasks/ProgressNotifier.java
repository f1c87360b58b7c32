/*
 * Callback through which a running background task reports the message for each step it reaches.
 */
package org.raltalor.collect.android.tasks;

/**
 * Receives the progress messages a background task publishes.
 */
public interface ProgressNotifier {
    void onProgressStep(String stepMessage);
}
