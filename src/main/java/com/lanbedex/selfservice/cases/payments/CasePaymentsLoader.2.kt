package com.lanbedex.selfservice.cases.payments

/**
 * Keys read from a payments response; the message key's value is shown as text rather than as a
 * payment row.
 */
private const val INFORMATIONAL_MESSAGE = "informationalText"
private const val PAYMENTS_KEY = "payments"
