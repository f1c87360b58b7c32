/*
 * Base class for tab lists whose items depend on a parent object. loadData fetches on an IO thread
 * only when the parent reference changes or a reload is forced. The subclass's fetchData is
 * expected to call onDataLoaded, which posts the items to the main thread and clears inProgress.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbedex.dm.framework.utils.DMExecutors;

import java.util.List;

public abstract class TabListViewModel<ITEM, PARENT> extends BaseViewModel {
    private final MutableLiveData<List<ITEM>> data;
    private final MutableLiveData<Boolean> inProgress;
    /**
     * Compared by reference, so an equal but distinct parent object still triggers a fetch.
     */
    private PARENT cachedParent;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TabListViewModel(Application application) {
        super(application);
        data = new MutableLiveData<>();
        inProgress = new MutableLiveData<>();
    }

    /**
     * Runs on the IO thread; if it never calls onDataLoaded, inProgress stays true.
     */
    protected abstract void fetchData(PARENT parent);

    public void loadData(PARENT parent, boolean forceReload) {
        // forceReload fetches the data again even when the parent is unchanged
        if (cachedParent != parent || forceReload) {
            // The parent is recorded before the fetch starts, so repeated calls with the same
            // parent while it runs do not fetch again.
            cachedParent = parent;
            // setValue needs the main thread, so loadData must be called from it.
            inProgress.setValue(true);
            DMExecutors.ioThread(() -> fetchData(parent));
        }
    }

    /**
     * Safe to call from the IO thread because both updates are posted to the main looper together.
     */
    protected void onDataLoaded(List<ITEM> items) {
        mainHandler.post(() -> {
            data.setValue(items);
            inProgress.setValue(false);
        });
    }

    public LiveData<List<ITEM>> getDataEvent() {
        return data;
    }

    public LiveData<Boolean> getInProgress() {
        return inProgress;
    }
}
