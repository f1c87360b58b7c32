/*
 * Runs one microphone recording at a time as a started service, with its state kept in the
 * companion so screens can check and observe it without binding. startRecordingService stores the
 * relatable and starts the service. onStartCommand starts the recorder and the timer, and listens
 * for local flag broadcasts. stopRecordingService leads to onDestroy, which stops the recorder,
 * hands the file, flags and start date to an encryption task for the relatable, and broadcasts
 * updateAttachments when that task calls back. The relatable must be set before the service
 * starts, since onDestroy reads it to save the audio.
 */
package com.lanbedex.dm.framework.attachments

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaRecorder
import android.os.AsyncTask
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.db.MediaFileFlag
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.EncryptMediaFileAsyncTask
import com.lanbedex.dm.framework.utils.LogUtil
import java.io.File
import java.util.Date
import javax.inject.Inject

/**
 * Records audio for a relatable while the user keeps working. Flags can be dropped at the current
 * point; when recording stops the audio is saved, with its flags, as an attachment of the relatable.
 */
class RecordAudioService : Service() {

    companion object {
        private const val TAG = "RecordAudioService"

        /**
         * Held statically between startRecordingService and onDestroy, because the service is
         * created by the system and its intent carries no relatable.
         */
        private var relatable: MediaFileRelatable? = null

        /**
         * Set true only after the recorder has started, and false again in onDestroy.
         */
        var recordingInProgress = false
            private set

        private val _timerEvent = MutableLiveData<Long>()
        /** Seconds recorded so far. */
        val timerEvent: LiveData<Long> = _timerEvent

        private val _audioRecordingStatus = MutableLiveData(AudioRecordingStatus.INACTIVE)
        val audioRecordingStatus: LiveData<AudioRecordingStatus> = _audioRecordingStatus

        fun startRecordingService(context: Context, mediaFileRelatable: MediaFileRelatable) {
            // A second start while recording is ignored, so the current relatable is not replaced.
            if (recordingInProgress) return
            relatable = mediaFileRelatable
            context.startService(Intent(context, RecordAudioService::class.java))
        }

        fun stopRecordingService(context: Context) {
            context.stopService(Intent(context, RecordAudioService::class.java))
        }

        fun isRecordingForRelatable(mediaFileRelatable: MediaFileRelatable): Boolean {
            val current = relatable
            // Matches by relatable type and internal ID, not object identity, so another instance
            // of the same record counts.
            return recordingInProgress && current != null &&
                    current.mediaFileRelatableType == mediaFileRelatable.mediaFileRelatableType &&
                    current.internalID == mediaFileRelatable.internalID
        }
    }

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    private var recorder: MediaRecorder? = null
    private var audioFile: File? = null
    private var startTime = 0L
    private var startDate = Date()
    private val flags = mutableListOf<MediaFileFlag>()
    /**
     * Main-looper handler, so the timer's setValue calls run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val timer = object : Runnable {
        override fun run() {
            // Whole seconds since the start, e.g. 2500 ms gives 2. The runnable posts itself again
            // every second until onDestroy removes it.
            _timerEvent.value = (SystemClock.elapsedRealtime() - startTime) / 1000
            handler.postDelayed(this, 1000)
        }
    }

    private val addFlagReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            flags.add(MediaFileFlag().apply {
                // Offset of the flag from the start in milliseconds, e.g. 90500 for a flag dropped
                // a minute and a half in; flags keep the order they arrive in.
                time = (SystemClock.elapsedRealtime() - startTime).toInt()
                label = ""
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before onStartCommand, which needs fileCacheUtil.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Later start commands reach the same running service; the null check keeps them from
        // opening a second recorder.
        if (recorder == null) {
            try {
                startRecording()
            } catch (e: Exception) {
                LogUtil.error(TAG, "Could not start the audio recording.", e)
                // A recorder created before the failure is released to free the microphone;
                // stopSelf then leads to onDestroy, which finds no recorder, saves nothing and
                // clears the relatable.
                recorder?.release()
                recorder = null
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    private fun startRecording() {
        val file = fileCacheUtil.getInternalFile("${System.currentTimeMillis()}.m4a", true)
        audioFile = file
        recorder = MediaRecorder().apply {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; any other order throws IllegalStateException.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
        // Timing starts only after start() returns, so the timer and flag times count from there.
        startTime = SystemClock.elapsedRealtime()
        startDate = Date()
        recordingInProgress = true
        _audioRecordingStatus.value = AudioRecordingStatus.RECORDING
        handler.post(timer)
        // Flags are accepted only while a recorder runs: registered here, unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(addFlagReceiver, IntentFilter("addFlagFromService"))
    }

    override fun onDestroy() {
        // Snapshot of the relatable, taken because it is cleared at the end while the save
        // callback below still needs it.
        val current = recorder
        val mediaFileRelatable = relatable
        if (current != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(addFlagReceiver)
            handler.removeCallbacks(timer)
            var recorded = true
            try {
                current.stop()
            } catch (e: RuntimeException) {
                // Stopping straight after starting leaves no valid audio.
                LogUtil.error(TAG, "The audio recording could not be stopped.", e)
                recorded = false
            }
            // Released whether or not stop succeeded.
            current.release()
            recorder = null
            recordingInProgress = false
            _audioRecordingStatus.value = AudioRecordingStatus.INACTIVE
            val file = audioFile
            // Only a cleanly stopped recording with a file and relatable is saved; toList hands
            // the task a copy of the flags.
            if (recorded && file != null && mediaFileRelatable != null) {
                val context = applicationContext
                EncryptMediaFileAsyncTask(
                    file,
                    AttachmentNameGenerator.generateDefaultName(context, mediaFileRelatable),
                    context, MediaFile.AttachmentType.AUDIO, flags.toList(), startDate
                ) {
                    // Tells listeners which record gained the audio, by relatable type and
                    // internal ID.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("updateAttachments")
                        .putExtra("relatableType", mediaFileRelatable.mediaFileRelatableType)
                        .putExtra("relatableID", mediaFileRelatable.internalID))
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaFileRelatable)
            }
        }
        // Cleared in every case, including when nothing was recorded.
        relatable = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
