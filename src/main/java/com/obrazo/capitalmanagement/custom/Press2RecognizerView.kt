/*
 * Wraps a press-and-hold microphone button around a cloud speech recognizer and passes recognized
 * text and errors to listeners the caller sets. The touch listener asks for audio and storage
 * permissions on press and starts recognition only if the button is still held when the grant
 * comes back; release stops it. The view is its own RecognizerListener, so SDK callbacks update
 * the hint text and feed printResult, which uses isRecognizing to decide whether to restart
 * listening and whether a result is final. The recognizer is created lazily, reused, and destroyed
 * when the view is detached.
 */
package com.obrazo.capitalmanagement.custom

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Environment
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.ViewPressToRecognizerBinding
import com.brivilin.ultra.currentActivity
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.logger.Logger
import io.rong.recognizer.IflytekSpeech
import io.rong.recognizer.OnRecognizedListener
import io.rong.recognizer.RecognizedErrorListener
import java.util.Locale
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

/**
 * 长按说话的View，封装了语音识别的逻辑
 */
@SuppressLint("ClickableViewAccessibility")
class Press2RecognizerView : FrameLayout, RecognizerListener {

    /**
     * Shared by every instance; setAppId must run before a view is constructed, because initViews
     * hands mAppId to IflytekSpeech.initSDK.
     */
    companion object {
        private const val TAG = "Recognizer"

        /**
         * App id，通过 setAppId 设置
         */
        private var mAppId: String? = null

        fun setAppId(appId: String?) {
            mAppId = appId
        }

        // 初始化监听。
        private var mInitListener: InitListener? =
            InitListener { code -> Log.i(TAG, "onInit $code") }
    }

    /**
     * Inflated into this view with attachToRoot true; the first access happens in initViews, so
     * the layout exists before the touch listener is set.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ViewPressToRecognizerBinding>(
            LayoutInflater.from(context),
            R.layout.view_press_to_recognizer,
            this,
            true
        )
    }

    // 语音识别对象
    private var mIat: SpeechRecognizer? = null

    private var random: Random? = null

    private var animStart: AnimationDrawable? = null

    private var animEnd: AnimationDrawable? = null

    /**
     * Set true by startRecognize and false by stopRecognize; printResult reads it to choose
     * between restarting a session and reporting a final result.
     */
    var isRecognizing = false

    /**
     * 说完一句后是否自动结束识别；按住说话的场景（搜索框、查规则）设为 false，松手时才结束
     */
    var isAutoStop = true

    private var onRecognizedListener: OnRecognizedListener? = null

