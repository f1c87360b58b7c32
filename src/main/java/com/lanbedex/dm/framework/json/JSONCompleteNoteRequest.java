/*
 * Request naming a note by ID and the object it relates to by ID and NoteRelatable.RELATABLE_TYPE;
 * the three fields are set one at a time through setters.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.NoteRelatable;

public class JSONCompleteNoteRequest extends JSONBaseRequest {
    private String noteID;
    private String relatedID;
    private NoteRelatable.RELATABLE_TYPE relatedType;

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }

    public void setNoteID(String noteID) {
        this.noteID = noteID;
    }

    public void setRelatedType(NoteRelatable.RELATABLE_TYPE relatedType) {
        this.relatedType = relatedType;
    }
}
