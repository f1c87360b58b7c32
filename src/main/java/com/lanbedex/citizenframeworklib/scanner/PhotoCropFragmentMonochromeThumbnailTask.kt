/*
 * Reads blackAndWhiteEnabled when invoked, not when built, so the flag's value at run time decides
 * the result. The scope argument is ignored.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the monochrome filter to the thumbnail only when black-and-white mode is on; otherwise
 * the thumbnail itself is returned.
 */
internal class PhotoCropFragmentMonochromeThumbnailTask(
    private val fragment: PhotoCropFragment,
    private val thumbnail: Bitmap
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        return if (fragment.blackAndWhiteEnabled)
            thumbnail.toBlackAndWhite()
        else
            thumbnail
    }
}
