/*
 * Fills one appointment card from an AppointmentData: header, a due or relative date line, notes,
 * clients, a body sentence built from whichever of person, location, start and end time exist, a
 * map or image for the location, and up to two action buttons (calendar and call). bindData first
 * hides the action row, then parses dates and builds strings on an IO thread and posts two UI
 * updates to the main looper. Each posted block compares a captured generation number with
 * bindGeneration and does nothing if the holder was bound again meanwhile. The second block runs
 * processLocationData, addCalendarButton, addPhoneNumber and setButtonVisibility in that order,
 * because each later step reads visibility set by the earlier ones.
 */
package com.lanbedex.citizenframeworklib.appointments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder
import com.lanbedex.citizenframeworklib.data.models.AppointmentData
import com.lanbedex.citizenframeworklib.data.models.LocationData
import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.json.JSONCoordinates
import com.lanbedex.dm.framework.json.JSONLocation
import com.lanbedex.dm.framework.listeners.CalendarClickListener
import com.lanbedex.dm.framework.listeners.MapClickListener
import com.lanbedex.dm.framework.models.DMLocation
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.views.ProgressImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Date
import org.joda.time.DateTime
import org.raltalor.collect.android.utilities.PhoneNumberClickListener

private const val LINE_BREAK = "\n"

