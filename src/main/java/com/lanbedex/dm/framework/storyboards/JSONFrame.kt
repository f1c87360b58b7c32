/*
 * One storyboard frame with its words, picture content and order position.
 */
package com.lanbedex.dm.framework.storyboards

class JSONFrame (
    val frameID: String,
    val words: String,
    val pictureContent: String,
    val position: Int
)
