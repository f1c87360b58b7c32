/*
 * Runs create, update and delete of one dynamic-screen item against the server, then mirrors each
 * successful change in local storage. Each action method raises the progress flag and builds its
 * JSON request on an IO thread. It sends that request through an instance taken from the injected
 * request utility, bound to one of three response callbacks. A successful callback writes through
 * CitizenDataAccess and sets dataChanged. It then either signals the screen to close (create,
 * delete) or republishes the item (update). A failed callback clears progress and may publish an
 * error. Instances come only from Factory, since the constructor is private.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.json.JSONCreateDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONDeleteDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONUpdateDynamicScreenItemRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;
import com.lanbedex.dm.framework.utils.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;

import javax.inject.Inject;

public class CitizenDynamicScreenDetailsViewModel extends BaseViewModel {

    /**
     * Fired after a successful create or delete so the observing screen can close.
     */
    private final SingleLiveEvent<Void> onCloseScreenEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> onErrorEvent = new SingleLiveEvent<>();
    /**
     * A plain MutableLiveData rather than a single event, so a late observer still sees the
     * current state; it is set true when an action starts and false at the top of every response
     * callback.
     */
    private final MutableLiveData<Boolean> onProgressEvent = new MutableLiveData<>();
    private final SingleLiveEvent<DynamicScreenItem> viewItemEvent = new SingleLiveEvent<>();
    /**
     * Set true by any successful response and never reset, so it reports whether anything changed
     * during this view model's life.
     */
    private boolean dataChanged = false;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    CitizenDataAccess citizenDataAccess;

    /**
     * The item passed to the most recent delete or update; the matching callback acts on this
     * object, so a second action before the first returns replaces it.
     */
    private DynamicScreenItem dynamicScreenItem;
    /**
     * These four fields keep the last saveNew arguments so createResponse can build the local copy
     * once the server has answered.
     */
    private HashMap<String, String> data;
    private String screenID;
    private DynamicScreenItemRelatable.RELATABLE_TYPE relatedType;
    private String relatedID;

    /**
     * Field injection runs in the constructor, so the injected members are already set before any
     * action method can be called.
     */
    private CitizenDynamicScreenDetailsViewModel(Application application) {
        super(application);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }



    /**
     * create ignores modelClass and always returns this view model, so it may only be asked for
     * CitizenDynamicScreenDetailsViewModel; the unchecked cast is not verified here.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;

        Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CitizenDynamicScreenDetailsViewModel(application);
        }
    }

    /**
     * On success the server's dynamicScreenDataID becomes the new item's SOR ID, and the rest
     * comes from the fields saveNew stored; note the values are the full data map, not the
     * filtered params that were sent.
     */
    private final ServerResponse createResponse = result -> {
        onProgressEvent.setValue(false);
        if (result.isSuccess()) {
            dataChanged = true;
            JSONObject jsonResponse = result.getJsonResponse();
            String sorID = jsonResponse.optString("dynamicScreenDataID");
            DynamicScreenItem item = new DynamicScreenItem();
            item.setSORID(sorID);
            item.setScreenID(screenID);
            item.setValues(data);
            item.setRelatedType(relatedType);
            item.setSORRelatedID(relatedID);
            citizenDataAccess.saveDynamicScreenItem(item);
            onCloseScreenEvent.call();
        } else {
            onResultFail(result);
        }
    };

    /**
     * The local copy is removed only after the server confirms, so a failed delete leaves local
     * storage as it was.
     */
    private final ServerResponse deleteResponse = result -> {
        onProgressEvent.setValue(false);
        if (result.isSuccess()) {
            dataChanged = true;
            citizenDataAccess.deleteDynamicScreenItem(dynamicScreenItem);
            onCloseScreenEvent.call();
        } else {
            onResultFail(result);
        }
    };

    /**
     * Saves the same item object that was sent, with the values the caller put in it, then
     * republishes it so the observer can show the updated item.
     */
    private final ServerResponse updateResponse = result -> {
        onProgressEvent.setValue(false);
        if (result.isSuccess()) {
            dataChanged = true;
            citizenDataAccess.updateDynamicScreenItem(dynamicScreenItem);
            viewItemEvent.setValue(dynamicScreenItem);
        } else {
            onResultFail(result);
        }
    };

    /**
     * Builds a payload with one entry per field of the definition, keyed by field ID. Keys in
     * itemData with no matching field are dropped, and a field with no value is sent as null.
     * Example: fields [a, b] and itemData {a=1, c=3} give {a=1, b=null}.
     */
    private static HashMap<String, String> createParamsForScreen(HashMap<String, String> itemData,
            DynamicScreenData dynamicScreenData) {
        HashMap<String, String> params = new HashMap<>();
        for (FormField field : dynamicScreenData.getFields()) {
            String key = field.getFieldID();
            String paramValue = itemData.get(key);
            params.put(key, paramValue);
        }
        return params;
    }

    /*package*/
    void saveNew(HashMap<String, String> data, String screenID,
            DynamicScreenData dynamicScreenData,
            DynamicScreenItemRelatable.RELATABLE_TYPE relatableType, String sorRelatedID) {
        // relatedType and relatedID are stored on the calling thread. data and screenID are stored
        // inside the background task, before the request is sent, so all four are set by the time
        // createResponse runs.
        relatedType = relatableType;
        relatedID = sorRelatedID;
        onProgressEvent.setValue(true);
        // Building and sending the request run on the IO executor; only the progress flag is set
        // on the calling thread.
        DMExecutors.ioThread(() -> {
            BaseServerRequestUtil requestUtil = serverRequestUtil.newInstance();
            JSONCreateDynamicScreenItemRequest requestJSON = new JSONCreateDynamicScreenItemRequest();
            requestJSON.setRelatedID(sorRelatedID);
            requestJSON.setRelatedType(relatableType.toString());
            requestJSON.setScreenID(screenID);
            // Only fields defined by the passed screen definition are sent; see
            // createParamsForScreen.
            requestJSON.setData(createParamsForScreen(data, dynamicScreenData));

            this.data = data;
            this.screenID = screenID;
            // init binds createResponse and asynchronous mode to this request utility before the
            // request is sent.
            requestUtil.init(getContext(), createResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            requestUtil.createDynamicScreenItem(requestJSON);
        });
    }

    /*package*/
    void delete(DynamicScreenItem dynamicScreenItem) {
        onProgressEvent.setValue(true);
        // Kept for deleteResponse, which deletes this same object locally on success.
        this.dynamicScreenItem = dynamicScreenItem;
        DMExecutors.ioThread(() -> {
            BaseServerRequestUtil requestUtil = serverRequestUtil.newInstance();
            JSONDeleteDynamicScreenItemRequest requestJSON = new JSONDeleteDynamicScreenItemRequest();
            requestJSON.setDynamicScreenDataID(dynamicScreenItem.getDynamicScreenDataID());
            // The request's relation is always the current auth name with type USER, taken from
            // shared preferences rather than from the item.
            requestJSON.setRelatedID(sharedPreferences.getCurrentAuthName());
            requestJSON.setRelatedType("USER");
            requestJSON.setScreenID(dynamicScreenItem.getScreenID());

            requestUtil.init(getContext(), deleteResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            requestUtil.deleteDynamicScreenItem(requestJSON);
        });
    }

    /*package*/
    void update(DynamicScreenItem dynamicScreenItem, DynamicScreenData dynamicScreenData) {
        onProgressEvent.setValue(true);
        // The caller is expected to have put the edited values into the item before calling; they
        // are filtered through the definition's fields below.
        this.dynamicScreenItem = dynamicScreenItem;
        DMExecutors.ioThread(() -> {
            BaseServerRequestUtil requestUtil = serverRequestUtil.newInstance();
            JSONUpdateDynamicScreenItemRequest requestJSON = new JSONUpdateDynamicScreenItemRequest();
            HashMap<String, String> values = dynamicScreenItem.getValues();
            requestJSON.setData(createParamsForScreen(values, dynamicScreenData));
            requestJSON.setDynamicScreenDataID(dynamicScreenItem.getDynamicScreenDataID());
            // As in delete, the relation sent is the current auth name with type USER.
            requestJSON.setRelatedID(sharedPreferences.getCurrentAuthName());
            requestJSON.setRelatedType("USER");
            requestJSON.setScreenID(dynamicScreenItem.getScreenID());

            requestUtil.init(getContext(), updateResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            requestUtil.updateDynamicScreenItem(requestJSON);
        });
    }

    /**
     * Publishes the message only when it is non-empty and the result is not marked as a user
     * error. In every other case the failure shows no message, and the callback has already
     * cleared progress.
     */
    private void onResultFail(HTTPResult result) {
        String errorMessage = result.getErrorMessage();
        if (!StringUtil.isNullOrEmpty(errorMessage) && !result.isUserError()) {
            onErrorEvent.setValue(errorMessage);
        }
    }

    LiveData<Void> getOnCloseScreenEvent() {
        return onCloseScreenEvent;
    }

    LiveData<Boolean> getOnProgressEvent() {
        return onProgressEvent;
    }

    LiveData<String> getOnErrorEvent() {
        return onErrorEvent;
    }

    /**
     * Unlike the other getters, this one exposes the SingleLiveEvent type itself.
     */
    SingleLiveEvent<DynamicScreenItem> getViewItemEvent() {
        return viewItemEvent;
    }

    /**
     * Public; it reads the flag that any successful response sets.
     */
    public boolean isDataChanged() {
        return dataChanged;
    }
}
