package com.lanbedex.dm.framework.attachments;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

import javax.inject.Inject;

/**
 * Base ViewModel for attachments related functionality.
 */

public abstract class BaseAttachmentsViewModel extends BaseViewModel {
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Subclasses post whether an operation is running. It holds no value until first set.
     */
    protected final MutableLiveData<Boolean> _operationInProgress = new MutableLiveData<>();

    /**
     * Event to be triggered when the attachments are found to be unavailable.
     */
    private final SingleLiveEvent<Void> attachmentUnavailableEvent = new SingleLiveEvent<>();
    /**
     * Event to be triggered with given media file to cause the UI to show the attachment.
     */
    private final SingleLiveEvent<MediaFile> showAttachmentEvent = new SingleLiveEvent<>();

    public BaseAttachmentsViewModel(Application application) {
        super(application);
        // The injected fields stay null until this line runs, so nothing in the superclass
        // constructor can use them.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * A callback for receiving server response; currently ignores the result.
     */
    private final ServerResponse serverResponse = (HTTPResult httpResult) -> {
    };

}
