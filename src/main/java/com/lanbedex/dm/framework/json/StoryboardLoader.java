/*
 * Keeps local storyboards and their frames in step with server data. insertStoryboard upserts one
 * storyboard by server ID and stores its custom fields plus shared and dateShared entries. When
 * the JSON carries frames or details are forced, it also upserts each frame and caches the frame's
 * decoded image with a thumbnail. loadStoryboardDetails fetches full details for a storyboard
 * whose detailsLoaded flag is false, writes them on a background thread inside a transaction, and
 * reports through StoryboardCallback. copyAsNew asks the server to copy a storyboard and stores
 * the returned copy through the same insertStoryboard path. Each request uses its own helper
 * obtained from newInstance.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Frame;
import com.lanbedex.dm.framework.db.FrameDao;
import com.lanbedex.dm.framework.db.Storyboard;
import com.lanbedex.dm.framework.db.StoryboardDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.storyboards.JSONCopyStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONFrame;
import com.lanbedex.dm.framework.storyboards.JSONReadStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONStoryboard;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Loads a collection of storyboard header items & contained frames (text & encoded image) & saves them to the
 * local database.
 */
public class StoryboardLoader {

    /**
     * Result listener for the two server-backed operations; onError may receive null, which
     * loadStoryboardDetails sends when offline or on a user error.
     */
    public interface StoryboardCallback {

        void onLoadSuccess(Storyboard storyboard);

        void onError(String errorMessage);
    }

    @Inject
    BaseServerRequestUtil baseServerRequestUtil;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Fills baseServerRequestUtil and fileCacheUtil from the application component; later calls
     * depend on both.
     */
    public StoryboardLoader() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void insertStoryboards(Context context,
                                  List<JSONStoryboard> jsonStoryboards,
                                  StoryboardRelatable storyboardRelatable) throws SQLException {

        // A null list stores nothing. Each item is stored without forcing details, so a
        // storyboard's details flag comes only from whether its JSON holds frames.
        if (jsonStoryboards != null) {
            FrameDao frameDao = FrameDao.getInstance();
            StoryboardDao storyboardDao = StoryboardDao.getInstance();

            for (JSONStoryboard jsonStoryboard : jsonStoryboards) {
                insertStoryboard(context, storyboardRelatable, frameDao, storyboardDao, jsonStoryboard, false);
            }
        }
    }

    /**
     * Inserts or updates the storyboard and its custom data; frames are parsed only when details are loaded.
     * <p>
     * The 'detailsLoaded' flag keeps track of whether or not the 'detail' data has been retrieved.
     */
    public Storyboard insertStoryboard(Context context,
                                       StoryboardRelatable storyboardRelatable,
                                       FrameDao frameDao,
                                       StoryboardDao storyboardDao,
                                       JSONStoryboard jsonStoryboard,
                                       boolean forceDetailsLoad) throws SQLException {

        // Upserts by server ID: a match is updated in place and keeps its existing relatable,
        // while a new storyboard is attached to storyboardRelatable.
        Storyboard storyboard = storyboardDao.readBySORID(jsonStoryboard.getStoryboardID());

        boolean isNew = storyboard == null;

        if (isNew) {
            storyboard = new Storyboard();
            storyboard.setRelatable(storyboardRelatable);
        }

        List<JSONFrame> jsonFrames = jsonStoryboard.getFrames();

        // A present but empty frame list still counts as loaded: frames = [] gives true, and
        // parseFrames then stores nothing. JSON without frames and without forcing gives false,
        // even for a storyboard previously marked loaded, so loadStoryboardDetails will fetch it
        // again.
        boolean detailsLoaded = (jsonFrames != null || forceDetailsLoad);

        storyboard.setDetailsLoaded(detailsLoaded);
        // The following details are loaded by default for each storyboard:
        storyboard.setCreatedByFullName(jsonStoryboard.getCreatedByFullName());
        storyboard.setCreatedByUsername(jsonStoryboard.getCreatedByUsername());
        storyboard.setCreatedDateTime(jsonStoryboard.getCreatedDateTime());
        storyboard.setCompletedDateTime(jsonStoryboard.getCompletedDateTime());
        storyboard.setCompletedByFullName(jsonStoryboard.getCompletedByFullName());
        storyboard.setCompletedByUsername(jsonStoryboard.getCompletedByUsername());
        storyboard.setStatus(jsonStoryboard.getStatus());
        storyboard.setType(jsonStoryboard.getType());
        // Every stored storyboard is marked active, including existing ones being updated.
        storyboard.setRecordStatus("active");

        updateHeaderData(jsonStoryboard, storyboard);

        // The storyboard is saved before its custom data and frames, since frames record
        // storyboard.getInternalID() and custom data is stored against this storyboard.
        if (isNew) {
            storyboardDao.insert(storyboard);
        } else {
            storyboardDao.update(storyboard);
        }

        List<DynamicData> customData = jsonStoryboard.getCustomData();

        if (customData == null) {
            customData = new ArrayList<>();
        }

        // Copied into a new list so the two extra entries leave the list held by jsonStoryboard
        // unchanged; a missing list still gets the shared and dateShared entries.
        List<DynamicData> allData = new ArrayList<>(customData);
        allData.add(createCustomData("shared", jsonStoryboard.getShared()));
        allData.add(createCustomData("dateShared", jsonStoryboard.getDateShared()));

        DynamicScreenLoader.insertDynamicData(storyboard, allData);

        if (detailsLoaded) {
            parseFrames(context, frameDao, storyboard, jsonFrames);
        }

        return storyboard;
    }

