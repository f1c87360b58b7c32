/*
 * Shows an audio recording in progress, with a blinking indicator, an elapsed-time label, a stop
 * button and a flag button. After inflation, onFinishInflate starts the blink animation and wires
 * the buttons: stop calls RecordAudioService, and flag sends a local broadcast. A caller must pass
 * a LifecycleOwner to registerListeners. Only then does the view follow RecordAudioService's timer
 * and status LiveData, updating the label and expanding or collapsing itself.
 */
package com.lanbedex.dm.framework.attachments

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.ViewUtil
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

class AudioRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    private val formatter: PeriodFormatter
    private val separator = ":"


    init {

        // Every field is printed with two digits, even when zero, so 3725 seconds formats as
        // 01:02:05.
        formatter = PeriodFormatterBuilder()
            .minimumPrintedDigits(2)
            .printZeroAlways()
            .appendHours()
            .appendSeparator(separator)
            .appendMinutes()
            .appendSeparator(separator)
            .appendSeconds()
            .toFormatter()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val blinkImageView = findViewById<ImageView>(R.id.audio_recorder_blink)
        blinkImageView.setImageResource(R.drawable.recording_flashing_sign)
        val animation = AnimationUtils.loadAnimation(context, R.anim.blink)
        blinkImageView.animation = animation
        val stopViewButton = findViewById<View>(R.id.audio_recorder_stop)
        val createFlagButton: View = findViewById(R.id.audio_recorder_flag)
        stopViewButton.setOnClickListener { RecordAudioService.stopRecordingService(context) }
        createFlagButton.setOnClickListener {
            // The flag request reaches only receivers registered with LocalBroadcastManager for
            // this action string.
            val intent = Intent("addFlagFromService")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    fun registerListeners(lifecycleOwner: LifecycleOwner?) {
        // Without an owner, nothing is observed, and the label and visibility never update.
        if (lifecycleOwner == null)
            return
        val recorderTextView = findViewById<TextView>(R.id.activity_main_audio_recorder)
        // The observers are bound to the owner's lifecycle, so updates stop once it is destroyed.
        RecordAudioService.timerEvent.observe(lifecycleOwner) { millis: Long? ->
            val period = Duration.standardSeconds(millis!!)
                .toPeriod()
            val formattedDuration = formatter.print(period)
            recorderTextView.text = formattedDuration
        }
        RecordAudioService.audioRecordingStatus.observe(lifecycleOwner) { value: AudioRecordingStatus? ->
            if (value != null) {
                // Only RECORDING expands the view over 300. INACTIVE and null both collapse it.
                when(value) {
                    AudioRecordingStatus.RECORDING -> {
                        ViewUtil.expandView(this, 300)
                    }
                    else -> {
                        ViewUtil.collapseView(this, 300, null)
                    }
                }
            } else {
                ViewUtil.collapseView(this, 300, null)
            }
        }
    }

}
