package com.lanbedex.citizenframeworklib.systems

/**
 * BackEndSystemListData holds the data required to display a row in the "systems" screen
 */
data class BackEndSystemListData (
    val reference: String,
    val name: String, // the name of the back end
    val status: String, // the text which appears below the name, as a subtitle
    val body: CharSequence?, // the text which appears below the "status" but only if needed
    val canConnect: Boolean, // whether a "Connect" button is displayed
    val iconResID: Int?, // the icon to display on the left of the screen, or null if none
    val order: Int // the row's order in the list
)
