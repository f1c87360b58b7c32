/*
 * Note data received as JSON, with mostly read-only accessors. The attachment, modifiable and
 * draft accessors are package-private. insertCustomData saves the note's custom fields against a
 * Note record, updating rows that already exist.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class JSONNote {
    private String noteID;
    private Date createdDateTime;
    private String author;
    private String contents;

    private boolean attachmentLoaded;

    private List<JSONAttachmentHeader> attachmentHeaders;

    private boolean modifiableInd;
    private boolean draftInd;

    private String noteType;
    private List<SelectedItem> with;
    private List<SelectedItem> about;
    private String location;
    private String method;
    private String subject;

    private List<DynamicData> customData;

    public String getNoteID() {
        return noteID;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the contents field.
     */
    public String getText() {
        return contents;
    }

    public boolean isAttachmentLoaded() {
        return attachmentLoaded;
    }

    List<JSONAttachmentHeader> getAttachmentHeaders() {
        return attachmentHeaders;
    }

    boolean isModifiableInd() {
        return modifiableInd;
    }

    boolean isDraftInd() {
        return draftInd;
    }

    public String getNoteType() {
        return noteType;
    }

    public List<SelectedItem> getWith() {
        return with;
    }

    public List<SelectedItem> getAbout() {
        return about;
    }

    public String getLocation() {
        return location;
    }

    public String getMethod() {
        return method;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Does nothing when the note or the custom data is null. Each item is looked up by its field
     * ID, the NOTE relatable type and the note's internal ID. When a row is found only its value
     * is updated; otherwise the item is attached to the note and inserted. For example, with items
     * A and B where only A is stored, A is updated and B is inserted.
     */
    public void insertCustomData(Note note) throws SQLException {
        if (note != null && customData != null) {
            DynamicDataDAO ddDAO = DynamicDataDAO.getInstance();
            for (DynamicData dd : customData) {
                // see if we already have it?
                DynamicData existingDD = ddDAO.readAtMostOne(dd.getFieldID(), DynamicDataRelatable.RelatableType.NOTE, note.getInternalID());
                if (existingDD == null) {
                    dd.setRelatable(note);
                    ddDAO.insert(dd);
                } else {
                    // update instead:
                    existingDD.setValue(dd.getValue());
                    ddDAO.update(existingDD);
                }
            }
        }
    }

}
