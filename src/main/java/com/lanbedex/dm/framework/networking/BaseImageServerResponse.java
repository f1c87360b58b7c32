package com.lanbedex.dm.framework.networking;

import java.util.List;

import org.json.JSONObject;

/**
 * Server response for image requests; marks the given keys as requested once data arrives.
 */
public abstract class BaseImageServerResponse implements ServerResponse {
    /**
     * Null unless setImageRelatables has been called; a null list means no keys are marked.
     */
    private List<String> imageRelatableKeys;

    @Override
    public void onServerResponse(HTTPResult result) {
        JSONObject jsonObject = result.getJsonResponse();

        // Keys are marked only when the response carries a "data" member, so an error response
        // leaves them unrequested.
        if(jsonObject != null && jsonObject.has("data")) {
            if(imageRelatableKeys != null) {
                for(String key : imageRelatableKeys) {
                    ImageNetworkTracker.markKeyRequested(key);
                }
            }
        }

        // Runs even when the JSON object is null or has no data, so parseImages must cope with a
        // null argument.
        parseImages(jsonObject);
    }

    public abstract void parseImages(JSONObject jsonObject);

    /* Getters & Setters */

    /**
     *
     * @param imageRelatables A list of keys that are marked as requested in
     *                        {@link ImageNetworkTracker} when the response contains data.
     */
    public void setImageRelatables(List<String> imageRelatables) {
        this.imageRelatableKeys = imageRelatables;
    }
}
