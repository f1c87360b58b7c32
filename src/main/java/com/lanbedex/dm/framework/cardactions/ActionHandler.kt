package com.lanbedex.dm.framework.cardactions

/**
 * Receives taps on card actions, with the action plus whatever type, value and extra data the card
 * supplied.
 */
interface ActionHandler {

    /**
     * When an action is tapped, pass to the action host which ever data items were supplied in the card
     *
     * @param action
     * @param type
     * @param value
     * @param additionalData
     */
    fun handle(action: Action, type: String, value: String, additionalData: Map<String, String>?)
}
