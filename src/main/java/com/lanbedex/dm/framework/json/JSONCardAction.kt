/*
 * Holds a card action as three strings: label, type and value.
 */
package com.lanbedex.dm.framework.json

data class JSONCardAction (
        val label: String,
        val type: String,
        val value: String
)
