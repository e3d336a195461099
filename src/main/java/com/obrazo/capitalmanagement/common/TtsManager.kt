/*
 * Reads a list of text segments aloud in order with Android TextToSpeech, tracking the current
 * index in speakPosition. The engine is created only if audio focus is granted during
 * construction. Its onDone callback advances the index and speaks the next segment until the list
 * ends, then reports onDone. Losing audio focus pauses and marks an auto-pause, and regaining
 * focus resumes from the same index.
 */
package com.obrazo.capitalmanagement.common

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.brivilin.ultra.appContext
import com.brivilin.ultra.utils.ThreadManager
import com.brivilin.ultra.utils.logger.Logger
import java.util.Locale

class TtsManager : AudioManager.OnAudioFocusChangeListener {

    private val am = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var tts: TextToSpeech? = null
    /**
     * True only after a focus loss paused reading; speak, pause and cancel all clear it, so a
     * focus gain resumes only auto-paused reading.
     */
    private var isAutoPause = false
    /**
     * Index of the segment being spoken; onDone increments it and cancel resets it to 0.
     */
    private var speakPosition = 0
    var isSpeaking = false
    var onSpeakPositionChanged: ((Int) -> Unit)? = null
    var onSpeakStateChangeListener: OnSpeakStateChangeListener? = null

    /**
     * 语音阅读时的待展示文本
     */
    private var textList: List<String>? = null

    private var content: String? = null

    init {
        if (am.requestAudioFocus(
                        this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
                ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        ) {
            tts = TextToSpeech(appContext) {
                onTtsInit(it)
            }
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                }

                override fun onDone(utteranceId: String?) {
                    // With 3 segments, finishing index 2 makes this 3, which is not below 3, so
                    // listeners get onDone.
                    speakPosition++
                    if (speakPosition < (textList?.size ?: 0)) {
                        speak(speakPosition)
                    } else {
                        onSpeakStateChangeListener?.onDone()
                        isSpeaking = false
                    }
                }

                override fun onError(utteranceId: String?) {
                }
            })
        }
    }

    private fun onTtsInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            Logger.d("TTS 初始化成功")
            tts?.language = Locale.CHINA
            // isSpeaking set before init completed means a start request arrived early, so the
            // pending segment is spoken now.
            if (isSpeaking) {
                speak(speakPosition)
            }
        } else {
            Logger.d("TTS 初始化失败 $status")
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> { // 失去音频焦点
                onSpeakStateChangeListener?.onAutoPause()
                pause()
                // Set after pause(), because pause() clears this flag.
                isAutoPause = true
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> { // 暂时失去焦点
                onSpeakStateChangeListener?.onAutoPause()
                pause()
                isAutoPause = true
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> { // 暂时失去焦点, 可降低音量
                onSpeakStateChangeListener?.onAutoPause()
                pause()
                isAutoPause = true
            }
            AudioManager.AUDIOFOCUS_GAIN -> { // 获得焦点
                // Resumes only reading that a focus loss paused, not reading the user stopped.
                if (isAutoPause && !isSpeaking) {
                    onSpeakStateChangeListener?.onAutoStart()
                    resume()
                }
            }
        }
    }

    /**
     * 开始朗读[TtsManager.textList]的第[position]段
     */
    fun speak(position: Int) {
        // Callers in this class pass only positions below the list size; get throws for larger
        // ones.
        textList?.get(position)?.let {
            speak(it)
        }
        // Progress callbacks arrive on a TTS thread, so position listeners are posted to the UI
        // thread.
        ThreadManager.getInstance().runOnUIThread {
            notifySpeakPosition(position)
        }
    }

    private fun notifySpeakPosition(position: Int) {
        onSpeakPositionChanged?.invoke(position)
    }

    fun speak(content: String) {
        isSpeaking = true
        isAutoPause = false
        // QUEUE_ADD appends to the queue instead of flushing it; the utterance id is the text's
        // hash code.
        tts?.speak(content, TextToSpeech.QUEUE_ADD, null, content.hashCode().toString())
    }

    fun setupAndStartSpeak(textList: List<String>) {
        // Stops any current speech before the list is replaced, so old text does not keep playing.
        tts?.stop()
        this.textList = textList
        speakPosition = 0
        isSpeaking = true
        resume()
    }

    fun pause() {
        tts?.stop()
        isSpeaking = false
        isAutoPause = false
    }

    fun resume() {
        if (speakPosition < (textList?.size ?: 0)) {
            speak(speakPosition)
        }
    }

    /**
     * Resetting the index makes the next resume start from the first segment.
     */
    fun cancel() {
        pause()
        speakPosition = 0
        isSpeaking = false
        isAutoPause = false
    }

    fun destroy() {
        isAutoPause = false
        isSpeaking = false
        tts?.stop()
        tts?.shutdown()
        tts = null
        // After this, tts is null, so later speak calls do nothing.
        am.abandonAudioFocus(this)
    }

    interface OnSpeakStateChangeListener {
        fun onDone()
        fun onAutoPause()
        fun onAutoStart()
    }

}
