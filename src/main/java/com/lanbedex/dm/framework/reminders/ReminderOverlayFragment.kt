/*
 * Shows an overlay form for creating or editing a reminder, then stores it, queues an upload and
 * tells listeners about it. The three newInstance factories choose the mode through the arguments:
 * a reminder ID means edit, a relatable ID and type fix the target of a new reminder, and empty
 * arguments make the form ask for a case. loadForm builds the fields and a save menu item. On a
 * valid save, that item passes the form values and the loaded reminder (or null) to saveReminder,
 * which writes the reminder, calls createSyncRequest, broadcasts, logs analytics and closes the
 * overlay. The injected fields are filled in init, so they are set before any lifecycle method
 * runs.
 */
package com.lanbedex.dm.framework.reminders

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.Constants
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Reminder
import com.lanbedex.dm.framework.db.ReminderDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable
import com.lanbedex.dm.framework.db.relatables.ReminderRelatableDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.json.RemindersLoader
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.upload.ReminderUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import org.json.JSONObject
import javax.inject.Inject

class ReminderOverlayFragment : DynamicScreenOverlayFragment() {

    companion object {
        private const val REMINDER_ID = "reminderID"
        private const val REMINDER_DATE = "reminderDate"
        private const val RELATABLE_ID = "relatableID"
        private const val REMINDER_TITLE = "reminderTitle"
        private const val RELATABLE_TYPE = "relatableType"
        /**
         * Analytics event names, chosen by whether the saved reminder was new or edited.
         */
        private const val Reminders_Created = "ReminderCreated"
        private const val Reminders_Edited = "ReminderEdited"
        /**
         * Action broadcast after an existing reminder is saved; it is public so receivers outside
         * this class can register for it.
         */
        const val BROADCAST_REMINDER_UPDATE = "reminderUpdate"

        /**
         * Creates a new instance of ReminderOverlayFragment for [reminderRelatable]
         */
        fun newInstance(reminderRelatable: ReminderRelatable): ReminderOverlayFragment {
            val fragment = ReminderOverlayFragment()
            fragment.arguments = bundleOf(
                RELATABLE_ID to reminderRelatable.internalID,
                RELATABLE_TYPE to reminderRelatable.reminderRelatableType
            )
            return fragment
        }

        /**
         * Creates a new instance of ReminderOverlayFragment for [reminder]
         */
        fun newInstance(reminder: Reminder): ReminderOverlayFragment {
            val fragment = ReminderOverlayFragment()
            fragment.arguments = bundleOf(
                REMINDER_ID to reminder.internalID
            )
            return fragment
        }

        /**
         * Creates a new instance of ReminderOverlayFragment
         */
        fun newInstance(): ReminderOverlayFragment {
            val fragment = ReminderOverlayFragment()
            fragment.arguments = bundleOf()
            return fragment
        }
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadForm(savedInstanceState: Bundle?) {
        val contentContainer: LinearLayout = requireView().findViewById(R.id.activity_dynamic_overlay_content)
        val rules = listOf(
            Validation("GREATER_THAN_EQUAL_TODAY", getString(R.string.reminder_date_invalid))
        )
        val args = requireArguments()
        // Edit mode depends only on REMINDER_ID being present, which only the Reminder factory
        // sets.
        val isEditMode = args.containsKey(REMINDER_ID)
        val fieldDisplay = getString(R.string.dialog_set_reminder_remind_title)
        val message = getString(R.string.dialog_set_reminder_title)
        val fieldData = buildList {
            // The case picker is added only when neither ID is in the arguments, which is the case
            // for the no-argument factory.
            if (!isEditMode && !args.containsKey(RELATABLE_ID)) {
                add(getFormField(RELATABLE_ID, "caseSelect", null,
                        getString(R.string.reminder_case_field_label), null))
            }
            add(getFormField(REMINDER_TITLE, "multiline", null, message, null))
            // The date must pass the rule named GREATER_THAN_EQUAL_TODAY, and the invalid-date
            // message is shown if it fails.
            add(getFormField(REMINDER_DATE, "datepicker", null, fieldDisplay, rules))
        }
        // A single-space text view that accessibility services skip, handed to generateForm.
        val invisibleTextView = TextView(requireContext())
        invisibleTextView.text = " "
        invisibleTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Read once here and captured by the menu lambda, so saving updates this same instance; in
        // create mode it stays null, and saveReminder then builds a new Reminder.
        val reminder = if (isEditMode) ReminderDao.getInstance().read(args.getLong(REMINDER_ID)) else null
        // Prefills the title and date fields; in create mode both values are null.
        val currentValues = hashMapOf(
                REMINDER_TITLE to reminder?.title,
                REMINDER_DATE to reminder?.dueDate
        )
        formGenerator.generateForm("reminder", fieldData, currentValues, contentContainer, requireContext(), invisibleTextView, ArrayList())

        setCloseIcon()
        setTitle(getString(if (isEditMode) R.string.dialog_edit_reminder_title else R.string.set_reminder))
        addMenu(R.menu.reminder) { item ->
            return@addMenu when (item.itemId) {
                R.id.save -> {
                    // If validation fails, the overlay stays open, but the item is still reported
                    // as handled.
                    if (formGenerator.validateForm()) {
                        val formDataArray = formGenerator.saveFormHashMap()
                        saveReminder(reminder, formDataArray)
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun saveReminder(editedReminder: Reminder?, formDataHashmap: HashMap<String, String>) {
        val reminderDate = formDataHashmap[REMINDER_DATE]
        val reminderTitle = formDataHashmap[REMINDER_TITLE]
        val isNew = editedReminder == null
        val reminder = editedReminder ?: Reminder()
        reminder.title = reminderTitle
        reminder.dueDate = reminderDate
        if (isNew) {
            val args = requireArguments()

            // When a case was picked in the form, this is a JSON string holding
            // the relatable ID and the relatable type
            val relatableIDStr: String? = formDataHashmap[RELATABLE_ID]
            // JSONObject throws JSONException for malformed text, and getString or getLong throws
            // if the key is missing.
            val relatableJSON: JSONObject? = if (relatableIDStr != null) JSONObject(relatableIDStr) else null
            val relatableType = relatableJSON?.getString("type")
            // With no picked case, the ID comes from the arguments; Bundle.getLong returns 0 when
            // the key is absent.
            val relatableID = relatableJSON?.getLong("id") ?: args.getLong(RELATABLE_ID)

            // Use the relatable type from the JSON, and if there is none use the one from the arguments
            val relatable = ReminderRelatableDao.getInstance().getReminderRelatable(
                relatableID,
                if (relatableType == null) args.getSerializable(RELATABLE_TYPE) as ReminderRelatable.RELATABLE_TYPE
                else if ("case" == relatableType) ReminderRelatable.RELATABLE_TYPE.CASE
                else ReminderRelatable.RELATABLE_TYPE.INVESTIGATION
            )
            // Type choice: no JSON type uses the serialized type from the arguments, "case" maps
            // to CASE, and any other string maps to INVESTIGATION.
            reminder.reminderRelatable = relatable
            // The owner, relatable and reference are set only for new reminders, so an edit keeps
            // its stored values.
            reminder.username = sharedPreferences.currentAuthName
            reminder.reference = relatable.reference
        }

        // The write runs inside a transaction before the upload request and broadcasts, so they
        // refer to a stored reminder.
        Transaction.run(object: Transaction.Work() {
            override fun work() {
                val reminderDao = ReminderDao.getInstance()
                if (isNew) reminderDao.insert(reminder) else reminderDao.update(reminder)
            }
        })

        createSyncRequest(reminder, isNew)

        // A new reminder uses the RemindersLoader added action; an edit uses
        // BROADCAST_REMINDER_UPDATE and also sends the details-update broadcast. Both carry the
        // reminder's internalID.
        val reminderIntent = Intent(if (isNew) RemindersLoader.BROADCAST_REMINDER_ADDED else BROADCAST_REMINDER_UPDATE)
        reminderIntent.putExtra(REMINDER_ID, reminder.internalID)

        runLocalBroadcastManagerOperations {
            sendBroadcast(reminderIntent)
            if (!isNew) sendBroadcast(Intent(Constants.BROADCAST_UPDATE_DETAILS))
        }

        analyticsTracker.trackEvent(if (isNew) Reminders_Created else Reminders_Edited, Bundle())

        // Closes the overlay after a successful save.
        activity?.onBackPressed()
    }

    /**
     * Maps isNew to OBJECT_CREATED, and otherwise to OBJECT_MODIFIED, for the upload request.
     */
    private fun createSyncRequest(reminder: Reminder, isNew: Boolean) {
        ReminderUploadHandler.createUploadRequest(reminder,
            if (isNew) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED,
            uploadHandlerGroup, sharedPreferences)
    }
}
