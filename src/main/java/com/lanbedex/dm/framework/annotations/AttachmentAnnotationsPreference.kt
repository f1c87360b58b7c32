/*
 * Wraps two SharedPreferences booleans, annotation enabled and save annotated images, as delegated
 * properties whose getters Java sees as isEnabled and isSaveAnnotationImages.
 */
package com.lanbedex.dm.framework.annotations

import android.content.SharedPreferences
import com.lanbedex.dm.framework.data.booleanPropertyDelegate
import javax.inject.Inject

/**
 * These strings are the stored keys, so renaming them orphans values already saved.
 */
private const val ENABLE_IMAGE_ATTACHMENT_ANNOTATION = "enableImageAttachmentAnnotation"
private const val SAVE_ANNOTATED_IMAGES = "saveAnnotatedImages"

class AttachmentAnnotationsPreference @Inject constructor(sharedPreferences: SharedPreferences) {

    @get:JvmName("isEnabled")
    var enabled by sharedPreferences.booleanPropertyDelegate(ENABLE_IMAGE_ATTACHMENT_ANNOTATION)
    @get:JvmName("isSaveAnnotationImages")
    var saveAnnotationImages by sharedPreferences.booleanPropertyDelegate(SAVE_ANNOTATED_IMAGES)
}
