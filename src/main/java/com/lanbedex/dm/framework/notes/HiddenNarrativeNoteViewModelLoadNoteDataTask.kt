/*
 * Produces a flat map of string keys to nullable strings for one note. The map holds the note
 * type's reference, date strings made by DateUtil, the fixed note fields, and then the dynamic
 * fields under their own field IDs. The note type is looked up through the shared preferences that
 * the model holds.
 */
package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.utils.DateUtil
import kotlinx.coroutines.CoroutineScope
import org.joda.time.LocalTime

/**
 * Build the map of the note type fields and the dynamic fields for the note specified.
 */
internal class HiddenNarrativeNoteViewModelLoadNoteDataTask(private val note: Note,
                                                                 private val model: HiddenNarrativeNoteViewModel) :
    suspend (CoroutineScope) -> HashMap<String, String?> {

    override suspend fun invoke(scope: CoroutineScope): HashMap<String, String?> {
        // A HashMap accepts null values, so a null field on the note is stored as a null entry
        // rather than left out. containsKey is then true even though get returns null.
        val noteHash = HashMap<String, String?>()

        // Retrieve the related note type associated with the note type code.
        val date = note.createdDateTime
        // The note type is read before any entries are added, and its reference is stored even
        // when the note has no date.
        val noteType = model.sharedPreferences.readNoteType(note.noteType)

        // Store the reference of the note type.
        noteHash["noteType"] = noteType.reference

        // Convert data in the Date field into a String object.
        if (date != null) {
            // The three date keys are only present when the note has a creation date, so readers
            // of this map must treat them as optional.
            noteHash["noteDate"] = DateUtil.getISODateString(date)
            // LocalTime.fromDateFields reads the hour and minute of the Date in the JVM's default
            // time zone, so this start time follows the device's zone whatever zone the DateUtil
            // strings use.
            noteHash["noteStartTime"] = DateUtil.parseTimeAsString(LocalTime.fromDateFields(date))
            noteHash["noteStartDateTime"] = DateUtil.getUTCDateTimeString(date)
        }

        // Add the other fields to the note hash.
        noteHash["noteMethod"] = note.method
        noteHash["noteLocation"] = note.location
        // The with and about clients arrive as strings already built on the note, so each list is
        // one map value.
        noteHash["noteWith"] = note.withClientsString
        noteHash["noteAbout"] = note.aboutClientsString
        noteHash["noteSubject"] = note.subject

        // Add the dynamic fields to the note hash.
        for (field in note.dynamicData) {
            // Dynamic fields are written last, so a field whose ID matches a fixed key such as
            // "noteType" or "noteSubject" overwrites that entry; a repeated field ID keeps its
            // final value.
            noteHash[field.fieldID] = field.value
        }

        // Return the final note hash.
        return noteHash
    }
}
