/*
 * Defines distinct integer ids 0 to 6 for fixed menu entries, with MENU_CLIENT_EMAIL_START taking
 * the next free value, 7.
 */
package com.lanbedex.dm.framework.forms.instance

internal const val MENU_SUBMIT = 0
internal const val MENU_DETAILS = 1
internal const val MENU_VIEW_PDF = 2
internal const val MENU_EMAIL_PDF = 3
internal const val MENU_OVERVIEW = 4
internal const val MENU_INDEX = 5
internal const val MENU_DISCARD = 6
internal const val MENU_CLIENT_EMAIL_START = 7
