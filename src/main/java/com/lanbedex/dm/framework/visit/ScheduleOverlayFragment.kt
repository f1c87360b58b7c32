/*
 * Schedules a new visit or reschedules an existing one for a visit relatable, with the form built
 * from a dynamic screen definition chosen by whether a visit ID was passed in the arguments.
 * onViewCreated loads the visit and sets up the toolbar, onPreFormLoad fills in the start and end
 * times and splits the relatable's selectable persons into clients and participants, and
 * loadDefaultValues seeds the form. On save, saveVisit validates the form, rejects a new visit
 * that starts in the past, stores the visit and its custom field values in a transaction, queues
 * an upload, updates the relatable's next visit and broadcasts the change before closing. The
 * picked times survive recreation through the saved instance state.
 */
package com.lanbedex.dm.framework.visit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.core.text.TextValidator
import com.lanbedex.dm.framework.Constants
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.SelectedItem
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.Visit
import com.lanbedex.dm.framework.db.VisitDao
import com.lanbedex.dm.framework.db.relatables.VisitRelatable
import com.lanbedex.dm.framework.db.relatables.VisitRelatableDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.json.JSONCoordinates
import com.lanbedex.dm.framework.json.JSONLocation
import com.lanbedex.dm.framework.models.DMLocation
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LocationUtil
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import com.lanbedex.dm.framework.utils.setNavigationIconClose
import com.lanbedex.dm.framework.views.dynamicforms.FormClientAddressSelect
import com.lanbedex.dm.framework.views.dynamicforms.FormTimePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.Minutes

class ScheduleOverlayFragment : DynamicScreenOverlayFragment() {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Scoped to the hosting activity, so form values stored when leaving as a child screen are
     * still there when this fragment comes back, and loadDefaultValues reads them for a new visit.
     */
    private val viewModel : ScheduleVisitCaseSelectViewModel by activityViewModels()

    /**
     * Null while scheduling a new visit until persistNewEvent creates it and assigns it here;
     * addUpload and updateVisitRelatable then read that new instance.
     */
    private var visit: Visit? = null
    /**
     * Restored from saved state first, otherwise set in onPreFormLoad from the visit or the
     * current time, and overwritten from the form on save.
     */
    private var startLocalTime: LocalTime? = null
    private var endLocalTime: LocalTime? = null
    /**
     * The visit's start before this edit, kept so updateVisitRelatable can tell whether the
     * relatable's next or last visit time pointed at this visit.
     */
    private var previousStartTime: Date? = null
    /**
     * True only for a reschedule whose stored start was already earlier than the moment
     * onPreFormLoad ran.
     */
    private var previousTimeInPast: Boolean = false


