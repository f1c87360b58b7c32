/*
 * Holds fixed string keys, an integer sentinel and a version string in a class that cannot be
 * instantiated, so every user of a key refers to the same static field.
 */
package com.lanbedex.dm.framework;

public final class Constants {

	/**
	 * Its value differs from BROADCAST_INTERNET_CONNECTION_STATUS, so the two keys are not
	 * interchangeable.
	 */
	public static final String IS_CONNECTED_TO_INTERNET = "IsConnectedToInternet";

	public static final String BROADCAST_ONLINE_STATUS = "OnlineStatus";

	public static final String BROADCAST_INTERNET_CONNECTION_STATUS = "InternetConnectionStatus";

	/**
	 * The constant's name and its value use different words, so refer to the constant rather than
	 * to either word.
	 */
	public static final String BROADCAST_TEXT_COPY = "expectationsCopy";

	public static final String BROADCAST_UPDATE_DETAILS = "updateDetails";

	public static final String BROADCAST_SCHEDULE_NEW_VISIT = "scheduleNewVisit";

	public static final String BROADCAST_SCHEDULE_DIALOG_DISMISS = "scheduleDialogDismiss";

	public static final String BROADCAST_RESCHEDULE_VISIT = "rescheduleVisit";

	public static final String BROADCAST_EXPECTATIONS_CHANGE = "changeExpectations";

	public static final String BROADCAST_SAVE_PHOTO = "savePhoto";

	public static final String BROADCAST_UPDATE_CASE_PHOTO = "updateCasePhoto";

	public static final String BROADCAST_FINGERPRINT_AUTHENTICATED = "fingerprintAuthenticated";

	public static final String BROADCAST_VISIT_RELATED_DETAILS_LOADED = "VisitRelatedDetailsLoaded";

	public static final String BROADCAST_ATTACHMENTS_LOADED = "AttachmentsLoaded";

	public static final String BROADCAST_SELECT_ITEM = "selectListItem";

	public static final String BROADCAST_SHOW_DEFAULT_DETAILS_PANEL = "showDefaultDetailsPanel";

	/**
	 * Value used to init integer values that may be a valid value
	 */
	public static final int VALUE_UNSET = -1;

	public static final String INTERNAL_APP_VERSION = "5.11.10";

	/**
	 * The only constructor is private, so no instance can be made.
	 */
	private Constants() {
	}
}
