/*
 * String actions for local broadcasts that announce a finished load or an update of one data set.
 * Sender and receiver must use the same constant, because intent actions are compared as exact
 * strings and the values differ in their first-letter case. The private constructor keeps the
 * class from being instantiated.
 */
package com.lanbedex.citizenframeworklib.common;

public final class SelfServiceConstants {

    private SelfServiceConstants() {
    }

    /**
     * Broadcast qualifiers.
     */

    public static final String BROADCAST_DASHBOARD_LOADED = "DashboardLoaded";
    public static final String BROADCAST_REQUIRED_DOCUMENTS_LOADED = "RequiredDocumentsLoaded";
    public static final String BROADCAST_DOCUMENTS_LOADED = "DocumentsLoaded";
    /**
     * The value is "CaseLoaded" although the name says cases, so code must refer to the constant
     * rather than to a literal derived from its name.
     */
    public static final String BROADCAST_CASES_LOADED = "CaseLoaded";
    public static final String BROADCAST_CASE_DETAILS_LOADED = "CaseDetailsLoaded";
    public static final String BROADCAST_APPLICATIONS_LOADED = "ApplicationsLoaded";
    public static final String BROADCAST_MESSAGES_LOADED = "MessagesLoaded";
    public static final String BROADCAST_NOTICES_LOADED = "NoticesLoaded";
    public static final String BROADCAST_PROFILE_LOADED = "ProfileLoaded";
    public static final String BROADCAST_UPLOAD_CONFIG_LOADED = "uploadConfigLoaded";
    public static final String BROADCAST_PAYMENTS_LOADED = "PaymentsLoaded";
    public static final String BROADCAST_SERVICES_LOADED = "ServicesLoaded";
    public static final String BROADCAST_UPLOADS_LOADED = "UploadsLoaded";
    public static final String BROADCAST_PROFILE_UPDATED = "profileUpdated";
    public static final String BROADCAST_OFFICES_LOADED = "OfficesLoaded";
    public static final String BROADCAST_APPOINTMENTS_LOADED = "appointmentsLoaded";
    public static final String BROADCAST_FORMS_LOADED = "formsLoaded";
    public static final String BROADCAST_HELP_LOADED = "helpLoaded";
}
