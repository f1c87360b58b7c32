/*
 * Runs an online case search and reports the outcome through one-shot events. performSearch checks
 * connectivity, sets operationInProgress to true and sends an asynchronous request whose reply
 * goes to searchResultsResponse; when offline it only shows a toast. The reply is handled on the
 * IO executor. A non-empty data array is parsed by CaseSearchResultsLoader and showResultsEvent
 * fires. A missing or empty array fires showErrorEvent, and a failed result fires neither. After
 * that, operationInProgress is set back to false.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.json.CaseSearchResultsLoader;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class CasesSearchFormViewModel extends DynamicFormViewModel {
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * These events carry no payload and are fired on the main thread through a posted handler
     * call.
     */
    public SingleLiveEvent<Void> showResultsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showErrorEvent = new SingleLiveEvent<>();

    public CasesSearchFormViewModel(@NonNull Application application) {
        super(application);

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void performSearch(HashMap<String, String> searchParams) {

        if (ConnectionUtil.getInstance().isOnline()) {
            operationInProgress.postValue(true);
            // init must come before searchCases so that the asynchronous reply is delivered to
            // searchResultsResponse.
            serverRequestUtil.init(getApplication(), searchResultsResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.searchCases(searchParams);

        } else {
            Toast.makeText(getApplication(), R.string.cases_search_offline, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A field initialiser runs before the constructor body, so this callback exists before
     * injection and before any search.
     */
    private final ServerResponse searchResultsResponse = result -> {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        DMExecutors.ioThread(() -> {

            if (result.isSuccess()) {
                JSONObject cases = result.getJsonResponse();
                JSONArray searchResults = cases.optJSONArray("data");

                // For example, {"data": []} has length 0 and takes the error branch, as does a
                // reply with no data key.
                if (searchResults != null && searchResults.length() > 0) {
                    CaseSearchResultsLoader.parseSearchResults(getApplication(), searchResults, sharedPreferences);

                    mainHandler.post(() -> showResultsEvent.call());

                } else {
                    // Show alert - There are no results returned.
                    mainHandler.post(() -> showErrorEvent.call());
                }

            }
            operationInProgress.postValue(false);
        });
    };

    /**
     * Builds a CasesSearchFormViewModel whatever modelClass asks for, so it belongs only where
     * that class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new CasesSearchFormViewModel(application);
        }
    }
}
