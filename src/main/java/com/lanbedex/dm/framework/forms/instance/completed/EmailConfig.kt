package com.lanbedex.dm.framework.forms.instance.completed

/**
 * The class that holds some data related to email
 */
data class EmailConfig(val useEmail: Boolean, val emailAddress: String? = null)
