/*
 * Crop pipeline: valid corner points are scaled by scaleRatio through fragment.getPoint and passed
 * to enhanceDocument. The result is turned monochrome when blackAndWhiteEnabled is set and
 * converted to bytes. The source bitmap is then recycled and the bytes are encrypted with the
 * fragment's context. The encrypted bytes are saved with the fragment's fileCacheUtil, and the
 * resulting File is returned to the caller.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.graphics.Bitmap
import android.graphics.PointF
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.CipherUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Builds the file saved when a crop is accepted: optionally flattened, optionally monochrome, then
 * encrypted before it is written.
 */
internal class PhotoCropFragmentSaveCroppedPhotoTask(
    private val points: Map<Int, PointF>,
    private val fragment: PhotoCropFragment,
    private val scaleRatio: Double,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val detectedBmp = if (ScanUtils.isScanPointsValid(points)) {
            // Indices 0 to 3 are read in top-left, top-right, bottom-right, bottom-left order, the
            // order enhanceDocument takes them.
            val tl = fragment.getPoint(points, scaleRatio, 0)
            val tr = fragment.getPoint(points, scaleRatio, 1)
            val br = fragment.getPoint(points, scaleRatio, 2)
            val bl = fragment.getPoint(points, scaleRatio, 3)
            //Crop and flatten the image using the coordinates
            with(fragment) { bitmap.enhanceDocument(tl, tr, br, bl) }
        } else {
            // With invalid corner points the full uncropped bitmap is kept.
            bitmap
        }

        val monoBmp = if (fragment.blackAndWhiteEnabled) detectedBmp.toBlackAndWhite() else detectedBmp

        val monoBytes = BaseImageUtil.getByteArrayFromBitmap(monoBmp)
        // The source bitmap is recycled only after its bytes are taken; when no crop ran, monoBmp
        // may be this same bitmap.
        bitmap.recycle()

        // Only the encrypted bytes reach storage, so whoever reads the file has to decrypt it
        // through CipherUtil.
        val encrypted = CipherUtil.getInstance().encryptBytes(monoBytes, fragment.context)

        // The returned File is the task's result; its path is what the crop screen passes on as
        // the saved page.
        return fragment.fileCacheUtil.saveInternalFile(null, null, encrypted, true)
    }
}
