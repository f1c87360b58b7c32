/*
 * Groups a program's ID, type, status and withdraw permission with optional alert, body,
 * status-info and reference texts.
 */
package com.lanbedex.citizenframeworklib.applications

class JSONProgram(
    val programID: String, val programType: String, val status: String, val canWithdrawApplication: Boolean,
    val withdrawAlertText: String?, val listCustomBodyText: String?, val statusFurtherInfo: String?,
    val reference: String?)
