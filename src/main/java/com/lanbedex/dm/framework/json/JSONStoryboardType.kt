package com.lanbedex.dm.framework.json

/**
 * JSON representation of a storyboard type.
 */
class JSONStoryboardType(val reference : String, val name : String, val canCopyAsNew : Boolean)
