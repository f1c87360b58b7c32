/*
 * Holds a note being updated: who wrote it and when, subject and contents, the items it is about
 * and the items it was made with, method, location, note type, a typed related type and custom
 * dynamic data. Each field has its own setter and none has a getter here, so a caller fills in as
 * many as it needs and the rest stay null.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;

import java.util.List;

public class JSONUpdateNoteRequest extends JSONBaseRequest {


    private String noteID;
    private String author;
    private String createdDateTime;
    private String subject;
    private String contents;
    /**
     * about and with each hold a list of SelectedItem, stored by reference.
     */
    private List<SelectedItem> about;
    private List<SelectedItem> with;
    private String method;
    private String location;
    private String noteType;
    /**
     * Unlike the String relatedType of the other update requests, this one is the NoteRelatable
     * enum, so only values that enum defines can be set.
     */
    private NoteRelatable.RELATABLE_TYPE relatedType;
    /**
     * Stored by reference; setting null leaves no custom data on the request.
     */
    private List<DynamicData> customData;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setNoteID(String noteID) {
        this.noteID = noteID;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setWith(List<SelectedItem> with) {
        this.with = with;
    }

    public void setAbout(List<SelectedItem> about) {
        this.about = about;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setMethod(String method) {
        this.method = method;

    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setCustomData(List<DynamicData> customData) {
        this.customData = customData;
    }


    /**
     * Accepts null, which leaves the related type unset.
     */
    public void setRelatedType(NoteRelatable.RELATABLE_TYPE relatedType) {
        this.relatedType = relatedType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