    private var recognizedErrorListener: RecognizedErrorListener? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        binding.ivMicButton.setOnTouchListener { _, event ->
            when (event.action) {
                // The permission callback may arrive after the finger has lifted, so it checks
                // isPressed again and skips starting in that case.
                MotionEvent.ACTION_DOWN -> {
                    binding.ivMicButton.isPressed = true

                    // 动态申请权限
                    currentActivity()?.apply {
                        apply4Permissions(
                            context.getString(R.string.voice_input_permission_message),
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // 启动识别
                            if (binding.ivMicButton.isPressed) {
                                startRecognize()
                            }
                        }
                    }
                }
                // Only stops a session that startRecognize actually began, so a release during the
                // permission prompt does nothing.
                MotionEvent.ACTION_UP -> {
                    binding.ivMicButton.isPressed = false
                    if (isRecognizing) {
                        stopRecognize()
                    }
                }
            }
            // Consuming every event makes the view keep receiving the stream, so ACTION_UP reaches
            // this listener.
            true
        }
        random = Random()
        IflytekSpeech.initSDK(context, mAppId)
    }

    /**
     * 开始识别，调用此方法前需要申请录音权限，即已授权
     */
    fun startRecognize() {
        if (mIat == null) {
            // 创建语音识别对象
            mIat = SpeechRecognizer.createRecognizer(context, mInitListener)
        }
        // A second start while a session is running returns early, leaving parameters and
        // isRecognizing unchanged.
        if (mIat!!.isListening) {
            Log.d(TAG, "not listening")
            return
        }
        // 设置参数
        setParam()
        val ret = mIat!!.startListening(this)
        if (ret != 0) {
            Log.d(TAG, "startRecognize ret error $ret")
        }
        isRecognizing = true
    }

    /**
     * 停止识别，松开按钮时会调用
     */
    fun stopRecognize() {
        // The flag is cleared before stopListening, so a final result arriving afterwards is not
        // restarted and is reported as last.
        isRecognizing = false
        Logger.d("stop by user")
        mIat?.stopListening()
        endOfSpeech()
    }

    private fun setParam() {
        mIat!!.setParameter("params", null)

        // 设置听写引擎
        mIat!!.setParameter("engine_type", "cloud")

        // 设置返回结果格式
        mIat!!.setParameter("result_type", "json")

        // 设置听写领域
        mIat!!.setParameter("domain", "iat")

        // 设置语言
        if ("zh" == Locale.getDefault().language.toLowerCase()) {
            mIat!!.setParameter("language", "zh_cn")
            // 设置语言区域
            mIat!!.setParameter("accent", "mandarin")
        } else {
            mIat!!.setParameter("language", "en_us")
        }
        // 设置语音前端点
        mIat!!.setParameter("vad_bos", "3000")
        // 设置语音后端点
        mIat!!.setParameter("vad_eos", if (isAutoStop) "1000" else "60000")

        // 设置标点符号
        mIat!!.setParameter("asr_ptt", "0")

        // 设置音频保存格式和路径
        mIat!!.setParameter("audio_format", "wav")
        // The audio is saved under the external storage root, which is why WRITE_EXTERNAL_STORAGE
        // is requested together with RECORD_AUDIO.
        mIat!!.setParameter(
            "asr_audio_path",
            Environment.getExternalStorageDirectory().toString() + "/msc/iat.wav"
        )
    }

    private fun setRandomImageResource() {
        random!!.nextInt(3)
    }

    private fun endOfSpeech() {
        binding.tvText.text = "按住说话"
    }

    private fun beginOfSpeech() {
        binding.tvText.text = "松开搜索"
    }

    /**
     * mInitListener lives in the companion, so clearing it here affects every instance that
     * creates a recognizer afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIat?.apply {
            cancel()
            destroy()
            mIat = null
        }
        onRecognizedListener?.apply { onRecognizedListener = null }
        animEnd?.apply {
            stop()
            animEnd = null
        }
        animStart?.apply {
            stop()
            animEnd = null
        }
        mInitListener = null
    }

    /**
     * Example: the user holds the button and the session ends with ls true, so the hint resets,
     * startRecognize opens a new session and the listener gets isLast false. After release,
     * isRecognizing is false, nothing restarts, and the listener gets true. If the JSON cannot be
     * parsed, isLast stays false.
     */
    private fun printResult(results: RecognizerResult) {
        val resultJson = results.resultString
        val resultStr = IflytekSpeech.parseRecognizeResult(results)
        //是否有结束标志位ls(last speech)
        var isLast = false
        try {
            isLast = JSONObject(resultJson).getBoolean("ls")
            if (isLast) {
                endOfSpeech()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d("$resultStr | $isLast")
        if (isLast && isRecognizing) {
            startRecognize()
        }
        onRecognizedListener?.apply { onResult(resultStr, !isRecognizing) }
    }

    override fun onResult(results: RecognizerResult, isLast: Boolean) {
        printResult(results)
    }

    override fun onError(error: SpeechError) {
        // Error code 20001 shows the app's network-check message and any other code shows the
        // SDK's description; in both cases the error listener is then notified.
        if (error.errorCode == 20001) {
            Toast.makeText(
                context, context.getString(R.string.rc_plugin_recognize_check_network), Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(context, error.errorDescription, Toast.LENGTH_SHORT).show()
        }
        recognizedErrorListener?.apply { onError() }
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        Log.d(TAG, "RecognizerView onEvent eventType: $eventType, $obj")
    }

    /**
     * Volume levels go to changeVolume, which draws nothing.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        changeVolume(volume)
    }

    override fun onBeginOfSpeech() {
        Log.d(TAG, "RecognizerView onBeginOfSpeech")
        beginOfSpeech()
    }

    override fun onEndOfSpeech() {
        Log.d(TAG, "RecognizerView onEndOfSpeech")
        endOfSpeech()
    }

    fun setRecognizedErrorListener(listener: RecognizedErrorListener?) {
        this.recognizedErrorListener = listener
    }

    fun setOnRecognizedListener(listener: OnRecognizedListener?) {
        this.onRecognizedListener = listener
    }

    /**
     * Releases the recognizer and animations like onDetachedFromWindow, but leaves the listeners
     * and mInitListener in place.
     */
    private fun reset() {
        mIat?.apply {
            cancel()
            destroy()
            mIat = null
        }
        animEnd?.apply {
            stop()
            animEnd = null
        }
        animStart?.apply {
            stop()
            animStart = null
        }
    }

    private fun changeVolume(volume: Int) {
        // 暂不需要音量变化的动画
    }
}
