/*
 * Converts a raw NV21 preview frame to a four-channel colour image and records its size and pixel
 * area. It then passes that image to ScanUtils to find the largest quadrilateral, and frees both
 * Mats before returning.
 */
package com.lanbedex.citizenframeworklib.scanner

import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object DocumentDetector {

    data class Result(
        val largestQuadrilateral: Quadrilateral?,
        val originalPreviewSize: Size,
        val originalPreviewArea: Int
    )

    fun detectDocument(width: Int, height: Int, data: ByteArray): Result {
        /**
         * NV21 holds a full-height luma plane followed by half-height interleaved chroma, so 480
         * picture rows need 720 rows of bytes.
         */
        val original = Mat(Size(width.toDouble(), height * 1.5), CvType.CV_8UC1)
        original.put(0, 0, data)
        val mat = Mat(Size(width.toDouble(), height.toDouble()), CvType.CV_8UC4)
        // Convert the NV21 preview frame into a colour image
        Imgproc.cvtColor(original, mat, Imgproc.COLOR_YUV2BGR_NV21, 4)
        original.release()
        val originalPreviewSize = mat.size()
        /**
         * A 640x480 frame gives an area of 307200.
         */
        val originalPreviewArea = mat.rows() * mat.cols()
        val largestQuadrilateral: Quadrilateral? = ScanUtils.detectLargestQuadrilateral(mat)
        mat.release()
        return Result(largestQuadrilateral, originalPreviewSize, originalPreviewArea)
    }
}