    /**
     * Creates a dynamic data entry for the given field and value.
     */
    private DynamicData createCustomData(String fieldId, String value) {
        DynamicData data = new DynamicData();
        data.setFieldID(fieldId);
        data.setValue(value);
        return data;
    }

    private void parseFrames(Context context,
                             FrameDao frameDao,
                             Storyboard storyboard,
                             List<JSONFrame> jsonFrames) throws SQLException {
        Frame frame;

        // Each frame is upserted by its own server ID and re-pointed at this storyboard, with its
        // display order taken from the JSON position. Stored frames absent from the list are not
        // touched.
        for (JSONFrame jsonFrame : jsonFrames) {
            String dbServerFrameID = jsonFrame.getFrameID();

            frame = frameDao.readBySORID(dbServerFrameID);

            boolean isNew = frame == null;

            if (isNew) {
                frame = new Frame();
                frame.setSORID(dbServerFrameID);
            }

            frame.setStoryboardID(storyboard.getInternalID());
            frame.setWords(jsonFrame.getWords());
            frame.setOrder(jsonFrame.getPosition());
            frame.setRecordStatus("active");

            String base64String = jsonFrame.getPictureContent();

            if (isNew) {
                frameDao.insert(frame);
            } else {
                frameDao.update(frame);
            }

            // Once the frame is saved, save the image.
            if (!StringUtil.isNullOrEmpty(base64String)) {
                addEncodedImage(context, frame, base64String);
            }
        }
    }

    /**
     * Sets the identity and header fields. Status is also set in insertStoryboard, and both writes
     * use the same JSON value.
     */
    private static void updateHeaderData(JSONStoryboard jsonStoryboard, Storyboard storyboard) {
        storyboard.setSORID(jsonStoryboard.getStoryboardID());
        storyboard.setTitle(jsonStoryboard.getTitle());
        storyboard.setStatus(jsonStoryboard.getStatus());
        storyboard.setReadOnly(jsonStoryboard.getReadOnly());
    }

    public void loadStoryboardDetails(final Context context,
                                      final Storyboard storyboard,
                                      final StoryboardCallback callback) {

        // An already-loaded storyboard is returned at once on the caller's thread, without a
        // request.
        if (storyboard.isDetailsLoaded()) {
            callback.onLoadSuccess(storyboard);
            return;
        }

        // When offline, the error is posted to the main looper with a null message, so the
        // callback never runs inside this call.
        if (!ConnectionUtil.getInstance().isOnline()) {
            final Handler handler = new Handler(Looper.getMainLooper());

            handler.post(() -> callback.onError(null));

        } else {
            final ServerResponse response = result -> {
                final Handler handler = new Handler(Looper.getMainLooper());

                // Database work runs on the IO executor, away from whichever thread delivers the
                // response.
                DMExecutors.ioThread(() -> {
                    if (result.isSuccess()) {
                        // Now compose the details for storyboard into the local database
                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws Exception {
                                JSONObject jsonResponse = result.getJsonResponse();
                                updateDetails(jsonResponse, storyboard, context);
                            }
                        });

                        // Load the storyboard on success.
                        handler.post(() -> callback.onLoadSuccess(storyboard));

                    } else {
                        // On failure, user errors are reported with a null message and other
                        // failures with the server's message. This callback is invoked from the IO
                        // task itself, not posted to the main looper.
                        String errorMessage = result.isUserError() ? null : result.getErrorMessage();
                        callback.onError(errorMessage);
                    }
                });
            };

            JSONReadStoryboardRequest request = new JSONReadStoryboardRequest(storyboard.getSORID());

