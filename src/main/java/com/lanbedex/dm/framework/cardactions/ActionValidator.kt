/*
 * Declares a check that accepts or rejects an action type string.
 */
package com.lanbedex.dm.framework.cardactions

interface ActionValidator {

    fun isValid(type: String): Boolean
}
