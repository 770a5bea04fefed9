package com.weldalin.pome.chat.baselib.widgets

import android.content.Context
import android.graphics.Color
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File

/**
 * 按住说话：按下开始录音并显示提示，抬起结束并回调文件路径和时长（秒）；上滑松开或不足 1 秒则取消。
 */
class VoiceRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface RecordCallback {
        fun onRecordComplete(filePath: String?, duration: String?)
    }

    private val hintView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(0xB3000000.toInt())
        setPadding(40, 24, 40, 24)
        gravity = Gravity.CENTER
    }
    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var startTime = 0L
    private var downY = 0f

    init {
        addView(hintView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    fun onPressVoiceButton(event: MotionEvent, callback: RecordCallback) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                start()
            }
            MotionEvent.ACTION_MOVE -> {
                hintView.text = if (isCancelGesture(event)) "松开手指，取消发送" else "手指上滑，取消发送"
            }
            MotionEvent.ACTION_UP -> {
                val cancel = isCancelGesture(event)
                val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000
                val file = stop()
                if (!cancel && file != null && seconds >= 1) {
                    callback.onRecordComplete(file.absolutePath, seconds.toString())
                } else {
                    file?.delete()
                }
            }
            MotionEvent.ACTION_CANCEL -> stop()?.delete()
        }
    }

    /** 放弃正在进行的录音（例如页面销毁时）。 */
    fun cancelRecord() {
        stop()?.delete()
    }

    private fun isCancelGesture(event: MotionEvent) = downY - event.rawY > CANCEL_DISTANCE_PX

    private fun start() {
        stop()?.delete()
        val file = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        recorder = try {
            MediaRecorder(context).apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            null
        }
        outputFile = file.takeIf { recorder != null }
        startTime = SystemClock.elapsedRealtime()
        hintView.text = "手指上滑，取消发送"
        visibility = View.VISIBLE
    }

    private fun stop(): File? {
        visibility = View.GONE
        val r = recorder ?: return null
        recorder = null
        try {
            r.stop()
        } catch (e: RuntimeException) {
            outputFile?.delete()
            outputFile = null
        } finally {
            r.release()
        }
        return outputFile.also { outputFile = null }
    }

    companion object {
        private const val CANCEL_DISTANCE_PX = 200
    }
}
