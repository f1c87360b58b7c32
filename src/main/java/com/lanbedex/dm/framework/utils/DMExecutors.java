/*
 * Holds two process-wide single-thread executors, one for I/O work and one for form loading.
 * Runnables passed to the same method run one at a time in submission order, while the two queues
 * run independently.
 */
package com.lanbedex.dm.framework.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executors for the whole application
 */
public final class DMExecutors {
    private static Executor IO_EXECUTOR = Executors.newSingleThreadExecutor();
    private static Executor FORM_LOADER_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void ioThread(Runnable runnable) {
        // Creates a new executor if the field is null before queuing the runnable.
        if(IO_EXECUTOR == null)
            IO_EXECUTOR = Executors.newSingleThreadExecutor();

        IO_EXECUTOR.execute(runnable);
    }

    public static void formLoaderThread(Runnable runnable) {
        if(FORM_LOADER_EXECUTOR == null)
            FORM_LOADER_EXECUTOR = Executors.newSingleThreadExecutor();

        FORM_LOADER_EXECUTOR.execute(runnable);
    }
}
