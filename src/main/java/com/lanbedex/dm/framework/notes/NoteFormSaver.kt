/*
 * Copies form answers onto a note, saves the note, and then stores any leftover answers as custom
 * field records. saveData reads the recognised keys from the results map and sets the matching
 * note properties. It removes each handled key from the caller's map, so only unrecognised entries
 * reach updateCustomFields. The note is inserted or updated first, and its custom fields are then
 * written inside a transaction. getAuthorInfo is separate and builds a display string from the
 * note's creation time and author.
 */
package com.lanbedex.dm.framework.notes

import android.content.Context
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.SelectedItem
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.StringUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.sql.SQLException
import kotlin.jvm.JvmStatic
import org.joda.time.DateTime
import org.joda.time.LocalTime

object NoteFormSaver {
    @JvmStatic
    fun saveData(
        note: Note,
        fields: List<FormField>,
        results: HashMap<String, String?>,
        sharedPreferences: LanbedexSharedPreferences,
        multipleNoteTypes: Boolean,
        isNew: Boolean
    ) {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<SelectedItem> type, so Gson can
        // turn the JSON arrays in noteAbout and noteWith into typed lists.
        val clientType = object : TypeToken<List<SelectedItem>>() {}.type

        // Each known field is applied only when the form defines it, and removing its key keeps it
        // from also being saved as a custom field.
        if (hasField("noteAbout", fields)) {
            note.setAboutClients(gson.fromJson(results["noteAbout"], clientType))
            results.remove("noteAbout")
        }
        if (hasField("noteWith", fields)) {
            note.setWithClients(gson.fromJson(results["noteWith"], clientType))
            results.remove("noteWith")
        }
        if (hasField("noteDate", fields) || hasField("noteStartTime", fields)) {
            // Date and start time are entered separately; a blank part keeps the note's current value.
            val dateString = results["noteDate"]
            val timeString = results["noteStartTime"]
            val currentDateTime = note.createdDateTime
            val enteredDate =
                if (StringUtil.isNullOrEmpty(dateString)) DateTime(currentDateTime)
                else DateTime.parse(dateString)
            val enteredTime =
                if (StringUtil.isNullOrEmpty(timeString)) LocalTime.fromDateFields(currentDateTime)
                else DateUtil.parseStringAsTime(timeString)
            // Seconds and milliseconds are zeroed, so a time of 14:35 entered against the stored
            // date gives that date at 14:35:00.000.
            val newDateTime = enteredDate.withTime(enteredTime.hourOfDay, enteredTime.minuteOfHour, 0, 0)
            note.createdDateTime = newDateTime.toDate()
            results.remove("noteStartTime")
            results.remove("noteDate")
        }
        // This runs after the separate date and time block, so a non-blank combined value
        // overrides whatever that block set, while a blank one leaves the note's time as it was.
        if (hasField("noteStartDateTime", fields)) {
            val dateTimeString = results["noteStartDateTime"]
            if (!StringUtil.isNullOrEmpty(dateTimeString)) {
                note.createdDateTime = DateTime.parse(dateTimeString).toDate()
            }

            results.remove("noteStartDateTime")
        }

        if (hasField("noteLocation", fields)) {
            note.location = results["noteLocation"]
            results.remove("noteLocation")
        }

        if (hasField("noteMethod", fields)) {
            note.method = results["noteMethod"]
            results.remove("noteMethod")
        }

        if (hasField("noteSubject", fields)) {
            note.subject = results["noteSubject"]
            results.remove("noteSubject")
        }

        // This check uses the results map rather than the form fields, so when multipleNoteTypes
        // is false a noteType entry stays in results and is stored as a custom field.
        if (multipleNoteTypes && results.containsKey("noteType")) {
            val selectedNoteType = sharedPreferences.readNoteType(results["noteType"])
            note.noteType = selectedNoteType.reference
            results.remove("noteType")
        }

        val noteDAO = NoteDao.getInstance()

        // The note is written before its custom fields, and each new DynamicData record points
        // back to it.
        if (isNew) {
            noteDAO.insert(note)
        } else {
            noteDAO.update(note)
        }

        // Remaining results are stored as custom fields after the note is saved
        updateCustomFields(note, results)
    }

    @JvmStatic
    fun getAuthorInfo(context: Context, note: Note): String {
        // When the author is blank, the formatted creation time is returned alone; otherwise the
        // string resource combines the author and the time.
        var authorInfo = DateUtil.getSystemFormattedHumanReadableDateTime(context, note.createdDateTime)
        val author = note.author

        if (!StringUtil.isNullOrEmpty(author)) authorInfo = context.getString(R.string.notes_author_field, author, authorInfo)

        return authorInfo
    }

    private fun updateCustomFields(note: Note, results: HashMap<String, String?>) {
        val dynamicDataDAO = DynamicDataDAO.getInstance()

        Transaction.run(
            object : Transaction.Work() {
                override fun work() {
                    // The note's existing custom field records are matched against each leftover
                    // entry by fieldID.
                    val dynamicData = note.dynamicData

                    for (entry in results) {
                        // An entry that matches an existing record updates that record; any other
                        // entry creates a new record for this note.
                        if (updateExistingData(entry, dynamicData, dynamicDataDAO)) continue

                        with(DynamicData()) {
                            relatable = note
                            fieldID = entry.key
                            value = entry.value
                            dynamicDataDAO.insert(this)
                        }
                    }
                }
            }
        )
    }

    @Throws(SQLException::class)
    private fun updateExistingData(
        entry: Map.Entry<String, String?>,
        dataList: List<DynamicData>,
        dynamicDataDAO: DynamicDataDAO
    ): Boolean {
        // The scan stops at the first record whose fieldID matches, so only that record is
        // updated, and the method returns true.
        for (data in dataList) {
            if (entry.key == data.fieldID) {
                data.value = entry.value
                dynamicDataDAO.update(data)
                return true
            }
        }

        return false
    }

    /**
     * Matches by fieldID and returns false for an empty form.
     */
    private fun hasField(fieldId: String, formFields: List<FormField>): Boolean {
        for (field in formFields) {
            if (field.fieldID == fieldId) return true
        }

        return false
    }
}
