/*
 * Holds a flag's label and position, tied to an attachment flag ID and header ID.
 */
package com.lanbedex.dm.framework.json

data class JSONFlag(
        val attachmentFlagID : String,
        val attachmentHeaderID : String,
        val position : Int,
        val label : String)
