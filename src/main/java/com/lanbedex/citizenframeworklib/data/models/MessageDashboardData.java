/*
 * Builds the messages card shown on a dashboard from the count and JSON details supplied by
 * DashboardData. The header, icon, count line and single action come from fixed resources.
 * getDescriptionText reads the details' "type" field, and getMessageDescription switches on it to
 * pick a string resource and fill it from that message's JSON fields, translating codes through
 * CodeLookupCollection and dates through DateUtil. A zero count short-circuits to the empty-state
 * text, and any failure while building a description is logged and rethrown unchecked.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.messages.AppointmentMessageDataBinder;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;
import org.raltalor.collect.android.utilities.MoneyUtil;

public class MessageDashboardData extends DashboardData {

    /**
     * JSON key holding the free text for both announcement and generic messages.
     */
    private static final String GENERIC_TEXT = "text";
    private static final String DUE_DATE = "dueDate";
    private static final String APPOINTMENT_DATE = "appointmentDate";

    /**
     * Values matched against the details' "type" field; GENERIC_V2 is matched by a literal in the
     * switch instead.
     */
    private static final String MESSAGE_TYPE_APPOINTMENT = "APPOINTMENT";
    private static final String MESSAGE_TYPE_PAYMENT = "PAYMENT";
    private static final String MESSAGE_TYPE_E_NOTICE = "E_NOTICE";
    private static final String MESSAGE_TYPE_CASE_STATUS = "CASE_STATUS";
    private static final String MESSAGE_TYPE_ANNOUNCEMENT= "ANNOUNCEMENT";
    private static final String MESSAGE_TYPE_GENERIC = "GENERIC";
    private static final String MESSAGE_TYPE_BIRTHDAY = "BIRTHDAY";
    private static final String MESSAGE_TYPE_RE_CERTIFICATION = "RE_CERTIFICATION";
    private static final String MESSAGE_TYPE_PROOF_DOCUMENT = "PROOF_DOCUMENT";
    private static final String MESSAGE_TYPE_APPLICATION_APPROVED= "APPLICATION_APPROVED";

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(R.string.dashboard_message_header);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_messages);
    }

    @Override
    public String getSecondaryText(Context context) {
        // Returns an empty string rather than a zero count, so the card shows no count line when
        // there are no messages.
        return getCount() == 0 ? "" : context.getString(R.string.dashboard_messages_count, getCount());
    }

    @Override
    public String getDescriptionText(Context context) {
        if (getCount() == 0) {
            return context.getString(R.string.dashboard_empty_messaages);
        }
        else {
            JSONObject jsonObject  = getDetails();
            // optString yields an empty string when "type" is absent, which falls to the switch's
            // default and produces an empty description.
            String messageType = jsonObject.optString("type");
            return getMessageDescription(context, jsonObject, messageType);
        }
    }

    /**
     * Each case returns the formatted body for one message type. Lookup, parsing and JSON errors
     * from any branch are caught below and rethrown as RuntimeException, so the caller gets no
     * fallback text.
     */
    private String getMessageDescription(Context context, JSONObject jsonObject, String messageType) {
        CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();

        try {
            switch (messageType) {

                case MESSAGE_TYPE_APPLICATION_APPROVED:
                    String applicationType = jsonObject.optString("applicationType");
                    String caseType = jsonObject.optString("caseType");
                    String caseReference = jsonObject.optString("caseReference");
                    // Application and case types arrive as codes and are shown through the
                    // DMApplicationType and DMCaseType lookup tables; the case reference is shown
                    // as received.
                    return context.getString(R.string.messages_application_status_body,
                            codeLookupCollection.get("DMApplicationType", applicationType).getValue(),
                            codeLookupCollection.get("DMCaseType", caseType).getValue(),
                            caseReference);

                case MESSAGE_TYPE_BIRTHDAY:
                    return context.getString(R.string.messages_birthday_body,
                            jsonObject.optString("firstName"),
                            jsonObject.optString("agencyName"));

                case MESSAGE_TYPE_CASE_STATUS:
                    String oldCaseStatus = jsonObject.optString("oldStatus");
                    String newCaseStatus = jsonObject.optString("newStatus");
                    // Both the old and the new status go through the DMCaseStatus table, so the
                    // body names the transition in display values.
                    return context.getString(R.string.messages_case_body,
                            codeLookupCollection.get("DMCaseType", jsonObject.optString("caseType")).getValue(),
                            codeLookupCollection.get("DMCaseStatus", oldCaseStatus).getValue(),
                            codeLookupCollection.get("DMCaseStatus", newCaseStatus).getValue());

                case MESSAGE_TYPE_ANNOUNCEMENT:
                    return jsonObject.optString(GENERIC_TEXT);

                case MESSAGE_TYPE_APPOINTMENT:
                    String meetingWith = jsonObject.optString("meetingWith");
                    String appointmentType = jsonObject.optString("type");
                    String startDateTime = jsonObject.optString("startDateTime");
                    String endDateTime = jsonObject.optString("endDateTime");
                    String dueDate = jsonObject.optString(DUE_DATE);
                    String appointmentDate = jsonObject.optString(APPOINTMENT_DATE);

                    Date startDate = StringUtil.isNullOrEmpty(startDateTime) ? null : DateTime.parse(startDateTime).toDate();
                    Date endDate = StringUtil.isNullOrEmpty(endDateTime) ? null : DateTime.parse(endDateTime).toDate();
                    Date messageDate = null;

                    // Picks the date to show: dueDate wins over appointmentDate, and the start of
                    // the appointment window is used only when both are empty. For example, a
                    // message with appointmentDate and startDateTime but no dueDate shows
                    // appointmentDate.
                    if (!StringUtil.isNullOrEmpty(appointmentDate) || !StringUtil.isNullOrEmpty(dueDate)) {
                        messageDate = !StringUtil.isNullOrEmpty(dueDate) ? DateUtil.parseISODateString(dueDate)
                                : !StringUtil.isNullOrEmpty(appointmentDate) ? DateUtil.parseISODateString(appointmentDate)
                                : null;

                    } else {
                        messageDate = startDate;
                    }

                    // A missing start or end becomes an empty string rather than null before it
                    // reaches the binder.
                    String startTime = startDate != null ? DateUtil.getTimeFromDateTime(context, startDate) : "";
                    String endTime = endDate != null ? DateUtil.getTimeFromDateTime(context, endDate) : "";

                    String dateString = "";
                    if (messageDate != null) {
                        dateString = AppointmentMessageDataBinder.formatDate(context, messageDate);
                    }

                    String address = null;
                    // The location may be held as a JSONObject or as a Map, so both shapes are
                    // read; any other value, or none, leaves the address null.
                    Object locationObject = jsonObject.opt("location");
                    if (locationObject != null) {
                        if (locationObject instanceof JSONObject) {
                            JSONObject locationJson = (JSONObject) locationObject;
                            address = locationJson.optString("address");
                        } else if (locationObject instanceof Map) {
                            Map locationJson = (Map) locationObject;
                            address = (String) locationJson.get("address");
                        }
                    }

                    // The last argument tells the binder whether the shown date is a due date,
                    // which is true exactly when dueDate is non-empty.
                    return AppointmentMessageDataBinder.getMessage(context,
                            appointmentType,
                            meetingWith,
                            address,
                            startTime,
                            endTime,
                            dateString,
                            !StringUtil.isNullOrEmpty(dueDate));

                case MESSAGE_TYPE_E_NOTICE:
                    return context.getString(R.string.messages_notice_body,
                            jsonObject.optString("eNoticeType"));

                case MESSAGE_TYPE_GENERIC:
                case "GENERIC_V2":
                    // Unlike announcements, getString throws when "text" is missing, and that
                    // failure is rethrown below rather than shown as empty text.
                    return jsonObject.getString(GENERIC_TEXT);

                case MESSAGE_TYPE_PAYMENT:
                    String paidTo = jsonObject.optString("paidTo");
                    // The amount from optDouble is narrowed to float before MoneyUtil formats it.
                    String amount = MoneyUtil.format(((Double) jsonObject.optDouble("amount")).floatValue());
                    // date, caseType and currencySymbol are read with getString, so a payment
                    // message missing any of them fails instead of showing blanks.
                    String date = DateUtil.getDateInWeekdayDayMonthFormat(context,DateUtil.parseISODateString(jsonObject.getString("date")));
                    String caseTypeName = CodeLookupCollection.getInstance().get("DMCaseType", jsonObject.getString("caseType")).getValue();
                    String currency = jsonObject.getString("currencySymbol");
                    // With no payee the body addresses the user directly; otherwise paidTo is
                    // inserted before the date.
                    if (StringUtil.isNullOrEmpty(paidTo)) {
                        return context.getString(R.string.messages_payment_you_body, caseTypeName, currency, amount, date);
                    }
                    else {
                        return context.getString(R.string.messages_payment_other_body, caseTypeName, currency, amount, paidTo, date);
                    }

                case MESSAGE_TYPE_RE_CERTIFICATION:
                    return context.getString(R.string.messages_recertification_body,
                            codeLookupCollection.get("DMCaseType", jsonObject.optString("caseType")).getValue(),
                            DateUtil.getDateInWeekdayDayMonthFormat(context,DateUtil.parseISODateString(jsonObject.optString("date"))));

                case MESSAGE_TYPE_PROOF_DOCUMENT:
                    JSONArray requiredDocuments = jsonObject.optJSONArray("requiredDocuments");
                    int numDocuments = requiredDocuments.length();

                    // More than one document selects the plural body. For ["ID", "Payslip"] the
                    // list text is "ID, Payslip"; a single entry, or an empty array, uses the
                    // singular body.
                    int messageId = numDocuments > 1
                        ? R.string.messages_multiple_proof_document_body
                        : R.string.messages_single_proof_document_body;

                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < numDocuments; i++) {
                        builder.append(requiredDocuments.optString(i));

                        // The separator is skipped after the last entry, so the list has no
                        // trailing comma.
                        if (i < numDocuments - 1) {
                            builder.append(", ");
                        }
                    }
                    return context.getString(messageId, builder);

                // Unknown message types get an empty description rather than an error.
                default:
                    return "";
            }
        }
        catch (Exception ex) {
            LogUtil.error(this.getClass().getSimpleName(), "Exception parsing message details. \n", ex);
            throw new RuntimeException(ex);
        }
    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actionList = new ArrayList<>();
        String name = context.getString(R.string.dashboard_message_button);
        // The card always offers exactly one action, labelled from resources, built with the
        // values "SCREEN" and "MESSAGES".
        Action action =  new Action(name, "SCREEN", "MESSAGES");

        actionList.add(action);
        return actionList;
    }

    @Override
    public boolean shouldShowCard(boolean isConnected) {
        // The card is shown whether or not the device is connected.
        return true;
    }
}
