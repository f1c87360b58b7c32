package com.lanbedex.dm.framework.attachments

/**
 * The current status of an audio recording, could either be idle or recording.
 */
enum class AudioRecordingStatus {
    /**
     * Only this state keeps the recorder view expanded.
     */
    RECORDING,
    INACTIVE
}
