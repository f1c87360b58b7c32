/*
 * Uploads a case's photo and thumbnail to the server as a modify action on an existing case.
 * createUploadRequest queues the job inside a transaction, storing the current time and, when a
 * location fix is available, the device coordinates in a string map. It hands that map to Uploader
 * together with the shared handler instance. When the queued request runs, performUploadModify
 * reads both bitmaps from the memory cache or the file cache and copies the queued time and
 * coordinates into a CasePhoto. It then sends that photo through the injected server request util.
 * The error title and description methods read the case reference to describe a failed upload.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONUploadCasePhotoRequest;
import com.lanbedex.dm.framework.models.CasePhoto;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.MemoryCacheUtil;

import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

public final class CaseImageUploadHandler extends BaseUploadHandler<Case> {
    /**
     * Shared handler: init always replaces it, getInstance creates one only when it is still null,
     * and createUploadRequest reads the field directly.
     */
    private static UploadHandler instance;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    /**
     * Map keys that createUploadRequest writes and performUploadModify reads back from the same
     * map.
     */
    private static final String COORDINATES = "coordinates";
    private static final String DATE_TIME = "dateTime";

    public CaseImageUploadHandler() {
        super(CaseDao.getInstance());
        // Fills fileCacheUtil and serverRequestUtil; both stay null until this call returns.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new CaseImageUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new CaseImageUploadHandler();
        }
        return instance;
    }

    @Override
    public String getName() {
        return "CaseImage";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext().getResources().getString(R.string.upload_object_type_case_image);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return CaseDao.getInstance().read(uploadRequest.getObjectInternalID()).getReference();
            }
        });
    }


    @Override
    public String getErrorDescription(UploadRequest uploadRequest) {
        // Gets the reference through getErrorTitle, which opens its own transaction to read the
        // case.
        return String.format(DatabaseHelper.getInstance().getApplicationContext().getResources().getString(R.string.upload_error_case_image_description),
                                          getErrorTitle(uploadRequest));
    }

    @Override
    protected boolean performUploadModify(String referenceData, Case aCase, HashMap<String, String> data) {
        // Without a SORID there is no server case ID to attach the photo to, so the upload returns
        // false and no request is made.
        if (aCase.getSORID() == null) {
            return false;
        }

        Context context = DatabaseHelper.getInstance().getApplicationContext();

        MemoryCacheUtil cacheUtil = MemoryCacheUtil.getInstance();
        String fullPhotoFileName = aCase.getFullPhotoFileName();
        String miniPhotoFileName = aCase.getThumbnailPhotoFileName();

        // The memory cache is checked first and the file cache only on a miss; the thumbnail below
        // follows the same order.
        Bitmap fullBitmap = cacheUtil.getBitmapFromMemoryCache(fullPhotoFileName);
        if (fullBitmap == null) {
            fullBitmap = fileCacheUtil.getBitmapFromCache(fullPhotoFileName);
        }

        Bitmap miniBitmap = cacheUtil.getBitmapFromMemoryCache(miniPhotoFileName);
        if (miniBitmap == null) {
            miniBitmap = fileCacheUtil.getBitmapFromCache(miniPhotoFileName);
        }

        CasePhoto casePhoto = new CasePhoto();
        casePhoto.setCaseID(aCase.getSORID());
        casePhoto.setPhoto(BaseImageUtil.getByteArrayFromBitmap(fullBitmap));
        casePhoto.setThumbnail(BaseImageUtil.getByteArrayFromBitmap(miniBitmap));
        if (data.containsKey(DATE_TIME)) {
            // createUploadRequest wrote this value as epoch milliseconds with String.valueOf, so
            // Long.parseLong restores the same instant; a non-numeric value would throw
            // NumberFormatException.
            long dateInMillis = Long.parseLong(data.get(DATE_TIME));
            casePhoto.setDateTime(new Date(dateInMillis));
        }
        if (data.containsKey(COORDINATES)) {
            String coordinatesString = data.get(COORDINATES);
            JSONCoordinates coordinates = new JSONCoordinates(coordinatesString);
            casePhoto.setCoordinates(coordinates);
        }

        // The shared request util must be configured before the call below; NOTHING_TO_DO is the
        // response handler and SYNCHRONOUS is the execution mode.
        serverRequestUtil.init(context, NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        JSONUploadCasePhotoRequest jsonUploadCasePhotoRequest = new JSONUploadCasePhotoRequest();
        // The JSON request carries only the case ID; the image bytes, time and coordinates travel
        // in the CasePhoto argument.
        jsonUploadCasePhotoRequest.setCaseID(casePhoto.getCaseID());
        serverRequestUtil.updateCasePhoto(jsonUploadCasePhotoRequest, casePhoto);

        return true;
    }

    public static void createUploadRequest(final Case aCase, final UploadHandlerGroup uploadHandlerGroup, final LanbedexSharedPreferences sharedPreferences) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                HashMap<String, String> uploadRequestData = new HashMap<>();

                Context context = sharedPreferences.getContext();
                LocationUtil locationUtil = LocationUtil.getInstance(context);
                // Coordinates are optional: with no location fix the key is left out, and
                // performUploadModify then skips setting them.
                Location location = locationUtil.getLocation(context);
                if (location != null) {
                    JSONCoordinates coordinates = new JSONCoordinates(location);
                    uploadRequestData.put(COORDINATES, coordinates.toJSONString());
                }
                uploadRequestData.put(DATE_TIME, String.valueOf((new Date()).getTime()));
                UploadAction uploadAction = UploadAction.OBJECT_MODIFIED;
                // The size estimate is the fixed photo-request size plus the case's own upload
                // size.
                long uploadSize = UploadConstants.MODIFY_CASE_PHOTO_REQUEST_SIZE + aCase.getUploadSize();
                // Passes the internal ID, the SORID and the negation of isManualUpload, so the
                // flag is true whenever manual upload is off; the handler passed is whatever init
                // or getInstance last stored.
                Uploader.createUploadRequest(instance, aCase.getInternalID(), aCase.getSORID(), uploadAction, uploadSize, uploadHandlerGroup, !sharedPreferences.isManualUpload(), uploadRequestData);
            }
        });
    }

}