    /**
     * Resolved once. The new and update screens each have their own field set, and the same ID is
     * stamped on every saved DynamicData.
     */
    private val screenID: String by lazy { if (isNewEvent) NEW_SCREEN_ID else UPDATE_SCREEN_ID }
    private val dynamicScreenData: DynamicScreenData
            by lazy { DynamicScreenLoader.read(screenID) }
    /**
     * Both lists are cleared and refilled in onPreFormLoad, so a repeated load does not duplicate
     * entries.
     */
    private val clients: MutableList<Client> = ArrayList()
    private val participants: MutableList<Participant> = ArrayList()
    /**
     * Looked up from the ID and type stored by addVisitRelatable. On API 33 and later the typed
     * getSerializable overload is used; older versions cast the untyped result with as?, which
     * gives null for any other stored type.
     */
    private val visitRelatable : VisitRelatable
     by lazy {
        val relatableID = requireArguments().getLong(KEY_RELATABLE_ID)
        val relatableType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(KEY_RELATABLE_TYPE, VisitRelatable.RELATABLE_TYPE::class.java)
        } else {
            requireArguments().getSerializable(KEY_RELATABLE_TYPE) as? VisitRelatable.RELATABLE_TYPE
        }
        VisitRelatableDao.getInstance().getVisitRelatable(relatableID, relatableType)
    }
    /**
     * A new event is recognised only by the missing visit key. newScheduleVisitInstance never sets
     * that key and newRescheduleVisitInstance always does.
     */
    private val isNewEvent: Boolean by lazy { !requireArguments().containsKey(
        KEY_VISIT) }
    // Changing the start time shifts the end time so the duration is kept
    private val formTimePickerListener = FormTimePicker.FormTimePickerListener { property, value ->
        if (property == START_TIME) {
            // Example: with 10:00 to 11:30 the duration is 90 minutes, so choosing 14:00 as the
            // start moves the end to 15:30 and writes that into the end-time widget.
            val previousDuration = Minutes.minutesBetween(startLocalTime, endLocalTime)
            startLocalTime = value
            endLocalTime = value!!.plusMinutes(previousDuration.minutes)
            formGenerator.getWidget(END_TIME).value = DateUtil.parseTimeAsString(endLocalTime)
        } else if (property == END_TIME) {
            // Changing only the end alters the duration that the next start change will keep.
            endLocalTime = value
        }
    }

    init {
        // Injection runs in the constructor, so the injected fields are set before any lifecycle
        // callback reads them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Times picked before a configuration change win. onPreFormLoad only fills them in while
        // they are still null.
        if(savedInstanceState != null){
            startLocalTime = DateUtil.parseStringAsTime(savedInstanceState.getString(SELECTED_START_TIME))
            endLocalTime = DateUtil.parseStringAsTime(savedInstanceState.getString(SELECTED_END_TIME))
        }
        // For a reschedule, the visit is read by the internal ID that newRescheduleVisitInstance
        // stored.
        visit = if (isNewEvent) null else VisitDao.getInstance().read(requireArguments().getLong(KEY_VISIT))

        toolbar.title =  getString(if (isNewEvent) R.string.dialog_schedule_heading_schedule else R.string.dialog_schedule_heading_reschedule)

        // As a child screen, the back arrow saves the current form values into the shared view
        // model before returning true. Otherwise a close icon is shown.
        if (requireArguments().getBoolean(KEY_CHILD_SCREEN, false))
            toolbar.setNavigationIconBack(requireActivity()){
                viewModel.data = formGenerator.saveFormHashMap()
                true
            }
        else
            toolbar.setNavigationIconClose(requireActivity())
        toolbar.inflateMenu(R.menu.schedule_visit)
        // Only the save item is handled here. Returning false for any other item leaves it
        // unhandled by this listener.
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.save) {
                saveVisit()
                return@setOnMenuItemClickListener true
            }
            false
        }

    }

    override suspend fun onPreFormLoad() {
        // Runs on the IO dispatcher because it reads the relatable's persons.
        withContext(Dispatchers.IO){
            participants.clear()
            clients.clear()
            formGenerator.setTimePickerListener(formTimePickerListener)
            // Three cases. With no restored time and no visit, the start is now and the end one
            // hour later, e.g. 09:20 gives 10:20. With no restored time but a visit, the visit's
            // stored times are copied. A restored time is kept unchanged.
            if (startLocalTime == null && visit == null) {
                startLocalTime = LocalTime.now()
                endLocalTime = startLocalTime?.plusHours(1)
            } else if (startLocalTime == null) {
                startLocalTime = LocalTime.fromDateFields(visit!!.getStartDateTime())
                endLocalTime = LocalTime.fromDateFields(visit!!.getEndDateTime())
            }
            // Must run after onViewCreated has looked up the visit, because it reads that field.
            initPreviousStartTime()
            // Persons that are neither a Client nor a Participant are dropped.
            for (person in visitRelatable.getSelectablePersons()) {
                if (person is Client) {
                    clients.add(person)
                } else if (person is Participant) {
                    participants.add(person)
                }
            }
            formGenerator.updateClients(clients)
            // Only the caseAddress field type gets a custom widget, an address select built from
            // the collected clients. This resolver returns null for every other type.
            formGenerator.setCustomFormWidgetResolver{ _, _, index, field, _, _, _, _, _ ->
                val fieldType = field.getFieldType()
                val fieldLabel = field.getLabel()!!
                val label = getLabel(fieldLabel, field.isMandatory())
                if (fieldType == "caseAddress") FormClientAddressSelect(
                    requireContext(),fieldType, field.getHint(), label,
                    field.isMandatory(), clients, visitRelatable, index, fieldLabel, formGenerator.getResultsKey()
                ) else null
            }
        }

    }

    private fun initPreviousStartTime() {
        // For a new event this stays false and previousStartTime stays null. For a reschedule, a
        // stored start earlier than now marks the old time as past.
        previousTimeInPast =  if(isNewEvent == false)
            visit!!.getStartDateTime().time < Date().time
        else false
        previousStartTime = if(isNewEvent == false)
            visit?.getStartDateTime() else null
    }

    override fun listFields(): List<FormField> {
        return dynamicScreenData.getFields()
    }

    override fun listValidations(): List<Validation> =  dynamicScreenData.getValidations()

    override fun listClients(): List<Client> {
        return clients
    }

    override fun listParticipants(): List<Participant> {
        return participants
    }

    /**
     * Returns a map from field ID to string value for the form to show first.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        val formDefaultValues = HashMap<String, String>()
        val visit = this.visit
        // New visit: values the view model kept from a trip to a child screen take priority.
        // Otherwise the defaults come from the field definitions.
        if (visit == null) {
            val savedData = viewModel.data
            if (savedData == null) {
                // If the start-time field has its default flag set, the end time defaults to one
                // hour from now, e.g. 13:05 gives 14:05. The end-time field's own default flag is
                // always cleared.
                var endTimeSet = false
                for (field in listFields()) {
                    if (field.getFieldID() == START_TIME)
                        endTimeSet = field.isDefaultInd()
                    else if (field.getFieldID() ==END_TIME)
                        field.setDefaultInd(false)
                }
                if (endTimeSet)
                    formDefaultValues[END_TIME] = DateUtil.parseTimeAsString(
                        LocalTime.now().plusHours(1))
            } else {
                formDefaultValues.putAll(savedData)
            }
        } else {
            // Reschedule: the date comes from the start, the two times from the start and end, and
            // the with value from the visit's clients string.
            val startDate = visit.getStartDateTime()
            val endDate = visit.getEndDateTime()
            formDefaultValues[VISIT_DATE] = DateUtil.getISODateString(startDate)
            formDefaultValues[START_TIME] = DateUtil.parseTimeAsString(
                LocalTime.fromDateFields(startDate))
            formDefaultValues[END_TIME] = DateUtil.parseTimeAsString(
                LocalTime.fromDateFields(endDate))
            formDefaultValues[WITH] = visit.getWithClientsString()
            val location = visit.getVisitLocation()
            // A location is only prefilled when its address is not blank.
            if (location != null && location.getAddress().isNullOrBlank() == false)
                formDefaultValues[LOCATION] = location.getAddress()
            // Stored custom values are written last, so an entry whose field ID equals one of the
            // fixed keys replaces the value set above.
            val dynamicData: List<DynamicData> = visit.getDynamicData()
            for (data in dynamicData) {
                val fieldID: String = data.getFieldID()
                val value = data.getValue()
                formDefaultValues[fieldID] = value
            }
        }
        return formDefaultValues
    }

    private fun saveVisit() {
        if (formGenerator.validateForm()) {
            // Captured before persisting, because persistRescheduledEvent overwrites the visit's
            // start.
            val oldStartDate: Date? = visit?.getStartDateTime()
            val formSaveHashMap : HashMap<String,String?> = formGenerator.saveFormHashMap()
            startLocalTime = DateUtil.parseStringAsTime(formSaveHashMap[START_TIME])
            endLocalTime = DateUtil.parseStringAsTime(formSaveHashMap[END_TIME])
            val visitDate = DateUtil.parseISODateString(formSaveHashMap[VISIT_DATE])
            // Both date-times combine the single form date with each picked time. Seconds and
            // milliseconds are zero.
            val startDateTime = LocalDateTime.fromDateFields(visitDate).withTime(startLocalTime!!.getHourOfDay(),startLocalTime!!.getMinuteOfHour(), 0, 0)
            val endDateTime = LocalDateTime.fromDateFields(visitDate).withTime(endLocalTime!!.getHourOfDay(),endLocalTime!!.getMinuteOfHour(), 0, 0)
            // The check works to the minute: a start in the current minute is not earlier than
            // currDate, so it is accepted.
            val currDate = LocalDateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
            val startDateTimeSec = startDateTime.withSecondOfMinute(0).withMillisOfSecond(0)

            // Only a new visit is blocked from starting in the past.
            if (isNewEvent && (startDateTimeSec < currDate)) {
                // The message depends on day of year: a start on today's day of year asks for a
                // future time, and any other day asks for a future date.
                val errorMessage =
                    if (startDateTime.dayOfYear == Calendar.getInstance()[Calendar.DAY_OF_YEAR])
                        R.string.dialog_schedule_error_message_must_be_future_time
                    else
                        R.string.dialog_schedule_error_message_must_be_future_date
                formGenerator.showScreenError(getString(errorMessage))
            } else {
                val broadCastMgr = LocalBroadcastManager.getInstance(requireContext())
                if (isNewEvent) {
                    persistNewEvent(startDateTime.toDate(), endDateTime.toDate())
                    analyticsTracker!!.trackEvent(Visits_Scheduled, Bundle())
                } else {
                    persistRescheduledEvent(startDateTime.toDate(), endDateTime.toDate())
                    analyticsTracker!!.trackEvent(Visits_Rescheduled, Bundle())
                }

                // Must follow persisting, because addUpload reads this.visit, which
                // persistNewEvent has just set for a new event.
                addUpload()
                val intent = if (isNewEvent) Intent(Constants.BROADCAST_SCHEDULE_NEW_VISIT) else
                    Intent(Constants.BROADCAST_RESCHEDULE_VISIT)
                // The broadcast carries the relatable's internal ID under the eventID key.
                intent.putExtra(KEY_EVENT_ID, visitRelatable.getInternalID())
                broadCastMgr.sendBroadcast(intent)
                // For a reschedule that keeps the same day of year, only the visit is refreshed.
                // Moving to another day clears the list selection with position -1 and shows the
                // default details panel.
                if (!isNewEvent && oldStartDate != null) {
                    val oldScheduleDate = LocalDate.fromDateFields(oldStartDate)
                    if (startDateTimeSec.dayOfYear == oldScheduleDate.dayOfYear) broadCastMgr.sendBroadcast(Intent("updateVisit")) else {
                        val selectListItem = Intent()
                        selectListItem.action = Constants.BROADCAST_SELECT_ITEM
                        selectListItem.putExtra("position", -1)
                        broadCastMgr.sendBroadcast(Intent(Constants.BROADCAST_SHOW_DEFAULT_DETAILS_PANEL))
                        broadCastMgr.sendBroadcast(selectListItem)
                    }
                }
                // Closes the overlay through a back press once everything has been saved and
                // broadcast.
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Builds the visit in memory and assigns it to the field so later steps can see it, then
     * inserts it together with its custom values in one transaction.
     */
    private fun persistNewEvent(startDate: Date, endDate: Date) {
        val visit = Visit()
        visit.setVisitRelatable(visitRelatable)
        visit.setStartDateTime(startDate)
        visit.setEndDateTime(endDate)
        visit.setWithClients(listWithClients())
        visit.setUsername(sharedPreferences!!.currentAuthName)
        visit.setLocation(getDMLocation())
        this.visit = visit
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                VisitDao.getInstance().insert(this@ScheduleOverlayFragment.visit)
                DynamicScreenLoader.insertDynamicData(this@ScheduleOverlayFragment.visit, listCustomData())
            }
        })
    }

    /**
     * Updates the loaded visit in place, then writes the update and its custom values in one
     * transaction.
     */
    private fun persistRescheduledEvent(startDate: Date, endDate: Date) {
        visit!!.setStartDateTime(startDate)
        visit!!.setEndDateTime(endDate)
        visit!!.setVisitRelatable(visitRelatable)
        visit!!.setWithClients(listWithClients())
        visit!!.setLocation(getDMLocation())
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                VisitDao.getInstance().update(visit)
                DynamicScreenLoader.insertDynamicData(visit, listCustomData())
            }
        })
    }

    /**
     * The with field holds a JSON array of SelectedItem. Null or empty text gives an empty list
     * and is not parsed.
     */
    private fun listWithClients(): List<SelectedItem> {
        val withReportingHashMap = formGenerator.saveFormHashMap()
        val listType: java.lang.reflect.Type = object : TypeToken<ArrayList<SelectedItem?>?>() {}.type
        val gson = Gson()
        return if(TextValidator.isNullOrEmpty(withReportingHashMap[WITH]) ) ArrayList() else
            gson.fromJson(withReportingHashMap[WITH], listType)
    }

    /**
     * Prefers the address held by the select widget. Otherwise it builds a location from the typed
     * text, falls back to the relatable's own address, and returns null when both are empty.
     */
    private fun getDMLocation(): DMLocation? {
        val locationField = formGenerator.getWidget(LOCATION)
        if (locationField is FormClientAddressSelect) {
            val nullCheckLocation = locationField.selectedAddress
            if (nullCheckLocation != null) return nullCheckLocation
        }
        val location = DMLocation()
        var locationText: String = locationField.value
        if (TextValidator.isNullOrEmpty(locationText) && visitRelatable.getLocation() != null) locationText = visitRelatable.getLocation().getAddress()
        if (TextValidator.isNullOrEmpty(locationText)) return null
        val jsonLocation = JSONLocation()
        jsonLocation.setAddress(locationText)
        val jsonCoordinates = JSONCoordinates()
        jsonLocation.setCoordinates(jsonCoordinates)
            location.setAddress(jsonLocation.getAddress())
        // A verification failure is only logged. The location is still returned, with the JSON
        // location's coordinates when it has them and null coordinates otherwise.
        try {
            LocationUtil.getInstance(requireContext()).verifyLocation(jsonLocation)
        } catch (e: Exception) {
            LogUtil.error("ScheduleOverlayFragment", "Fetch location failed : " + e.message)
        }
        if (jsonLocation.hasCoordinates()) {
            location.setLatitude(jsonLocation.getCoordinates().getLatitude().toDouble())
            location.setLongitude(jsonLocation.getCoordinates().getLongitude().toDouble())
        } else {
            location.setNullCoordinates()
        }
        return location
    }

    /**
     * Builds one DynamicData per form entry, fixed fields included, each stamped with the current
     * screen ID.
     */
    private fun listCustomData(): List<DynamicData> {
        val dynamicDataList = ArrayList<DynamicData>()
        val customDataHashMap: HashMap<String, String?> = formGenerator.saveFormHashMap()
        for (entry in customDataHashMap.entries) {
            val data = DynamicData()
            val fieldID = entry.key
            data.setFieldID(fieldID)
            // The location entry is overwritten with the resolved address, so the stored text
            // matches the DMLocation saved on the visit.
            if(fieldID == LOCATION) {
                val location = getDMLocation()
                if(location != null)
                    entry.setValue(location.getAddress())
            }
            data.setValue(entry.value)
            data.setScreenID(screenID)
            dynamicDataList.add(data)
        }
        return dynamicDataList
    }

    private fun addUpload() {
        // The upload request and the relatable update share one transaction. The action is
        // OBJECT_CREATED for a new visit and OBJECT_MODIFIED for a reschedule.
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                VisitScheduleUploadHandler.createUploadRequest(
                    visit,
                    if (isNewEvent) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED,
                    uploadHandlerGroup,
                    sharedPreferences
                )
                // Read again from the field, because for a new event it was only assigned during
                // persistNewEvent.
                val savedVisit = this@ScheduleOverlayFragment.visit
                if (savedVisit != null)
                    updateVisitRelatable(savedVisit)
            }
        })
    }

    // Moves the relatable's next visit to this one when it is upcoming and earlier than (or replaces a past) next visit
    private fun updateVisitRelatable(visit: Visit) {
        val visitRelatable = visit.getVisitRelatable()!!
        val currDate = Date()
        // The visit becomes the relatable's next visit when there is none yet, or the stored one
        // is past and this one is upcoming, or this upcoming one starts before a stored next visit
        // that is still upcoming, or this upcoming one was the stored next visit before the edit.
        // For example, with a stored next visit tomorrow at 09:00, a visit today at 15:00 (still
        // ahead) replaces it.
        if (visitRelatable.getNextVisitStartDateTime() == null
            || visitRelatable.getNextVisitStartDateTime()
                .time < currDate.time && visit.getStartDateTime().time > currDate.time
            || visit.getStartDateTime().time < visitRelatable.getNextVisitStartDateTime().time &&
            visitRelatable.getNextVisitStartDateTime().time > currDate.time && visit.getStartDateTime().time > currDate.time
            || previousStartTime != null && previousStartTime!!.time == visitRelatable.getNextVisitStartDateTime().time
            && visit.getStartDateTime().time > currDate.time
        ) {
            visitRelatable.setNextVisitStartDateTime(visit.getStartDateTime())
            visitRelatable.setNextVisitEndDateTime(visit.getEndDateTime())
            // When the edited visit's old start was in the past and equals the relatable's last
            // visit time, that last visit time is cleared, because this visit is now recorded as
            // the upcoming one.
            if (previousTimeInPast && visitRelatable.getLastVisitDateTime() != null) {
                if(previousStartTime != null && previousStartTime!!.time == visitRelatable.getLastVisitDateTime().time)
                    visitRelatable.setLastVisitDateTime(null)
            }
            // Runs only when the next visit changed, so an unaffected relatable is not written.
            visitRelatable.update()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored as strings and parsed back in onViewCreated, so the picked times survive
        // recreation.
        outState.putString(SELECTED_START_TIME, DateUtil.parseTimeAsString(startLocalTime))
        outState.putString(SELECTED_END_TIME, DateUtil.parseTimeAsString(endLocalTime))
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Passed to DynamicScreenLoader.read to choose the form definition for scheduling or
         * rescheduling.
         */
        const val NEW_SCREEN_ID = "insert_case_visit"
        const val UPDATE_SCREEN_ID = "update_case_visit"
        const val KEY_EVENT_ID = "eventID"
        private const val KEY_VISIT = "visit"
        private const val KEY_CHILD_SCREEN = "childScreen"
        private const val KEY_RELATABLE_ID = "relatableID"
        private const val KEY_RELATABLE_TYPE = "relatableType"
        private const val VISIT_DATE = "visitDate"
        private const val START_TIME = "startTime"
        private const val END_TIME = "endTime"
        private const val WITH = "with"
        private const val LOCATION = "location"
        private const val Visits_Scheduled = "VisitScheduled"
        private const val Visits_Rescheduled = "VisitRescheduled"
        private const val SELECTED_START_TIME = "selectedStartTime"
        private const val SELECTED_END_TIME = "selectedEndTime"


        /**
         * Stores the ID and type that the lazy visitRelatable property needs to look the relatable
         * up again.
         */
        private fun addVisitRelatable(args: Bundle, visitRelatable: VisitRelatable) {
            args.putLong(KEY_RELATABLE_ID,  visitRelatable.getInternalID())
            args.putSerializable(KEY_RELATABLE_TYPE, visitRelatable.getVisitRelatableType())
        }

        /**
         * Sets the visit key, so isNewEvent is false and the update screen is used.
         */
        fun newRescheduleVisitInstance(
            visit: Visit,
            visitRelatable: VisitRelatable
        ): ScheduleOverlayFragment {
            val f = ScheduleOverlayFragment()
            val args = Bundle()
            args.putLong(KEY_VISIT, visit.getInternalID())
            addVisitRelatable(args, visitRelatable)
            f.arguments = args
            return f
        }

        /**
         * Never sets the visit key, so the fragment opens as a new event. As a child screen it
         * also passes false to addDimScreenArgument.
         */
        fun newScheduleVisitInstance(visitRelatable: VisitRelatable, isChildScreen : Boolean = false): ScheduleOverlayFragment {
            val f = ScheduleOverlayFragment()
            val args = Bundle()
            addVisitRelatable(args,visitRelatable)
            args.putBoolean(KEY_CHILD_SCREEN, isChildScreen)
            if(isChildScreen)
                OverlayFragment.addDimScreenArgument(args,false)
            f.arguments = args
            return f
        }
    }

}
