package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.os.Handler;

import com.lanbedex.dm.framework.interfaces.CaseListItem;
import com.lanbedex.dm.framework.json.JSONReadCaseThumbnailsRequest;
import com.lanbedex.dm.framework.networking.BaseImageServerResponse;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ImageNetworkTracker;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Helper class to manage downloading thumbnails for cases
 *
 * Keys for cases that have been requested are tracked so duplicate requests are not made for them
 * Request will not be made if case has cached image as well
 *
 * Request is executed asynchronously, started from the main thread.
 *
 */
public class CaseImageDownloader<LIST_ITEM extends CaseListItem> {

    public void loadThumbnails(final Context context, final List<LIST_ITEM> caseList, final  BaseImageServerResponse response, final BaseServerRequestUtil baseServerRequestUtil){
        // Cache checks run off the main thread; only the request itself is posted back to the main
        // looper.
        DMExecutors.ioThread(() -> {
            BaseImageUtil imageUtil = new BaseImageUtil();
            List<String> caseIdentifiers = new ArrayList<>();
            List<String> keys = new ArrayList<>();

            for (CaseListItem caseListItem : caseList) {
                String key = caseListItem.getKey();
                // Keys already requested are skipped so concurrent list refreshes do not ask twice
                // for the same thumbnail.
                if(ImageNetworkTracker.hasKeyBeenRequested(key)) continue;
                if(imageUtil.hasCachedImage(context, caseListItem)) continue;
                // The request carries SOR IDs while the response is given keys; both lists are
                // filled together so their entries stay aligned.
                caseIdentifiers.add(caseListItem.getSORID());
                keys.add(key);
            }

            final Runnable runnable = () -> {
                response.setImageRelatables(keys);
                baseServerRequestUtil.init(context, response, null, HTTPExecutionMode.ASYNCHRONOUS);
                JSONReadCaseThumbnailsRequest request = new JSONReadCaseThumbnailsRequest();
                request.setCaseIDs(caseIdentifiers);
                baseServerRequestUtil.readCaseThumbnails(request);
            };

            // Nothing is posted when every case was skipped or the context is no longer valid, so
            // an empty list never triggers a request.
            if (!caseIdentifiers.isEmpty() && ViewUtil.isValidContext(context)) {
                Handler mainUIHandler = new Handler(context.getMainLooper());
                mainUIHandler.post(runnable);
            }
        });
    }

}
