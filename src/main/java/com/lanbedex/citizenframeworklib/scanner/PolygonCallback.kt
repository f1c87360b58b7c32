/*
 * Defines a listener contract with one argument-free notification method.
 */
package com.lanbedex.citizenframeworklib.scanner

interface PolygonCallback {
    /**
     * It passes no data, so implementers must fetch changed state themselves.
     */
    fun onPolygonChange()
}
