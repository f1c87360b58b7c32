/*
 * Constant request codes for storage, audio recording and phone permission requests, plus two
 * string constants naming a media file's relatable ID and type.
 */
package com.lanbedex.dm.framework.attachments

import android.Manifest

internal const val REQUEST_STORAGE_PERMISSION = 1
internal const val REQUEST_RECORD_AUDIO_PERMISSION = 2
internal const val REQUEST_PHONE_PERMISSION = 32
internal const val MEDIA_FILE_RELATABLE_ID = "mediaFileRelatableID"
internal const val MEDIA_FILE_RELATABLE_TYPE = "mediaFileRelatableType"
private const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
