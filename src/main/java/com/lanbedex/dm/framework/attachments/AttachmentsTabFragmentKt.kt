package com.lanbedex.dm.framework.attachments

import android.Manifest

/**
 * Request codes only need to differ from each other within the fragment.
 */
private const val REQUEST_STORAGE_PERMISSION = 1
private const val REQUEST_RECORD_AUDIO_PERMISSION = 2
private const val REQUEST_PHONE_PERMISSION = 32
/**
 * Argument keys for the relatable's ID and type.
 */
private const val MEDIA_FILE_RELATABLE_ID = "mediaFileRelatableID"
private const val MEDIA_FILE_RELATABLE_TYPE = "mediaFileRelatableType"
private const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