class AppointmentItemViewHolder(
    recycledView: View,
    private val cardPadding: Int,
    private val context: Context
) :
    BaseDMViewHolder<AppointmentData>(recycledView), OnMapReadyCallback {
    /**
     * Carries results from the IO thread back to the main thread, where views may be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Incremented on every bind; posted blocks carry the value from their own bind, so results for
     * a recycled holder's previous item are discarded.
     */
    private var bindGeneration = 0
    private val header: TextView
    private val clientsView: TextView
    private val description: TextView
    private val additionalInformation: TextView
    private val dateView: TextView
    private val actionsRow: View
    private val firstActionButton: Button
    private val secondActionButton: Button
    private val appointmentImage: ProgressImageView
    /**
     * Null when the layout has no view with id appointment_map.
     */
    private val mapView: MapView?
    private var mapLocation: JSONLocation? = null
    override fun bindData(appointmentData: AppointmentData, position: Int) {
        val generation = ++bindGeneration
        val actionBtn = firstActionButton
        val actionBtn2 = secondActionButton
        val actionRow = actionsRow
        // Starts each bind with the row and both buttons hidden; addPhoneNumber uses the row's
        // visibility to tell whether a calendar button was added in this bind.
        actionRow.visibility = View.GONE
        actionBtn.visibility = View.GONE
        actionBtn2.visibility = View.GONE
        DMExecutors.ioThread {
            val appointmentDueDate = appointmentData.appointmentDate
            var dueDate = appointmentData.dueDate

            //get all the startTime and endTime data information
            val startTimeString = appointmentData.startDateTime
            val endTimeString = appointmentData.endDateTime
            // An empty or null string means no time; otherwise Joda parses it in ISO format.
            val startDate =
                if (StringUtil.isNullOrEmpty(startTimeString)) null else DateTime.parse(
                    startTimeString
                ).toDate()
            val endDate =
                if (StringUtil.isNullOrEmpty(endTimeString)) null else DateTime.parse(endTimeString).toDate()
            // Picks the date shown and compared. No appointment date and no due date: the start
            // time is used. Only a due date: forceDue is set, giving the "due" text with a short
            // absolute date. Appointment date present: it replaces the due date and a relative
            // date is shown.
            var forceDue = false
            if (appointmentDueDate == null && dueDate == null) {
                dueDate = startDate
            } else if (appointmentDueDate == null) {
                forceDue = true
            } else {
                dueDate = appointmentDueDate
            }
            val headerText = appointmentData.typeLocalizedString
            val now =
                if (startDate == null && endDate == null) DateUtil.getDateWithoutTime(Date()) else Date()
            // Decides only whether the calendar button is offered.
            val future = dueDate!!.after(now)
            val dueSubText: String = if (forceDue) {
                context.getString(R.string.appointment_header_due, dueDate?.let {
                    DateUtil.getSystemFormattedHumanReadableDateInShortFormat(
                        context,
                        it
                    ).toString()
                })
            } else {
                DateUtil.relativeDateInShortFormat(
                    context,
                    dueDate
                ).toString()
            }
            val notes = appointmentData.notes
            val phoneNumber = appointmentData.phoneNumber
            val clients = appointmentData.clients
            // First UI update: header, date line, notes and clients. Each of these views is hidden
            // when its text is empty, so stale text from a recycled row does not show.
            mainHandler.post {
                if (generation != bindGeneration) return@post
                header.setText(headerText)
                dateView.text = dueSubText

                //Additional Information
                if (StringUtil.isNullOrEmpty(notes)) {
                    additionalInformation.visibility = View.GONE
                } else {
                    // Notes are rendered as HTML and made selectable so they can be copied.
                    additionalInformation.text = Html.fromHtml(notes)
                    additionalInformation.visibility = View.VISIBLE
                    additionalInformation.setTextIsSelectable(true)
                }
                if (StringUtil.isNullOrEmpty(clients)) {
                    clientsView.visibility = View.GONE
                } else {
                    clientsView.text = clients
                    clientsView.visibility = View.VISIBLE
                }
            }
            // The body sentence is built off the main thread; the second post shows it and also
            // passes it into the calendar description.
            val descriptionText = getBodyText(appointmentData)
            mainHandler.post(Runnable {
                if (generation != bindGeneration) return@Runnable
                if (StringUtil.isNullOrEmpty(descriptionText)) {
                    description.visibility = View.GONE
                } else {
                    description.text = descriptionText
                    description.visibility = View.VISIBLE
                }
                val locationData = appointmentData.location
                // The order matters: addCalendarButton may show the row and first button,
                // addPhoneNumber then chooses a slot from that state, and setButtonVisibility sets
                // margins from the first button's final visibility.
                processLocationData(
                    this@AppointmentItemViewHolder,
                    appointmentData,
                    context,
                    locationData
                )
                addCalendarButton(
                    appointmentData, startDate, endDate, actionBtn, actionRow,
                    context, dueDate, headerText, future, notes,
                    clients, locationData, descriptionText
                )
                addPhoneNumber(
                    this@AppointmentItemViewHolder,
                    actionBtn,
                    actionBtn2,
                    actionRow,
                    context,
                    phoneNumber
                )
                setButtonVisibility(this@AppointmentItemViewHolder, actionBtn)
            })
        }
    }

    /**
     * Called back by getMapAsync with this holder as the callback, so mapLocation holds the
     * coordinates stored just before that call.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        LocationDataBinder.onMapReady(context, mapView!!, googleMap, mapLocation)
    }

    private fun setMapLocation(mapLocation: JSONLocation) {
        this.mapLocation = mapLocation
    }

    private fun formatTime(date: Date?): String {
        return DateUtil.getTimeFromDateTime(context, date)
    }

    /**
     * Parses the start and end strings again and returns the first template whose conditions all
     * hold. The first group covers items with a due date and no appointment date. The second group
     * covers everything else and also catches first-group items that matched nothing there.
     * Example: due date, no appointment date, person, location and start only gives
     * appointment_body_start_with_person_location(start, person, address). In the second group an
     * end time without a start time is ignored. With no start time, person or location, the result
     * is "".
     */
    private fun getBodyText(appointmentData: AppointmentData): String {
        val personName = appointmentData.meetingWith
        val appointmentDate = appointmentData.appointmentDate
        val dueDate = appointmentData.dueDate
        val startTimeString = appointmentData.startDateTime
        val startTime =
            if (StringUtil.isNullOrEmpty(startTimeString)) null else DateTime.parse(startTimeString)
                .toDate()
        val endTimeString = appointmentData.endDateTime
        val endTime =
            if (StringUtil.isNullOrEmpty(endTimeString)) null else DateTime.parse(endTimeString)
                .toDate()

        //get when it is
        val hasDueDate = dueDate != null
        val hasAppointmentDate = appointmentDate != null
        val hasStartTime = startTime != null
        val hasEndTime = endTime != null
        val hasPerson = personName != null
        val hasLocation = appointmentData.location != null
        val address =
            if (hasLocation) appointmentData.location!!.address else null
        var startTimeText: String? = null
        if (hasStartTime) {
            startTimeText = formatTime(startTime)
        }
        var endTimeText: String? = null
        if (hasEndTime) {
            endTimeText = formatTime(endTime)
        }
        return if (!hasAppointmentDate && hasDueDate && hasPerson && hasLocation && hasStartTime && hasEndTime) {
            context.getString(
                R.string.appointment_body_start_end_with_person_location,
                startTimeText,
                endTimeText,
                personName,
                address
            )
        } else if (!hasAppointmentDate && hasDueDate && hasPerson && hasLocation && hasStartTime) {
            context.getString(
                R.string.appointment_body_start_with_person_location,
                startTimeText,
                personName,
                address
            )
        } else if (!hasAppointmentDate && hasDueDate && hasPerson && hasLocation) {
            context.getString(
                R.string.appointment_body_with_person_location,
                personName,
                address
            )
        } else if (!hasAppointmentDate && hasDueDate && hasPerson && hasStartTime && hasEndTime) {
            context.getString(
                R.string.appointment_body_start_end_with_person,
                startTimeText,
                endTimeText,
                personName
            )
        } else if (!hasAppointmentDate && hasDueDate && hasPerson && hasStartTime) {
            context.getString(R.string.appointment_body_start_with_person, startTimeText, personName)
        } else if (!hasAppointmentDate && hasDueDate && hasPerson) {
            context.getString(R.string.appointment_body_with_person, personName)
        } else if (!hasAppointmentDate && hasDueDate && hasLocation && hasStartTime && hasEndTime) {
            context.getString(
                R.string.appointment_body_start_end_location,
                startTimeText,
                endTimeText,
                address
            )
        } else if (!hasAppointmentDate && hasDueDate && hasLocation && hasStartTime) {
            context.getString(R.string.appointment_body_start_location, startTimeText, address)
        } else if (!hasAppointmentDate && hasDueDate && hasLocation) {
            context.getString(R.string.appointment_body_alone_location, address)
        } else if (!hasAppointmentDate && hasDueDate && hasStartTime && hasEndTime) {
            context.getString(R.string.appointment_body_start_end, startTimeText, endTimeText)
        } else if (!hasAppointmentDate && hasDueDate && hasStartTime) {
            context.getString(R.string.appointment_body_start, startTimeText)
        } else if (hasStartTime && hasEndTime && hasPerson && hasLocation) {
            context.getString(
                R.string.appointment_body_with_person_start_date_end_date_location,
                startTimeText,
                endTimeText,
                personName,
                address
            )
        } else if (hasStartTime && hasEndTime && hasPerson) {
            context.getString(
                R.string.appointment_body_with_person_start_date_end_date,
                startTimeText,
                endTimeText,
                personName
            )
        } else if (hasStartTime && hasEndTime && hasLocation) {
            context.getString(
                R.string.appointment_body_alone_start_date_end_date_location,
                startTimeText,
                endTimeText,
                address
            )
        } else if (hasStartTime && hasEndTime) {
            context.getString(
                R.string.appointment_body_alone_start_date_end_date,
                startTimeText,
                endTimeText
            )
        } else if (hasStartTime && hasPerson && hasLocation) {
            context.getString(
                R.string.appointment_body_with_person_start_date_location,
                startTimeText,
                personName,
                address
            )
        } else if (hasStartTime && hasPerson) {
            context.getString(
                R.string.appointment_body_with_person_start_date,
                startTimeText,
                personName
            )
        } else if (hasStartTime && hasLocation) {
            context.getString(R.string.appointment_body_alone_start_date_location, startTimeText, address)
        } else if (hasStartTime) {
            context.getString(R.string.appointment_body_alone_start_date, startTimeText)
        } else if (hasPerson && hasLocation) {
            context.getString(R.string.appointment_body_with_person_location, personName, address)
        } else if (hasPerson) {
            context.getString(R.string.appointment_body_with_person, personName)
        } else {
            if (hasLocation) {
                context.getString(R.string.appointment_body_alone_location, address)
            } else ""
        }
    }

    /**
     * Three cases. No location: image and map are both hidden. Location without an image binary
     * ID: the map is shown only if usable coordinates exist. Image ID present: the image is loaded
     * and the map is hidden.
     */
    private fun processLocationData(
        holder: AppointmentItemViewHolder,
        appointmentData: AppointmentData,
        context: Context,
        locationData: LocationData?
    ) {
        val binaryID = locationData?.imageBinaryID
        val imageView = holder.appointmentImage
        if (locationData == null) {
            imageView.visibility = View.GONE
            holder.mapView!!.visibility = View.GONE
        } else if (binaryID == null) {
            imageView.visibility = View.GONE

            //add set map location
            if (locationData.coordinates != null) {
                val jsonLocation = JSONLocation()
                val jsonCoordinates = JSONCoordinates()
                val latitude = locationData.coordinates!!.latitude
                val longitude = locationData.coordinates!!.longitude
                jsonCoordinates.setLatitude(latitude)
                jsonCoordinates.setLongitude(longitude)
                jsonLocation.setCoordinates(jsonCoordinates)
                // Visibility follows JSONLocation.hasCoordinates rather than only the null check
                // above.
                if (jsonLocation.hasCoordinates()) {
                    holder.mapView!!.visibility = View.VISIBLE
                    holder.setMapLocation(jsonLocation)
                    // setMapLocation must run before this call so that onMapReady finds the new
                    // location.
                    holder.mapView.getMapAsync(holder)
                } else {
                    holder.mapView!!.visibility = View.GONE
                }
            } else {
                holder.mapView!!.visibility = View.GONE
            }
        } else {
            //image
            val coordinates = locationData.coordinates
            // Setting null when there are no coordinates also clears a listener left over from the
            // row's previous item.
            imageView.setOnClickListener(
                if (coordinates == null) null else MapClickListener(
                    context,
                    DMLocation(
                        locationData.address,
                        coordinates.latitude,
                        coordinates.longitude
                    )
                )
            )
            // Writes the binary ID into the model's image field before the model is handed to the
            // image work, which receives the whole AppointmentData.
            appointmentData.image = binaryID
            val locationImageWork = AppointmentItemViewHolderLocationImageWork(
                context,
                appointmentData,
                imageView
            )
            Transaction.run(locationImageWork)
            imageView.visibility = View.VISIBLE
            holder.mapView!!.visibility = View.GONE
            imageView.contentDescription =
                context.getString(R.string.location_map_link)
        }
    }

    /**
     * Acts only for future items. The description is built from the clients line, the body text
     * and the notes, each separated by a newline. Non-empty calendarStartTime and calendarEndTime
     * strings replace the parsed start and end times. The start falls back to the due date, and
     * the end is set only if known. Example: no times and no calendar strings gives an all-day
     * event starting at dueDate with no end.
     */
    private fun addCalendarButton(
        appointmentData: AppointmentData,
        startTime: Date?,
        endTime: Date?,
        firstActionButton: Button,
        actionsViewLayout: View,
        context: Context,
        dueDate: Date?,
        languageLocalizedType: String?,
        future: Boolean,
        additionInfoString: String?,
        clientNameString:String?,
        locationData: LocationData?,
        bodyText: String?
    ) {
        if (future) {
            //calender button
            val descBuilder = StringBuilder()
            if (!StringUtil.isNullOrEmpty(clientNameString)) {
                descBuilder.append(clientNameString)
                descBuilder.append("\n")
            }
            descBuilder.append(bodyText)
            if (!StringUtil.isNullOrEmpty(additionInfoString)) {
                descBuilder.append("\n")
                descBuilder.append(additionInfoString)
            }
            val location =
                if (locationData == null) null else locationData.address
            val builder =
                CalendarClickListener.Builder(context)
            builder.setTitle(languageLocalizedType)
            builder.setDescription(descBuilder.toString())
            val calendarStartTimeString = appointmentData.calendarStartTime
            val calendarEndTimeString = appointmentData.calendarEndTime
            var calculatedStartTime = startTime
            var calculatedEndTime = endTime
            if (!StringUtil.isNullOrEmpty(calendarStartTimeString)) {
                calculatedStartTime = DateTime.parse(calendarStartTimeString).toDate()
            }
            if (!StringUtil.isNullOrEmpty(calendarEndTimeString)) {
                calculatedEndTime = DateTime.parse(calendarEndTimeString).toDate()
            }
            // All-day exactly when neither the calculated start nor the calculated end exists.
            builder.setAllDay(!(calculatedStartTime != null || calculatedEndTime != null))
            if (!StringUtil.isNullOrEmpty(location)) {
                builder.setEventLocation(location)
            }
            if (calculatedStartTime != null) {
                builder.setStartDateTime(calculatedStartTime)
            } else {
                builder.setStartDateTime(dueDate)
            }
            if (calculatedEndTime != null) {
                builder.setEndDateTime(calculatedEndTime)
            }
            // Once this button is visible, addPhoneNumber puts the call action on the second
            // button.
            firstActionButton.setOnClickListener(builder.build())
            firstActionButton.setText(R.string.message_calendar)
            firstActionButton.visibility = View.VISIBLE
            actionsViewLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Always shows the row. If the first button is visible, the image and map margins are zeroed
     * and the row wraps its content. Otherwise the image and map get a cardPadding bottom margin,
     * the row is set to 1 pixel high, the first button is shown blank with no click action, and
     * the second button is hidden.
     */
    private fun setButtonVisibility(
        holder: AppointmentItemViewHolder,
        firstActionButton: Button
    ) {
        holder.actionsRow.visibility = View.VISIBLE
        val isActionsVisible = firstActionButton.visibility == View.VISIBLE
        val layoutParams =
            holder.appointmentImage.layoutParams as LinearLayout.LayoutParams
        if (isActionsVisible) {
            layoutParams.setMargins(0, 0, 0, 0)
            holder.appointmentImage.layoutParams = layoutParams
            var mapParams = holder.mapView!!.layoutParams as LinearLayout.LayoutParams
            mapParams.setMargins(0, 0, 0, 0)
            holder.mapView.layoutParams = mapParams
            holder.actionsRow.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.setMargins(0, 0, 0, cardPadding)
            holder.appointmentImage.layoutParams = layoutParams
            var mapParams = holder.mapView!!.layoutParams as LinearLayout.LayoutParams
            mapParams.setMargins(0, 0, 0, cardPadding)
            holder.mapView.layoutParams = mapParams
            holder.actionsRow.layoutParams.height = 1
            firstActionButton.visibility = View.VISIBLE
            firstActionButton.text = ""
            firstActionButton.setOnClickListener(null)
            holder.secondActionButton.visibility = View.GONE
        }
    }

    private fun addPhoneNumber(
        holder: AppointmentItemViewHolder,
        firstActionButton: Button,
        secondActionButton: Button,
        actionsViewLayout: View,
        context: Context,
        phoneNumber: String?
    ) {
        // Does nothing for a null or empty number. If the row is hidden, no calendar button was
        // added, so the call goes on the first button. If only the first button is showing, the
        // call goes on the second. Example: a future item with a phone number gets Calendar then
        // Call; a past one gets Call alone.
        if (!StringUtil.isNullOrEmpty(phoneNumber)) {
            val call = PhoneNumberClickListener(phoneNumber)
            val callText = context.getString(R.string.call_default)
            if (actionsViewLayout.visibility != View.VISIBLE) {
                //neither action button is visible
                firstActionButton.setOnClickListener(call)
                firstActionButton.text = callText
                firstActionButton.visibility = View.VISIBLE
                secondActionButton.visibility = View.GONE
                actionsViewLayout.visibility = View.VISIBLE
            } else if (firstActionButton.visibility == View.VISIBLE && secondActionButton.visibility != View.VISIBLE) {
                //only second action is not visible
                secondActionButton.setOnClickListener(call)
                secondActionButton.text = callText
                secondActionButton.visibility = View.VISIBLE
                holder.actionsRow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Looks up every child view once per holder; the binds that follow reuse these references.
     */
    init {
        header = recycledView.findViewById(R.id.appointment_header)
        clientsView = recycledView.findViewById(R.id.appointment_clients)
        description = recycledView.findViewById(R.id.appointment_body)
        additionalInformation = recycledView.findViewById(R.id.appointment_notes)
        dateView = recycledView.findViewById(R.id.appointment_subheader)
        actionsRow = recycledView.findViewById(R.id.appointment_actions_row)
        firstActionButton = recycledView.findViewById(R.id.appointment_action_first)
        secondActionButton = recycledView.findViewById(R.id.appointment_action_second)
        appointmentImage = recycledView.findViewById(R.id.appointment_image)
        mapView = recycledView.findViewById(R.id.appointment_map)
        // A MapView needs its lifecycle calls forwarded; onCreate is called here with no saved
        // state, and only when the layout contains the map.
        mapView?.onCreate(null)
    }
}
