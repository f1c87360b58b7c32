/*
 * A suspend function value whose CoroutineScope argument is ignored. It reads thumbnailWidth and
 * thumbnailHeight from the fragment when invoked, not when built, so the sizes in effect at that
 * moment decide the result.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.graphics.Bitmap
import com.lanbedex.dm.framework.utils.BaseImageUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the on-screen thumbnail from a mutable ARGB_8888 copy, so the full-size bitmap is left
 * intact for the later crop.
 */
internal class PhotoCropFragmentCreateThumbnailTask(
    private val bitmap: Bitmap,
    private val fragment: PhotoCropFragment
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val copy = bitmap.copy(
            Bitmap.Config.ARGB_8888,
            true
        )
        // Sized to the dimensions measured in the layout change listener.
        val resizedBitmap = BaseImageUtil.resize(copy, fragment.thumbnailWidth, fragment.thumbnailHeight)

        return resizedBitmap
    }
}
