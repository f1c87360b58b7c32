/*
 * Lets the user set a four-corner crop over a photo and produces a straightened copy. The photo is
 * loaded from the URI argument, reduced to a thumbnail and shown under a draggable polygon whose
 * corners come from an optional bounding box. Points go into view space by dividing by a scale
 * factor and subtracting a centring offset, and getPoint and createScaledPoint undo both steps, so
 * thumbnailWidth and thumbnailHeight must be set before either runs. Helper task and callback
 * classes receive this fragment and call its internal members, and enhanceDocument warps a chosen
 * quadrilateral to a rectangle with OpenCV.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.utils.Converters

/**
 * Fragment that drives loading, corner placement and saving for one photo, all configured through
 * the arguments Bundle built by newInstance.
 */
class PhotoCropFragment : Fragment(R.layout.fragment_photo_crop) {

    /**
     * Set by the inject call in the instance init block; reading any of these lateinit fields
     * before that call throws.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var sharedPreferences: CitizenSharedPreferences

    /**
     * Each view lookup runs once on first access and is then cached, so it keeps the view from the
     * first layout, and requireView() throws if it is first read before the view exists.
     */
    internal val polygonView: PolygonView by lazy {
        requireView().findViewById(R.id.polygon_view)
    }
    private val cropImageView: MagnifyingImageView by lazy {
        requireView().findViewById(R.id.crop_image_view)
    }
    internal val frontImageView: WipeImageView by lazy {
        requireView().findViewById(R.id.front_image_view)
    }
    internal val noCropButton: Button by lazy {
        requireView().findViewById(R.id.crop_button)
    }
    internal val autoDetectButton: Button by lazy {
        requireView().findViewById(R.id.auto_detect_button)
    }
    /**
     * Read once from the arguments; false when the key is missing.
     */
    internal val blackAndWhiteEnabled: Boolean by lazy {
        requireArguments().getBoolean(KEY_BLACK_WHITE_ENABLED, false)
    }

    /**
     * Zero until findPoints copies the thumbnail size in; createScaleFactor divides by these
     * fields.
     */
    internal var thumbnailWidth = 0
    internal var thumbnailHeight = 0

    companion object {
        private const val KEY_URI = "path"
        private const val KEY_AUTO_DETECTED = "autoDetected"
        private const val KEY_BLACK_WHITE_ENABLED = "blackAndWhiteEnabled"
        private const val KEY_DOCUMENT_TYPE = "documentType"
        private const val KEY_BLACK_WHITE_MESSAGE = "blackAndWhiteMessage"

        /**
         * Kotlin compiles this into the class's static initialiser, so the native OpenCV code
         * loads before any instance of this fragment can create a Mat.
         */
        init {
            DocumentScannerFragment.loadOpenCVLibs()
        }

        fun newInstance(
            path: Uri,
            autoDetected: Boolean,
            blackWhiteEnabled: Boolean,
            blackWhiteMessage: String?,
            documentType: String?,
            boundingBox: RectF?
        ) = PhotoCropFragment().apply {
            // A null blackWhiteMessage is stored as an empty string, which showImage treats as no
            // message, and a null boundingBox makes findPoints return an empty map.
            arguments = bundleOf(
                KEY_URI to path,
                KEY_AUTO_DETECTED to autoDetected,
                KEY_BLACK_WHITE_ENABLED to blackWhiteEnabled,
                KEY_DOCUMENT_TYPE to documentType,
                KEY_BLACK_WHITE_MESSAGE to (blackWhiteMessage ?: ""),
                "boundingBox" to boundingBox
            )
        }
    }

