/*
 * One-shot LiveData: a shared pending flag is raised by every setValue and lowered by the first
 * wrapped observer that sees it. That gives one delivery per value and none on re-subscription.
 */
package com.lanbedex.dm.framework.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-off events (navigation, errors, dialogs): each value set is delivered once,
 * to one observer, and not again when the observer is recreated.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Shared by all observers, so when several observe, only the first one notified receives each
     * value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> {
            // Atomic compare-and-set both tests and clears the flag, so a repeated dispatch of the
            // same value is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Fires the event without a value.
     */
    @MainThread
    public void call() {
        setValue(null);
    }

    /**
     * Fires the event without a value from any thread.
     */
    public void postCall() {
        // postValue later calls setValue on the main thread, so the pending flag is raised there
        // too.
        postValue(null);
    }
}
