/*
 * Request whose note ID and relatable type are fixed by its constructor; there are no setters or
 * getters for either.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.NoteRelatable;

public class JSONListAttachmentSummariesRequest extends JSONBaseRequest {
    private String noteID;
    private NoteRelatable.RELATABLE_TYPE relatedType;

    public JSONListAttachmentSummariesRequest(String noteID, NoteRelatable.RELATABLE_TYPE relatedType) {
        this.noteID = noteID;
        this.relatedType = relatedType;
    }
}
