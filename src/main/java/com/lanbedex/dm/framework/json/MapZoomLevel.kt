/*
 * Pairs a default map zoom level with a minimum one, both as floats.
 */
package com.lanbedex.dm.framework.json

data class MapZoomLevel(val default : Float, val min : Float)
