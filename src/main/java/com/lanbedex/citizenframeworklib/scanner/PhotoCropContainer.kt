/*
 * A callback that gives its implementer the file path of a saved image.
 */
package com.lanbedex.citizenframeworklib.scanner

interface PhotoCropContainer {
    fun onImageSaved(imagePath: String)
}
