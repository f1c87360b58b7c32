package com.lanbedex.dm.framework.forms.instance

private const val MENU_SUBMIT = 0
private const val MENU_DETAILS = 1
private const val MENU_VIEW_PDF = 2
private const val MENU_EMAIL_PDF = 3
private const val MENU_OVERVIEW = 4
private const val MENU_INDEX = 5
private const val MENU_DISCARD = 6
/**
 * Client email items take IDs from this value upward, so fixed menu IDs must stay below it.
 */
private const val MENU_CLIENT_EMAIL_START = 7
