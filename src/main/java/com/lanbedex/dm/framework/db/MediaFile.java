/*
 * Represents an attachment row (image, video, audio or other) whose owner is stored as an ID plus
 * type pair rather than as a foreign key, and is resolved through MediaFileRelatableDao. The same
 * row acts as an ImageRelatable, whose photo file names are its fileURI and thumbnailURI fields,
 * and also as an Uploadable and a DynamicDataRelatable. Flags hang off it as a lazy foreign
 * collection that is refreshed on every read. Updates go through the MediaFileDao singleton.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatableDao;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.MimeUtil;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable
public final class MediaFile extends LogicallyDeletable implements Uploadable, DynamicDataRelatable, ImageRelatable
{
    /**
     * Coarse kind of an attachment, derived from a MIME content type, with a per-kind flag telling
     * whether a thumbnail can be generated from the file.
     */
    public enum AttachmentType
    {
        IMAGE, VIDEO, AUDIO, UNKNOWN;
        
        /**
         * Set for each constant by the static block below, which runs after the constants are
         * built: true for IMAGE and VIDEO, false for AUDIO and UNKNOWN.
         */
        private boolean dynamicThumbnail;
        
        static { IMAGE.dynamicThumbnail = true; VIDEO.dynamicThumbnail = true; AUDIO.dynamicThumbnail = false; UNKNOWN.dynamicThumbnail = false; }
        
        /**
         * Lowercases the type first, so case does not matter, and uses prefix tests, so parameters
         * after the type still match. IMAGE/JPEG; q=1 gives IMAGE, image/gif gives UNKNOWN because
         * only png, jpeg and bmp count as images, and video/mp4 gives VIDEO. A null content type
         * throws.
         */
        public static AttachmentType getFromContentType(String contentType)
        {
            contentType = contentType.toLowerCase();
            if (contentType.startsWith("image/png") || contentType.startsWith("image/jpeg") || contentType.startsWith("image/bmp"))
                return IMAGE;
            if (contentType.startsWith("video"))
                return VIDEO;
            if (contentType.startsWith("audio"))
                return AUDIO;
            return UNKNOWN;
        }
        
        public boolean hasDynamicThumbnail()
        {
            return this.dynamicThumbnail;
        }
    }
    
    @DatabaseField(canBeNull = false)
    private String name;
    
    /**
     * Raw type text stored apart from the type enum; setType and setTypeRaw each change only their
     * own field.
     */
    @DatabaseField
    private String typeRaw;
    
    /**
     * Together with parentType, identifies the owning record; MediaFileDao's parent queries match
     * on this pair, and getMediaFileRelatable resolves it.
     */
    @DatabaseField(columnName = "parentInternalID", canBeNull = false)
    private long parentInternalID;
    
    @DatabaseField(columnName = "parentType", canBeNull = false)
    private MediaFileRelatable.RELATABLE_TYPE parentType;
    
    @DatabaseField(canBeNull = false)
    private AttachmentType type;
    
    /**
     * Generated on insert, so it is 0 on a file that has not been saved yet; equals and hashCode
     * depend on it.
     */
    @DatabaseField(generatedId = true)
    private long internalMediaFileID;
    
    @DatabaseField(canBeNull = false)
    private Date createdDateTime;
    
    /**
     * Null until setSORID is called; MediaFileDao treats a null value as not uploaded.
     */
    @DatabaseField(canBeNull = true)
    private String sorMediaFileID;
    
    @DatabaseField(canBeNull = false)
    private int duration;
    
    @DatabaseField(canBeNull = true)
    private String fileURI;
    
    @DatabaseField(canBeNull = true)
    private String thumbnailURI;
    
    @DatabaseField(columnName = "annotationPath")
    private String annotationPath;
    
    @DatabaseField(columnName = "mergedImagePath")
    private String mergedImagePath;
    
    @DatabaseField(columnName = "attachmentThumbnailBinaryID")
    private String attachmentThumbnailBinaryID;
    
    @DatabaseField(canBeNull = true)
    private String coordinates;
    
    @DatabaseField(canBeNull = true)
    private long /* bytes */uploadSize;
    
    @DatabaseField(columnName = "readOnly")
    private boolean readOnly;
    
    /**
     * Lazy collection of this file's flag rows ordered by their time column, deleted ones
     * included; read it through getMediaFileFlags, which filters those out.
     */
    @ForeignCollectionField(eager = false, orderColumnName = "time")
    private ForeignCollection<MediaFileFlag> mediaFileFlags;
    
    public MediaFileRelatable getMediaFileRelatable() throws SQLException
    {
        return MediaFileRelatableDao.getInstance().getMediaFileRelatable(parentInternalID, parentType);
    }
    
    /**
     * Returns a new list, so changing it does not touch the database. Flags whose status is
     * DELETED are left out; for example, flags ACTIVE, DELETED, ACTIVE give two entries in time
     * order.
     */
    public Collection<MediaFileFlag> getMediaFileFlags() throws SQLException
    {
        // The foreign collection is fetched lazily; refresh so it reflects updates.
        MediaFileDao.getInstance().refresh(this);
        
        Collection<MediaFileFlag> flags = new ArrayList<MediaFileFlag>();
        for (MediaFileFlag file : mediaFileFlags)
            if (!file.getRecordStatus().equals(LogicallyDeletable.DELETED))
                flags.add(file);
        return flags;
    }
    
    /**
     * Copies only the parent's ID and type, not a reference, so the link uses whatever ID the
     * parent reports at this moment; a null argument throws.
     */
    public void setMediaFileRelatable(MediaFileRelatable mediaFileRelatable)
    {
        this.parentInternalID = mediaFileRelatable.getInternalID();
        this.parentType = mediaFileRelatable.getMediaFileRelatableType();
    }
    
    public Date getCreatedDateTime()
    {
        return createdDateTime;
    }
    
    public int getDuration()
    {
        return duration;
    }
    
    public String getFileURI()
    {
        return fileURI;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getThumbnailURI()
    {
        return thumbnailURI;
    }
    
    public AttachmentType getType()
    {
        return type;
    }
    
    public String getCoordinates()
    {
        return coordinates;
    }
    
    /**
     * Chosen from the attachment type alone, not from the name or the file URI.
     */
    public String getExtension()
    {
        return MimeUtil.getExtension(this.getType());
    }
    
    public void setCreatedDateTime(Date createdDateTime)
    {
        this.createdDateTime = createdDateTime;
    }
    
    public void setDuration(int duration)
    {
        this.duration = duration;
    }
    
    public void setFileURI(String fileURI)
    {
        this.fileURI = fileURI;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setThumbnailURI(String thumbnailURI)
    {
        this.thumbnailURI = thumbnailURI;
    }
    
    public void setType(AttachmentType type)
    {
        this.type = type;
    }
    
    public void setCoordinates(String coordinates)
    {
        this.coordinates = coordinates;
    }
    
    // ********* Start of ImageRelatable methods **********
    
    @Override
    public ImageRelatable.RELATABLE_TYPE getImageRelatableType()
    {
        return ImageRelatable.RELATABLE_TYPE.MEDIA_FILE;
    }
    
    /**
     * The ImageRelatable file names share the fileURI and thumbnailURI fields, so these setters
     * and setFileURI or setThumbnailURI overwrite each other.
     */
    @Override
    public String getFullPhotoFileName()
    {
        return fileURI;
    }
    
    @Override
    public void setFullPhotoFileName(String fullPhotoFileName)
    {
        this.fileURI = fullPhotoFileName;
    }
    
    @Override
    public String getThumbnailPhotoFileName()
    {
        return thumbnailURI;
    }
    
    @Override
    public void setThumbnailPhotoFileName(String thumbnailPhotoFileName)
    {
        this.thumbnailURI = thumbnailPhotoFileName;
    }
    
    /**
     * With saveThumbnail true, saveImage gets the bitmap plus a thumbnail generated from it. With
     * false, the bitmap goes in the slot the other branch fills with the thumbnail, and null goes
     * in the full-image slot.
     */
    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileUtil, Bitmap bitmap, boolean saveThumbnail)
    {
        if (saveThumbnail)
            fileUtil.saveImage(this, bitmap, BaseImageUtil.getImageThumbnail(bitmap));
        else
            fileUtil.saveImage(this, null, bitmap);
    }
    
    // ********* End of ImageRelatable methods **********
    
    // ********* Start of Uploadable methods **********
    
    @Override
    public long getUploadSize()
    {
        return uploadSize;
    }
    
    @Override
    public void setUploadSize(long uploadedSizeInBytes)
    {
        uploadSize = uploadedSizeInBytes;
    }
    
    @Override
    public long getInternalID()
    {
        return internalMediaFileID;
    }
    
    @Override
    public void uploadImage(UploadHandlerGroup uploadHandlerGroup)
    {
        
    }
    
    @Override
    public ClientRelatable getClientRelatable()
    {
        return null;
    }
    
    @Override
    public int getCameraRequestCode()
    {
        return 0;
    }
    
    @Override
    public void createNetworkRequest(BaseServerRequestUtil baseServerRequestUtil, Context context, boolean saveDataOnly, ServerResponse responseHandler)
    {
        
    }
    
    @Override
    public boolean isAllowRename()
    {
        return false;
    }
    
    @Override
    public String getSaveButtonText(Context context)
    {
        return null;
    }
    
    @Override
    public String getKey()
    {
        return null;
    }
    
    @Override
    public String getImageType(Context context)
    {
        return null;
    }
    
    @Override
    public String getServerResponseKeyImage()
    {
        return null;
    }
    
    @Override
    public String getServerResponseKeyThumbnail()
    {
        return null;
    }
    
    @Override
    public boolean isCustomDataLoaded()
    {
        return true;
    }
    
    @Override
    public String getDialogHeading(Context context)
    {
        return null;
    }
    
    @Override
    public String getOfflineText(Context context)
    {
        return null;
    }
    
    // ********* End of Uploadable methods **********
    
    @Override
    public String getReference()
    {
        return null;
    }
    
    public String getSORMediaFileID()
    {
        return sorMediaFileID;
    }
    
    /**
     * Returns the same field as getSORMediaFileID. Once setSORID makes it non-null and the row is
     * updated, the file no longer matches MediaFileDao.readNotUploadedByMediaFileRelatable.
     */
    @Override
    public String getSORID()
    {
        return this.sorMediaFileID;
    }
    
    /**
     * Saves this object through the MediaFileDao singleton, which is null until its init has run.
     */
    @Override
    public void update() throws SQLException
    {
        MediaFileDao.getInstance().update(this);
    }
    
    @Override
    public void setSORID(String sorID)
    {
        sorMediaFileID = sorID;
    }
    
    public String getTypeRaw()
    {
        return typeRaw;
    }
    
    public void setTypeRaw(String typeRaw)
    {
        this.typeRaw = typeRaw;
    }
    
    public String getAnnotationPath()
    {
        return annotationPath;
    }
    
    public void setAnnotationPath(String annotationPath)
    {
        this.annotationPath = annotationPath;
    }
    
    public String getMergedImagePath()
    {
        return mergedImagePath;
    }
    
    public void setMergedImagePath(String mergedImagePath)
    {
        this.mergedImagePath = mergedImagePath;
    }
    
    public String getAttachmentThumbnailBinaryID()
    {
        return attachmentThumbnailBinaryID;
    }
    
    public void setAttachmentThumbnailBinaryID(String attachmentThumbnailBinaryID)
    {
        this.attachmentThumbnailBinaryID = attachmentThumbnailBinaryID;
    }
    
    @Override
    public DynamicDataRelatable.RelatableType getDynamicDataRelatableType()
    {
        return DynamicDataRelatable.RelatableType.ATTACHMENT;
    }
    
    /**
     * Lists the DynamicData rows related to this file, whose relatable type is ATTACHMENT, by
     * running the DAO call inside Transaction.get.
     */
    @Override
    public List<DynamicData> getDynamicData()
    {
        return Transaction.get(new Transaction.Getter<List<DynamicData>>()
        {
            @Override
            public List<DynamicData> get() throws Exception
            {
                return DynamicDataDAO.getInstance().listByRelatable(MediaFile.this);
            }
        });
    }
    
    @Override
    public boolean isReadOnly()
    {
        return this.readOnly;
    }
    
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Falls back to comparing internal IDs. Two unsaved files both have ID 0 and so count as
        // equal. hashCode is derived from the internal ID to match.
        if (super.equals(o))
            return true;
        
        // Only the internal ID is compared, so two objects for the same row are equal even if
        // their other fields differ. The super.equals check above is reference identity, since
        // LogicallyDeletable does not override equals.
        if (o instanceof MediaFile)
        {
            MediaFile other = (MediaFile) o;
            return other.getInternalID() == this.internalMediaFileID;
        }
        else
            return false;
    }
    
    /**
     * Folds the 64-bit ID into 32 bits by XORing its two halves: ID 5 gives 5, and ID 4294967297
     * (2^32 + 1) gives 1 ^ 1 = 0. The hash changes when insert assigns the ID, so insert a file
     * before keeping it in a hash set or map.
     */
    @Override
    public int hashCode()
    {
        return (int) (internalMediaFileID ^ (internalMediaFileID >>> 32));
    }
}
