package com.lanbedex.citizenframeworklib.connectaccount

/**
 * Key name for the success event.
 */
private const val SUCCESS_EVENT = "successEvent"
