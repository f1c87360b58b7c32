/*
 * Holds one citizen message as a model that is copied to and from a Message database row. The same
 * object also serves as an image source for location maps and as a downloadable notice document.
 * setDetailsFromDBObject and assignDetailsToDBObject move the persisted fields between the model
 * and the row, and update() saves changes through the injected CitizenDataAccess. The type string
 * selects a card binder in getMessageDataBinder. The details JSON is kept as text and parsed again
 * on each getDetails call. Map image and document requests go out asynchronously through
 * CitizenServerRequestUtil, and their results are read from the "data" key.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.Message;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.documents.JSONReadENoticeDocumentRequest;
import com.lanbedex.citizenframeworklib.messages.ApplicationStatusMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.AppointmentMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.BirthdayMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.CaseMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.ENoticeMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.PaymentMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.ProofDocumentMessageDataBinder;
import com.lanbedex.citizenframeworklib.messages.ReCertificationMessageDataBinder;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.dm.framework.adapters.binding.AnnouncementMessageDataBinder;
import com.lanbedex.dm.framework.adapters.binding.GenericMessageBinder;
import com.lanbedex.dm.framework.adapters.binding.GenericV2MessageBinder;
import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONGetLocationImageRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.ScreenNavigator;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageData extends BaseDMData<Message> implements ImageRelatable, DocumentDownloadManager.Downloadable, MessageItem {

    /**
     * Public, unlike the other type codes below, so code outside this class can compare a type
     * against it.
     */
    public static final String GENERIC_V2 = "GENERIC_V2";
    //Message Types
    private static final String APPOINTMENT = "APPOINTMENT";
    private static final String PAYMENT = "PAYMENT";
    private static final String E_NOTICE = "E_NOTICE";
    private static final String CASE_STATUS = "CASE_STATUS";
    private static final String BIRTHDAY = "BIRTHDAY";
    private static final String APPLICATION_APPROVED = "APPLICATION_APPROVED";
    private static final String RE_CERTIFICATION = "RE_CERTIFICATION";
    private static final String PROOF_DOCUMENT = "PROOF_DOCUMENT";
    private static final String ANNOUNCEMENT = "ANNOUNCEMENT";
    private static final String GENERIC = "GENERIC";

    /**
     * Compared against the constants above to pick a binder, and also used as the lookup code for
     * the localized type name.
     */
    private String type;     //Message type
    private String messageID;
    private boolean isNew;
    private Date dateTime;
    /**
     * Raw details JSON kept as a string. MessagesLoader sets it after any geocoding, and it is
     * written to the database row unchanged.
     */
    private String jsonDetails;
    private String imageFile;   //Used for Location maps
    /**
     * fileName, downloaded and fileTitle are carried through the Message row mapping below, while
     * fileID and fileExtension are only held on this object.
     */
    private String fileName;
    private boolean downloaded;
    private String fileTitle;
    private String fileID;
    private String fileExtension;

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    void setJSONDetails(String json) {
        this.jsonDetails = json;
    }

    public String getType() {
        return type;
    }

    /**
     * Looks up the display text for type in the DMNotificationType code table. getTitle returns
     * the same text, so a card titled by this message shows its localized type.
     */
    public String getTypeLocalizedString() {
        return getCodeLookupLocalizedString("DMNotificationType", type);
    }

    @Override
    public String getTitle() { return getTypeLocalizedString();}

    /**
     * Builds a new JSONObject from jsonDetails on every call, so edits to the returned object are
     * not kept. Malformed text surfaces as a RuntimeException wrapping the JSONException.
     */
    public JSONObject getDetails() {
        try {
            return new JSONObject(jsonDetails);
        } catch (JSONException e) {
            throw new RuntimeException( e );
        }
    }

    public String getMessageID() {
        return messageID;
    }

    public boolean isNew() { return isNew; }

    public Date getSentDateTime() {
        return dateTime;
    }

    /**
     * Takes the map image ID from LocationDataBinder.getMapID for this message.
     * createNetworkRequest sends this ID as the image binary ID.
     */
    public String getImage() {
        return LocationDataBinder.getMapID(this);
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Copies the persisted columns from a loaded row. fileID and fileExtension are not among them
     * and keep whatever value this object already had.
     */
    @Override
    protected void setDetailsFromDBObject(Message DBObject) {
        this.type = DBObject.getType();
        this.messageID = DBObject.getMessageID();
        this.dateTime = DBObject.getSentDateTime();
        this.isNew = DBObject.isNew();
        this.jsonDetails = DBObject.getDetails();
        this.imageFile = DBObject.getImageFile();
        this.fileName = DBObject.getFileName();
        this.downloaded=DBObject.getDownloaded();
        this.fileTitle=DBObject.getFileTitle();
    }

    /**
     * Writes back the same set of fields that setDetailsFromDBObject reads. A field added to one
     * of these two methods must be added to the other, or it will not survive a save and reload.
     */
    @Override
    protected void assignDetailsToDBObject(Message DBObject) {
        DBObject.setType(this.type);
        DBObject.setMessageID(this.messageID);
        DBObject.setNew(this.isNew);
        DBObject.setSentDateTime(this.dateTime);
        DBObject.setDetails(this.jsonDetails);
        DBObject.setImageFile(this.imageFile);
        DBObject.setFileName(this.fileName);
        DBObject.setDownloaded(this.downloaded);
        DBObject.setFileTitle(this.fileTitle);
    }

    /**
     * Picks a card binder from type, and every code except GENERIC is matched ignoring case, so
     * "payment" yields a PaymentMessageDataBinder. An unrecognised type returns null, which
     * callers must handle. A null type throws NullPointerException at the first comparison.
     */
    public MessageDataBinder.CustomMessageDataBinder getMessageDataBinder(final CitizenSharedPreferences citizenSharedPreferences, ScreenNavigator screenNavigator, ActionValidator actionValidator)
    {
        if(type.equalsIgnoreCase(APPOINTMENT))
        {
            return new AppointmentMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(PAYMENT))
        {
            return new PaymentMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(E_NOTICE))
        {
            return new ENoticeMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(CASE_STATUS))
        {
            return new CaseMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(BIRTHDAY))
        {
            return new BirthdayMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(APPLICATION_APPROVED))
        {
            return new ApplicationStatusMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(RE_CERTIFICATION))
        {
            return new ReCertificationMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(PROOF_DOCUMENT))
        {
            return new ProofDocumentMessageDataBinder();
        }
        else if(type.equalsIgnoreCase(ANNOUNCEMENT))
        {
            return new AnnouncementMessageDataBinder();
        }
        else if(type.equals(GENERIC))
        {
            // GENERIC binds through the NavigationUtil singleton. GENERIC_V2 below uses the
            // caller's screenNavigator and actionValidator instead. Both read the map view setting
            // from citizenSharedPreferences.
            return new GenericMessageBinder(NavigationUtil.getInstance(), null,citizenSharedPreferences.isMessageMapViewsEnabled());
        }
        else if(type.equalsIgnoreCase(GENERIC_V2))
        {
            return new GenericV2MessageBinder(screenNavigator, null, citizenSharedPreferences.isMessageMapViewsEnabled(), actionValidator);
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getSORID() {

        // The message ID doubles as the record's SOR ID and also forms the suffix of getKey.
        return messageID;
    }

    /**
     * Marked with DMExclude, the annotation nested in the DMExclusionStrategy that MessagesLoader
     * builds its Gson with. The field is filled on demand in update().
     */
    @DMExclusionStrategy.DMExclude
    @Inject
    CitizenDataAccess citizenDataAccess;
    @Override
    public void update() throws SQLException {
        // Instances that Gson builds in MessagesLoader never pass through injection. The data
        // access field is therefore injected here on every call, before it is used.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        citizenDataAccess.updateMessage(this);
    }

    //////// ImageRelatable Implementation (to allow for the loading of map views)
    @Override
    public RELATABLE_TYPE getImageRelatableType() {
        // Tags map images as message images, and its string form is the prefix of getKey.
        return RELATABLE_TYPE.MESSAGE;
        }

    @Override
    public String getFullPhotoFileName() {
        return imageFile;
    }

    @Override
    public void setFullPhotoFileName(String fullPhotoFileName) {
        imageFile =  fullPhotoFileName;
    }

    /**
     * No thumbnail is kept for message maps: this setter ignores its input and the getter below
     * returns null.
     */
    @Override
    public void setThumbnailPhotoFileName(String fileName) {

    }

    @Override
    public String getThumbnailPhotoFileName() {
        return null;
    }

    @Override
    public String getImageType(Context context) {
        return null;
    }

    @Override
    public String getDialogHeading(Context context) {
        return null;
    }

    @Override
    public String getServerResponseKeyThumbnail() {

        // The thumbnail and the full image are both read from the response's "data" key.
        return "data";
    }

    @Override
    public String getServerResponseKeyImage() {
        return "data";
    }

    @Override
    public void createNetworkRequest(BaseServerRequestUtil serverRequestUtil, Context context, boolean useThumbnailSettings, ServerResponse callback) {
        // Sends the map ID from getImage as an asynchronous location image request, and the
        // server's answer is delivered to callback.
        JSONGetLocationImageRequest jsonLocationMapRequest = new JSONGetLocationImageRequest();
        jsonLocationMapRequest.setImageBinaryID(getImage());
        new CitizenServerRequestUtil(context, callback, null, HTTPExecutionMode.ASYNCHRONOUS).sendGetLocationImageRequest(jsonLocationMapRequest);
    }

    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileCacheUtil, Bitmap thumbnailBitmap, boolean scaleImage) {
        // The single bitmap passed in is given as both bitmap arguments of
        // fileCacheUtil.saveImage.
        fileCacheUtil.saveImage(this, thumbnailBitmap, thumbnailBitmap);
    }

    @Override
    public void uploadImage(UploadHandlerGroup uploadHandlerGroup) { throw new RuntimeException("Uploading is not currently supported for Message images"); }

    @Override
    public int getCameraRequestCode() {
        throw new RuntimeException("Camera is not currently supported for Message images");
    }

    @Override
    public String getOfflineText(Context context) {
        return null;
    }

    @Override
    public String getSaveButtonText(Context context) {
        return null;
    }

    @Override
    public long getInternalID() {
        // Always 0. getKey, built from the message ID, is what distinguishes one message from
        // another.
        return 0;
    }

    @Override
    public boolean isAllowRename() {
        return false;
    }

    /**
     * For messageID "42", the key is the MESSAGE type's string form followed by "_42", so keys of
     * different relatable kinds cannot collide.
     */
    @Override
    public String getKey() {return getImageRelatableType() + "_" + messageID;}

    @Override
    public void setFileID(String fileName) {
        // Stores the value as the document ID that sendFileDownloadRequest later sends.
        this.fileID = fileName;
    }
    @Override
    public String getFileID() {
        return fileID;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileExtension(String name) {
        this.fileExtension = name;
    }

    @Override
    public String getFileExtension() {
        return fileExtension;
    }

    @Override
    public void setFileDownloaded(boolean val) {
        // Saved through the downloaded column by assignDetailsToDBObject, so this flag persists
        // once update() runs.
        this.downloaded=val;
    }

    @Override
    public boolean isFileDownloaded() {
        return this.downloaded;
    }
    @Override
    public void setUploadSize(long size) {}
    @Override
    public long getUploadSize() { return 0; }
    @Override
    public DownloadableType getDownloadableType() {
        // Every message reports itself as an E_NOTICE download with Notice_Downloaded as its
        // analytics event name, whatever its own type is.
        return DownloadableType.E_NOTICE;
    }
    @Override
    public String getDocumentDownloadedAnalyticsEvent() {
        return "Notice_Downloaded";
    }
    @Override
    public HTTPUtil sendFileDownloadRequest(Context context, ServerResponse streamCallback) {
        // Requests the notice document by fileID asynchronously and returns the HTTPUtil from the
        // send call. fileID must already have been set through setFileID.
        JSONReadENoticeDocumentRequest request = new JSONReadENoticeDocumentRequest();
        request.setENoticeDocumentID(this.getFileID());
        return new CitizenServerRequestUtil(context, streamCallback, null, HTTPExecutionMode.ASYNCHRONOUS).sendReadENoticeDocumentRequest(request);
    }
    @Override
    public String getDocumentDownloadResponseKey() {
        // The streamed document content is read from the response's "data" key.
        return "data";
    }

    @Override
    public void setFileTitle(String fileTitle) {
        this.fileTitle=fileTitle;
    }

    @Override
    public String getFileTitle() {
        return fileTitle;
    }

}
