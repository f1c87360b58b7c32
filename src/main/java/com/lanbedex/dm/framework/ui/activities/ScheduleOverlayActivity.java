/*
 * Shows a form overlay for scheduling a new visit or rescheduling an existing one for a visit
 * relatable, both passed by internal ID in the launching intent. onPreFormLoad loads the visit and
 * relatable in transactions, picks the insert or update screen definition, splits the relatable's
 * selectable persons into clients and participants, and registers custom widgets for them. The
 * start and end times are held in fields that the time picker listener keeps in step and that
 * survive recreation through the saved state. Saving validates the form; setFinalDateTime then
 * writes the visit and its dynamic field data, queues an upload, may move the relatable's
 * next-visit times, and broadcasts local intents before finishing.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientMultiSelectAdapter;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatableDao;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.VisitScheduleUploadHandler;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.FormClientAddressSelect;
import com.lanbedex.dm.framework.views.FormMultiClientSelect;
import com.lanbedex.dm.framework.views.FormTimePicker;
import com.lanbedex.dm.framework.views.FormWidget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.raltalor.collect.android.views.SuperscriptSpanAdjuster;

public class ScheduleOverlayActivity extends FormOverlayActivity
{

    /**
     * Extra key of the local broadcast sent on save; its value is the visit relatable's internal
     * ID, not the visit's.
     */
    public static final String KEY_EVENT_ID = "eventID";

    /**
     * Intent extra keys written by newInstance and read back in onPreFormLoad.
     */
    private static final String KEY_VISIT = "visit";
    private static final String KEY_RELATABLE_ID = "relatableID";
    private static final String KEY_RELATABLE_TYPE = "relatableType";

    /**
     * Analytics event names, one for each save path in setFinalDateTime.
     */
    private static final String Visits_Scheduled = "VisitsScheduled";
    private static final String Visits_Rescheduled = "VisitsRescheduled";

    /**
     * Field IDs of the schedule form; they key both the saved form map and the default values map.
     */
    private static final String WITH = "with";
    private static final String LOCATION = "location";
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";
    private static final String VISIT_DATE = "visitDate";
    /**
     * Bundle keys under which onSaveInstanceState keeps the chosen times as strings.
     */
    private static final String SELECTED_START_TIME = "selectedStartTime";
    private static final String SELECTED_END_TIME = "selectedEndTime";

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Screen definition read in onPreFormLoad; listFields and listValidations read from it, so
     * they depend on onPreFormLoad having run.
     */
    private DynamicScreenData scheduleVisitData;

    /**
     * Set by persistNewEvent or persistRescheduledEvent and read by addUpload, so a persist call
     * must come first.
     */
    private UploadAction uploadAction;

    /**
     * Times of day only; the date comes from the visitDate field when saving.
     */
    private LocalTime startLocalTime;
    private LocalTime endLocalTime;

    /**
     * Menu item ID for Save, matched in onOptionsItemSelected.
     */
    private int SAVE_MENU_ITEM = 0;

    /**
     * Captured once by initPreviousStartTime, before any edit, so updateVisitRelatable can compare
     * against the visit's original start.
     */
    private boolean previousTimeInPast = false;
    private Date previousStartTime;
    private Visit visit;
    private VisitRelatable visitRelatable;
    /**
     * Filled in onPreFormLoad and handed to the custom widgets and to listClients and
     * listParticipants; they are cleared rather than replaced, so every holder keeps the same list
     * objects.
     */
    private final List<Client> clients = new ArrayList<Client>();
    private final List<Participant> participants = new ArrayList<Participant>();

    /**
     * Keeps the tracked times in step with the pickers: moving the start keeps the visit's length
     * by shifting the end.
     */
    private final FormTimePicker.FormTimePickerListener formTimePickerListener = new FormTimePicker.FormTimePickerListener()
    {
        @Override
        public void afterTimeSet(final String fieldID, final LocalTime newTime)
        {
            if(fieldID.equals(START_TIME))
            {
                // The length is measured before startLocalTime is overwritten. Example: 09:00 to
                // 10:00 gives 60 minutes; picking 09:30 as the start moves the end to 10:30.
                // LocalTime wraps at midnight, so 23:30 plus 60 minutes becomes 00:30.
                final Minutes diff = Minutes.minutesBetween(startLocalTime, endLocalTime);
                startLocalTime = newTime;
                endLocalTime = startLocalTime.plusMinutes(diff.getMinutes());
                // Pushes the shifted end into the END_TIME widget so the form shows the same value
                // as endLocalTime.
                formGenerator.getWidget(END_TIME).setValue(DateUtil.parseTimeAsString(endLocalTime));
            }
            else if(fieldID.equals(END_TIME))
            {
                endLocalTime = newTime;
            }
        }
    };

    /**
     * Builds the launch intent; a null visit means a new visit and is written as ID -1, the same
     * default onPreFormLoad reads back. visitRelatable must be non-null, since its ID and type are
     * read here.
     */
    public static Intent newInstance(final VisitRelatable visitRelatable, final Visit visit,
                                     final Context context, final boolean pauseTimer)
    {
        final Intent intent = new Intent(context, ScheduleOverlayActivity.class);
        final long visitID = visit == null ? -1 : visit.getInternalID();
        intent.putExtra(KEY_VISIT, visitID);
        intent.putExtra(KEY_RELATABLE_ID, visitRelatable.getInternalID());
        intent.putExtra(KEY_RELATABLE_TYPE, visitRelatable.getVisitRelatableType());
        intent.putExtra("pauseTimer", pauseTimer);
        return intent;
    }

    @Override
    protected void onPreFormLoad()
    {
        super.onPreFormLoad();
        // Injection runs before anything else here, because the tracker, preferences, upload group
        // and file cache are all read later in this class.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        formGenerator.setTimePickerListener(formTimePickerListener);

        final Intent arguments = getIntent();

        // The visit is read first because isNewEvent, initPreviousStartTime and the choice of
        // screen below all depend on whether it is null.
        visit = Transaction.get(new Transaction.Getter<Visit>()
        {
            @Override
            public Visit get() throws Exception
            {
                final long visitID = arguments.getLongExtra(KEY_VISIT, -1);
                return VisitDao.getInstance().readAtMostOne(visitID);
            }
        });

        // Must run after the visit is loaded and before any save, since it records the original
        // start for updateVisitRelatable.
        initPreviousStartTime();

        visitRelatable = Transaction.get(new Transaction.Getter<VisitRelatable>()
        {
            @Override
            public VisitRelatable get() throws Exception
            {
                // The relatable is looked up by ID together with its type, both taken from the
                // extras that newInstance wrote.
                final long relatableID = arguments.getLongExtra(KEY_RELATABLE_ID, -1);
                final VisitRelatable.RELATABLE_TYPE relatableType =
                        (VisitRelatable.RELATABLE_TYPE) arguments.getSerializableExtra(KEY_RELATABLE_TYPE);
                return VisitRelatableDao.getInstance().getVisitRelatable(relatableID, relatableType);
            }
        });

        // For a new visit, a start time that is already set, such as one restored in onCreate, is
        // kept along with its end. Otherwise a new visit runs from now until one hour later. An
        // existing visit takes its stored times.
        if(startLocalTime == null
                && visit == null)
        {
            startLocalTime = LocalTime.now();
            endLocalTime = startLocalTime.plusHours(1);
        }
        else if(visit != null)
        {
            startLocalTime = LocalTime.fromDateFields(visit.getStartDateTime());
            endLocalTime = LocalTime.fromDateFields(visit.getEndDateTime());
        }

        // Picks the screen definition by mode; the field and validation lists come from it.
        scheduleVisitData = DynamicScreenLoader.read(isNewEvent() ? "insert_case_visit" : "update_case_visit");

        final List<ClientMultiSelectActivity.SelectablePerson> selectablePersons = visitRelatable.getSelectablePersons();

        clients.clear();
        participants.clear();
        // Persons that are neither Client nor Participant are dropped.
        for(ClientMultiSelectActivity.SelectablePerson person : selectablePersons)
        {
            if(person instanceof Client)
            {
                clients.add((Client)person);
            }
            else if(person instanceof Participant)
            {
                participants.add((Participant)person);
            }
        }

        // Supplies the custom widget types used by this screen; any other field type gets null
        // here, meaning no custom widget is given for it.
        formGenerator.setCustomFormWidgetResolver(
                (context, labelText, position, formField, showErrors) -> {
                    String identifier = formField.getFieldType();
                    String label = formField.getLabel();

                    switch (identifier)
                    {
                        case "caseMemberAndParticipant":
                            // Multi-select for the people on the visit, given both the clients and
                            // participants lists built above.
                            return new FormMultiClientSelect(ScheduleOverlayActivity.this,
                                    identifier, formField.getHint(), getLabel(label,
                                    formField.isMandatory()), formField.isMandatory(),
                                    clients, null, participants, position, label, true);
                        case "caseAddress":
                            // Address picker given the clients and the relatable; getLocation
                            // later reads its selected address back.
                            return new FormClientAddressSelect(ScheduleOverlayActivity.this,
                                    identifier, formField.getHint(), getLabel(label,
                                    formField.isMandatory()), formField.isMandatory(),
                                    clients, visitRelatable, position, label);
                        default:
                            return null;
                    }
                });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Restores the times written by onSaveInstanceState before super.onCreate is called, so a
        // recreated screen keeps the user's chosen start and end.
        if(savedInstanceState != null)
        {
            startLocalTime = DateUtil.parseStringAsTime(
                    savedInstanceState.getString(SELECTED_START_TIME));
            endLocalTime = DateUtil.parseStringAsTime(
                    savedInstanceState.getString(SELECTED_END_TIME));
        }
        super.onCreate(savedInstanceState);
        setCloseIcon();
    }

    @Override
    protected List<FormField> listFields()
    {
        return this.scheduleVisitData.getFields();
    }

    /**
     * Builds a field label from a string resource formatted with the text and a marker ("*" when
     * mandatory, empty otherwise), then styles the marker as a red superscript.
     */
    private SpannableStringBuilder getLabel(String labelText, boolean isMandatory)
    {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String mandatoryLabel = (!isMandatory ? "" : "*");
        builder.append(getString(R.string.question_mandatory_label, labelText, mandatoryLabel));

        // The span range runs from the marker's position over its length, which is one character
        // for "*".
        int mandatorySymbolIndex = builder.toString().indexOf(mandatoryLabel);
        int endIndex = mandatorySymbolIndex + mandatoryLabel.length();
        builder.setSpan(new SuperscriptSpanAdjuster(), mandatorySymbolIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), mandatorySymbolIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Reads the form and builds the start and end date-times on the chosen visit date. It then
     * either shows an error, or saves, uploads, broadcasts and closes.
     */
    private void setFinalDateTime()
    {
        // Times are read again from the form here, so the values the user last sees are what get
        // saved, not only those tracked by the listener.
        final HashMap<String, String> schedules = formGenerator.saveFormHashMap();

        startLocalTime = DateUtil.parseStringAsTime(schedules.get(START_TIME));
        endLocalTime = DateUtil.parseStringAsTime(schedules.get(END_TIME));
        final Date visitDate = DateUtil.parseISODateString(schedules.get(VISIT_DATE));
        // Both ends share the visitDate and take hour and minute from the times, with seconds and
        // millis set to zero.
        final LocalDateTime startDateTime = LocalDateTime.fromDateFields(visitDate)
                .withTime(startLocalTime.getHourOfDay(), startLocalTime.getMinuteOfHour(), 0, 0);
        final LocalDateTime endDateTime = LocalDateTime.fromDateFields(visitDate)
                .withTime(endLocalTime.getHourOfDay(), endLocalTime.getMinuteOfHour(), 0, 0);

        // The mode is captured once: persistNewEvent assigns visit, after which isNewEvent()
        // returns false. The broadcast choice below must therefore use this local.
        final boolean isNewEvent = isNewEvent();
        // Both sides are truncated to the minute, so a start in the current minute is accepted.
        // Example: at 14:05:30, now becomes 14:05, and a 14:05 start compares equal, not earlier.
        final LocalDateTime now = LocalDateTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
        final LocalDateTime selectedStartTime =
                startDateTime.withSecondOfMinute(0).withMillisOfSecond(0);

        // Only new visits must start now or later; a reschedule to a past time is saved.
        if(isNewEvent && selectedStartTime.compareTo(now) < 0)
        {
            // Chooses the message by comparing the start's day of year with today's: a past time
            // on today's day asks for a future time, and any other past start asks for a future
            // date.
            final int messageId = startDateTime.getDayOfYear() == Calendar.getInstance().get(
                    Calendar.DAY_OF_YEAR) ?
                    R.string.dialog_schedule_error_message_must_be_future_time :
                    R.string.dialog_schedule_error_message_must_be_future_date;
            formGenerator.showScreenError(getString(messageId));
        }
        else
        {
            final LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(this);
            if(isNewEvent())
            {
                // Persisting comes before addUpload because it sets the visit and uploadAction
                // that the upload request reads.
                persistNewEvent(startDateTime.toDate(), endDateTime.toDate());
                analyticsTracker.trackEvent(Visits_Scheduled, new Bundle());
            }
            else
            {
                persistRescheduledEvent(startDateTime.toDate(), endDateTime.toDate());
                analyticsTracker.trackEvent(Visits_Rescheduled, new Bundle());
            }

            addUpload();

            //send broadcast to update list & reflect changes
            final Intent localBroadcastIntent;
            if(isNewEvent)
            {
                localBroadcastIntent = new Intent("scheduleNewVisit");
            }
            else
            {
                localBroadcastIntent = new Intent("rescheduleVisit");
            }

            // The broadcast carries the relatable's ID under KEY_EVENT_ID.
            localBroadcastIntent.putExtra(KEY_EVENT_ID, visitRelatable.getInternalID());

            //for rescheduled event only
            final Intent closeDetailsPanelIntent = new Intent("showDefaultDetailsPanel");
            final Intent listSelectionIntent = new Intent();
            listSelectionIntent.setAction("selectListItem");
            listSelectionIntent.putExtra("position", -1);

            localBroadcaster.sendBroadcast(localBroadcastIntent);
            // The details-panel and list-selection broadcasts go out only for a reschedule, after
            // the update broadcast.
            if(!isNewEvent)
            {
                localBroadcaster.sendBroadcast(closeDetailsPanelIntent);
                localBroadcaster.sendBroadcast(listSelectionIntent);
            }
            // The dismiss broadcast is sent before finishing, both here and on the home button
            // path.
            onActivityClose();
            finish();
        }
    }

    /**
     * Announces the dismissal locally. The visit ID is added only when a visit exists; after
     * saving a new visit, that is the one just inserted.
     */
    private void onActivityClose()
    {
        // tell others i was dismissed
        final Intent i = new Intent("scheduleDialogDismiss");
        if (visit != null)
        {
            i.putExtra("visitID", visit.getInternalID());
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    public void setPreviousStartTime(final Date previousStartTime)
    {
        this.previousStartTime = previousStartTime;
    }

    public void setPreviousTimeInPast(final boolean previousTimeInPast)
    {
        this.previousTimeInPast = previousTimeInPast;
    }

    /**
     * Creates a new visit and inserts it with its dynamic data in one transaction. It is tied to
     * the relatable and to the user name from preferences.
     */
    private void persistNewEvent(final Date startDateTime, final Date endDateTime)
    {
        visit = new Visit();
        visit.setVisitRelatable(visitRelatable);
        visit.setStartDateTime(startDateTime);
        visit.setEndDateTime(endDateTime);
        // getWithClients and getLocation read the form again rather than using the times passed
        // in.
        visit.setWithClients(getWithClients());
        visit.setUsername(sharedPreferences.getUsername());
        visit.setLocation(getLocation());

        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                VisitDao.getInstance().insert(visit);
                DynamicScreenLoader.insertDynamicData(visit, listCustomData());
            }
        });

        // A new visit is always uploaded as created.
        uploadAction = UploadAction.OBJECT_CREATED;
    }

    /**
     * Parses the "with" field, a JSON array of selected items, with Gson; a null or empty value
     * yields an empty list rather than null.
     */
    private List<ClientMultiSelectAdapter.SelectedItem> getWithClients()
    {
        final Map<String, String> selection = formGenerator.saveFormHashMap();
        Type type = new TypeToken<List<ClientMultiSelectAdapter.SelectedItem>>()
        {
        }.getType();
        Gson gson = new Gson();
        String multiClientJson = selection.get(WITH);
        List<ClientMultiSelectAdapter.SelectedItem> selectedItems;
        if (StringUtil.isNullOrEmpty(multiClientJson))
        {
            selectedItems = new ArrayList<>();
        }
        else
        {
            selectedItems = gson.fromJson(multiClientJson, type);
        }

        return selectedItems;
    }

    /**
     * Resolves the visit location in order: the address picker's selected location, else the typed
     * field value, else the relatable's own address. It returns null when none of these gives an
     * address.
     */
    private DMLocation getLocation()
    {
        FormWidget locationField = formGenerator.getWidget(LOCATION);
        if (locationField instanceof FormClientAddressSelect)
        {
            DMLocation selectedAddress = ((FormClientAddressSelect) locationField)
                    .getSelectedAddress();
            if (selectedAddress != null)
            {
                return selectedAddress;
            }
        }

        DMLocation dmlocation = new DMLocation();
        String address = locationField.getValue();
        if (StringUtil.isNullOrEmpty(address))
        {
            DMLocation location = visitRelatable.getLocation();
            if (location != null)
            {
                address = location.getAddress();
            }
        }

        // For a text address, coordinates are looked up through LocationUtil. A failed lookup is
        // only logged, and the location is still returned, with null coordinates when none were
        // filled in.
        if (!StringUtil.isNullOrEmpty(address))
        {
            JSONLocation location = new JSONLocation();
            location.setAddress(address);
            location.setCoordinates(new JSONCoordinates());
            dmlocation.setAddress(location.getAddress());
            try
            {
                LocationUtil.getInstance(this).verifyLocation(location);
            }
            catch (Exception ex)
            {
                LogUtil.error(ScheduleOverlayActivity.class.getSimpleName(), "Fetch location failed : " + ex.getMessage());
            }
            if (location.hasCoordinates())
            {
                dmlocation.setLatitude(location.getCoordinates().getLatitude());
                dmlocation.setLongitude(location.getCoordinates().getLongitude());
            }
            else
            {
                dmlocation.setNullCoordinates();
            }
            return dmlocation;
        }

        return null;
    }

    /**
     * Updates the loaded visit in place and rewrites its dynamic data in one transaction; the user
     * name on the visit is left unchanged.
     */
    private void persistRescheduledEvent(final Date startDateTime, final Date endDateTime)
    {
        visit.setStartDateTime(startDateTime);
        visit.setEndDateTime(endDateTime);
        visit.setVisitRelatable(visitRelatable);
        visit.setWithClients(getWithClients());
        visit.setLocation(getLocation());

        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                VisitDao.getInstance().update(visit);
                DynamicScreenLoader.insertDynamicData(visit, listCustomData());
            }
        });

        // A visit whose SorVisitID is null or empty is uploaded as created; otherwise it is
        // uploaded as modified.
        if (StringUtil.isNullOrEmpty(visit.getSorVisitID()))
        {
            uploadAction = UploadAction.OBJECT_CREATED;
        }
        else
        {
            uploadAction = UploadAction.OBJECT_MODIFIED;
        }
    }

    /**
     * Turns every entry of the saved form map into a DynamicData record keyed by field ID, so all
     * fields are stored as dynamic data, standard ones included.
     */
    private List<DynamicData> listCustomData()
    {

        List<DynamicData> data = new ArrayList<>();
        final Map<String, String> selection = formGenerator.saveFormHashMap();

        for (Map.Entry<String, String> entry : selection.entrySet())
        {
            DynamicData dynamicData = new DynamicData();
            String key = entry.getKey();
            dynamicData.setFieldID(key);
            // The location entry is replaced by the address that getLocation resolves, so the
            // stored text matches the visit's location. When that resolves to null, the raw field
            // value is kept.
            if(key.equals(LOCATION))
            {
                DMLocation dmLocation = getLocation();
                if (dmLocation != null )
                {
                    entry.setValue(dmLocation.getAddress());
                }
            }
            dynamicData.setValue(entry.getValue());
            data.add(dynamicData);
        }

        return data;
    }

    /**
     * Queues the upload and updates the relatable's next visit in one transaction; visit and
     * uploadAction must already have been set by a persist method.
     */
    protected void addUpload()
    {
        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                VisitScheduleUploadHandler.createUploadRequest(visit, uploadAction, uploadHandlerGroup,
                        sharedPreferences);
                updateVisitRelatable(visit);
            }
        });
    }

    /**
     * Records whether the loaded visit started before now, along with its original start; a new
     * visit gets false and null.
     */
    public void initPreviousStartTime()
    {
        setPreviousTimeInPast(!isNewEvent() ?
                visit.getStartDateTime().getTime() < new Date().getTime() : false);

        if(!isNewEvent())
        {
            setPreviousStartTime(visit.getStartDateTime());
        }
        else
        {
            setPreviousStartTime(null);
        }
    }

    /**
     * A null visit marks a new visit; this stays true until persistNewEvent assigns one.
     */
    public boolean isNewEvent()
    {
        return visit == null;
    }

    /**
     * Moves the relatable's next-visit window to this visit when one of the cases below applies,
     * then saves the relatable.
     */
    private void updateVisitRelatable(final Visit visit) throws SQLException
    {
        final VisitRelatable visitRelatable = visit.getVisitRelatable();
        final Date now = new Date();

        // The next visit gets this visit's times in four cases: no next visit is set yet; the
        // stored next visit is past and this one is in the future; this one is in the future and
        // starts earlier than a next visit that is still in the future; or this one is in the
        // future and was the next visit before the edit.
        if(visitRelatable.getNextVisitStartDateTime() == null
                // user had rescheduled from the past and now (did not start)
                || (visitRelatable.getNextVisitStartDateTime().getTime() < now.getTime()
                && visit.getStartDateTime().getTime() > now.getTime())

                // scheduled an event that start date is prior to next visit start date
                // previously scheduled date is not in the past
                || (visit.getStartDateTime().getTime() <
                        visitRelatable.getNextVisitStartDateTime().getTime()
                        && visitRelatable.getNextVisitStartDateTime().getTime() > now.getTime()
                        && visit.getStartDateTime().getTime() > now.getTime())

                // rescheduled the next visit itself to another upcoming time
                || (getPreviousStartTime() != null
                        && getPreviousStartTime().getTime() == visitRelatable.getNextVisitStartDateTime().getTime()
                        && visit.getStartDateTime().getTime() > now.getTime()))
        {
            // Example: the next visit starts tomorrow at 10:00, and this visit, which was that
            // next visit, is moved to 15:00 tomorrow. previousStartTime equals the stored next
            // start, so both next times become the new ones.
            visitRelatable.setNextVisitStartDateTime(visit.getStartDateTime());
            visitRelatable.setNextVisitEndDateTime(visit.getEndDateTime());

            // this handles the case where we originally dragged the event to the past and now we
            // take it back to the future, hence we need to return "last visit date time"
            // to original state (assuming the visit was not started)
            if(isPreviousTimeInPast()
                    && visitRelatable.getLastVisitDateTime() != null
                    && getPreviousStartTime().getTime() == visitRelatable.getLastVisitDateTime().getTime())
            {
                visitRelatable.setLastVisitDateTime(null);
            }

            //Update the next visit start and end datetime
            visitRelatable.update();
        }
    }

    public Date getPreviousStartTime()
    {
        return previousStartTime;
    }

    public boolean isPreviousTimeInPast()
    {
        return previousTimeInPast;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Save is added with SAVE_MENU_ITEM as its ID and shown in the bar, with its text, when
        // there is room.
        menu.add(0, SAVE_MENU_ITEM, 0, R.string.dynamic_screen_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            onActivityClose();
            finish();
            return true;
        }
        else if(id == SAVE_MENU_ITEM)
        {
            // Nothing is saved while validation fails; the item is still reported as handled.
            if(formGenerator.validateForm())
            {
                setFinalDateTime();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenTitle()
    {
        return getString(isNewEvent() ? R.string.dialog_schedule_heading_schedule : R.string.dialog_schedule_heading_reschedule);
    }

    @Override
    protected List<Client> listClients()
    {
        return clients;
    }

    @Override
    protected List<Participant> listParticipants()
    {
        return participants;
    }

    /**
     * Builds the initial form values. For a new visit, only an end time is filled in, and only
     * when the start field is flagged as defaulted; the end field's own default flag is cleared.
     * For an existing visit, the date, times, people and location come from the visit.
     */
    @Override
    protected HashMap<String, String> getDefaultValues()
    {
        HashMap<String, String> defaultValues = new HashMap<>();
        if (visit == null)
        {
            boolean needCreateEndTimeDefaultValue = false;
            for (FormField field : this.scheduleVisitData.getFields())
            {
                if (field.getFieldID().equals(START_TIME))
                {
                    needCreateEndTimeDefaultValue = field.isDefaultInd();
                }
                else if (field.getFieldID().equals(END_TIME))
                {
                    field.setDefaultInd(false);
                }
            }
            if (needCreateEndTimeDefaultValue)
            {
                // Example: at 14:20 the end defaults to 15:20, the same one-hour span that
                // onPreFormLoad gives the tracked times.
                defaultValues.put(END_TIME, DateUtil.parseTimeAsString(LocalTime.now().plusHours(1)));
            }
        }
        else
        {
            Date startDateTime = visit.getStartDateTime();
            Date endDateTime = visit.getEndDateTime();
            defaultValues.put(VISIT_DATE, DateUtil.getISODateString(startDateTime));
            defaultValues.put(START_TIME, DateUtil.parseTimeAsString(
                    LocalTime.fromDateFields(startDateTime)));
            defaultValues.put(END_TIME, DateUtil.parseTimeAsString(
                    LocalTime.fromDateFields(endDateTime)));
            defaultValues.put(WITH, visit.getWithClientsString());

            DMLocation location = visit.getVisitLocation();
            if (location != null)
            {
                defaultValues.put(LOCATION, location.getAddress());
            }

            // Dynamic data is applied last, so a stored entry with the same field ID as a value
            // set above replaces it.
            for (DynamicData data : visit.getDynamicData())
            {
                defaultValues.put(data.getFieldID(), data.getValue());
            }
        }

        return defaultValues;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil()
    {
        return fileCacheUtil;
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the form generator after the base handling.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        // Saves the tracked times as strings for onCreate to restore.
        outState.putString(SELECTED_START_TIME, DateUtil.parseTimeAsString(startLocalTime));
        outState.putString(SELECTED_END_TIME, DateUtil.parseTimeAsString(endLocalTime));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected List<Validation> listValidations()
    {
        return scheduleVisitData.getValidations();
    }
}