    /**
     * Injection runs in the constructor so the injected fields exist before any lifecycle callback
     * such as onResume reads them.
     */
    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout-change listener gets size_view, this fragment and the root view, so sized
        // work waits for a layout pass rather than running here.
        val viewSize: View = view.findViewById(R.id.size_view)
        viewSize.addOnLayoutChangeListener(
            PhotoCropFragmentThumbnailSizeListener(viewSize, this, view)
        )
    }

    internal fun loadScreen(rootView: View) {
        val arguments = requireArguments()

        // While a corner is dragged, the zoom flag and touch position go to cropImageView, which
        // redraws itself centred on that point.
        polygonView.setDragCallback { zoomEnabled: Boolean, _: MotionEvent, x: Float, y: Float ->
            cropImageView.zoomEnabled = zoomEnabled
            cropImageView.centerX = x
            cropImageView.centerY = y
            cropImageView.invalidate()
            cropImageView.invalidateSelf()
        }

        val accentColor = ContextCompat.getColor(requireContext(), R.color.accent)
        val primaryTextColor = ContextCompat.getColor(requireContext(), R.color.primary_text)
        val progressBar = rootView.findViewById<ProgressBar>(R.id.progress)

        val autoDetected = arguments.getBoolean(KEY_AUTO_DETECTED, false)

        updateButtonColor(noCropButton, primaryTextColor)
        // The auto-detect button is tinted with the accent colour only when the photo arrived with
        // the auto-detected flag set.
        updateButtonColor(autoDetectButton, if (autoDetected) accentColor else primaryTextColor)

        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIconBack(requireActivity())
        toolbar.title = this.getString(R.string.crop_photo_title)

        // Tied to the fragment lifecycle, so the load is cancelled if the fragment is destroyed;
        // the polygon stays hidden and the spinner shown until the setup callback runs.
        lifecycleScope.launch {
            polygonView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE

            // A photo or thumbnail that fails to load closes the whole activity instead of showing
            // an empty crop screen.
            val originalBitmap = loadOriginalBitmap() ?: run {
                requireActivity().finish()
                return@launch
            }

            val thumbnail = createThumbnail(originalBitmap) ?: run {
                requireActivity().finish()
                return@launch
            }

            val thumbnailMonochrome = withContext(
                Dispatchers.Default,
                PhotoCropFragmentMonochromeThumbnailTask(this@PhotoCropFragment, thumbnail)
            )

            // The front view shows the bitmap from PhotoCropFragmentMonochromeThumbnailTask and
            // also holds the plain thumbnail, while showImage puts that same task bitmap into
            // cropImageView.
            frontImageView.setImageBitmap(thumbnailMonochrome)
            frontImageView.frontBitmap = thumbnail

            showImage(
                thumbnailMonochrome,
                PhotoCropFragmentSetUpCropCallback(
                    this@PhotoCropFragment,
                    toolbar,
                    thumbnail,
                    originalBitmap,
                    autoDetected,
                    primaryTextColor,
                    accentColor,
                    progressBar
                )
            )
        }
    }

    /**
     * Glide's submit().get() blocks, so it runs on the IO dispatcher; the mutable ARGB_8888 copy
     * is a format OpenCV's bitmapToMat accepts, and any load error is logged and returns null.
     */
    private suspend fun loadOriginalBitmap(): Bitmap? = withContext(Dispatchers.IO) {
        BundleCompat.getParcelable(requireArguments(), KEY_URI, Uri::class.java)!!
            .let {
                try {
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(it)
                        .submit()
                        .get()
                        .copy(Bitmap.Config.ARGB_8888, true)
                } catch (e: Exception) {
                    LogUtil.error("PhotoCropFragment", e)
                    null
                }
            }
    }

    private suspend fun createThumbnail(
        original: Bitmap
    ): Bitmap? = withContext(Dispatchers.IO, PhotoCropFragmentCreateThumbnailTask(original, this))

    /**
     * Returns corners keyed 0 to 3 as top-left, top-right, bottom-left and bottom-right, in the
     * thumbnail view's space; width and height describe the space the bounding box is given in.
     */
    internal suspend fun findPoints(
        thumbnailBitmap: Bitmap,
        width: Int,
        height: Int
    ): HashMap<Int, PointF> = withContext(Dispatchers.IO) {
        val completableDeferred = CompletableDeferred<HashMap<Int, PointF>>()

        // Stored first because createScaleFactor and toScaledPointF below read these fields.
        thumbnailHeight = thumbnailBitmap.height
        thumbnailWidth = thumbnailBitmap.width

        val rectList = mutableListOf<PointF>()
        val map = HashMap<Int, PointF>()

        BundleCompat.getParcelable(requireArguments(), "boundingBox", RectF::class.java)?.let { box ->

            val left = box.left
            // Example: box left 100 and width 300 gives right 400, and bottom is found the same
            // way from top and height.
            val right = left + box.width()
            val top = box.top
            val bottom = top + box.height()

            val topLeft = createPoint(left, top)
            val topRight = createPoint(right, top)
            val bottomLeft = createPoint(left, bottom)
            val bottomRight = createPoint(right, bottom)

            val scaleFactor = createScaleFactor(width, height)
            rectList.add(toScaledPointF(topLeft, scaleFactor))
            rectList.add(toScaledPointF(topRight, scaleFactor))
            rectList.add(toScaledPointF(bottomLeft, scaleFactor))
            rectList.add(toScaledPointF(bottomRight, scaleFactor))

            // Keep the points inside the thumbnail bounds
            rectList.forEachIndexed { i, point ->
                if (point.x < 1f) {
                    point.x = 1f
                }

                if (point.x >= thumbnailWidth) {
                    point.x = thumbnailWidth - 1f
                }

                if (point.y < 1f) {
                    point.y = 1f
                }

                if (point.y >= thumbnailHeight) {
                    point.y = thumbnailHeight - 1f
                }

                map[i] = point
            }

            completableDeferred.complete(map)
        } ?: run {
            completableDeferred.complete(map)
        }

        // With no bounding box the map is empty, which makes showPoints fall back to
        // polygonView.selectAll().
        map
    }

    /**
     * This scales the given point down from the full bitmap to the thumbnail in place, so the
     * caller's PointF is changed as well. It then
     * shifts the point by half the gap between the view and the thumbnail. With a 1080-wide view
     * and a 1000-wide thumbnail, the offset is integer 40.
     */
    private fun toScaledPointF(point: PointF, scaleFactor: Double): PointF {
        point.apply {
            x /= scaleFactor.toFloat()
            y /= scaleFactor.toFloat()
        }
        val xOffset = (cropImageView.measuredWidth - thumbnailWidth) / 2
        val yOffset = (cropImageView.measuredHeight - thumbnailHeight) / 2
        return PointF(point.x - xOffset, point.y - yOffset)
    }

    /**
     * mutate() gives each drawable its own state, so tinting one button does not recolour other
     * users of the same drawable resource.
     */
    internal fun updateButtonColor(button: Button, color: Int) {
        button.compoundDrawables.forEach {
            if (it != null) {
                DrawableCompat.setTint(it.mutate(), color)
            }
        }
        button.setTextColor(color)
    }

    private suspend fun showImage(bitmap: Bitmap, onImageDisplayed: () -> Unit) =
        withContext(Dispatchers.Main) {
            cropImageView.setImageBitmap(bitmap)

            // In black-and-white mode the warning snackbar appears at most once per document type,
            // then the front image is animated away and the callback runs when the animation
            // finishes.
            if (blackAndWhiteEnabled) {
                val message = requireArguments().getString(KEY_BLACK_WHITE_MESSAGE)
                val documentType = requireArguments().getString(KEY_DOCUMENT_TYPE)
                val isSeenWarningForDocumentType =
                    documentType != null && sharedPreferences.isSeenWarningForDocumentType(
                        documentType
                    )

                // An empty message shows nothing; with a null document type nothing is recorded,
                // so the warning can show on every visit.
                if (!message.isNullOrEmpty() && !isSeenWarningForDocumentType) {
                    Snackbar.make(
                        requireView().findViewById(R.id.snackbar_container),
                        message,
                        Snackbar.LENGTH_LONG
                    ).show()

                    if (documentType != null) {
                        sharedPreferences.setSeenWarningForDocumentType(documentType, true)
                    }
                }

                frontImageView.startAnimation(
                    PhotoCropFragmentHideFrontImageCallback(this@PhotoCropFragment, onImageDisplayed)
                )
            } else {
                // Without black-and-white mode the front image is simply hidden and the setup
                // callback runs one second later.
                frontImageView.visibility = View.GONE
                delay(1000)
                onImageDisplayed()
            }
        }

    /**
     * A null or empty map means no corners were found, so the polygon falls back to selectAll
     * instead of keeping stale points.
     */
    internal fun showPoints(points: Map<Int, PointF>?) {
        if (!points.isNullOrEmpty()) {
            polygonView.setPoints(points)
        } else {
            polygonView.selectAll()
        }

        polygonView.visibility = View.VISIBLE
    }

    private fun createPoint(x: Float, y: Float): PointF {
        return PointF(x, y)
    }

    /**
     * Shows the spinner, saves on the IO dispatcher from the current polygon points, then reports
     * the file path to the host activity.
     */
    internal fun acceptPhoto(bitmap: Bitmap) {
        lifecycleScope.launch {
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progress)
            progressBar.visibility = View.VISIBLE

            val points = polygonView.points
            val scaleFactor = createScaleFactor(bitmap.width, bitmap.height)

            val file = withContext(
                Dispatchers.IO,
                PhotoCropFragmentSaveCroppedPhotoTask(points, this@PhotoCropFragment, scaleFactor, bitmap)
            )

            // The host activity must implement PhotoCropContainer, otherwise this cast throws
            // after the file is already saved.
            val photoContainer = requireActivity() as PhotoCropContainer
            photoContainer.onImageSaved(file.path)
        }
    }

    /**
     * Scales by the longer side of the source: a 4000x3000 photo with a 1000x750 thumbnail uses
     * 4000 / 1000 = 4.0, and a 3000x4000 photo with a 750x1000 thumbnail uses 4000 / 1000 = 4.0.
     */
    private fun createScaleFactor(width: Int, height: Int): Double {
        return if (width > height) {
            width.toDouble() / thumbnailWidth
        } else {
            height.toDouble() / thumbnailHeight
        }
    }

    /**
     * Missing keys map to the origin, so a polygon with fewer than four points still yields four
     * corners.
     */
    internal fun getPoint(
        points: Map<Int, PointF>,
        scaleFactor: Double,
        key: Int
    ): Point {
        return if (points.containsKey(key)) {
            createScaledPoint(points.getValue(key), scaleFactor)
        } else {
            Point(0.0, 0.0)
        }
    }

    /**
     * The offset uses integer division and is added back before scaling, so it is multiplied by
     * scaleFactor.
     */
    private fun createScaledPoint(point: PointF, scaleFactor: Double): Point {
        val x = point.x.toDouble()
        val y = point.y.toDouble()

        val xOffset = (cropImageView.measuredWidth - thumbnailWidth) / 2
        val yOffset = (cropImageView.measuredHeight - thumbnailHeight) / 2

        // Undoes toScaledPointF: with scale 2.0, view 1080 and thumbnail 1000, view x 960 gives
        // (960 + 40) * 2 = 2000, the full-size x it came from.
        val scaledX = (x + xOffset) * scaleFactor
        val scaledY = (y + yOffset) * scaleFactor

        return Point(scaledX, scaledY)
    }

    internal fun Bitmap.enhanceDocument(
        topLeft: Point, topRight: Point, bottomLeft: Point, bottomRight: Point
    ): Bitmap {
        // The output size is the larger of the opposite edges, at least 1 pixel
        var outWidth = (topRight.x - topLeft.x).toInt()
        val bottomWidth = (bottomRight.x - bottomLeft.x).toInt()
        // Example: top edge 100 wide and bottom edge 115 wide give outWidth 115.
        if (bottomWidth > outWidth) outWidth = bottomWidth

        var outHeight = (bottomLeft.y - topLeft.y).toInt()
        val rightHeight = (bottomRight.y - topRight.y).toInt()
        if (rightHeight > outHeight) outHeight = rightHeight

        if (outWidth <= 0) outWidth = 1
        if (outHeight <= 0) outHeight = 1

        // bitmapToMat turns this into the bitmap's four-channel RGBA layout; if it throws, the
        // error is only logged and the warp runs on this unfilled matrix.
        val matrix = Mat(height, width, CvType.CV_8UC1)
        try {
            Utils.bitmapToMat(this, matrix)
        } catch (e: Exception) {
            LogUtil.error("PhotoCropFragment", e)
        }
        val out = Mat(outHeight, outWidth, CvType.CV_8UC1)

        val pointCorners: MutableList<Point> = ArrayList()
        pointCorners.add(topLeft)
        pointCorners.add(topRight)
        pointCorners.add(bottomLeft)
        pointCorners.add(bottomRight)
        // The order top-left, top-right, bottom-left, bottom-right must match the destination
        // corners below, or the warp would mirror or twist the image.
        val floatPointCorners = Converters.vector_Point2f_to_Mat(pointCorners)

        val new1 = Point(0.0, 0.0)
        val new2 = Point(outWidth.toDouble(), 0.0)
        val new3 = Point(0.0, outHeight.toDouble())
        val new4 = Point(outWidth.toDouble(), outHeight.toDouble())

        val newPoint: MutableList<Point> = ArrayList()
        newPoint.add(new1)
        newPoint.add(new2)
        newPoint.add(new3)
        newPoint.add(new4)

        // The transform maps the four chosen corners onto the corners of an outWidth by outHeight
        // rectangle.
        val perspectiveTransform =
            Imgproc.getPerspectiveTransform(
                floatPointCorners,
                Converters.vector_Point2f_to_Mat(newPoint)
            )
        try {
            Imgproc.warpPerspective(
                matrix,
                out,
                perspectiveTransform,
                Size(outWidth.toDouble(), outHeight.toDouble())
            )
        } catch (e: Exception) {
            LogUtil.error("PhotoCropFragment", e)
        }
        val bitmap =
            Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        LogUtil.debug(tag, "Output mat to bitmap")
        // Converts the warped matrix into a new ARGB_8888 bitmap of the computed output size.
        Utils.matToBitmap(out, bitmap)

        return bitmap
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only on the first display.
        analyticsTracker.trackScreen("UPLOAD_USE_PHOTO", javaClass.simpleName)
    }
}

/**
 * A black and white copy for documents: grey levels above the truncation threshold become white
 * paper, the range is stretched, and what stays below the cut-off goes to black.
 */
internal fun Bitmap.toBlackAndWhite(): Bitmap {
    val mat = Mat()
    Utils.bitmapToMat(this, mat)
    Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2GRAY)
    // TRUNC caps every grey level at TRUNC_THRESH, NORM_MINMAX then stretches the remaining range
    // over 0 to 255, and TOZERO sets anything at or below CUTOFF_THRESH to 0.
    Imgproc.threshold(mat, mat, ScanConstants.TRUNC_THRESH.toDouble(), 255.0, Imgproc.THRESH_TRUNC)
    Core.normalize(mat, mat, 0.0, 255.0, Core.NORM_MINMAX)
    Imgproc.threshold(mat, mat, ScanConstants.CUTOFF_THRESH.toDouble(), 255.0, Imgproc.THRESH_TOZERO)
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Utils.matToBitmap(mat, result)
    // Releases the native buffer now instead of waiting for garbage collection, since the pixels
    // were already copied into result.
    mat.release()
    return result
}
