package com.lanbedex.citizenframeworklib.appointments

/**
 * Separator used to join lines of appointment text.
 */
private const val LINE_BREAK = "\n"
