package com.lanbedex.dm.framework.masterdetail

private const val KEY_LOCKED = "locked"

/**
 * Milliseconds for list show and hide animations.
 */
private const val LIST_VISIBILITY_DURATION = 200L

private const val CONNECTION_STATE = "connectionState"
private const val CONNECTION_STATE_VISIBLE = "connectionStateVisible"
private const val KEY_CURRENT_SCREEN = "currentScreenType"
/**
 * Internal rather than private, so code elsewhere in the module can match this request key.
 */
internal const val REFRESH_DATA_CHOICE_REQUEST_CODE = "MasterDetailsFragment_refresh_data_choice"
private const val REQUEST_BACK_WARNING = "backExitWarning"
private const val KEY_CURRENT_MENU = "currentMenu"
