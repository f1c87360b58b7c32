/*
 * Stands in for the camera and gallery pickers by writing one bundled drawable's bytes to an
 * output Uri and returning that Uri. Callers build the intent with newIntent, which stores a
 * CaptureMethod extra, and a camera-style caller also supplies MediaStore.EXTRA_OUTPUT. On a
 * button click, onCreate reads the method, picks the target, writes the image and finishes with
 * RESULT_OK.
 */
package com.lanbedex.dm.framework.dummycapture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button

import androidx.core.content.IntentCompat
import androidx.core.net.toUri

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.ui.activities.BaseActivity
import com.lanbedex.dm.framework.utils.BaseImageUtil

/**
 * Bypasses using a camera and file picker.
 * It returns a stored image in the output [Uri] of the capture request.
 * Image is the drawable client_empty.
 */
class DummyImageCaptureActivity : BaseActivity() {

    companion object {
        private const val KEY_CAPTURE_METHOD = "captureMethod"

        fun newIntent(context: Context, captureMethod: CaptureMethod) =
            Intent(context, DummyImageCaptureActivity::class.java).apply {
                putExtra(KEY_CAPTURE_METHOD, captureMethod)
            }
    }

    override fun shouldDeleteTempFileOnDestroy(): Boolean = false

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun getLayoutRes(): Int = R.layout.activity_dummy_camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Button>(R.id.dummy_camera_button).setOnClickListener {
            val byteArray = BaseImageUtil().getByteArrayFromResource(this, R.drawable.client_empty)

            // The typed getSerializableExtra exists only from API 33. Older devices use the
            // untyped call, where the safe cast turns a missing or wrong-typed extra into null.
            val captureMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(KEY_CAPTURE_METHOD, CaptureMethod::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(KEY_CAPTURE_METHOD) as? CaptureMethod
            }

            // CAMERA writes into the caller-supplied EXTRA_OUTPUT Uri and GALLERY into the Uri
            // built from saveInternalFile's result. A missing method writes nothing.
            val outputUri = when (captureMethod) {
                CaptureMethod.CAMERA -> IntentCompat.getParcelableExtra(intent, MediaStore.EXTRA_OUTPUT, Uri::class.java)
                CaptureMethod.GALLERY -> baseFileCacheUtil.saveInternalFile(null).toUri()
                null -> null
            }

            val outputUri2 = IntentCompat.getParcelableExtra(intent, MediaStore.EXTRA_OUTPUT, Uri::class.java)

            outputUri?.let {
                // openOutputStream can return null, and then no bytes are written. use closes the
                // stream even if write throws.
                contentResolver.openOutputStream(it)?.use {
                    it.write(byteArray)
                }
            }

            // RESULT_OK is sent even when outputUri is null, and the caller then gets an intent
            // with no data.
            setResult(Activity.RESULT_OK, Intent().apply { data = outputUri })

            finish()
        }
    }
}
