/*
 * Pairs an action id with its label, as a Parcelable for Android bundles.
 */
package com.lanbedex.citizenframeworklib.forms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates writeToParcel and CREATOR from both constructor properties.
 */
@Parcelize
data class FormAction(val id: String, val label: String) : Parcelable
