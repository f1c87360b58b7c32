/*
 * Uploads a client's photo and thumbnail to the server as a modify action, under the handler name
 * CaseMemberImage. createUploadRequest queues the job inside a transaction, storing the current
 * time and, when a location fix is available, the coordinates in a string map; the job is keyed by
 * the client's internal case member ID and SORID. When the job runs, performUploadModify loads
 * both bitmaps from the memory cache or, failing that, the file cache. It builds a ClientPhoto
 * with the member ID, time and coordinates and sends it with the injected server request util.
 * Error messages use the client's name and localized gender.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONUploadClientPhotoRequest;
import com.lanbedex.dm.framework.models.ClientPhoto;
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

public final class ClientImageUploadHandler extends BaseUploadHandler<Client> {
    /**
     * Shared handler: init always replaces it, getInstance creates one only when it is null, and
     * createUploadRequest reads the field directly.
     */
    private static UploadHandler instance;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    /**
     * Keys that createUploadRequest writes and performUploadModify reads back from the same map.
     */
    private static final String COORDINATES = "coordinates";
    private static final String DATE_TIME = "dateTime";

    public ClientImageUploadHandler() {
        super(ClientDao.getInstance());
        // Fills fileCacheUtil and serverRequestUtil, which are null before this call.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new ClientImageUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new ClientImageUploadHandler();
        }
        return instance;
    }

    @Override
    public String getName() {
        return "CaseMemberImage";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext().getResources().getString(R.string.upload_object_type_client_image);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                // The title is the client's name, read in its own transaction.
                return ClientDao.getInstance().read(uploadRequest.getObjectInternalID()).getName();
            }
        });
    }


    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Client client = ClientDao.getInstance().read(uploadRequest.getObjectInternalID());
                // Formats the name and the localized gender into the description within the same
                // transaction as the read.
                return String.format(resources.getString(R.string.upload_error_client_description),
                                     client.getName(),
                                     client.getGenderLocalizedString());
            }
        });
    }

    @Override
    protected boolean performUploadModify(String referenceData, Client client, HashMap<String, String> data) {
        // Without a SORID there is no server member ID for the photo, so it returns false and no
        // request is made.
        if (client.getSORID() == null) {
            return false;
        }

        Context context = DatabaseHelper.getInstance().getApplicationContext();

        MemoryCacheUtil cacheUtil = MemoryCacheUtil.getInstance();
        String fullPhotoFileName = client.getFullPhotoFileName();
        String miniPhotoFileName = client.getThumbnailPhotoFileName();

        // The memory cache is checked before the file cache, first for the full photo and then for
        // the thumbnail.
        Bitmap fullBitmap = cacheUtil.getBitmapFromMemoryCache(fullPhotoFileName);
        if (fullBitmap == null) {
            fullBitmap = fileCacheUtil.getBitmapFromCache(fullPhotoFileName);
        }

        Bitmap miniBitmap = cacheUtil.getBitmapFromMemoryCache(miniPhotoFileName);
        if (miniBitmap == null) {
            miniBitmap = fileCacheUtil.getBitmapFromCache(miniPhotoFileName);
        }

        ClientPhoto clientPhoto = new ClientPhoto();
        clientPhoto.setMemberID(client.getSORID());
        clientPhoto.setPhoto(BaseImageUtil.getByteArrayFromBitmap(fullBitmap));
        clientPhoto.setThumbnail(BaseImageUtil.getByteArrayFromBitmap(miniBitmap));

        // Configures the shared request util before updateCaseMemberPhoto; the time and
        // coordinates are added to clientPhoto after this, which still comes before the send.
        serverRequestUtil.init(context, NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        JSONUploadClientPhotoRequest jsonUploadClientPhotoRequest = new JSONUploadClientPhotoRequest();
        jsonUploadClientPhotoRequest.setMemberID(clientPhoto.getMemberID());
        if (data.containsKey(DATE_TIME)) {
            // Parses the epoch-millisecond string that createUploadRequest wrote; a non-numeric
            // value would throw NumberFormatException.
            long dateInMillis = Long.parseLong(data.get(DATE_TIME));
            clientPhoto.setDateTime(new Date(dateInMillis));
        }
        if (data.containsKey(COORDINATES)) {
            String coordinatesString = data.get(COORDINATES);
            // Turns the JSON string built from the location at queue time back into coordinates.
            JSONCoordinates coordinates = new JSONCoordinates(coordinatesString);
            clientPhoto.setCoordinates(coordinates);
        }
        serverRequestUtil.updateCaseMemberPhoto(jsonUploadClientPhotoRequest, clientPhoto);

        return true;
    }

    public static void createUploadRequest(final Client client, final UploadHandlerGroup uploadHandlerGroup, final LanbedexSharedPreferences sharedPreferences) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                HashMap<String, String> uploadRequestData = new HashMap<>();

                Context context = sharedPreferences.getContext();
                LocationUtil locationUtil = LocationUtil.getInstance(context);
                Location location = locationUtil.getLocation(context);
                // Without a location fix the coordinates key is omitted, and the photo is sent
                // without coordinates.
                if (location != null) {
                    JSONCoordinates coordinates = new JSONCoordinates(location);
                    uploadRequestData.put(COORDINATES, coordinates.toJSONString());
                }
                uploadRequestData.put(DATE_TIME, String.valueOf((new Date()).getTime()));
                UploadAction uploadAction = UploadAction.OBJECT_MODIFIED;
                // The size estimate is 150 plus the client's upload size; for example, an upload
                // size of 2000 gives 2150.
                long uploadSize = 150 + client.getUploadSize();
                // Passes the internal case member ID, the SORID, the static instance as it stands
                // and the negation of isManualUpload.
                Uploader.createUploadRequest(instance, client.getInternalCaseMemberID(), client.getSORID(), uploadAction, uploadSize, uploadHandlerGroup, !sharedPreferences.isManualUpload(), uploadRequestData);
            }
        });
    }
}
