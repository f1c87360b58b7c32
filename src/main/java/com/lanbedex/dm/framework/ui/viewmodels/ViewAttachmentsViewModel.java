/*
 * View model carrying one event, the media file that was last updated. Writers post to it through
 * updateMediaFile and readers observe getMediaFileUpdatedEvent. Only the nested Factory can build
 * it, because the constructor is private.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

/**
 * Shared by the attachment screens of one activity: a screen that changed an attachment tells the
 * others here.
 */
public class ViewAttachmentsViewModel extends BaseViewModel {

    private final SingleLiveEvent<MediaFile> mediaFileUpdatedEvent = new SingleLiveEvent<>();

    private ViewAttachmentsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<MediaFile> getMediaFileUpdatedEvent() {
        return mediaFileUpdatedEvent;
    }

    /**
     * May be called from any thread.
     */
    public void updateMediaFile(MediaFile mediaFile) {
        // postValue hands the value to the main thread; if several posts arrive before that runs,
        // observers see only the last one.
        mediaFileUpdatedEvent.postValue(mediaFile);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Returns a ViewAttachmentsViewModel whatever class is asked for, so callers must
            // request this class or the cast fails on their side.
            return (T) new ViewAttachmentsViewModel(application);
        }
    }
}
