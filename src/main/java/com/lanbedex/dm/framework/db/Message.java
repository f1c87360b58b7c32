/*
 * Persisted notification message that is also an ImageRelatable, so a map image can be fetched for
 * it. Details are kept as a JSON string and parsed on each read, and the title is looked up from
 * the notification type code. Image fetching runs from createNetworkRequest to a server reply
 * keyed "data" and then to saveImageToDisk, with the saved file name kept in imageFile. The camera
 * and upload entry points throw, and several image hooks return null or do nothing.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONGetLocationImageRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class Message implements MessageItem, ImageRelatable
{
    public static final String COLUMN_NAME_IS_NEW = "isNew";
    /**
     * Name of the code list in which getTitle looks up type codes.
     */
    private final String NOTIFICATION_TYPE = "DMNotificationType";

    @DatabaseField(generatedId = true)
    private long internalID;
    /**
     * ID of the message in the system of record; getSORID and getKey read it.
     */
    @DatabaseField(canBeNull = true)
    private String messageID;
    @Expose
    @DatabaseField(canBeNull = true)
    private boolean isNew;

    @Expose
    @DatabaseField(canBeNull = true)
    private String type;
    @DatabaseField(canBeNull = true)
    private String details;
    @Expose
    @DatabaseField(canBeNull = true)
    private Date dateTime;
    @DatabaseField(canBeNull = true)
    private String imageFile;

    public Message()
    {

    }

    @Override
    public boolean isNew()
    {
        return isNew;
    }

    public void setNew(boolean aNew)
    {
        isNew = aNew;
    }

    @Override
    public JSONObject getDetails()
    {
        // Builds a fresh object from the stored string on each call, so edits to the returned
        // object are kept only if passed back through setDetails; a null or unparseable string
        // yields an empty object instead of an exception.
        try
        {
            if (details == null)
            {
                return new JSONObject();
            }
            return new JSONObject(details);
        }
        catch (JSONException e)
        {
            return new JSONObject();
        }
    }

    @Override
    public Date getSentDateTime() {
        return dateTime;
    }

    @Override
    public String getTitle()
    {
        // A null or empty type gives a null title; otherwise the title is the display value of the
        // type code in the DMNotificationType list.
        if (StringUtil.isNullOrEmpty(type))
        {
            return null;
        }
        else
        {
            return CodeLookupCollection.getInstance().get(NOTIFICATION_TYPE, type).getValue();
        }
    }

    public String getType()
    {
        return type;
    }

    public void setDetails(JSONObject details) {
        // Stored as JSON text; a null argument throws NullPointerException.
        this.details = details.toString();
    }

    @Override
    public RELATABLE_TYPE getImageRelatableType()
    {
        return RELATABLE_TYPE.MESSAGE;
    }

    @Override
    public void update() throws SQLException
    {
        // Persists all of this row's current fields, for example after setNew(false).
        MessageDao.getInstance().update(this);
    }

    @Override
    public String getFullPhotoFileName()
    {
        return imageFile;
    }

    @Override
    public void setFullPhotoFileName(String fileName)
    {
        imageFile = fileName;
    }

    @Override
    public String getDialogHeading(Context context)
    {
        return null;
    }

    @Override
    public void setUploadSize(long uploadSize)
    {

    }

    @Override
    public long getUploadSize()
    {
        return 0;
    }

    @Override
    public String getThumbnailPhotoFileName()
    {
        return null;
    }

    @Override
    public void setThumbnailPhotoFileName(String fileName)
    {

    }

    @Override
    public String getServerResponseKeyThumbnail()
    {
        // Both keys are "data", so thumbnail and full image replies are read from the same field.
        return "data";
    }

    @Override
    public String getServerResponseKeyImage()
    {
        return "data";
    }

    @Override
    public String getImageType(Context context)
    {
        return null;
    }

    @Override
    public void createNetworkRequest(BaseServerRequestUtil serverRequest, Context context, boolean isThumbnail, ServerResponse handler)
    {
        // isThumbnail is not consulted: the same asynchronous request for the map image ID from
        // getImage is sent either way, and handler receives the reply.
        JSONGetLocationImageRequest request = new JSONGetLocationImageRequest();
        request.setImageBinaryID(getImage());
        serverRequest.init(context, handler, null, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequest.sendGetLocationImageRequest(request);
    }

    public String getImage()
    {
        // The image ID is derived by LocationDataBinder from this message.
        return LocationDataBinder.getMapID(this);
    }

    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileCache, Bitmap image, boolean isThumbnail)
    {
        fileCache.saveImage(this, image, image);
    }

    @Override
    public boolean isAllowRename()
    {
        return false;
    }

    @Override
    public int getCameraRequestCode()
    {
        // Always throws, so callers must not offer camera capture for a Message.
        throw new RuntimeException("Camera is not currently supported for Message images");
    }

    @Override
    public void uploadImage(UploadHandlerGroup uploadHandlers)
    {
        // Always throws; message images can only be downloaded.
        throw new RuntimeException("Uploading is not currently supported for Message images");
    }

    @Override
    public String getSaveButtonText(Context context)
    {
        return null;
    }

    @Override
    public long getInternalID()
    {
        return internalID;
    }

    @Override
    public String getSORID()
    {
        return messageID;
    }

    @Override
    public String getOfflineText(Context context)
    {
        return null;
    }

    @Override
    public String getKey()
    {
        // Joins the type name and SOR ID; for example, messageID "42" gives the MESSAGE type's
        // string followed by "_42", and a null messageID gives a key ending in "_null".
        return getImageRelatableType().toString() + "_" + messageID;
    }

    public List<CustomURLLink> getCustomURLLinks() {
        return null;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality uses the generated internal ID only, so two messages not yet inserted both
        // carry ID 0 and compare equal.
        if (o == null)
            return false;
        else if (o instanceof Message && ((Message)o).getInternalID() == internalID)
            return true;
        else
            return false;
    }
}