            // Each request gets its own helper from newInstance, configured with this response
            // handler and no progress bar.
            BaseServerRequestUtil serverRequestUtil = baseServerRequestUtil.newInstance();
            serverRequestUtil.init(context, response, null, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.sendReadStoryboardRequest(request);
        }
    }

    private void updateDetails(JSONObject jsonObject,
                               Storyboard storyboard,
                               Context context) throws SQLException {

        // The whole response body is read as a single storyboard JSON.
        JSONStoryboard jsonStoryboard = new Gson().fromJson(jsonObject.toString(), JSONStoryboard.class);
        storyboard.setCreatedDateTime(jsonStoryboard.getCreatedDateTime());
        storyboard.setCreatedByUsername(jsonStoryboard.getCreatedByUsername());
        storyboard.setCreatedByFullName(jsonStoryboard.getCreatedByFullName());
        storyboard.setCompletedByFullName(jsonStoryboard.getCompletedByFullName());
        storyboard.setCompletedByUsername(jsonStoryboard.getCompletedByUsername());
        storyboard.setCompletedDateTime(jsonStoryboard.getCompletedDateTime());

        // Mark the details as being loaded & then persist the storyboard
        // this way, it doesn't matter if the new data is loaded or existing
        // data is updated
        storyboard.setDetailsLoaded(true);
        // Frames are written before the storyboard row is updated; that update then stores the
        // detailsLoaded flag and the creator and completion fields set above.
        parseFrames(context, FrameDao.getInstance(), storyboard, jsonStoryboard.getFrames());

        StoryboardDao storyboardDao = StoryboardDao.getInstance();
        storyboardDao.update(storyboard);

        // Only the server's custom fields are stored here; the shared and dateShared entries that
        // insertStoryboard adds are not added on this path.
        List<DynamicData> dynamicDataList = jsonStoryboard.getCustomData();

        // Now update the custom field data if needed.
        DynamicScreenLoader.insertDynamicData(storyboard, dynamicDataList);
    }

    public void copyAsNew(
            final Context context,
            final Storyboard storyboard,
            final StoryboardRelatable storyboardRelatable,
            final StoryboardCallback storyboardCallback) {

        // If offline, mention that we cannot copy storyboards without internet.
        if (!ConnectionUtil.getInstance().isOnline() || StringUtil.isNullOrEmpty(storyboard.getSORID())) {
            // Copying needs a server ID as well as a connection, so a storyboard with no server ID
            // gets the same offline message. In this case the callback runs synchronously.
            storyboardCallback.onError(context.getString(R.string.storyboard_copy_offline));
        } else {

            ServerResponse response = new ServerResponse() {
                @Override
                public void onServerResponse(final HTTPResult result) {
                    if (result.isSuccess()) {
                        JSONObject jsonResponse = result.getJsonResponse();
                        final JSONStoryboard jsonStoryboard = new Gson().fromJson(jsonResponse.toString(), JSONStoryboard.class);

                        Storyboard copiedStoryboard = Transaction.get(new Transaction.Getter<Storyboard>() {
                            @Override
                            public Storyboard get() throws Exception {
                                // forceDetailsLoad is true, so the copy is marked fully loaded and
                                // its frames are parsed; a new copy is attached to
                                // storyboardRelatable.
                                return insertStoryboard(context, storyboardRelatable, FrameDao.getInstance(), StoryboardDao.getInstance(), jsonStoryboard, true);
                            }
                        });

                        storyboardCallback.onLoadSuccess(copiedStoryboard);
                    } else {
                        String errorMessage = result.getErrorMessage();
                        storyboardCallback.onError(errorMessage);
                    }
                }
            };

            JSONCopyStoryboardRequest request = new JSONCopyStoryboardRequest(storyboard.getSORID());

            BaseServerRequestUtil serverRequestUtil = baseServerRequestUtil.newInstance();
            serverRequestUtil.init(context, response, null, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.sendCopyStoryboardRequest(request);
        }
    }

    /**
     * Decodes the frame image and re-encodes it as PNG bytes, then scales those bytes to fit the
     * frame thumbnail bounds from dimension resources. It passes both the full image and the
     * thumbnail to fileCacheUtil for this frame.
     */
    private void addEncodedImage(final Context context, final Frame frame, final String encodedImageString) {
        // Decode the frame image bitmap
        Bitmap bitmap = BaseImageUtil.getBitmapFromBase64(context, encodedImageString, -1);
        byte[] baosAct = BaseImageUtil.getByteArrayFromBitmap(bitmap, Bitmap.CompressFormat.PNG);

        // Need the resource file
        Resources resources = context.getResources();

        // Get the thumbnail size
        int maxHeight = resources.getDimensionPixelSize(R.dimen.frame_thumbnail_max_height);
        int maxWidth = resources.getDimensionPixelSize(R.dimen.frame_thumbnail_max_width);
        Bitmap thumbnailImageBitmap = BaseImageUtil.scaleBitmap(maxHeight, maxWidth, baosAct);

        fileCacheUtil.saveImage(frame, bitmap, thumbnailImageBitmap, Bitmap.CompressFormat.PNG);
    }

}
