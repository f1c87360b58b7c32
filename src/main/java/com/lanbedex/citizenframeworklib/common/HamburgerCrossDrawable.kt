package com.lanbedex.citizenframeworklib.common

/**
 * A half turn in degrees.
 */
private const val FULL_ROTATION = 180
