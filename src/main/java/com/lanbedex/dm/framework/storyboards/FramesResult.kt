/*
 * Pairs a list of frames with a flag telling whether their details were loaded.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.Frame

data class FramesResult(
    val frames: List<Frame>,
    val detailsLoaded: Boolean
)
