/*
 * Persisted note attached to a parent of any NoteRelatable kind, recorded as a parent type plus
 * internal ID pair and resolved back through NoteRelatableDao. It carries author, creation time,
 * text, note type, contact method and location, and two client lists that are stored as serialized
 * blobs and offered as JSON through Gson. It also acts as an uploadable item, a media file parent,
 * an image holder whose hooks are mostly stubs, and a dynamic data owner. Lookups that throw
 * checked exceptions run through Transaction.get. The snippet fields and the remote search flag
 * are not database fields and exist only in memory.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.google.gson.Gson;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable
public final class Note extends LogicallyDeletable implements Uploadable, MediaFileRelatable, ImageRelatable, DynamicDataRelatable {
    /**
     * Column name for sorNoteID, matching the field name; NoteDao's SOR ID lookups query on it.
     */
    static final String COLUMN_NAME_SOR_NOTE_ID = "sorNoteID";
    /**
     * This constant and the next one name the parent pointer columns that NoteDao filters on when
     * it lists a parent's notes.
     */
    public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
    public static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
    public static final String DM_NOTE_TYPE = "DMNoteType";
    public static final String DM_CONTACT_LOCATION = "DMContactLocation";
    public static final String DM_CONTACT_METHOD = "DMContactMethod";

    @DatabaseField(generatedId = true)
    private long internalNoteID;

    @DatabaseField(canBeNull = true)
    private String sorNoteID;
    /**
     * Together with parentInternalID, identifies the parent row; the column may not be null, so a
     * parent must be set before the note is saved.
     */
    @DatabaseField(canBeNull = false) private NoteRelatable.RELATABLE_TYPE parentType;
    @DatabaseField(canBeNull = false)
    private long parentInternalID;
    @DatabaseField(canBeNull = false)
    private String author;
    @DatabaseField(canBeNull = false) private Date createdDateTime;
    @DatabaseField(canBeNull = true) private String text;

    @DatabaseField(canBeNull = false)
    private boolean attachmentLoaded;
    @DatabaseField(canBeNull = true) private boolean modifiable;
    @DatabaseField(canBeNull = true) private String method;
    @DatabaseField(canBeNull = true) private String location;
    @DatabaseField(canBeNull = false) private String noteType;
    /**
     * Stored through Java serialization as one blob, so SelectedItem must be Serializable and the
     * list contents can't be queried by column.
     */
    @DatabaseField(canBeNull = true, dataType = DataType.SERIALIZABLE)
    private ArrayList<SelectedItem> withClients;
    @DatabaseField(canBeNull = true, dataType = DataType.SERIALIZABLE)
    private ArrayList<SelectedItem> aboutClients;
    @DatabaseField private String username;

    @DatabaseField private boolean draft;
    /**
     * The column is named detailsLoaded while the field and its accessors say noteLoaded;
     * isDetailsLoaded does not read this field.
     */
    @DatabaseField(columnName = "detailsLoaded") private boolean noteLoaded;
    @DatabaseField(columnName = "subject") private String subject;

    private String snippet;
    private String subjectSnippet;
    private boolean isRemoteSearchResult;


    public boolean isAttachmentLoaded() {
        return attachmentLoaded;
    }


    public void setAttachmentLoaded(boolean attachmentLoaded) {
        this.attachmentLoaded = attachmentLoaded;
    }

    public List<MediaFile> getMediaFiles() throws SQLException {
        // Delegates to MediaFileDao with this note as the parent relatable.
        return MediaFileDao.getInstance().readAllMediaFileRelatable(this);
    }

    public String getAuthor() {
        return author;
    }


    public void setAuthor(String author) {
        this.author = author;
    }


    public Date getCreatedDateTime() {
        return createdDateTime;
    }


    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Converts to and from the UTC text form handled by DateUtil; the setter replaces the stored
     * date with the parsed value.
     */
    public String getCreatedDateTimeUTCString() {
        return DateUtil.getUTCDateTimeString(createdDateTime);
    }

    public void setCreatedDateTimeUTCString(String sDate) {
        this.createdDateTime = DateUtil.parseUTCDateTimeString(sDate);
    }

    @Override
    public long getInternalID() {
        return internalNoteID;
    }

    public String getSORNoteID() {
        return sorNoteID;
    }

    public String getText() {
        // Null text is returned as an empty string, so callers never get null here.
        if (text == null)
            return "";
        else
            return text;
    }


    public void setText(String text) {
        this.text = text;
    }

    @Override
    //Uploadable method
    public String getSORID() {
        return sorNoteID;
    }

    @Override
    public void setSORID(String sorID) {
        this.sorNoteID = sorID;
    }

    /**
     * Saves the note's current fields to the database.
     */
    @Override
    public void update() throws SQLException {
        NoteDao.getInstance().update(this);
    }

    public NoteRelatable getNoteRelatable() throws SQLException {
        // Fetches the parent by the stored type and ID on every call; nothing is cached.
        return NoteRelatableDao.getInstance().getNoteRelatable(parentInternalID, parentType);
    }

    public void setNoteRelatable(NoteRelatable parent) {
        // A null parent leaves the previous parent fields in place instead of clearing them.
        if (parent != null) {
            this.parentInternalID = parent.getInternalID();
            this.parentType = parent.getNoteRelatableType();
        }

    }

    @Override
    //MediaFileRelatable method
    public MediaFileRelatable.RELATABLE_TYPE getMediaFileRelatableType() {
        return MediaFileRelatable.RELATABLE_TYPE.NOTE;
    }

    //ImageRelatable methods

    @Override
    public ImageRelatable.RELATABLE_TYPE getImageRelatableType() {
        return ImageRelatable.RELATABLE_TYPE.NOTE;
    }

    @Override
    public String getDialogHeading(final Context context) {
        // Runs the parent lookup through Transaction.get because it throws SQLException, which
        // this interface method cannot declare; the heading is the parent's reference.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getNoteRelatable().getReference();
            }
        });
    }

    @Override
    public long getUploadSize() {
        return 0;
    }

    @Override
    public void setUploadSize(long uploadSize) {
        //Not implemented
    }

    @Override
    public String getFullPhotoFileName() {
        return null;
    }

    @Override
    public void setFullPhotoFileName(String fileName) {
        //Not implemented
    }

    @Override
    public String getThumbnailPhotoFileName() {
        return null;
    }

    @Override
    public void setThumbnailPhotoFileName(String fileName) {
        //Not implemented
    }

    @Override
    public String getServerResponseKeyThumbnail() {
        return null;
    }

    @Override
    public String getServerResponseKeyImage() {
        return null;
    }

    @Override
    public String getImageType(Context context) {
        // Returns the string form of the NOTE type rather than a content type.
        return ImageRelatable.RELATABLE_TYPE.NOTE.toString();
    }

    @Override
    public void createNetworkRequest(BaseServerRequestUtil serverRequest, Context context, boolean isThumbnail, ServerResponse handler) {
        //Not implemented
    }

    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileCache, Bitmap image, boolean isThumbnail) {
        //Not implemented
    }

    @Override
    public boolean isAllowRename() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void uploadImage(UploadHandlerGroup uploadHandlers) {
        //Not implemented
    }

    @Override
    public int getCameraRequestCode() {
        return 3;
    }

    @Override
    public String getSaveButtonText(Context context) {
        return null;
    }

    @Override
    public String getOfflineText(Context context) {
        return null;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    @Override
    public String getKey() {
        // Built from sorNoteID, so a note that has no SOR ID yet gets a key ending in "_null".
        return getImageRelatableType().toString() + "_" + sorNoteID;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getLocation() {
        return location;
    }

    public String getMethod() {
        return method;
    }

    public ArrayList<SelectedItem> getWithClients() {
        return withClients;
    }

    public String getWithClientsString() {
        // Replaces a null list on the field with an empty one before serializing, so the result is
        // "[]" rather than "null"; the replacement is not saved until the note is updated.
        if (withClients == null) {
            withClients = new ArrayList<SelectedItem>();
        }
        return new Gson().toJson(withClients);
    }

    public String getAboutClientsString() {
        if (aboutClients == null) {
            aboutClients = new ArrayList<SelectedItem>();
        }
        return new Gson().toJson(aboutClients);
    }

    public ArrayList<SelectedItem> getAboutClients() {
        return aboutClients;
    }

    public void setWithClients(List<SelectedItem> withClients) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list don't
        // reach the note; null becomes an empty list.
        if (withClients == null) {
            this.withClients = new ArrayList<>();
        } else {
            this.withClients = new ArrayList<>(withClients);
        }
    }

    public void setAboutClients(List<SelectedItem> aboutClients) {
        // Follows the same copying and null rule as setWithClients.
        if (aboutClients == null) {
            this.aboutClients = new ArrayList<>();
        } else {
            this.aboutClients = new ArrayList<>(aboutClients);
        }
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    //DynamicDataRelatable methods

    @Override
    public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
        return DynamicDataRelatable.RelatableType.NOTE;
    }

    @Override
    public List<DynamicData> getDynamicData() {
        return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
            @Override
            public List<DynamicData> get() throws Exception {
                // Note.this is required because a plain this here would refer to the anonymous
                // Getter, not the note.
                return DynamicDataDAO.getInstance().listByRelatable(Note.this);
            }
        });
    }

    @Override
    public boolean isCustomDataLoaded() {
        // Since isDetailsLoaded always returns true, custom data is always reported as loaded,
        // whatever noteLoaded holds.
        return isDetailsLoaded();
    }

    @Override
    public boolean isDetailsLoaded() {
        return true;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    @Override
    public String getReference() {
        // The note's reference is its parent's reference, resolved on each call.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                NoteRelatable noteRelatable = getNoteRelatable();
                return noteRelatable.getReference();
            }
        });
    }

    @Override
    public ClientRelatable getClientRelatable() {
        // The client relatable is taken from the parent note relatable, which is looked up again
        // on each call.
        return Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                NoteRelatable noteRelatable = getNoteRelatable();
                return noteRelatable.getClientRelatable();
            }
        });
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isNoteLoaded() {
        return noteLoaded;
    }

    public void setNoteLoaded(boolean noteLoaded) {
        this.noteLoaded = noteLoaded;
    }

    public boolean isRemoteSearchResult() {
        return isRemoteSearchResult;
    }

    public void setRemoteSearchResult(boolean remoteSearchResult) {
        isRemoteSearchResult = remoteSearchResult;
    }

    public String getSubjectSnippet() {
        return subjectSnippet;
    }

    public void setSubjectSnippet(String subjectSnippet) {
        this.subjectSnippet = subjectSnippet;
    }
}
