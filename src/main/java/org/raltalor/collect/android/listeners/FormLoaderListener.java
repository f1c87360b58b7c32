package org.raltalor.collect.android.listeners;

import org.raltalor.collect.android.tasks.FormLoaderTask;
import org.raltalor.collect.android.tasks.ProgressNotifier;

/**
 * The {@link FormLoaderTask} will let the registered
 * {@link FormLoaderListener} know when the form load
 * process has completed or if there have been errors or if there is
 * progress to report to the user.
 */

public interface FormLoaderListener extends ProgressNotifier {

    /**
     * @param loader the task that finished loading
     */
    void loadingComplete(FormLoaderTask loader);

    void loadingError(String errorMsg);
}
